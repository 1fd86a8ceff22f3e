/*
 * Static registry mapping dialog ids to shown widget dialogs; the dialog activity writes and
 * clears entries and reads them to forward activity and permission results.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import java.util.HashMap;
import java.util.Map;

public class GZLWidgetDialogControl {
    /**
     * Saving an id again replaces the earlier dialog; getDialog returns null for unknown ids.
     */
    private static Map<Integer, GodzillaWidgetDialog> sDialogHashMap = new HashMap<>();

    public static GodzillaWidgetDialog getDialog(int dialogId) {
        return sDialogHashMap.get(dialogId);
    }

    public static void removeWidgetDialog(int dialogId) {
        sDialogHashMap.remove(dialogId);
    }

    public static void saveWidgetDialog(int dialogId, GodzillaWidgetDialog widgetDialog) {
        sDialogHashMap.put(dialogId, widgetDialog);
    }
}
