/*
 * Resolves the URI a picker returns to a filesystem path. file URIs give their path directly, and
 * any scheme other than file or content gives null. Media-provider document URIs are mapped to the
 * matching MediaStore table and looked up by id. Other content URIs are queried as they are, and
 * each lookup reads the DATA column.
 */
package com.velsavex.corephoto.support;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the URIs that pickers answer with into file paths; null when a URI has none.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * Null when the intent carries no URI.
     */
    public static String getPathFromIntent(Context context, Intent data) {
        return data.getData() == null ? null : getPath(context, data.getData());
    }

    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        // Only media-provider document URIs are split; any other content URI, including documents
        // from other providers, goes to the plain query below.
        if ("com.android.providers.media.documents".equals(uri.getAuthority())
                && DocumentsContract.isDocumentUri(context, uri)) {
            // A media document id is "type:id", e.g. "video:42".
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri;
            // Any type other than video or audio, such as image, is looked up in the images table.
            if ("video".equals(parts[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(parts[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            // "video:42" becomes the query _ID = ? with argument "42" on the external video table.
            return queryPath(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{parts[1]});
        }
        return queryPath(context, uri, null, null);
    }

    /**
     * Returns the DATA column of the first row, or null when there is no cursor, no row or a
     * provider error. try-with-resources closes the cursor in every case.
     */
    private static String queryPath(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // A provider that has no data column answers with an error.
        }
        return null;
    }
}
