package com.dorronor.shbstaff.model;

/**
 * One message of staff/mesg/items.
 */
public class Items {
    public String msg_id;
    /**
     * "0" unread, "1" read.
     */
    public String is_read;
    public String title;
    public String content;
    public String dateline;
    /**
     * The customer's comment a message tells of; empty on other messages.
     */
    public String comment_id;
}
