package app.core.media;

import android.os.Bundle;

import app.core.BaseActivity;

import com.velsavex.videoslideshow.R;

/**
 * Hub: a button per request code of the module router.
 */
public class BaseModuleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_module);
    }
}
