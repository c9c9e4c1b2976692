/*
 * Holds typed, non-null references to a Button, a LinearLayout, a RecyclerView and a TextView in
 * the room_dialog_fragment_connect layout, whose root must be a RelativeLayout. Both inflate
 * overloads read the layout and pass its root to bind. bind resolves every view once and throws on
 * the first missing id; otherwise it builds the binding, whose final fields and getRoot the caller
 * then uses.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvonor.chat.R;

public final class RoomDialogFragmentConnectBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button buttonMicOpera;

    @NonNull
    public final LinearLayout linearLayoutNoData;

    @NonNull
    public final RecyclerView micOrderList;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Reached only from bind after every lookup has succeeded, so none of the fields is ever null.
     */
    private RoomDialogFragmentConnectBinding(@NonNull RelativeLayout rootView,
            @NonNull Button buttonMicOpera, @NonNull LinearLayout linearLayoutNoData,
            @NonNull RecyclerView micOrderList, @NonNull TextView textViewTitle) {
        this.rootView = rootView;
        this.buttonMicOpera = buttonMicOpera;
        this.linearLayoutNoData = linearLayoutNoData;
        this.micOrderList = micOrderList;
        this.textViewTitle = textViewTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomDialogFragmentConnectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not applied, and the
        // caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomDialogFragmentConnectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params, while attachToRoot is
        // false, so the returned view is the layout's root rather than parent.
        View root = inflater.inflate(R.layout.room_dialog_fragment_connect, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. The layout was inflated
            // detached, so this addView is the only place it gets attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomDialogFragmentConnectBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            Button buttonMicOpera = rootView.findViewById(R.id.button_mic_opera);
            if (buttonMicOpera == null) {
                id = R.id.button_mic_opera;
                break missingId;
            }

            LinearLayout linearLayoutNoData = rootView.findViewById(R.id.linearLayout_no_data);
            if (linearLayoutNoData == null) {
                id = R.id.linearLayout_no_data;
                break missingId;
            }

            // This class sets neither an adapter nor a layout manager on the RecyclerView; it only
            // locates it.
            RecyclerView micOrderList = rootView.findViewById(R.id.mic_order_list);
            if (micOrderList == null) {
                id = R.id.mic_order_list;
                break missingId;
            }

            TextView textViewTitle = rootView.findViewById(R.id.textView_title);
            if (textViewTitle == null) {
                id = R.id.textView_title;
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout; any other root
            // view makes bind throw ClassCastException.
            return new RoomDialogFragmentConnectBinding((RelativeLayout) rootView, buttonMicOpera,
                    linearLayoutNoData, micOrderList, textViewTitle);
        }
        // Only the first absent id in lookup order is named. For example, if button_mic_opera and
        // linearLayout_no_data are found but mic_order_list is not, the message names
        // mic_order_list, and textView_title is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
