package com.dorronor.shbstaff.model;

/**
 * Settings and profile values shared by the screens while the app runs.
 */
public class Global {
    /**
     * Vibrate on a new order.
     */
    public static boolean vibrator;
    /**
     * Speak a new order.
     */
    public static boolean speech;
    public static String intro;
    public static String from;
}
