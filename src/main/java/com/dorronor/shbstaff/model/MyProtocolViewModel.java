/*
 * Holds the agreement addresses as LiveData that the first getContent call creates and fills from
 * one magic/protocol request. Later calls return the same object, so the request runs once per
 * ViewModel.
 */
package com.dorronor.shbstaff.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.utils.HttpUtils;

/**
 * Loads the agreement and privacy addresses from the backend once, for the screens that link to
 * them.
 */
public class MyProtocolViewModel extends ViewModel {
    private MutableLiveData<ProtocolModel> content;

    public LiveData<ProtocolModel> getContent() {
        // The lazy creation is also the guard against a second request.
        if (content == null) {
            content = new MutableLiveData<>();
            HttpUtils.httpRequest("magic/protocol", "", new HttpRequestCallback() {
                @Override
                public void onSuccess(StaffResponse response) {
                    // setValue is allowed here because HttpUtils delivers answers on the main
                    // thread. On an error answer or a failed request nothing is set and nothing
                    // retries, so observers never get a value.
                    if ("0".equals(response.error)) {
                        content.setValue(new ProtocolModel(response.data.privacy_protocol,
                                response.data.privacy_policy, response.data.protocol));
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                }
            });
        }
        return content;
    }
}
