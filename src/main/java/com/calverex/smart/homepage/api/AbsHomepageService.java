/*
 * The home page service, looked up under this class's name: it hears that the family's devices or
 * their rooms changed. No module of this tree registers one.
 */
package com.calverex.smart.homepage.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomepageService extends MicroService implements HomepageServiceListener {
    public abstract void onFamilyDevsChanged();
}
