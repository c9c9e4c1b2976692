/*
 * Every level method funnels into the private log. That method reads and clears the calling
 * thread's tag, fills in the format arguments, and hands the text to the synchronized log. There
 * the throwable's stack trace is appended, empty text is replaced by a placeholder, and each
 * adapter is offered the result. json pretty-prints objects and arrays at debug level and reports
 * anything else as an error.
 */
package com.pelvonor.chat.refactor.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Printer behind Logger: hands each message to every added adapter whose isLoggable accepts it;
 * with no adapter added, nothing is written. A tag set by t applies to the next call only.
 */
class LoggerPrinter implements Printer {

    private static final int JSON_INDENT = 2;

    private final List<LogAdapter> logAdapters = new ArrayList<>();
    /**
     * The tag is kept per thread, so a t call on one thread never labels another thread's next
     * line.
     */
    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    @Override
    public void addAdapter(LogAdapter adapter) {
        logAdapters.add(adapter);
    }

    @Override
    public Printer t(String tag) {
        // A null tag leaves any tag already set on this thread in place.
        if (tag != null) {
            localTag.set(tag);
        }
        return this;
    }

    @Override
    public synchronized void log(int priority, String tag, String message, Throwable throwable) {
        if (throwable != null) {
            // For example, message "load" with an exception becomes "load : " followed by the
            // stack trace; with a null message, only the stack trace is logged.
            message = (message == null ? "" : message + " : ") + Log.getStackTraceString(throwable);
        }
        if (message == null || message.isEmpty()) {
            message = "Empty/NULL log message";
        }
        for (LogAdapter adapter : logAdapters) {
            // Each adapter decides by priority and tag on its own, and every adapter that accepts
            // gets the same text.
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    @Override
    public void d(Object object) {
        log(Log.DEBUG, null, String.valueOf(object));
    }

    @Override
    public void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void e(String message, Object... args) {
        e(null, message, args);
    }

    @Override
    public void e(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    @Override
    public void json(String json) {
        // A string of only whitespace counts as empty here.
        if (json == null || json.trim().isEmpty()) {
            d("Empty/Null json content");
            return;
        }
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                // The text is re-serialized with a two-space indent and logged at debug level.
                d(new JSONObject(json).toString(JSON_INDENT));
                return;
            }
            if (json.startsWith("[")) {
                d(new JSONArray(json).toString(JSON_INDENT));
                return;
            }
            // Trimmed text that starts with neither "{" nor "[" is logged as invalid without being
            // parsed.
            e("Invalid Json");
        } catch (JSONException e) {
            e("Invalid Json");
        }
    }

    @Override
    public void xml(String xml) {
        d(xml);
    }

    @Override
    public void clearLogAdapters() {
        logAdapters.clear();
    }

    private void log(int priority, Throwable throwable, String msg, Object... args) {
        String tag = localTag.get();
        // The tag is removed as soon as it is read, so it labels this call alone.
        localTag.remove();
        // Formatting runs only when arguments are given: ("%d items", 3) gives "3 items", while a
        // message containing "%" but no arguments passes through unchanged.
        String message = msg == null || args == null || args.length == 0 ? msg : String.format(msg, args);
        log(priority, tag, message, throwable);
    }
}
