package app.media;

import com.velsavex.videoslideshow.R;

/**
 * Drawables that the app.media screens decode; each equals the aapt R value.
 */
public final class Drawables {
    public static final int default_empty_photo = R.drawable.default_empty_photo;
}
