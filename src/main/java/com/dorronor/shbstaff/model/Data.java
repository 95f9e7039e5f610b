package com.dorronor.shbstaff.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data part of every backend answer; each request fills the fields it concerns.
 */
public class Data {
    // staff/entry/login and staff/account/index
    public String token;
    public String from;
    public String status;
    public String face;
    public String name;
    public String mobile;
    public String intro;
    public String sex;
    public Verify verify;
    public AccountInfo account_info;
    public Group group;
    // magic/protocol
    public String privacy_protocol;
    public String privacy_policy;
    public String protocol;
    // staff/comment/detail
    public String member_name;
    public String member_face;
    public String content;
    public String score;
    public String dateline;
    public ArrayList<String> photos;
    // staff/mesg/items
    public List<Items> items;
    // magic/sendsms
    public String sms_code;
    // staff/waimai/order/is_transfer
    public String has_total;
    // history orders and statistics
    public List<Order> orders;
    public String order_count;
    public String income_count;
    public List<DayStatistics> days;

    // messages and comments

    // settings and version
    public String version;
    public String download_url;

    // profile and phone number


    public static class Verify implements Serializable {
        public String verify;
    }

    public static class AccountInfo {
        public String account_name;
    }

    public static class Group {
        public String group_name;
    }
}
