package com.pelvonor.chat.modules.me;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelvonor.chat.R;
import com.pelvonor.chat.databinding.DialogMallBinding;
import com.pelvonor.chat.model.SystemSkinModel;
import com.pelvonor.chat.modules.index.SystemSkinHelper;
import com.pelvonor.chat.refactor.util.ScreenUtil;
import com.pelvonor.chat.utils.ToastUtils;

/**
 * The store page (the skin's store entry, as H5.storeDialog opens it in a room) in a dialog over
 * the call screen: a web view three quarters of the screen high at the bottom. Without a loaded
 * skin nothing opens and the user is asked to try later.
 */
public class MallDialog extends DialogFragment {

    private DialogMallBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogMallBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String link = storeLink();
        if (link == null) {
            ToastUtils.getInstance().showToast(getString(R.string.loading_failed_try_it_later));
            dismissAllowingStateLoss();
            return;
        }
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.loadUrl(link + "&back=none");
    }

    private static String storeLink() {
        SystemSkinModel skin = SystemSkinHelper.INSTANCE.getSystemSkin();
        if (skin == null || skin.getPages().getStore() == null) return null;
        SystemSkinModel.Action action = skin.getPages().getStore().getMain().getAction();
        return action == null ? null : action.getParams().getLink();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getDisplayHeight() * 3 / 4);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDestroyView() {
        binding.webView.destroy();
        super.onDestroyView();
    }
}
