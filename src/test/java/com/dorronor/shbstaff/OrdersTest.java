/*
 * Robolectric tests of the order screens, all run against the stub backend from TestSupport: the
 * home list of running orders, transferring an order with a reason, the history screen with its
 * two tabs and filter, and the TongJiActivity screen. Lists are read back as comma-joined order
 * numbers through rows(), so one string comparison checks both content and order. The click helper
 * idles the main looper after each click, and answers from the backend are awaited with waitUntil.
 * Expected dates are built from now, which is taken when the test instance is created.
 */
package com.dorronor.shbstaff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.activity.ChangeOrderReasonActivity;
import com.dorronor.shbstaff.activity.HistoryOrderActivity;
import com.dorronor.shbstaff.activity.HistoryOrderFileterActivity;
import com.dorronor.shbstaff.activity.MainActivity;
import com.dorronor.shbstaff.activity.TongJiActivity;
import com.dorronor.shbstaff.adapter.ViewPagerAdapter;
import com.dorronor.shbstaff.model.Global;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.simple.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

import stub.backend.Backend;
import stub.backend.OrdersApi;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends TestSupport {
    /**
     * Taken once per test instance and used to build expected dates and month ranges;
     * Calendar.MONTH is zero-based, which is why displayed months add 1.
     */
    private final Calendar now = Calendar.getInstance();

    @Test
    public void homeOrderTransferWithReason3() {
        login();
        // Kept as a controller so the test can pause and resume the home screen later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup running = home.get().findViewById(R.id.main_orders);
        waitUntil(() -> rows(running).equals("1009,1008"));
        // Child 1 is order 1008; clicking it starts the transfer screen, which is then built from
        // that started intent.
        running.getChildAt(1).performClick();
        ChangeOrderReasonActivity a = openTransfer(shadowOf(home.get()).getNextStartedActivity(), "3");
        // Reason 3 is stored on the order as the text checked below.
        click(a, R.id.rl_reason_3);
        click(a, R.id.bt_confirm);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认转派", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button sends the transfer; the screen finishes and shows a toast once the
        // stub answers.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(a::isFinishing);
        assertEquals("转派成功", ShadowToast.getTextOfLatestToast());
        OrdersApi.Order order = backend.orders.orders.stream().filter(o -> o.id.equals("1008")).findFirst().get();
        assertEquals("身体不适", order.reason);
        // back home: the transferred order has left
        home.pause().resume();
        waitUntil(() -> rows(running).equals("1009"));
        openTransfer("2");
    }

    @Test
    public void homeFollowsWorkStatusAndAlertsNewOrders() {
        login();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup running = m.findViewById(R.id.main_orders);
        waitUntil(() -> rows(running).equals("1009,1008"));
        // Alerts are switched on only after the first load, so that load could not vibrate or
        // speak.
        Global.vibrator = true;
        Global.speech = true;
        Vibrator vibrator = m.getSystemService(Vibrator.class);

        // work: reloaded, nothing new, no alert
        View before = running.getChildAt(0);
        // Posting true under the request_new_order tag starts a reload.
        EventBus.getDefault().post(true, "request_new_order");
        waitUntil(() -> running.getChildAt(0) != before);
        assertEquals("1009,1008", rows(running));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // a new order: vibrated and spoken
        backend.orders.add(backend.accounts.get(Backend.DEMO_MOBILE), "1010", "delivering", "青年路8号", 1000, 21);
        EventBus.getDefault().post(true, "request_new_order");
        waitUntil(() -> rows(running).equals("1009,1008,1010"));
        // The vibrator shadow records the last vibration length, 500 ms here.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Init is reported to the speech engine by hand with SUCCESS, and the spoken text is
        // checked after that.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("您有新的配送订单，请及时配送", tts.getLastSpokenText());

        // rest: emptied, the empty line
        EventBus.getDefault().post(false, "request_new_order");
        assertEquals("", rows(running));
        assertEquals(View.VISIBLE, m.findViewById(R.id.main_no_order).getVisibility());
    }

    @Test
    public void emptyCustomReasonAndUsedUpCount() {
        login();
        ChangeOrderReasonActivity a = openTransfer("3");
        // Reason 6 reveals the custom reason field; confirming while it is empty only shows a
        // toast.
        click(a, R.id.rl_reason_6);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_reason).getVisibility());
        click(a, R.id.bt_confirm);
        assertEquals("请输入转派原因", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_custom_reason)).setText("电动车没电");
        // The counter shows the typed length over the 50 limit, so the five characters entered
        // give 5/50.
        assertEquals("5/50", text(a.getWindow().getDecorView(), R.id.tv_count));

        // With the stub's remaining count set to 0, the screen shows 0 and confirm brings up the
        // used-up notice, whose button closes the screen.
        backend.orders.transfersLeft.put(backend.accounts.get(Backend.DEMO_MOBILE), 0);
        ChangeOrderReasonActivity b = openTransfer("0");
        click(b, R.id.bt_confirm);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("今日转派次数已用完", text(notice.getWindow().getDecorView(), android.R.id.message));
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(b::isFinishing);

        // no count known (no answer): the confirm dialog, the transfer lets the server decide
        backend.stop();
        // Built without openTransfer because the count never arrives to set the tv_times tag that
        // openTransfer waits for.
        ChangeOrderReasonActivity c = Robolectric.buildActivity(ChangeOrderReasonActivity.class,
                new Intent().putExtra("shippingId", "1008")).setup().get();
        click(c, R.id.bt_confirm);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认转派", text(confirm.getWindow().getDecorView(), android.R.id.message));
        assertFalse(c.isFinishing());
    }

    @Test
    public void historyTodayAndPickedDay() {
        login();
        HistoryOrderActivity a = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        assertEquals((now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH), text(a.getWindow().getDecorView(), R.id.tv_date));
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        assertEquals("已完成", tabs.getTabAt(0).getText());
        assertEquals("异常", tabs.getTabAt(1).getText());
        waitUntil(() -> rows(a, 0).equals("1002,1001") && rows(a, 1).equals("1003"));
        View row = ((ViewGroup) tab(a, 0).findViewById(R.id.order_list)).getChildAt(1);
        assertEquals("幸福路12号3单元502", text(row, R.id.order_addr));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 11:20", text(row, R.id.order_time));
        assertEquals("¥35.50", text(row, R.id.order_amount));

        // The seeded orders' second other day of this month: one completed order, no abnormal one.
        int day = now.get(Calendar.DAY_OF_MONTH) <= 2 ? 3 : 2;
        click(a, R.id.ll_select_date);
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The calendar is found by its type in the dialog's view tree.
        CalendarView calendar = find(window, CalendarView.class);
        // The listener lives on the CalendarView's private delegate, and calling it directly acts
        // as a tap on a day; the month is passed zero-based, as the listener receives it.
        Object delegate = ReflectionHelpers.getField(calendar, "mDelegate");
        CalendarView.OnDateChangeListener picked = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        picked.onSelectedDayChange(calendar, now.get(Calendar.YEAR), now.get(Calendar.MONTH), day);
        assertEquals((now.get(Calendar.MONTH) + 1) + "-" + day, text(a.getWindow().getDecorView(), R.id.tv_date));
        // The picked day has completed order 1006 and no abnormal orders, so only the abnormal tab
        // shows its empty view.
        waitUntil(() -> rows(a, 0).equals("1006") && rows(a, 1).isEmpty());
        assertEquals(View.VISIBLE, tab(a, 1).findViewById(R.id.no_order).getVisibility());
        assertEquals(View.GONE, tab(a, 0).findViewById(R.id.no_order).getVisibility());
    }

    @Test
    public void filterByOrderNumberAndByMonth() {
        login();
        HistoryOrderActivity a = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
        waitUntil(() -> rows(a, 0).equals("1002,1001") && rows(a, 1).equals("1003"));
        // A search by order number replaces tab 0's list with the one matching order.
        filter(a, f -> {
            ((EditText) f.findViewById(R.id.et_search_order_num)).setText("1004");
            click(f, R.id.iv_search);
        });
        waitUntil(() -> rows(a, 0).equals("1004"));

        filter(a, f -> {
            // Choosing the month fills day 1 through the month's actual last day, for example 1 to
            // 30 in a 30-day month, written as year-month-day with no zero padding.
            click(f, R.id.tv_month);
            String month = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-";
            assertEquals(month + 1, text(f.getWindow().getDecorView(), R.id.tv_start_time));
            assertEquals(month + now.getActualMaximum(Calendar.DAY_OF_MONTH), text(f.getWindow().getDecorView(), R.id.tv_end_time));
            click(f, R.id.tv_confirm);
        });
        // This month's four completed orders, not last month's 1007; the other tab keeps today's.
        waitUntil(() -> rows(a, 0).split(",").length == 4);
        assertFalse(rows(a, 0).contains("1007"));
        assertEquals("1003", rows(a, 1));
    }

    @Test
    public void statisticsOrdersAndIncome() {
        login();
        TongJiActivity a = Robolectric.buildActivity(TongJiActivity.class).setup().get();
        View screen = a.getWindow().getDecorView();
        // The order count label is awaited until the stub's totals arrive; both labels put the
        // title and the value on two lines.
        waitUntil(() -> text(screen, R.id.order_count).equals("订单量\n5"));
        assertEquals("收入(元)\n156.50", text(screen, R.id.income_count));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        FrameLayout content = a.findViewById(R.id.content);
        // The chart area's first child is a TextView listing values per day; today shows 2 orders,
        // and tapping the income label switches the list to today's income.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains(today + "：2单\n"));
        click(a, R.id.income_count);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains(today + "：¥57.50\n"));
        // Back closes the screen at once, with no wait.
        click(a, R.id.title_back);
        assertTrue(a.isFinishing());
    }

    /** Opens the transfer of running order 1008 once the remaining count (expected) has come. */
    private ChangeOrderReasonActivity openTransfer(String count) {
        return openTransfer(new Intent().putExtra("shippingId", "1008"), count);
    }

    /**
     * Waits on the tv_times tag rather than its text, because the tag equals the count string once
     * the remaining count has loaded; the visible text is checked after that.
     */
    private ChangeOrderReasonActivity openTransfer(Intent intent, String count) {
        ChangeOrderReasonActivity a = Robolectric.buildActivity(ChangeOrderReasonActivity.class, intent).setup().get();
        waitUntil(() -> count.equals(a.findViewById(R.id.tv_times).getTag()));
        assertEquals("今日剩余转派次数：" + count, text(a.getWindow().getDecorView(), R.id.tv_times));
        return a;
    }

    /** Opens the filter screen from the history screen, uses it and hands its result back. */
    private void filter(HistoryOrderActivity a, Consumer<HistoryOrderFileterActivity> use) {
        // The filter screen must finish with RESULT_OK, and its result intent is then delivered to
        // the history screen as the answer to the request it started.
        click(a, R.id.iv_select);
        Intent request = shadowOf(a).getNextStartedActivity();
        HistoryOrderFileterActivity f = Robolectric.buildActivity(HistoryOrderFileterActivity.class, request).setup().get();
        use.accept(f);
        assertTrue(f.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, shadowOf(f).getResultIntent());
    }

    /**
     * Returns the view of the fragment that the pager adapter holds at this position: 0 is the
     * completed tab and 1 the abnormal tab.
     */
    private static View tab(HistoryOrderActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.tab_viewpager);
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The order numbers the tab lists, in order. */
    private static String rows(HistoryOrderActivity a, int position) {
        return rows(tab(a, position).findViewById(R.id.order_list));
    }

    /**
     * Joins each row's order number with its label prefix removed, so rows 1009 and 1008 give
     * "1009,1008" and no rows give an empty string.
     */
    private static String rows(ViewGroup list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i > 0 ? "," : "").append(text(list.getChildAt(i), R.id.order_num).replace("订单号：", ""));
        }
        return s.toString();
    }

    /**
     * Idling the main looper runs the work posted by the click before the test checks the result.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view of the given type, v itself included, or null
     * when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }
}
