/*
 * A container that only inflates the message list layout into itself and has no behaviour of its
 * own.
 */
package com.pelvonor.chat.modules.avchat.resembleliveroom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvonor.chat.R;

public class AVChatMessageListView extends ConstraintLayout {

    public AVChatMessageListView(Context context) {
        super(context);
        init();
    }

    public AVChatMessageListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AVChatMessageListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with this view as its parent, so its children become direct children
     * of this ConstraintLayout.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_avchat_message_list,this,true);
    }

}
