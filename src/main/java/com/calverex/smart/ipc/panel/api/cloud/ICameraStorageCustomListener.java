/*
 * A host's say on the storage panel's cloud or SD card page: its title, whether the top right item
 * shows, whether the product's abilities are checked before the page is offered, and whether the
 * smart image quality control shows.
 */
package com.calverex.smart.ipc.panel.api.cloud;

import android.content.Context;

public interface ICameraStorageCustomListener {
    String getTitle(Context context);

    boolean isShowTopRightItem();

    boolean needsProductAbilityValidation();

    boolean isSupportSmartImageQuality();
}
