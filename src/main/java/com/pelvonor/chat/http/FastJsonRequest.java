/*
 * Sends a Volley request whose response body is decoded with fastjson into the given class, then
 * passes the object and the raw response headers to a listener. Volley calls parseNetworkResponse
 * first, which stores the headers in a field and logs the body and elapsed time. It then calls
 * deliverResponse, which reads that field. Failures go through deliverError. On a
 * NoConnectionError while the device still reports connectivity, the request also refreshes the
 * DNS cache and logs that refresh.
 */
package com.pelvonor.chat.http;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelvonor.chat.refactor.net.NewHttpDNS;
import com.pelvonor.chat.refactor.net.uploadlog.HttpRequestLogHelper;
import com.pelvonor.chat.refactor.util.ConnectivityUtil;
import com.pelvonor.chat.refactor.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class FastJsonRequest<T> extends Request<T> {
    /**
     * Wall-clock time at construction, passed to the log helper as the request start;
     * starConsumeTime is a monotonic base, so each logged duration is elapsedRealtime at the
     * outcome minus it (constructed at 10000, parsed at 10350 gives 350 ms).
     */
    private long starRequestTime = 0L;
    private long starConsumeTime = 0L;


    private final Class<T> mClazz;
    private final Map<String, String> mHeaders;
    private final HttpListenerWithHeaders<T> mListener;
    /**
     * Written by parseNetworkResponse and read by deliverResponse, which Volley calls in that
     * order for the same request, so the listener gets the headers of the response it is handed.
     */
    private Map<String, String> mResponseHeaders;

    public FastJsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers, HttpListenerWithHeaders<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClazz = clazz;
        mHeaders = headers;
        mListener = listener;
        starRequestTime = System.currentTimeMillis();
        starConsumeTime = SystemClock.elapsedRealtime();
    }

    /**
     * GET with no custom headers, so getHeaders falls back to Volley's defaults.
     */
    public FastJsonRequest(String url, Class<T> clazz, HttpListenerWithHeaders<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, null, listener, errorListener);
        starRequestTime = System.currentTimeMillis();
        starConsumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-null map replaces the default headers entirely rather than adding to them.
        return mHeaders == null ? super.getHeaders() : mHeaders;
    }

    private void saveHeaders(NetworkResponse response) {
        mResponseHeaders = response.headers;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response, mResponseHeaders);
    }

    @Override
    public void deliverError(VolleyError error) {
        // The error listener is notified first; the logging below runs afterwards.
        super.deliverError(error);

        if (error instanceof NoConnectionError) {
            Log.d("JsonObjectRequest 请求失败 NoConnectionError", "requestUrl: " + getUrl() + "\n" + error.getMessage());
            HttpRequestLogHelper.INSTANCE.onError(starRequestTime, getUrl(), SystemClock.elapsedRealtime() - starConsumeTime, error);

            // Only when the device reports a usable connection is the failure put down to name
            // resolution, so the DNS cache is refreshed and a second log entry records it.
            if (ConnectivityUtil.INSTANCE.isAvailable()) {
                NewHttpDNS.INSTANCE.refreshDNSCache();
                HttpRequestLogHelper.INSTANCE.onError(starRequestTime, getUrl(), SystemClock.elapsedRealtime() - starConsumeTime, new Throwable("当前触发NoConnectionError,NewHttpDNS调用refreshDNSCache刷新dns"));
            }
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            saveHeaders(response);
            // The charset comes from the Content-Type header; Volley's parseCharset falls back to
            // ISO-8859-1 when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.d("JsonObjectRequest 请求成功", "requestUrl: " + getUrl() + "\n" + response);
            HttpRequestLogHelper.INSTANCE.onResponse(starRequestTime, getUrl(), SystemClock.elapsedRealtime() - starConsumeTime, json);
            // parseCacheHeaders turns the response headers into a cache entry so the queue's cache
            // follows them.
            return Response.success(JSON.parseObject(json, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            Log.d("JsonObjectRequest 请求失败", "requestUrl: " + getUrl() + "\n" + e.getMessage());
            HttpRequestLogHelper.INSTANCE.onError(starRequestTime, getUrl(), SystemClock.elapsedRealtime() - starConsumeTime, e);
            return Response.error(new ParseError(e));
        }
    }
}
