package app.core.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.BaseActivity;

import com.velsavex.videoslideshow.R;

/**
 * Picks a shape: returns its index (the button's tag) as "INTENT_SHAPE".
 */
public class BaseShapeSelectorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shape_selector);
    }

    // android:onClick of the shape buttons
    public void onShapeClick(View view) {
        setResult(RESULT_OK, new Intent().putExtra("INTENT_SHAPE", Integer.parseInt(view.getTag().toString())));
        finish();
    }
}
