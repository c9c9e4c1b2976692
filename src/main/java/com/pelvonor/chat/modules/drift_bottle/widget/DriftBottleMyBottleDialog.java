/*
 * Keeps the text and the day/night flag from the constructor and applies them only in onCreate,
 * which runs when the dialog is first shown. Both must therefore be known at construction; there
 * is no setter to change them later.
 */
package com.pelvonor.chat.modules.drift_bottle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.pelvonor.chat.databinding.DialogDriftBottleMybottleBinding;

/**
 * The whole text of one of the user's own bottles (dialog_drift_bottle_mybottle), in day or night
 * colours; the close button or a tap outside closes it.
 */
public class DriftBottleMyBottleDialog extends Dialog {

    private final String content;
    private final boolean isDayTime;

    public DriftBottleMyBottleDialog(Context context, String content, boolean isDayTime) {
        super(context);
        this.content = content;
        this.isDayTime = isDayTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogDriftBottleMybottleBinding binding = DialogDriftBottleMybottleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Clears the default window background so only the layout's own colours show.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.dialogMyBottleContent.setText(content);
        // Day mode gives dark text on the white background set below; night mode gives white text
        // on a dark background. The two lines must change together to keep the text readable.
        binding.dialogMyBottleContent.setTextColor(isDayTime ? Color.parseColor("#414141") : Color.WHITE);
        binding.dialogMyBottleLayout.setBackgroundColor(isDayTime ? Color.WHITE : Color.parseColor("#2E2A4A"));
        binding.dialogMyBottleClose.setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }
}
