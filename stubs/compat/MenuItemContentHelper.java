/*
 * The shrinker's short name of a framework call it outlined (API 26's
 * MenuItem.setContentDescription): a tab bar item is described by its title alone.
 */
package compat;

import android.os.Build;
import android.view.MenuItem;

import androidx.annotation.RequiresApi;

public final class MenuItemContentHelper {
    private MenuItemContentHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void applyTo(MenuItem item) {
        item.setContentDescription(null);
    }
}
