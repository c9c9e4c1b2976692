package com.pelvonor.chat.modules.chatroom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The H5 game a voice room plays over its seats (room_game_list). The page runs with a clear
 * background and can ask the app, through the "APPJs" bridge, to put the user on the mic
 * (startTalk) or take them off it (endTalk); the seat view answers through OnOperateListener.
 */
public class RoomGameWebView extends WebView {

    public interface OnOperateListener {
        void onStartTalk();

        void onEndTalk();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnOperateListener onOperateListener;
    private String url;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RoomGameWebView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new Bridge(), "APPJs");
    }

    public void setOnOperateListener(OnOperateListener onOperateListener) {
        this.onOperateListener = onOperateListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Loads the game set with setUrl. */
    public void loadUrl() {
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /** Leaves the game: an empty page, no history. */
    public void clear() {
        stopLoading();
        loadUrl("about:blank");
        clearHistory();
    }

    private final class Bridge {
        @JavascriptInterface
        public void startTalk() {
            mainHandler.post(() -> {
                if (onOperateListener != null) {
                    onOperateListener.onStartTalk();
                }
            });
        }

        @JavascriptInterface
        public void endTalk() {
            mainHandler.post(() -> {
                if (onOperateListener != null) {
                    onOperateListener.onEndTalk();
                }
            });
        }
    }
}
