/*
 * Keeps the problem detail text in LiveData for the screen; the static getProblemDetail lets the
 * separate callback classes, which hold only a ProblemDetailModel reference, publish into it.
 */
package com.solvivik.smart.user.user.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;

public class ProblemDetailModel extends BaseViewModel {
    public final MutableLiveData<String> problemDetail = new MutableLiveData<>();
    public ProblemDetailModel(@NonNull Application application) {
        super(application);
        new MutableLiveData<>();
    }

    public static MutableLiveData<String> getProblemDetail(ProblemDetailModel model) {
        return model.problemDetail;
    }

}
