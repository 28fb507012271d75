package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen that routes: a button whose tag is a request code starts the class that
 * getActivityClass gives for it.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The screen for a request code; null here, so nothing is started.
     */
    protected Class<?> getActivityClass(int requestCode) {
        return null;
    }

    // android:onClick of the layouts' buttons
    public void onBtnClick(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        try {
            int requestCode = Integer.parseInt(tag.toString());
            Class<?> activityClass = getActivityClass(requestCode);
            if (activityClass != null) {
                startActivityForResult(new Intent(this, activityClass), requestCode);
            }
        } catch (NumberFormatException e) {
            // a tag that is no request code routes nowhere
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensurePermissions();
    }

    /**
     * A screen needs no permission unless it overrides this.
     */
    protected void ensurePermissions() {
    }

    /**
     * The permissions are there: the gate closes and the screen under it goes on.
     */
    protected void onPermissionsGranted() {
        finish();
    }
}
