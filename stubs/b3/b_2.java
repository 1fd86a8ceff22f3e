/*
 * The shrinker's short name of androidx's CursorLoader; g() is its loadInBackground.
 */
package b3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

public class b_2 extends CursorLoader {
    public b_2(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public Cursor g() {
        return loadInBackground();
    }
}
