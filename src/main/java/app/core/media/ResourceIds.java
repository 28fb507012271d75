package app.core.media;

import com.velsavex.videoslideshow.R;

/**
 * Id resources that the reorder grid uses as view tag keys.
 */
public final class ResourceIds {
    public static final int dgv_wobble_tag = R.id.dgv_wobble_tag;
}
