package com.calverex.smart.thingtangramapi;

import android.app.Activity;
import android.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.calverex.smart.android.tangram.api.ConfigValueGetter;
import com.calverex.smart.api.service.MicroService;

/**
 * Tangram apiService
 */
public abstract class TangramApiService extends MicroService {

    /**
     * get ConfigValueGetter from tangram path.
     */
    public abstract ConfigValueGetter path(String path);

    /**
     * get ConfigValueGetter from tangram path.
     */
    public abstract ConfigValueGetter path(Activity activity, String path);

    /**
     * get ConfigValueGetter from tangram path.
     */
    public abstract ConfigValueGetter path(Fragment fragment, String path);

    /**
     * get ConfigValueGetter from tangram path.
     */
    public abstract ConfigValueGetter path(androidx.fragment.app.Fragment fragment, String path);

    /**
     * get ConfigValueGetter from tangram path.
     */
    public abstract ConfigValueGetter path(FragmentActivity fragmentActivity, String path);
}
