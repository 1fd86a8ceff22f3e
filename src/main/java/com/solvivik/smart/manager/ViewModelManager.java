/*
 * Hands a screen the view model of a class, kept in that screen's view model store.
 */
package com.solvivik.smart.manager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.smart.base.BaseViewModel;

public class ViewModelManager<M extends BaseViewModel> {
    public M getViewModel(Class<M> clazz, ViewModelStoreOwner owner) {
        // A factory of the running application: the library's shared one (getInstance) keeps the first application it was given.
        return new ViewModelProvider(owner, new ViewModelProvider.AndroidViewModelFactory(BaseApplication.getInstance())).get(clazz);
    }

    public M createViewModel(Class<M> clazz, AppCompatActivity activity) {
        return getViewModel(clazz, activity);
    }
}
