package app.media.core.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service: the banner shows nothing in its container.
 */
public class AdBanner {
    public AdBanner(Activity activity, int containerId) {
    }

    public void destroy() {
    }
}
