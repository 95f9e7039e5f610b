package com.dorronor.shbstaff.listener;

import com.dorronor.shbstaff.model.StaffResponse;

/**
 * Result of HttpUtils.httpRequest: every answer the backend gives goes to onSuccess, whatever its
 * error value; a transport failure or an HTTP error status goes to onFailure.
 */
public interface HttpRequestCallback {
    void onSuccess(StaffResponse response);

    void onFailure(int code, String msg);
}
