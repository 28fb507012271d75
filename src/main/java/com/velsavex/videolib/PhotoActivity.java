/*
 * Shows one photo full screen. The file path comes from the INTENT_PATH extra, and BitmapUtil
 * decodes it with the screen's pixel width and height as the target size. The result is set on the
 * layout's photo view.
 */
package com.velsavex.videolib;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import app.core.BaseActivity;

import com.velsavex.corephoto.support.BitmapUtil;
import com.velsavex.videoslideshow.R;

/**
 * Shows the photo at "INTENT_PATH" (code 402 of GalleryActivity).
 */
public class PhotoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_photo);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ImageView image = findViewById(R.id.photo_image);
        image.setImageBitmap(BitmapUtil.decodeBitmap(getIntent().getStringExtra("INTENT_PATH"),
                metrics.widthPixels, metrics.heightPixels));
    }
}
