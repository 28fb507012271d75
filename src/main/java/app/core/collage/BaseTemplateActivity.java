package app.core.collage;

import android.os.Bundle;

import app.core.BaseActivity;

import com.velsavex.videoslideshow.R;

/**
 * A button per collage template (codes 1 to 3); the editor opens with empty slots.
 */
public class BaseTemplateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_template);
    }
}
