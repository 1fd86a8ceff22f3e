package com.calverex.smart.familylist.api;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.api.service.MicroService;

/**
 * The home-switch popup that the modules reach through MicroContext: the account's families under
 * an anchor, a tap switching the current one, and the row to family management.
 */
public abstract class AbsFamilyListService extends MicroService {
    public abstract void show(Activity activity, View view);

    /** isHideManager hides the family management row. */
    public abstract void show(Activity activity, boolean isHideManager, View view);
}
