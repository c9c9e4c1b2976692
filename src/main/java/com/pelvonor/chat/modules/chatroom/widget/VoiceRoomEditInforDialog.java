package com.pelvonor.chat.modules.chatroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Window;

import com.pelvonor.chat.R;
import com.pelvonor.chat.databinding.DialogVoiceRoomEditBinding;

/**
 * The voice room owner's edit box (dialog_voice_room_edit) for the room's name or password.
 * type "room_name" edits the name; "room_uklock" sets a password on an open room; "room_locked"
 * shows the current password to change, and its cancel button then removes the lock. Confirm
 * hands the text to IOnResultBackListener; an empty text is not handed on.
 */
public class VoiceRoomEditInforDialog {

    public interface IOnResultBackListener {
        void onResultBack(String roomSever);
    }

    public interface IOnResultRemoveListener {
        void onRemoveLocked();
    }

    private static final int PASSWORD_LENGTH = 6;

    private Dialog dialog;
    private IOnResultRemoveListener onResultRemoveListener;

    public void setOnResultRemoveListener(IOnResultRemoveListener onResultRemoveListener) {
        this.onResultRemoveListener = onResultRemoveListener;
    }

    public void showRoomInforDialog(Context context, String value, String type, IOnResultBackListener listener) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        final boolean password = "room_locked".equals(type) || "room_uklock".equals(type);
        final boolean locked = "room_locked".equals(type);
        DialogVoiceRoomEditBinding binding = DialogVoiceRoomEditBinding.inflate(LayoutInflater.from(context));
        dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        binding.dialogVoiceRoomTitle.setText(password ? R.string.voice_room_set_room_pwd : R.string.voice_room_change_room_name);
        if (password) {
            binding.dialogVoiceRoomEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            binding.dialogVoiceRoomEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        }
        if (!TextUtils.isEmpty(value)) {
            binding.dialogVoiceRoomEdit.setText(value);
            binding.dialogVoiceRoomEdit.setSelection(binding.dialogVoiceRoomEdit.length());
        }
        // On a locked room the left button takes the lock off instead of just closing.
        binding.dialogVoiceRoomCancel.setText(locked ? R.string.delete : R.string.cancel);
        binding.dialogVoiceRoomCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (locked && onResultRemoveListener != null) {
                onResultRemoveListener.onRemoveLocked();
            }
        });
        binding.dialogVoiceRoomComfirm.setOnClickListener(v -> {
            String text = binding.dialogVoiceRoomEdit.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            dialog.dismiss();
            if (listener != null) {
                listener.onResultBack(text);
            }
        });
        // a tap outside the box closes it; the box itself keeps its taps
        binding.dialogVoiceRoomLayout.setClickable(true);
        binding.bgLayout.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
