/*
 * The guide to rate the app: once the user has entered the app often enough (GuideScoreUtil), it
 * asks once whether to rate it, and "Rate us" opens the app's page in a market (else thanks with a
 * toast, as the about page's rate-us row does). Written from PersonalServiceImpl.
 */
package com.calverex.smart.personal.service;

import android.app.AlertDialog;
import android.content.Context;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.base.R;
import com.calverex.smart.personal.util.GuideScoreUtil;
import com.calverex.utilscore.ui.ThingToastUtil;

public final class GuideScoreService {
    static final int ENTER_APP_TIMES = 5;
    static final String GUIDE_SHOWN = "guide_score_shown";
    private static final GuideScoreService INSTANCE = new GuideScoreService();

    private GuideScoreService() {
    }

    public static GuideScoreService getInstance() {
        return INSTANCE;
    }

    public void checkGuideScore(Context context) {
        if (PreferencesUtil.getBoolean(GUIDE_SHOWN) || GuideScoreUtil.getEnterAppCount() < ENTER_APP_TIMES) {
            return;
        }
        PreferencesUtil.set(GUIDE_SHOWN, true);
        new AlertDialog.Builder(context)
            .setMessage(R.string.personal_guide_score_message)
            .setPositiveButton(R.string.rate_us, (dialog, which) -> {
                if (!ThingCommonUtil.goToMarket(context)) {
                    ThingToastUtil.show(context, context.getString(R.string.thing_thanks));
                }
            })
            .setNegativeButton(R.string.personal_guide_score_later, null)
            .show();
    }
}
