/*
 * Abstract service whose subclasses supply a ReactPackage; it also holds a boolean flag that stays
 * false until setSingleLoad changes it.
 */
package com.calverex.smart.panelapi;

import com.facebook.react.ReactPackage;
import com.calverex.smart.api.service.MicroService;

public abstract class AbsReactPackageLoadService  extends MicroService {
    public abstract ReactPackage getLoadReactPackage();
    private boolean isSingleLoad;
    public boolean isSingleLoad() {
        return isSingleLoad;
    }
    public void setSingleLoad(boolean singleLoad) {
        isSingleLoad = singleLoad;
    }
}
