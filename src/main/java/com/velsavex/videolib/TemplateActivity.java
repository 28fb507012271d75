/*
 * Template picker resolving request codes 1, 2 and 3 to the D, S and F collage editors and
 * anything else to null; the table is identical to the multi-photo selector's.
 */
package com.velsavex.videolib;

import app.core.collage.BaseTemplateActivity;

public class TemplateActivity extends BaseTemplateActivity {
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
