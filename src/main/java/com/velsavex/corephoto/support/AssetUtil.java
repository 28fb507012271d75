package com.velsavex.corephoto.support;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetUtil {
    private AssetUtil() {
    }

    /**
     * Copies a bundled asset to a file, overwriting it, for code that needs a real path.
     */
    public static void copyAsset(Context context, String asset, String destPath) throws IOException {
        try (InputStream in = context.getAssets().open(asset);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
