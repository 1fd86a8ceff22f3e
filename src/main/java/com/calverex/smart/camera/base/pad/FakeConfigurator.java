/*
 * A tablet page that turns its content between portrait and landscape itself (the window keeps its
 * orientation).
 */
package com.calverex.smart.camera.base.pad;

public interface FakeConfigurator {
    void fakeConfigurationChanged(boolean landscape);
}
