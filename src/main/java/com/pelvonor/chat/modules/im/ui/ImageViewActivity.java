/*
 * Shows a cached image full screen, and tapping anywhere closes it. getImage decodes the file in
 * two passes: first the bounds alone, to choose a power-of-two sample size near half the screen,
 * then the real decode. It then rotates the bitmap to match the EXIF orientation.
 */
package com.pelvonor.chat.modules.im.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvonor.chat.MyApplication;
import com.pelvonor.chat.R;
import com.pelvonor.chat.base.BaseActivity;
import com.pelvonor.chat.modules.im.utils.FileUtil;
import com.pelvonor.chat.utils.ToastUtils;

import java.io.IOException;

public class ImageViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        ((RelativeLayout) findViewById(R.id.root)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        String filename = intent.getStringExtra("filename");
        ImageView imageView = (ImageView) findViewById(R.id.image);
        // When decoding fails the ImageView stays empty, but the screen still opens.
        Bitmap bitmap = getImage(FileUtil.getCacheFilePath(filename));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes the cached image scaled down by a power of two and corrects EXIF rotations of 90,
     * 180 and 270. Returns null if the file can't be decoded.
     */
    private Bitmap getImage(String file_path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // Reads only outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeFile(file_path, opt);

        int bmp_width = opt.outWidth;
        int bmp_height = opt.outHeight;

        int maxSize;
        // Target size: the long side is half the matching display dimension and the other side
        // keeps the aspect ratio. Example: 4000x3000 on a 1080-wide display gives 540x405.
        if (bmp_width > bmp_height) {
            maxSize = getWindowManager().getDefaultDisplay().getWidth() / 2;
            bmp_height = maxSize * bmp_height / bmp_width;
            bmp_width = maxSize;
        } else {
            maxSize = getWindowManager().getDefaultDisplay().getHeight() / 2;
            bmp_width = maxSize * bmp_width / bmp_height;
            bmp_height = maxSize;
        }

        int scale = 1;
        // Continuing the example: halves are 2000x1500. Scale goes 1→2→4 and stops, because
        // 1500/4=375 is not above 405, so the decode is about 1000x750.
        if (opt.outHeight > bmp_height || opt.outWidth > bmp_width) {
            int halfHeight = opt.outHeight / 2;
            int halfWidth = opt.outWidth / 2;

            // Calculate the largest scale that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / scale) > bmp_height && (halfWidth / scale) > bmp_width) {
                scale *= 2;
            }
        }

        try {
            opt.inSampleSize = scale;
            opt.inJustDecodeBounds = false;
            Matrix matrix = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(file_path, opt);
            // Shows a toast and falls through to return null.
            if (bitmap == null) {
                ToastUtils.getInstance().showToast(MyApplication.getInstance().getResources().getString(R.string.file_not_found));
            } else {
                ExifInterface exifInterface = new ExifInterface(file_path);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // Only the three rotations are corrected; any other orientation value, including
                // mirrored ones, keeps the identity matrix.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;
                }
                // Makes a rotated copy with filtering; with the identity matrix the size and
                // orientation are unchanged.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
