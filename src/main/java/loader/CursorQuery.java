/*
 * The shrinker's name for a content query (androidx's CursorLoader): the rows of a content URI,
 * loaded on the calling thread.
 */
package loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

public final class CursorQuery {
    private final CursorLoader loader;

    public CursorQuery(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        loader = new CursorLoader(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public Cursor loadCursor() {
        return loader.loadInBackground();
    }
}
