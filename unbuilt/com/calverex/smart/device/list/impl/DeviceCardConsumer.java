/*
 * Holds one RxJava Consumer for card data results: kind 0 and 1 send the value to the loaded and
 * failed handlers of DataToDeviceCardConvertImpl, kind 2 to the loaded handler of
 * DataToDeviceCardConvertImpl2, and any other kind to its failed handler, each with the stored
 * callback.
 */
package com.calverex.smart.device.list.impl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class DeviceCardConsumer implements Consumer {
    public final int kind;
    public final Function1 callback;

    public DeviceCardConsumer(int i, Function1 function1) {
        this.kind = i;
        this.callback = function1;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                DataToDeviceCardConvertImpl.onCardDataLoaded(obj, this.callback);
                return;
            case 1:
                DataToDeviceCardConvertImpl.onCardDataFailed(obj, this.callback);
                return;
            case 2:
                DataToDeviceCardConvertImpl2.onCardDataLoaded(obj, this.callback);
                return;
            default:
                DataToDeviceCardConvertImpl2.onCardDataFailed(obj, this.callback);
                return;
        }
    }
}
