/*
 * Static holder for the store owner that scopes AfterSalesViewModel; setOwner must run before
 * getOwner is used.
 */
package com.solvivik.smart.user.settings.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;

public class AfterSalesViewModelOwner {

    public static ViewModelStoreOwner owner;

    public static ViewModelStoreOwner getOwner() {
        return owner;
    }

    public static void setOwner(ViewModelStoreOwner owner) {
        AfterSalesViewModelOwner.owner = owner;
    }
}
