/*
 * Video thumbnails come from MediaStore by the item's id and kind, go into an in-memory cache
 * under the caller's key, and fall back to the placeholder drawable.
 */
package app.media.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import com.velsavex.corephoto.view.selector.model.MediaItem;
import com.velsavex.videoslideshow.R;

/**
 * Video thumbnails from MediaStore, kept in memory by key.
 */
public class ImageLoader {
    private final Context context;
    /**
     * With the default entry size, this holds up to 64 bitmaps.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(64);

    public ImageLoader(Context context) {
        // Uses the application context, so the loader never holds the activity.
        this.context = context.getApplicationContext();
    }

    /**
     * args: the thumbnail kind (e.g. MediaStore.Video.Thumbnails.MINI_KIND) and the MediaItem.
     */
    public void loadImage(String key, Object[] args, ImageView imageView) {
        Bitmap bitmap = cache.get(key);
        if (bitmap == null) {
            bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
                    ((MediaItem) args[1]).id, (Integer) args[0], null);
            // A missing thumbnail isn't cached, so the next call asks MediaStore again.
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.default_empty_photo);
        }
    }
}
