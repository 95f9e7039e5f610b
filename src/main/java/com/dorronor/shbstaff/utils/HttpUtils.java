/*
 * Sends the app's requests as JSON POSTs through one lazily built Retrofit service. service()
 * builds it for the current Api.BASE_URL and rebuilds it whenever that value changes. An
 * interceptor reads Api.TOKEN, Api.FROM and the user agent at send time, so a login or logout
 * applies to the next request without a rebuild. httpRequest enqueues the call and maps Retrofit's
 * outcome onto the two callback methods, delivered on the main thread.
 */
package com.dorronor.shbstaff.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorronor.shbstaff.listener.HttpRequestCallback;
import com.dorronor.shbstaff.model.Api;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.widget.BaseApplication;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Posts a JSON body to a path of Api.BASE_URL, with the session's token, "from" and user agent,
 * and answers on the main thread.
 */
public class HttpUtils {
    interface StaffService {
        @POST
        Call<StaffResponse> post(@Url String path, @Body RequestBody body);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static StaffService service;
    private static String serviceUrl;

    /**
     * Synchronized so the check and the rebuild of service and serviceUrl happen as one step when
     * called from several threads.
     */
    private static synchronized StaffService service() {
        // Rebuilt when the base URL setting changes.
        if (service == null || !Api.BASE_URL.equals(serviceUrl)) {
            // Headers are added per request from the static fields; empty values are left out
            // rather than sent blank.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                if (!TextUtils.isEmpty(Api.TOKEN)) request.header("token", Api.TOKEN);
                if (!TextUtils.isEmpty(Api.FROM)) request.header("from", Api.FROM);
                if (!TextUtils.isEmpty(BaseApplication.useAgent)) {
                    request.header("User-Agent", BaseApplication.useAgent);
                }
                return chain.proceed(request.build());
            }).build();
            Handler main = new Handler(Looper.getMainLooper());
            // callbackExecutor posts Retrofit's callbacks to the main looper, so callers may touch
            // views. Paths given through @Url are resolved against the base URL.
            service = new Retrofit.Builder()
                    .baseUrl(Api.BASE_URL)
                    .client(client)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(StaffService.class);
            serviceUrl = Api.BASE_URL;
        }
        return service;
    }

    /**
     * Returns the call unstarted, so a caller may execute it synchronously or enqueue it itself.
     */
    public static Call<StaffResponse> requestData(String url, String json) {
        return service().post(url, RequestBody.create(JSON, json));
    }

    public static void httpRequest(String url, String json, final HttpRequestCallback callback) {
        requestData(url, json).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // A 2xx answer with a parsed body counts as success even when the backend's error
                // field is non-zero; callers check that themselves. Any other status, or an empty
                // body, reports the HTTP code and reason phrase.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Transport and parse failures report code -1 with the exception's message.
                callback.onFailure(-1, t.getMessage());
            }
        });
    }
}
