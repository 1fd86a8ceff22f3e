/*
 * A tablet page that hands out the part of it that turns its content (FakeConfigurator).
 */
package com.calverex.smart.camera.base.pad;

public interface FakeConfiguratorGetter {
    FakeConfigurator getFakeConfigurator();
}
