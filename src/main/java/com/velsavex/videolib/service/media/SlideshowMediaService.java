/*
 * Slideshow service that delegates its render-class lookup for a request code entirely to
 * SlideshowActivityRouter's static getRenderClass.
 */
package com.velsavex.videolib.service.media;

import app.video.slideshow.SlideshowService;

import com.velsavex.videolib.slideshow.SlideshowActivityRouter;

public class SlideshowMediaService extends SlideshowService {
    @Override
    protected Class<?> getRenderClass(int requestCode) {
        return SlideshowActivityRouter.getRenderClass(requestCode);
    }
}
