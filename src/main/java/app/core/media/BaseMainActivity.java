package app.core.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentFactory;

import app.core.BaseActivity;

import com.velsavex.corephoto.support.PermissionHelper;
import com.velsavex.videoslideshow.R;

/**
 * The home: a button per request code; opens the permission gate while a permission is missing.
 */
public class BaseMainActivity extends BaseActivity {
    // The launching action on which the home opens the folder it is given.
    protected String action;

    protected FragmentFactory createFactory() {
        return new FragmentFactory();
    }

    protected void openFolder(String folderName) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().setFragmentFactory(createFactory());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_main);
        Intent intent = getIntent();
        if (action != null && action.equals(intent.getAction())) {
            openFolder(intent.getStringExtra("ACTION_SPECIFIC_FOLDER"));
        }
    }

    @Override
    protected void ensurePermissions() {
        if (!PermissionHelper.hasStoragePermission(this) || !PermissionHelper.hasCameraPermission(this)
                || !PermissionHelper.hasAudioPermission(this)) {
            startActivityForResult(new Intent(this, getActivityClass(302)), 302);
        }
    }

    @Override
    public void onBtnClick(View view) {
        if (!"301".equals(view.getTag())) {
            super.onBtnClick(view);
            return;
        }
        // Slideshow: pick 1 to 99 photos, then on to the slideshow editor (1005).
        Intent intent = new Intent(this, getActivityClass(301));
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 99);
        intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
        intent.putExtra("ACTION_FORWARD_ACTIVITY", getActivityClass(1005));
        intent.setAction("ACTION_MULTIPLE_PICK");
        startActivity(intent);
    }
}
