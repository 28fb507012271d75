package app.core.media.capture;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.core.BaseActivity;
import app.core.media.view.capture.BaseCaptureView;

import com.velsavex.videoslideshow.R;

/**
 * Shows the primary capture view; the switch button swaps it with the secondary one and back.
 */
public abstract class BaseCaptureHostActivity extends BaseActivity {
    private boolean secondary;

    protected abstract BaseCaptureView createPrimaryView();

    protected abstract BaseCaptureView createSecondaryView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_host);
        show(createPrimaryView());
    }

    // android:onClick of the switch button
    public void onSwitchClick(View view) {
        secondary = !secondary;
        show(secondary ? createSecondaryView() : createPrimaryView());
    }

    private void show(BaseCaptureView view) {
        FrameLayout container = findViewById(R.id.capture_container);
        container.removeAllViews();
        container.addView(view);
    }
}
