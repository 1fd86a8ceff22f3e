package com.calverex.smart.family.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.family.api.listener.InvitationResultListener;

/**
 * The family module's business service that other modules reach through MicroContext: the dialog
 * that answers an invitation to a family.
 */
public abstract class AbsFamilyBusinessService extends MicroService {
    public abstract void showInviteDialog(Activity activity, long homeId, String homeName, InvitationResultListener listener);
}
