/*
 * Helpers of the Matter share code page.
 */
package com.calverex.smart.device.sharedevice.matter.utils;

import android.content.Context;
import android.view.View;

import com.calverex.smart.sharedevice.utils.MatterMoreClickableSpan;

public final class MatterShareDataHelper {
    private MatterShareDataHelper() {
    }

    /** Opens the Matter help page, as the sharing pages' "more" link does. */
    public static void gotoMatterHelpPage(Context context) {
        new MatterMoreClickableSpan(context).onClick(new View(context));
    }
}
