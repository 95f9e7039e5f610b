package com.dorronor.shbstaff.model;

/**
 * One day's figures of staff/waimai/order/statistics.
 */
public class DayStatistics {
    public String day;
    public String order_count;
    public String income_count;
}
