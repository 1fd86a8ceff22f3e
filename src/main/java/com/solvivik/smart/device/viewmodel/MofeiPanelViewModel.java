/*
 * The view model of the speaker panel; the screen keeps its state in its views.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solvivik.smart.base.BaseViewModel;

public class MofeiPanelViewModel extends BaseViewModel {

    public MofeiPanelViewModel(@NonNull Application application) {
        super(application);
    }
}
