/*
 * Module-screen activity mapping request codes to the activities it launches: 101 video
 * generation, 102 image collage editor, and 201 to 206 multi-photo selection, settings, shape
 * selection, music selection, capture and splash. Codes outside these return null.
 */
package com.velsavex.videolib;

import app.core.media.BaseModuleActivity;

import com.velsavex.videolib.base.BaseCaptureActivity;
import com.velsavex.videolib.slideshow.editor.ImageCollageEditorActivity;

public class ModuleActivityRouter extends BaseModuleActivity {
    @Override
    protected Class<?> getActivityClass(int requestCode) {
        Class<?> activityClass = null;
        // A code can mean a different class in another router; 102 here is the collage editor,
        // while the main router maps 102 to the shape editor.
        switch (requestCode) {
            case 102:
                activityClass = ImageCollageEditorActivity.class;
                break;
            case 205:
                activityClass = BaseCaptureActivity.class;
                break;
            case 204:
                activityClass = MusicSelectorActivity.class;
                break;
            case 202:
                activityClass = SettingsActivity.class;
                break;
            case 201:
                activityClass = MultiPhotoSelectorActivity.class;
                break;
            case 101:
                activityClass = VideoGenerator.class;
                break;
            case 206:
                activityClass = SplashScreen.class;
                break;
            case 203:
                activityClass = ShapeSelectorActivity.class;
                break;
        }
        return activityClass;
    }
}
