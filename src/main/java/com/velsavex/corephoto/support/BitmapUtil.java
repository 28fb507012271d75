package com.velsavex.corephoto.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.util.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    /**
     * Decodes a file scaled down to fit maxWidth x maxHeight, keeping its aspect; null when the
     * file can't be decoded.
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Halves the size while it stays at least twice the bounds, then scales the rest.
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f * maxWidth / bitmap.getWidth(), 1f * maxHeight / bitmap.getHeight());
        if (scale < 1f) {
            Bitmap scaled = scaleBitmap(bitmap, scale);
            bitmap.recycle();
            return scaled;
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as a PNG; false when the file can't be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.log("BitmapUtil", "saveBitmap() failed: " + e);
            return false;
        }
    }
}
