package com.pelvonor.chat.modules.protect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelvonor.chat.customview.webview.ProtectOpenWebView;

/**
 * The guard web page of ProtectActivity as a fragment: ProtectOpenWebView's page for to_uid,
 * opened from created_in, as "me" (open a guard) or "other" (the user's guards); destroy() releases
 * the web view.
 */
public class ProtectOpenWebViewFragment extends Fragment {

    private ProtectOpenWebView protectOpenWebView;

    public static ProtectOpenWebViewFragment newInstance(String to_uid, String created_in, String isMe) {
        ProtectOpenWebViewFragment fragment = new ProtectOpenWebViewFragment();
        Bundle args = new Bundle();
        args.putString("to_uid", to_uid);
        args.putString("created_in", created_in);
        args.putString("isMe", isMe);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        protectOpenWebView = new ProtectOpenWebView(requireContext());
        return protectOpenWebView.initView(requireContext(), args.getString("created_in"), args.getString("to_uid"), args.getString("isMe"));
    }

    public void destroy() {
        if (protectOpenWebView != null) {
            protectOpenWebView.onDestory();
            protectOpenWebView = null;
        }
    }
}
