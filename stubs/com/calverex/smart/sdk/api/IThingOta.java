/* Stand-in for the device SDK's firmware upgrade of one device: its firmwares, the upgrade and its listener. */
package com.calverex.smart.sdk.api;

public interface IThingOta {
    void setOtaListener(IOtaListener listener);

    void getOtaInfo(IGetOtaInfoCallback callback);

    void startOta();

    void onDestroy();
}
