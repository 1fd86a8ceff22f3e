/* Stand-in for the device SDK's network status event (whether a network is available now): the newer SDK's. */
package com.tuya.smart.android.base.event;

public class NetWorkStatusEventModel extends com.calverex.smart.android.base.event.NetWorkStatusEventModel {
    public NetWorkStatusEventModel(boolean available) {
        super(available);
    }
}
