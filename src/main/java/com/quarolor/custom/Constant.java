package com.quarolor.custom;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Helpers shared by the screens: the network check before each server call, and the file path of
 * an image picked from the gallery.
 */
public class Constant {

    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The file path of a gallery image: the path of a file uri, or the DATA column the content
     * resolver gives; null when neither is known.
     */
    public static String getImagePath1(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file uri already carries the path, so the content resolver is not queried.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, column, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column; the catch
                // below turns that into a null path.
                path = cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
            }
        } catch (Exception e) {
            path = null;
        } finally {
            // Closed on every path, including after an exception, so the cursor is never leaked.
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }
}
