/*
 * Builds and controls a pull-to-refresh WebView page for the ward screens. getInstance caches one
 * instance, which works only as a holder and is never itself laid out. initView inflates the
 * layout, sets up the client, JavaScript and cache settings, and loads the create page or the
 * index page depending on isMe. When a load fails, the WebView is swapped for an error view, and a
 * refresh button reloads the page. onDestory tears the WebView down, and getWebView is only useful
 * between initView and onDestory.
 */
package com.pelvonor.chat.customview.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.PreferenceManager;
import com.pelvonor.chat.R;
import com.pelvonor.chat.common.util.NetworkUtil;
import com.pelvonor.chat.refactor.pub.PopLoading;

public class ProtectOpenWebView extends View {
    private PullToRefreshWebView mWebView;
    private LKJSObject jsObect;
    private View mRootView;
    private View mErrorView;
    private TextView mRefresh;
    /**
     * True until the first page finishes or fails, so the loading popup appears only on the first
     * load; later reloads and refreshes run without it.
     */
    private boolean showLoading = true;

    public ProtectOpenWebView(Context context) {
        super(context);
    }

    public ProtectOpenWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private static ProtectOpenWebView ourInstance;

    /**
     * The context is used only on the first call; later calls return the cached instance whatever
     * context they pass.
     */
    public static ProtectOpenWebView getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new ProtectOpenWebView(context);
        }
        return ourInstance;
    }

    /**
     * Each call inflates new views and replaces the fields, so the earlier root view is no longer
     * referenced here.
     */
    public View initView(final Context context, String created_in, String to_uid, String isMe){
        mRootView = LayoutInflater.from(context).inflate(R.layout.fragment_webview_protect, null);
        mWebView = (PullToRefreshWebView) mRootView.findViewById(R.id.webview_protect);
        mErrorView = mRootView.findViewById(R.id.webview_protect_error);
        mErrorView.setVisibility(View.GONE);
        mRefresh = (TextView) mRootView.findViewById(R.id.protect_open_webview_error_btn);
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.getRefreshableView().reload();
            }
        });
        // A blank page is loaded first so the WebView starts empty before the real URL is loaded.
        mWebView.getRefreshableView().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        mWebView.getRefreshableView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (showLoading) {
                    PopLoading.getInstance().setText(context.getString(R.string.pop_loading)).show(context);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                PopLoading.getInstance().hide(context);
                showLoading = false;
                // Goes back from the error view only when the network is available; if the network
                // is still down, the error view stays visible.
                if (mErrorView.getVisibility() == View.VISIBLE && NetworkUtil.isNetAvailable(context)) {
                    mErrorView.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showErrorPage();
                PopLoading.getInstance().hide(context);
                showLoading = false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of continuing it.
                handler.cancel();
            }
        });
        mWebView.getRefreshableView().getSettings().setJavaScriptEnabled(true);
        mWebView.getRefreshableView().getSettings().setAppCacheEnabled(false);
        // With no cache, every load and reload fetches the page from the network.
        mWebView.getRefreshableView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getRefreshableView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getRefreshableView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        jsObect = new LKJSObject(context);
        // Page scripts can reach the LKJSObject as the global "APPJs".
        mWebView.getRefreshableView().addJavascriptInterface(jsObect, "APPJs");
        String url = null;
        // "me" selects the create page and "other" selects the index page; a to_uid of "0" is sent
        // as an empty value.
        if (isMe.equals("me")) {
            url = String.format("https://chat.app.example/ward/create?p=android&v=%d&c=%s&token=%s&to_uid=%s&created_in=" + created_in, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                    PreferenceManager.getInstance().getUserToken(), to_uid.equals("0") ? "" : to_uid);
        } else if (isMe.equals("other")) {
            url = String.format("https://chat.app.example/ward/index?p=android&v=%d&c=%s&token=%s&to_uid=%s&created_in=" + created_in, MyApplication.VERSION_CODE, MyApplication.CHANNEL_NAME,
                    PreferenceManager.getInstance().getUserToken(), to_uid.equals("0") ? "" : to_uid);
        }
        mWebView.getRefreshableView().loadUrl(url);
        return mRootView;
    }

    public PullToRefreshWebView getWebView() {
        return mWebView;
    }

    private void showErrorPage() {
        mWebView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    public void onDestory() {
        // A second call does nothing, because mWebView is set to null below.
        if (mWebView != null && mWebView.getRefreshableView() != null) {
            // Blanks the page and clears history before the WebView is detached from its parent
            // and destroyed; the removal comes before destroy.
            mWebView.getRefreshableView().loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.getRefreshableView().clearHistory();
            ((ViewGroup) mWebView.getRefreshableView().getParent()).removeView(mWebView.getRefreshableView());
            mWebView.getRefreshableView().destroy();
            // References are cleared so that the static instance does not keep the views or the JS
            // object alive.
            mRefresh.setOnClickListener(null);
            mWebView = null;

            mRootView = null;
            mErrorView = null;
            mRefresh = null;
            jsObect = null;
        }
    }
}
