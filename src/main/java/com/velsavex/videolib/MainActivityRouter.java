/*
 * Main-screen activity that exposes its request-code-to-activity table as a static method, so
 * other classes can resolve the same classes without an instance. It also supplies a
 * MainFragmentFactory for its fragments. The instance override only delegates to the static table,
 * so subclasses can intercept codes before falling back to it.
 */
package com.velsavex.videolib;

import androidx.fragment.app.FragmentFactory;

import app.core.media.BaseMainActivity;

import com.velsavex.videolib.base.BaseCaptureActivity;
import com.velsavex.videolib.home.MainFragmentFactory;

public class MainActivityRouter extends BaseMainActivity {
    @Override
    protected Class<?> getActivityClass(int requestCode) {
        return resolveActivityClass(requestCode);
    }

    /**
     * Resolve activity class from request code.
     */
    public static Class<?> resolveActivityClass(int requestCode) {
        Class<?> activityClass = null;
        switch (requestCode) {
            case 102:
                activityClass = ShapeEditorActivity.class;
                break;
            case 1004:
                activityClass = BaseCaptureActivity.class;
                break;
            case 3001:
                activityClass = SettingsActivity.class;
                break;
            case 3002:
                activityClass = ShapeSelectorActivity.class;
                break;
            case 2001:
                activityClass = GalleryActivity.class;
                break;
            case 103:
                activityClass = SquareEditorActivity.class;
                break;
            case 2002:
                activityClass = VideoEditorActivity.class;
                break;
            case 301:
                activityClass = MultiPhotoSelectorActivity.class;
                break;
            case 302:
                activityClass = SplashScreen.class;
                break;
            case 303:
                activityClass = TemplateActivity.class;
                break;
            case 1006:
                activityClass = ModuleActivityRouter.class;
                break;
        }
        return activityClass;
    }

    @Override
    protected FragmentFactory createFactory() {
        // Builds a new factory each time this is called.
        return new MainFragmentFactory();
    }
}
