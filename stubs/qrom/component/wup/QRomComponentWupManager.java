/*
 * Stand-in for the vendor speech SDK's WUP component manager (LoginWupManager extends it): the
 * device GUID and QUA come from the vendor's servers, which this build cannot reach, so it holds
 * none; its callbacks are the subclass's.
 */
package qrom.component.wup;

import android.content.Context;

public abstract class QRomComponentWupManager {
    protected Context context;

    public void startup(Context context) {
        this.context = context;
    }

    public byte[] getGUIDBytes() {
        return null;
    }

    public String getGUIDStr() {
        return "";
    }

    public String getQua() {
        return "";
    }

    public abstract void onGuidChanged(byte[] guid);

    public abstract void onReceiveAllData(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
                                          QRomWupRspExtraData rspExtraData, String serviceName, byte[] response);

    public abstract void onReceiveError(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
                                        QRomWupRspExtraData rspExtraData, String serviceName, int errorCode, String description);
}
