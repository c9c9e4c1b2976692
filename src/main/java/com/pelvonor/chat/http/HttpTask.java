/*
 * Runs one HTTP call through WebUtils on a background thread, then runs a callback on the main
 * thread. Two flags choose the call: is_ssl picks SSL or plain, and is_post picks POST or GET. The
 * Runnables are passed to execute(): the first is the success callback, and an optional second is
 * the error callback. The response body is stored in result before either callback runs. A null or
 * empty body, whether from an empty url or a caught exception, takes the error path.
 */
package com.pelvonor.chat.http;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Inputs are the callback Runnables, there is no progress type, and the result is the response
 * body.
 */
public class HttpTask extends AsyncTask<Runnable, Void, String> {

    private Context context;
    /**
     * Stays null for the constructors that take no map, and WebUtils then gets null params.
     */
    private Map<String, Object> params;
    private String url;

    /**
     * Both flags default to false, so the constructors without them do a plain GET.
     */
    private boolean is_ssl = false;
    private boolean is_post = false;

    /**
     * Public so the callbacks can read the body; it is assigned in onPostExecute before either
     * Runnable runs.
     */
    public String result;
    private Runnable nomalRunnable;
    private Runnable errorRunnable;

    public HttpTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public HttpTask(Context context, String url, HashMap<String, String> params) {
        this.context = context;
        this.url = url;
        // Copies the entries into a new map, so later changes to the caller's map do not reach the
        // request.
        this.params = new HashMap<String, Object>(params);
    }

    public HttpTask(Context context, String url, HashMap<String, String> params, boolean is_ssl) {
        this.context = context;
        this.url = url;
        this.params = new HashMap<String, Object>(params);
        this.is_ssl = is_ssl;
    }

    public HttpTask(Context context, String url, HashMap<String, String> params, boolean is_ssl, boolean is_post) {
        this.context = context;
        this.url = url;
        this.params = new HashMap<String, Object>(params);
        this.is_ssl = is_ssl;
        this.is_post = is_post;
    }

    public HttpTask(Context context, String url, Map<String, Object> params) {
        this.context = context;
        this.url = url;
        // Keeps the caller's map itself instead of a copy.
        this.params = params;
    }

    /**
     * Leaves context null; this only works while isShowProgressDialog returns false, because
     * onPreExecute casts context only in that case.
     */
    public HttpTask(String url) {
        this.url = url;
    }

    protected String getWaitMessage() {
        return null;
    }

    /**
     * Subclass hooks; a subclass that returns true must pass an Activity context.
     */
    protected boolean isShowProgressDialog() {
        return false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShowProgressDialog()) {
            // This cast needs context to be an Activity.
            if (!((Activity) context).isFinishing()) {
                getWaitMessage();
            }
        }
    }

    @Override
    protected String doInBackground(Runnable... params) {
        // At least one Runnable must be passed to execute(); with none, this index throws.
        nomalRunnable = params[0];
        String response = null;
        try {
            // An empty url skips the call, leaving response null, so the error callback runs.
            if (!TextUtils.isEmpty(url)) {
                if (is_ssl) {
                    if (is_post) {
                        response = WebUtils.doSSLPost(url, this.params);
                    } else {
                        response = WebUtils.doSSLGet(url, this.params);
                    }
                } else {
                    if (is_post) {
                        response = WebUtils.doPost(url, this.params);
                    } else {
                        response = WebUtils.doGet(url, this.params);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is swallowed and response stays null, which leads to the error path.
            e.printStackTrace();
        } finally {
            // The error callback is picked up in finally, so it is recorded even when the call
            // throws.
            if (params.length > 1) {
                errorRunnable = params[1];
            }
        }
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        this.result = result;
        // TextUtils.isEmpty treats null and "" alike, so both run the error callback.
        if (TextUtils.isEmpty(result)) {
            try {
                // Exceptions thrown by either callback are caught and printed on the main thread
                // instead of propagating.
                if (null != errorRunnable) {
                    errorRunnable.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (null != nomalRunnable) {
                    nomalRunnable.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
