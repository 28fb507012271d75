package app.overlay.element;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velsavex.corephoto.support.BitmapUtil;

import java.io.InputStream;

// a picture over the video: a file path, or an asset path such as "stickers/sticker_01.png"
public class StickerElement extends OverlayElement {
    private final int type;

    public StickerElement(String path, int type) {
        super(path);
        this.type = type;
    }

    @Override
    protected Bitmap loadBitmap() {
        Bitmap bitmap = BitmapUtil.decodeBitmap(source, 512, 512);
        if (bitmap != null) {
            return bitmap;
        }
        // the APK's assets are also class path resources
        try (InputStream in = StickerElement.class.getClassLoader().getResourceAsStream("assets/" + source)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
