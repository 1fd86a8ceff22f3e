package com.calverex.smart.activator.core.kit.callback;

/** Hears how a device's classic Bluetooth bond (ThingActivatorBtConfig.doBTConnect) ended. */
public interface IbtConnectListener {
    void success();

    void error(String code, String msg);
}
