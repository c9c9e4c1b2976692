package com.pelvonor.chat.common.util.string;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an EditText at most maxLength characters: text typed or pasted past the limit is cut off
 * and the cursor put at the end. Subclasses that override afterTextChanged call super first.
 */
public class StringTextWatcher implements TextWatcher {
    private final int maxLength;
    private final EditText editText;

    public StringTextWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
            editText.setSelection(s.length());
        }
    }
}
