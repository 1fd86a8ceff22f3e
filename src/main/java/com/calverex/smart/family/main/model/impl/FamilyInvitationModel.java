package com.calverex.smart.family.main.model.impl;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.family.main.model.IFamilyInvitationModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;

/**
 * The invitation dialog's model: it answers the invitation through the home SDK's member manager
 * and tells the dialog's handler 100 (accepted), -100 (accept failed), -102 (refused) or 102 (refuse
 * failed), a failure carrying the cloud's text as its obj; a share code joins through the home
 * manager (100, or -111 with the error).
 */
public class FamilyInvitationModel extends BaseModel implements IFamilyInvitationModel {
    private static final int WHAT_ACCEPT_SUCCESS = 100;
    private static final int WHAT_ACCEPT_FAILED = -100;
    private static final int WHAT_REJECT_SUCCESS = -102;
    private static final int WHAT_REJECT_FAILED = 102;
    private static final int WHAT_SHARE_CODE_FAILED = -111;

    public FamilyInvitationModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void processInvitation(long homeId, boolean accept) {
        ThingHomeSdk.getMemberInstance().processInvitation(homeId, accept, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Result result = new Result(code, error);
                result.obj = error;
                mHandler.sendMessage(mHandler.obtainMessage(accept ? WHAT_ACCEPT_FAILED : WHAT_REJECT_FAILED, result));
            }

            @Override
            public void onSuccess() {
                resultSuccess(accept ? WHAT_ACCEPT_SUCCESS : WHAT_REJECT_SUCCESS, homeId);
            }
        });
    }

    @Override
    public void processInvitationByShareCode(String shareCode) {
        ThingHomeSdk.getHomeManagerInstance().joinHomeByInviteCode(shareCode, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(WHAT_SHARE_CODE_FAILED, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_ACCEPT_SUCCESS, shareCode);
            }
        });
    }
}
