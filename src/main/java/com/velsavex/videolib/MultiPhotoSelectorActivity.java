/*
 * Multi-photo picker that resolves request codes 1, 2 and 3 to its three collage editors (D, S and
 * F) and any other code to null; TemplateActivity uses the identical table.
 */
package com.velsavex.videolib;

import app.core.collage.BaseMultiPhotoActivity;

public class MultiPhotoSelectorActivity extends BaseMultiPhotoActivity {
    @Override
    protected Class<?> getActivityClass(int requestCode) {
        Class<?> activityClass = null;
        switch (requestCode) {
            case 1:
                activityClass = CollageDEditorActivity.class;
                break;
            case 2:
                activityClass = CollageSEditorActivity.class;
                break;
            case 3:
                activityClass = CollageFEditorActivity.class;
                break;
        }
        return activityClass;
    }
}
