/*
 * A view model created with the Application that has no state or methods beyond what BaseViewModel
 * provides.
 */
package com.solvivik.smart.recipe.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solvivik.smart.base.BaseViewModel;

import org.jetbrains.annotations.NotNull;

public class VideoPlayViewModel extends BaseViewModel {
    public VideoPlayViewModel(@NonNull @NotNull Application application) {
        super(application);
    }
}
