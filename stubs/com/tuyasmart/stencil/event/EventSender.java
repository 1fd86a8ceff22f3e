/* Stand-in for the device SDK's event sender (com.tuya, not served): posts a scan result on the SDK's event bus. */
package com.tuyasmart.stencil.event;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.event.type.ScanEventModel;

public class EventSender {
    public static void scanCallBack(String result, String source) {
        ScanEventModel event = new ScanEventModel();
        event.setResult(result);
        event.setSource(source);
        TuyaSmartSdk.getEventBus().post(event);
    }
}
