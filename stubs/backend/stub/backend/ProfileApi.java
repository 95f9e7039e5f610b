package stub.backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the backend's profile part: the staff's sex, intro, identity and bank card, and,
 * each with its picture code and SMS code, the change of the phone number, the password (no token
 * needed) and the registration of a new staff account. No SMS is sent: the code is written to the log.
 * The current codes are public so that a test can read them as the user would from the picture
 * and the phone.
 */
public class ProfileApi {
    /**
     * The code that the picture at magic/img_code shows; a new one each time magic/sendsms asks
     * for a picture code.
     */
    public volatile String imgCode;
    /**
     * The SMS code last sent to each mobile, until it is used.
     */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private static final Random RANDOM = new Random();

    static ProfileApi register(Backend b) {
        ProfileApi api = new ProfileApi();
        api.imgCode = code(4);

        b.post("staff/account/sex", call -> {
            String sex = call.text("sex");
            if (!sex.equals("1") && !sex.equals("2")) throw new Backend.Refused("性别有误");
            call.staff.sex = sex;
            return new JsonObject();
        });
        b.post("staff/account/update_intro", call -> {
            String intro = call.text("intro").trim();
            if (intro.isEmpty()) throw new Backend.Refused("个人简介不能为空");
            call.staff.intro = intro;
            return new JsonObject();
        });
        // The answer asks for a (new) picture code until the right one comes; then a code is sent.
        b.post("magic/sendsms", call -> {
            String mobile = call.text("mobile");
            if (!mobile.matches("1\\d{10}")) throw new Backend.Refused("手机号格式有误");
            JsonObject data = new JsonObject();
            if (!call.text("img_code").equals(api.imgCode)) {
                api.imgCode = code(4);
                data.addProperty("sms_code", "1");
                return data;
            }
            String sms = code(6);
            api.smsCodes.put(mobile, sms);
            System.out.println("backend: SMS to " + mobile + ": 验证码 " + sms);
            data.addProperty("sms_code", "0");
            return data;
        });
        b.page("magic/img_code", q -> picture(api.imgCode));
        b.post("staff/account/update_mobile", call -> {
            String mobile = call.text("mobile");
            Backend.Account other = b.accounts.get(mobile);
            if (other != null && other != call.staff) throw new Backend.Refused("该手机号已被使用");
            api.useSmsCode(call);
            b.accounts.remove(call.staff.mobile);
            call.staff.mobile = mobile;
            b.accounts.put(mobile, call.staff);
            return new JsonObject();
        });
        // body {"mobile","sms_code","passwd"}: a new staff account, not yet verified.
        b.post("staff/entry/register", call -> {
            if (b.accounts.containsKey(call.text("mobile"))) throw new Backend.Refused("该手机号已注册");
            String passwd = password(call);
            api.useSmsCode(call);
            b.addAccount(call.text("mobile"), passwd, "").verify = "3";
            return new JsonObject();
        });
        // The same body: the account of that mobile gets the new password.
        b.post("staff/entry/password", call -> {
            Backend.Account a = b.accounts.get(call.text("mobile"));
            if (a == null) throw new Backend.Refused("该手机号未注册");
            String passwd = password(call);
            api.useSmsCode(call);
            a.passwd = passwd;
            return new JsonObject();
        });
        // body {"name","id_card"}: kept, and the account awaits review ("0").
        b.post("staff/account/identity", call -> {
            if (!call.text("id_card").matches("\\d{17}[\\dXx]")) throw new Backend.Refused("身份证号格式有误");
            call.staff.realName = call.text("name");
            call.staff.idCard = call.text("id_card");
            call.staff.verify = "0";
            return new JsonObject();
        });
        // body {"account_name","card_no"}: the card the staff is paid to.
        b.post("staff/account/bank", call -> {
            if (!call.text("card_no").matches("\\d{12,19}")) throw new Backend.Refused("银行卡号格式有误");
            call.staff.accountName = call.text("account_name");
            call.staff.cardNo = call.text("card_no");
            return new JsonObject();
        });
        return api;
    }

    /**
     * Uses up the SMS code last sent to the body's mobile, when the body's sms_code is that code.
     */
    private void useSmsCode(Backend.Call call) throws Backend.Refused {
        String sms = smsCodes.get(call.text("mobile"));
        if (sms == null || !sms.equals(call.text("sms_code"))) throw new Backend.Refused("短信验证码错误");
        smsCodes.remove(call.text("mobile"));
    }

    private static String password(Backend.Call call) throws Backend.Refused {
        if (call.text("passwd").length() < 6) throw new Backend.Refused("密码不能少于6位");
        return call.text("passwd");
    }

    private static String code(int digits) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < digits; i++) s.append(RANDOM.nextInt(10));
        return s.toString();
    }

    /**
     * A PNG of the code in dark digits on a light ground.
     */
    private static Backend.Content picture(String code) throws IOException {
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 120, 48);
        g.setColor(new Color(0x333333));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        g.drawString(code, 22, 35);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Backend.Content("image/png", out.toByteArray());
    }
}
