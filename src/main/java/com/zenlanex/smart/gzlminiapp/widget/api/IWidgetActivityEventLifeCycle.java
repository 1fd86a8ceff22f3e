package com.zenlanex.smart.gzlminiapp.widget.api;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A widget part told the hosting activity's results: of an activity it started and of a permission request. */
public interface IWidgetActivityEventLifeCycle {
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
