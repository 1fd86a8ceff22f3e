/* The shop screens' view model: the shop is a web page, so it holds nothing beyond the base's state. */
package com.solvivik.smart.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.solvivik.smart.base.BaseViewModel;

public class ShopViewModel extends BaseViewModel {
    public ShopViewModel(@NonNull Application application) {
        super(application);
    }
}
