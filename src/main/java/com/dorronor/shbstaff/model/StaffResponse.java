package com.dorronor.shbstaff.model;

/**
 * The backend's answer: error "0" is success, otherwise message says what went wrong.
 */
public class StaffResponse {
    public String error;
    public String message;
    public Data data;
}
