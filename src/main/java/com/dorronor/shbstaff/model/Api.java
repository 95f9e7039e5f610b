package com.dorronor.shbstaff.model;

/**
 * The backend's address and the session values sent with every request.
 */
public class Api {
    /**
     * Base URL of the backend; every request path is resolved against it. Tests and the start
     * command point it at the backend stand-in on this machine.
     */
    public static String BASE_URL = "http://localhost:8080/";
    public static String TOKEN = "";
    public static String FROM = "";
    /**
     * The push registration id sent with the login.
     */
    public static String registrationID;
    public static String privacy_protocol;
    public static String privacy_policy;
    public static String protocol;
}
