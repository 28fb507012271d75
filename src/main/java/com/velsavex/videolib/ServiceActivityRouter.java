/*
 * Slideshow media activity mapping request codes: 101 video generator, 102 SlideshowMediaService,
 * 201 multi-photo selection, 204 music selection, and null otherwise. Code 102 resolves to a
 * service class rather than to an activity.
 */
package com.velsavex.videolib;

import app.media.SlideshowMediaActivity;

import com.velsavex.videolib.service.media.SlideshowMediaService;

public class ServiceActivityRouter extends SlideshowMediaActivity {
    @Override
    protected Class<?> getActivityClass(int requestCode) {
        Class<?> activityClass = null;
        switch (requestCode) {
            case 204:
                activityClass = MusicSelectorActivity.class;
                break;
            case 201:
                activityClass = MultiPhotoSelectorActivity.class;
                break;
            case 102:
                activityClass = SlideshowMediaService.class;
                break;
            case 101:
                activityClass = VideoGenerator.class;
                break;
        }
        return activityClass;
    }
}
