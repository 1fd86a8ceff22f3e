/*
 * Stand-in for one of the shrinker's "outline" helpers under a made-up name: it builds the Intent
 * that opens a page with the given extras.
 */
package routing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class FileUtils2 {
    private FileUtils2() {
    }

    public static Intent createIntent(Context context, Class<?> page, Bundle extras) {
        Intent intent = new Intent(context, page);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
