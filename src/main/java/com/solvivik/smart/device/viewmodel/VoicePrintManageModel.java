/*
 * Holds a voice print progress integer in LiveData; setProgress uses LiveData.setValue, so it must
 * be called on the main thread.
 */
package com.solvivik.smart.device.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;

public class VoicePrintManageModel extends BaseViewModel {


    public MutableLiveData<Integer> progress = new MutableLiveData<>();

    public VoicePrintManageModel(@NonNull Application application) {
        super(application);
    }


    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    public void setProgress(int progress_) {
        progress.setValue(progress_);
    }
}
