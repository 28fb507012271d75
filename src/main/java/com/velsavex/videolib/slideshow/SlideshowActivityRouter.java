package com.velsavex.videolib.slideshow;

import com.velsavex.videolib.VideoGenerator;

public class SlideshowActivityRouter {
    // Code 101 is the generate screen; other codes yield null.
    public static Class<?> getRenderClass(int requestCode) {
        return requestCode == 101 ? VideoGenerator.class : null;
    }
}
