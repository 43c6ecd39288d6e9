/*
 * Runs one built request asynchronously on a shared OkHttp client and hands the outcome to a
 * Callback. Parsing happens on OkHttp's worker thread, while onResponse and onError are posted to
 * the main thread, so handlers may touch views. Once enqueued, each call reaches exactly one of
 * the two handlers.
 */
package com.welvitor.zsmart.datamall.app.net.request;

import android.os.Handler;
import android.os.Looper;

import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.response.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one HttpRequest on OkHttp. The callback hears of it on the main thread: the parsed body of
 * a 2xx reply, else an exception whose message is the raw error body, or the network exception
 * itself.
 */
public class RequestCall {
    /**
     * A single client serves every request and shares its connection pool; its read timeout is the
     * purchase constant, in milliseconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(Constants.PURCHASE_OFFER_READ_RESPONSE_TIME, TimeUnit.MILLISECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpRequest httpRequest;

    public RequestCall(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    public void execute(final Callback callback) {
        final Request request = httpRequest.generateRequest(callback);
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, request, new Exception(response.body().string()));
                        return;
                    }
                    // If parsing throws, the exception falls to the catch and is delivered as an
                    // error instead of a response.
                    final Object result = callback.parseNetworkResponse(response);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, request, e);
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // return after an error body.
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Callback callback, final Request request, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
