package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the backend's order paths: transfers of a running order (remaining count, transfer
 * with a reason), the staff's orders by state (running ones are "delivering"), day, range and
 * number, and the statistics of its completed orders. All answers are computed from one set of
 * orders seeded for the demo staff.
 */
public class OrdersApi {
    /** Transfers a staff may make before the count is used up. */
    static final int TRANSFERS = 3;

    public static class Order {
        public final String id;
        public final Backend.Account staff;
        public String status;
        public final String addr;
        public final long time;
        public final double amount;
        public String reason;
        public String type;

        Order(String id, Backend.Account staff, String status, String addr, long time, double amount) {
            this.id = id;
            this.staff = staff;
            this.status = status;
            this.addr = addr;
            this.time = time;
            this.amount = amount;
        }
    }

    public final List<Order> orders = new ArrayList<>();
    public final Map<Backend.Account, Integer> transfersLeft = new HashMap<>();

    static OrdersApi register(Backend b) {
        OrdersApi api = new OrdersApi();
        api.seed(b.accounts.get(Backend.DEMO_MOBILE));
        b.post("staff/waimai/order/is_transfer", api::isTransfer);
        b.post("staff/waimai/order/transfer_new", api::transfer);
        b.post("staff/waimai/order/history", api::history);
        b.post("staff/waimai/order/statistics", api::statistics);
        return api;
    }

    /**
     * Completed and abnormal orders today and on two other days of this month, one completed
     * order last month, and two running orders that can be transferred.
     */
    private void seed(Backend.Account demo) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int[] others = new int[2];
        for (int d = 1, n = 0; n < 2; d++) {
            if (d != today) others[n++] = d;
        }
        add(demo, "1001", "completed", "幸福路12号3单元502", at(0, today, 11, 20), 35.5);
        add(demo, "1002", "completed", "人民路88号", at(0, today, 18, 5), 22);
        add(demo, "1003", "abnormal", "建设街5号", at(0, today, 12, 40), 18);
        add(demo, "1004", "completed", "解放路66号", at(0, others[0], 12, 10), 41);
        add(demo, "1005", "abnormal", "和平里7栋", at(0, others[0], 19, 30), 16.5);
        add(demo, "1006", "completed", "长江路9号", at(0, others[1], 13, 0), 28);
        add(demo, "1007", "completed", "文化路3号", at(-1, 15, 15, 0), 30);
        add(demo, "1008", "delivering", "中山路100号", at(0, today, 20, 0), 26);
        add(demo, "1009", "delivering", "东风路21号", at(0, today, 20, 30), 19);
    }

    public void add(Backend.Account staff, String id, String status, String addr, long time, double amount) {
        orders.add(new Order(id, staff, status, addr, time, amount));
    }

    /** Epoch seconds of the given day and time, months counted from this one. */
    private static long at(int months, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private int left(Backend.Account staff) {
        return transfersLeft.getOrDefault(staff, TRANSFERS);
    }

    private JsonObject isTransfer(Backend.Call call) {
        JsonObject data = new JsonObject();
        data.addProperty("has_total", String.valueOf(left(call.staff)));
        return data;
    }

    private JsonObject transfer(Backend.Call call) throws Backend.Refused {
        Order order = null;
        for (Order o : orders) {
            if (o.staff == call.staff && o.id.equals(call.text("order_id")) && o.status.equals("delivering")) {
                order = o;
            }
        }
        if (order == null) throw new Backend.Refused("订单不存在");
        if (left(call.staff) <= 0) throw new Backend.Refused("今日转派次数已用完");
        order.reason = call.text("reason");
        order.type = call.text("type");
        // Another staff takes it over: it leaves this staff's running orders.
        order.status = "transferred";
        transfersLeft.put(call.staff, left(call.staff) - 1);
        return isTransfer(call);
    }

    /**
     * The staff's orders of the given status, newest first, narrowed by each condition sent: a day
     * ("date"), a range of days ("start_time", "end_time", both ends included) and a part of the
     * order number ("order_num"). Days are "year-month-day".
     */
    private JsonObject history(Backend.Call call) throws Backend.Refused {
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        if (!call.text("date").isEmpty()) {
            from = dayStart(call.text("date"));
            to = from + 86400;
        }
        if (!call.text("start_time").isEmpty()) from = Math.max(from, dayStart(call.text("start_time")));
        if (!call.text("end_time").isEmpty()) to = Math.min(to, dayStart(call.text("end_time")) + 86400);
        JsonArray items = new JsonArray();
        List<Order> sorted = new ArrayList<>(orders);
        sorted.sort((a, c) -> Long.compare(c.time, a.time));
        for (Order o : sorted) {
            if (o.staff == call.staff && o.status.equals(call.text("status")) && o.time >= from && o.time < to
                    && o.id.contains(call.text("order_num"))) {
                JsonObject item = new JsonObject();
                item.addProperty("order_id", o.id);
                item.addProperty("addr", o.addr);
                item.addProperty("dateline", String.valueOf(o.time));
                item.addProperty("amount", money(o.amount));
                items.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("orders", items);
        return data;
    }

    /** The staff's completed orders: their count and income, in all and by day, newest day first. */
    private JsonObject statistics(Backend.Call call) {
        TreeMap<String, double[]> days = new TreeMap<>();
        double[] total = new double[2];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (Order o : orders) {
            if (o.staff == call.staff && o.status.equals("completed")) {
                double[] day = days.computeIfAbsent(format.format(o.time * 1000), k -> new double[2]);
                day[0]++;
                day[1] += o.amount;
                total[0]++;
                total[1] += o.amount;
            }
        }
        JsonArray items = new JsonArray();
        for (Map.Entry<String, double[]> e : days.descendingMap().entrySet()) {
            items.add(figures(e.getValue()));
            items.get(items.size() - 1).getAsJsonObject().addProperty("day", e.getKey());
        }
        JsonObject data = figures(total);
        data.add("days", items);
        return data;
    }

    private static JsonObject figures(double[] countAndIncome) {
        JsonObject o = new JsonObject();
        o.addProperty("order_count", String.valueOf((int) countAndIncome[0]));
        o.addProperty("income_count", money(countAndIncome[1]));
        return o;
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static long dayStart(String day) throws Backend.Refused {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(day).getTime() / 1000;
        } catch (ParseException e) {
            throw new Backend.Refused("日期有误");
        }
    }
}
