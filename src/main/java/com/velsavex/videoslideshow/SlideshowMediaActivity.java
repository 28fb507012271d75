/*
 * Adds nothing to ServiceActivityRouter, so its request-code table applies as is.
 */
package com.velsavex.videoslideshow;

import com.velsavex.videolib.ServiceActivityRouter;

public class SlideshowMediaActivity extends ServiceActivityRouter {
}
