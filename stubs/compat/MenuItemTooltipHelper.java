/*
 * The shrinker's short name of a framework call it outlined (API 26's MenuItem.setTooltipText): a
 * tab bar item gets no long-press tooltip.
 */
package compat;

import android.os.Build;
import android.view.MenuItem;

import androidx.annotation.RequiresApi;

public final class MenuItemTooltipHelper {
    private MenuItemTooltipHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void applyTo(MenuItem item) {
        item.setTooltipText(null);
    }
}
