// Stand-in for okhttputils (com.zhy.http.okhttp) OkHttpUtils, written from its callers: GET/POST
// request builders over the served OkHttp 3 client; asynchronous results reach the Callback on the
// main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Executor mDelivery;

    public OkHttpUtils(OkHttpClient client) {
        mOkHttpClient = client == null ? new OkHttpClient() : client;
        Handler main = new Handler(Looper.getMainLooper());
        mDelivery = main::post;
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            if (sInstance == null) {
                sInstance = new OkHttpUtils(client);
            }
        }
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Executor getDelivery() {
        return mDelivery;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final RequestCall requestCall, Callback callback) {
        final Callback cb = callback;
        final int id = requestCall.getId();
        if (cb != null) {
            mDelivery.execute(() -> cb.onBefore(requestCall.getRequest(), id));
        }
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        fail(call, new IOException("Canceled!"));
                        return;
                    }
                    if (cb != null && !cb.validateResponse(response, id)) {
                        fail(call, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final Object result = cb == null ? null : cb.parseNetworkResponse(response, id);
                    if (cb != null) {
                        mDelivery.execute(() -> {
                            cb.onResponse(result, id);
                            cb.onAfter(id);
                        });
                    }
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }

            private void fail(final Call call, final Exception e) {
                if (cb != null) {
                    mDelivery.execute(() -> {
                        cb.onError(call, e, id);
                        cb.onAfter(id);
                    });
                }
            }
        });
    }
}
