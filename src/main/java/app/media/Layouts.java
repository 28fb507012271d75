package app.media;

import com.velsavex.videoslideshow.R;

/**
 * Layouts that the app.media screens inflate; each equals the aapt R value.
 */
public final class Layouts {
    public static final int activity_editor_video_slideshow = R.layout.activity_editor_video_slideshow;
    public static final int activity_music_selector = R.layout.activity_music_selector;
    public static final int activity_photo_reorder = R.layout.activity_photo_reorder;
    public static final int item_reorder_photo = R.layout.item_reorder_photo;
    public static final int toolbar_video_editor = R.layout.toolbar_video_editor;
}
