package com.pelvonor.chatlibrary.widget.imagepicker.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renredex.imagepicker.AndroidImagePicker;

/**
 * Cuts the picture given as "key_pic_path" the way the current pick asked (see
 * AndroidImagePicker.cropImage), hands it to the crop listeners and closes; RESULT_CANCELED when
 * the picture cannot be read.
 */
public class ImageCropActivity extends Activity {

    public static final String KEY_PIC_PATH = "key_pic_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_PIC_PATH);
        boolean cropped = path != null && AndroidImagePicker.getInstance().cropImage(path);
        setResult(cropped ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
