package com.calverex.smart.family.api.listener;

/**
 * Told the answer to a family invitation (the invitation dialog of AbsFamilyBusinessService): the
 * home accepted or refused, or the cloud's failure to, or the dialog closed with no answer.
 */
public interface InvitationResultListener {
    void onAcceptSuccess(long homeId);

    void onAcceptFailed(long homeId);

    void onRejectSuccess(long homeId);

    void onRejectFailed(long homeId);

    void onDoNothing();
}
