/*
 * Shows a confirm/cancel layout on a transparent window. It keeps the activity that opened it so
 * the confirm button can call back into that activity directly.
 */
package com.pelvonor.chat.modules.drift_bottle.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.pelvonor.chat.databinding.DialogDriftBottleDeleteAllBinding;
import com.pelvonor.chat.modules.drift_bottle.DriftBottleMyBottleActivity;

/**
 * Asks before all of the user's bottles are deleted; confirming calls the activity's
 * deleteAllBottle (bottle/clear).
 */
public class DriftBottleDeleteAllDialog extends Dialog {

    private final DriftBottleMyBottleActivity activity;

    public DriftBottleDeleteAllDialog(DriftBottleMyBottleActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogDriftBottleDeleteAllBinding binding = DialogDriftBottleDeleteAllBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog background behind it.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.dialogDeleteBottleCancel.setOnClickListener(v -> dismiss());
        binding.dialogDeleteBottleConfirm.setOnClickListener(v -> {
            // Dismisses first and then starts the delete, so the dialog is gone whatever
            // deleteAllBottle does next.
            dismiss();
            activity.deleteAllBottle();
        });
    }
}
