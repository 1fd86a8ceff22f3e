/*
 * The family module's business service (AbsFamilyBusinessService): the dialog that answers an
 * invitation to a family. The dialog last shown is kept here, as its model's handler holds it
 * weakly until the cloud answers.
 */
package com.calverex.smart.family;

import android.app.Activity;

import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.api.listener.InvitationResultListener;
import com.calverex.smart.family.widget.InvitationDialog;

public class FamilyBusinessService extends AbsFamilyBusinessService {
    private InvitationDialog invitationDialog;

    @Override
    public void showInviteDialog(Activity activity, long homeId, String homeName, InvitationResultListener listener) {
        invitationDialog = InvitationDialog.newBuilder().with(activity).homeId(homeId).homeName(homeName)
                .listener(listener).show();
    }
}
