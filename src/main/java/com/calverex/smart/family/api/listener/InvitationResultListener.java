package com.calverex.smart.family.api.listener;

/**
 * Told the answer to a family invitation (the invitation dialog of AbsFamilyBusinessService).
 */
public interface InvitationResultListener {
}
