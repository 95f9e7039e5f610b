package com.dorronor.shbstaff.model;

/**
 * One order of staff/waimai/order/history.
 */
public class Order {
    public String order_id;
    public String addr;
    /**
     * Epoch seconds.
     */
    public String dateline;
    public String amount;
}
