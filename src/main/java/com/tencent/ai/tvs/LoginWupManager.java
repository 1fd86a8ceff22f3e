/*
 * Wraps the WUP component manager so that the device GUID is fetched from the base class and then
 * served from a cache. getGUIDBytes refills mGuid and its hex form mGuidStr through
 * getDataFromRemote. getGUIDStr reads the cached string and calls getGUIDBytes first when that
 * string is stale. Both methods fall back to DEFAULT_GUID_BYTES when the base class yields
 * nothing.
 */
package com.tencent.ai.tvs;

import android.content.Context;
import android.text.TextUtils;

import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class LoginWupManager extends QRomComponentWupManager {

    private String mGuidStr = "";
    private byte[] mGuid = null;
    private boolean mIsGuidReFresh;
    private static final byte[] DEFAULT_GUID_BYTES = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    private static final int WUP_DATA_TYPE_GUID = 1;
    private static final int WUP_DATA_TYPE_QUA = 2;

    public LoginWupManager(Context context) {
        super();
        // Swaps in the application context before the package name is recorded, so startup
        // receives the application context rather than the caller's.
        context = context.getApplicationContext();
        ConstantValues.packageName = context.getPackageName();
        startup(context);
    }

    private byte[] getDataFromRemote(int type) {
        byte[] result = null;
        // An exception from the base class is swallowed and yields null, as does an unknown type,
        // so callers must treat null as no data.
        try {
            switch (type) {
                case WUP_DATA_TYPE_GUID:
                    result = super.getGUIDBytes();
                    break;
                case WUP_DATA_TYPE_QUA:
                    result = super.getQua().getBytes();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public byte[] getGUIDBytes() {
        // Refetches when nothing is cached, when the cached hex string fails validation, or when
        // the refresh flag is set. On the first call mGuid is null, so the base class is always
        // asked.
        if (mGuid == null || !QRomWupDataBuilder.isGuidValidate(mGuidStr) || mIsGuidReFresh) {
            mGuid = getDataFromRemote(WUP_DATA_TYPE_GUID);
        }
        if (mGuid != null) {
            mGuidStr = QRomWupDataBuilder.byteToHexString(mGuid);
            mIsGuidReFresh = false;
            return mGuid;
        }
        // 返回全0
        mGuidStr = "";
        return DEFAULT_GUID_BYTES;
    }

    @Override
    public String getGUIDStr() {
        if (TextUtils.isEmpty(mGuidStr) || !QRomWupDataBuilder.isGuidValidate(mGuidStr) || mIsGuidReFresh) {
            getGUIDBytes();
        }

        // The fetch produced nothing, so the hex form of the fallback bytes is returned in place
        // of an empty string.
        if (TextUtils.isEmpty(mGuidStr)) {
            return QRomWupDataBuilder.byteToHexString(DEFAULT_GUID_BYTES);
        }

        return mGuidStr;
    }

    @Override
    public void onGuidChanged(byte[] b) {

    }

    @Override
    public void onReceiveAllData(int i, int i1, int i2, QRomWupReqExtraData qRomWupReqExtraData, QRomWupRspExtraData qRomWupRspExtraData, String s, byte[] bytes) {

    }

    @Override
    public void onReceiveError(int i, int i1, int i2, QRomWupReqExtraData qRomWupReqExtraData, QRomWupRspExtraData qRomWupRspExtraData, String s, int i3, String s1) {

    }
}
