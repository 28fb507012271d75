/*
 * Mirrors view ids from R as constants of this package, so the app.media screens can use these
 * names and still get the exact aapt values.
 */
package app.media;

import com.velsavex.videoslideshow.R;

/**
 * View ids that the app.media screens look up; each equals the aapt R value.
 */
public final class ViewIds {
    /**
     * A new constant here needs a matching id in a layout or id resource, since R.id must define
     * it.
     */
    public static final int action_cancel = R.id.action_cancel;
    public static final int action_done = R.id.action_done;
    public static final int action_random = R.id.action_random;
    public static final int adv_ll = R.id.adv_ll;
    public static final int btn_editor_interval = R.id.btn_editor_interval;
    public static final int btn_editor_trans = R.id.btn_editor_trans;
    public static final int dynamic_grid = R.id.dynamic_grid;
    public static final int menu_music_selector = R.id.menu_music_selector;
    public static final int my_toolbar = R.id.my_toolbar;
    public static final int photo_iv = R.id.photo_iv;
    public static final int tab_layout = R.id.tab_layout;
    public static final int toolbar = R.id.toolbar;
    public static final int viewpager = R.id.viewpager;
}
