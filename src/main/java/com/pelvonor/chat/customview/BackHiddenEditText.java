package com.pelvonor.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field that gives up its focus when the back key closes the keyboard, so the screen
 * below can react to the keyboard going away.
 */
public class BackHiddenEditText extends AppCompatEditText {

    public BackHiddenEditText(Context context) {
        super(context);
    }

    public BackHiddenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackHiddenEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
