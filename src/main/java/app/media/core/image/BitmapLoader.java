package app.media.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.core.util.Logger;

public final class BitmapLoader {
    private BitmapLoader() {
    }

    // Shows the photo decoded with the given options, or the placeholder when it can't be decoded.
    public static void load(Context context, String path, ImageView imageView, Bitmap placeholder,
                            BitmapFactory.Options options) {
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Logger.log("BitmapLoader", "can't decode " + path);
            bitmap = placeholder;
        }
        imageView.setImageBitmap(bitmap);
    }
}
