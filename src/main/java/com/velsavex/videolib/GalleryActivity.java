/*
 * Maps request codes to the activities the inherited gallery screen launches: 402 photo view, 401
 * multi-photo selection, 301 video player; any other code yields null, so the caller gets no
 * class.
 */
package com.velsavex.videolib;

import app.core.media.BaseGalleryActivity;

public class GalleryActivity extends BaseGalleryActivity {
    @Override
    protected Class<?> getActivityClass(int requestCode) {
        Class<?> activityClass = null;
        switch (requestCode) {
            case 402:
                activityClass = PhotoActivity.class;
                break;
            case 401:
                activityClass = MultiPhotoSelectorActivity.class;
                break;
            case 301:
                activityClass = VideoPlayerActivity.class;
                break;
        }
        return activityClass;
    }
}
