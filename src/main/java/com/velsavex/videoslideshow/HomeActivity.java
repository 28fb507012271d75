/*
 * Home screen that extends the main router with code 1005, resolved to SlideshowMediaActivity, and
 * opens a named folder in multi-photo selection. It sets the inherited action string before the
 * inherited onCreate runs.
 */
package com.velsavex.videoslideshow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velsavex.videolib.MainActivityRouter;

public class HomeActivity extends MainActivityRouter {
    @Override
    protected void openFolder(final String folderName) {
        // Empty or null names are ignored. The picker (code 301) allows 1 to 99 picks from that
        // folder, and code 1005 names SlideshowMediaActivity as the class to forward to.
        if (!TextUtils.isEmpty(folderName)) {
            final Intent intent = new Intent(HomeActivity.this, getActivityClass(301));
            intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 99);
            intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
            intent.putExtra("ACTION_SPECIFIC_FOLDER", folderName);
            intent.putExtra("ACTION_FORWARD_ACTIVITY", getActivityClass(1005));
            intent.putExtra("INTENT_FROM_OTHER_APP", true);
            intent.setAction("ACTION_MULTIPLE_PICK");
            startActivity(intent);
        }
    }

    @Override
    protected Class<?> getActivityClass(int requestCode) {
        if (requestCode == 1005) {
            return SlideshowMediaActivity.class;
        }
        return super.getActivityClass(requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place during the base class's
        // creation steps.
        action = "com.velsavex.videoslideshow.action.SEND";
        super.onCreate(savedInstanceState);
    }
}
