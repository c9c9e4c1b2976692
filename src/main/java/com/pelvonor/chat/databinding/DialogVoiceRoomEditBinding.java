package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class DialogVoiceRoomEditBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    /**
     * Same object as rootView; bind takes it from the root cast, not from a lookup.
     */
    @NonNull public final RelativeLayout bgLayout;

    @NonNull public final TextView dialogVoiceRoomCancel;

    @NonNull public final TextView dialogVoiceRoomComfirm;

    @NonNull public final EditText dialogVoiceRoomEdit;

    /**
     * A separate RelativeLayout found by id, not the root.
     */
    @NonNull public final RelativeLayout dialogVoiceRoomLayout;

    @NonNull public final TextView dialogVoiceRoomTitle;

    @NonNull public final View line;

    private DialogVoiceRoomEditBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout bgLayout, @NonNull TextView dialogVoiceRoomCancel,
            @NonNull TextView dialogVoiceRoomComfirm, @NonNull EditText dialogVoiceRoomEdit,
            @NonNull RelativeLayout dialogVoiceRoomLayout,
            @NonNull TextView dialogVoiceRoomTitle, @NonNull View line) {
        this.rootView = rootView;
        this.bgLayout = bgLayout;
        this.dialogVoiceRoomCancel = dialogVoiceRoomCancel;
        this.dialogVoiceRoomComfirm = dialogVoiceRoomComfirm;
        this.dialogVoiceRoomEdit = dialogVoiceRoomEdit;
        this.dialogVoiceRoomLayout = dialogVoiceRoomLayout;
        this.dialogVoiceRoomTitle = dialogVoiceRoomTitle;
        this.line = line;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVoiceRoomEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVoiceRoomEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent stays false in the inflate call, so root is always the layout root; any
        // attaching is done just below.
        View root = inflater.inflate(R.layout.dialog_voice_room_edit, parent, false);
        // A true flag with a null parent fails at addView, so callers that attach must pass a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVoiceRoomEditBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Ids are set right before each lookup, so a break carries out the first missing one; for
        // example, with cancel and comfirm present and edit absent, id is
        // R.id.dialog_voice_room_edit.
        missingId: {
            // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
            // ClassCastException even if every child id is present; no break can occur before id
            // is first assigned.
            RelativeLayout bgLayout = (RelativeLayout) rootView;

            id = R.id.dialog_voice_room_cancel;
            TextView dialogVoiceRoomCancel = rootView.findViewById(id);
            if (dialogVoiceRoomCancel == null) {
                break missingId;
            }

            id = R.id.dialog_voice_room_comfirm;
            TextView dialogVoiceRoomComfirm = rootView.findViewById(id);
            if (dialogVoiceRoomComfirm == null) {
                break missingId;
            }

            id = R.id.dialog_voice_room_edit;
            EditText dialogVoiceRoomEdit = rootView.findViewById(id);
            if (dialogVoiceRoomEdit == null) {
                break missingId;
            }

            id = R.id.dialog_voice_room_layout;
            RelativeLayout dialogVoiceRoomLayout = rootView.findViewById(id);
            if (dialogVoiceRoomLayout == null) {
                break missingId;
            }

            id = R.id.dialog_voice_room_title;
            TextView dialogVoiceRoomTitle = rootView.findViewById(id);
            if (dialogVoiceRoomTitle == null) {
                break missingId;
            }

            id = R.id.line;
            // Kept as a plain View, so any view class declared with this id binds.
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            return new DialogVoiceRoomEditBinding((RelativeLayout) rootView, bgLayout,
                    dialogVoiceRoomCancel, dialogVoiceRoomComfirm, dialogVoiceRoomEdit,
                    dialogVoiceRoomLayout, dialogVoiceRoomTitle, line);
        }
        // Reached only via a break; the resource name identifies the missing layout id in the
        // crash message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
