package com.pelvonor.chat.modules.drift_bottle.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.pelvonor.chat.databinding.DialogNoDriftBottleBinding;

/**
 * The drift-bottle screen's notice (no chances left, nothing fished up, a refused request): the
 * message on dialog_no_drift_bottle; a tap anywhere closes it.
 */
public class DriftBottleErrorDialog extends Dialog {

    private final String message;

    public DriftBottleErrorDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogNoDriftBottleBinding binding = DialogNoDriftBottleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.dialogNodriftErrorTv.setText(message);
        binding.getRoot().setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }
}
