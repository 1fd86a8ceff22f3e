/*
 * Decides whether the smart image quality UI is shown, from a pack configuration flag, and whether
 * a device should record with the enhanced mode. The second decision uses a per-device purchase
 * flag and trial counter read from the global MMKV store.
 */
package com.calverex.smart.camera.utils;

import com.calverex.smart.android.base.mmkv.manager.MMKVManager;
import com.calverex.smart.android.base.mmkv.util.GlobalMMKVManager;
import com.calverex.smart.thingpackconfig.PackConfig;

public class SmartImageQualityRecordHelper {

    public static final String KEY_SMART_IMAGE_QUALITY = "is_smart_image_quality";
    public static final String SP_PREFIX = "siq_ttt_";
    public static final String KEY_TRIAL_REMAINING_SEC = "trial_remaining_sec";
    public static final String KEY_IS_PURCHASE = "is_purchase";
    /**
     * Default used when the trial counter is absent; it also serves as the marker for a trial that
     * has never started.
     */
    public static final int TRIAL_NOT_TRIED = 300;

    public static boolean shouldShowSmartImageQualityUi() {
        // Returns true when the pack config does not define the key.
        return PackConfig.getBoolean(KEY_SMART_IMAGE_QUALITY, true);
    }

    public static boolean shouldUseEnhancedRecord(String devId) {
        MMKVManager mmkv = GlobalMMKVManager.getMMKVManager();
        // For device "d1" the keys are "siq_ttt_d1_is_purchase" and
        // "siq_ttt_d1_trial_remaining_sec".
        String devicePrefix = SP_PREFIX + devId + "_";
        boolean isPurchased = mmkv.getBoolean(devicePrefix + KEY_IS_PURCHASE, false);
        int trialRemainingSeconds = mmkv.getInt(devicePrefix + KEY_TRIAL_REMAINING_SEC, TRIAL_NOT_TRIED);
        // Purchased always wins. Otherwise, 120 gives true, while 0 and 300 give false, so a
        // stored counter of exactly 300 counts as not tried.
        return isPurchased || (trialRemainingSeconds > 0 && trialRemainingSeconds != TRIAL_NOT_TRIED);
    }
}
