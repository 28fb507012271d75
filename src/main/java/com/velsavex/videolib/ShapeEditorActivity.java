/*
 * Shows one filled shape in the layout's shape view: a rectangle for shape code 1 and an oval for
 * any other code. The first shape comes from the INTENT_SHAPE extra. Request code 3002 maps to
 * ShapeSelectorActivity, and a successful result carrying INTENT_SHAPE redraws the view with the
 * shape that was picked.
 */
package com.velsavex.videolib;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.widget.ImageView;

import app.core.BaseActivity;

import com.velsavex.videoslideshow.R;

/**
 * Shows a shape (0 oval, 1 square); its button picks another in ShapeSelectorActivity (3002).
 */
public class ShapeEditorActivity extends BaseActivity {
    private ImageView shapeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shape_editor);
        shapeView = findViewById(R.id.shape_view);
        // A missing extra defaults to 0, which draws the oval.
        showShape(getIntent().getIntExtra("INTENT_SHAPE", 0));
    }

    @Override
    protected Class<?> getActivityClass(int requestCode) {
        // Only request code 3002 has a target here; every other code gets null.
        return requestCode == 3002 ? ShapeSelectorActivity.class : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing data intent leaves the current shape on screen.
        if (resultCode == RESULT_OK && data != null) {
            showShape(data.getIntExtra("INTENT_SHAPE", 0));
        }
    }

    private void showShape(int shape) {
        // Each call builds a new drawable that replaces the previous one.
        ShapeDrawable drawable = new ShapeDrawable(shape == 1 ? new RectShape() : new OvalShape());
        // An ARGB colour with alpha 0xff, so the fill is fully opaque.
        drawable.getPaint().setColor(0xff3f51b5);
        shapeView.setImageDrawable(drawable);
    }
}
