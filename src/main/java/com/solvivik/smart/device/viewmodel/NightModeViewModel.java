/*
 * The view model of the night mode screen; the screen keeps its state in its views.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solvivik.smart.base.BaseViewModel;

public class NightModeViewModel extends BaseViewModel {

    public NightModeViewModel(@NonNull Application application) {
        super(application);
    }
}
