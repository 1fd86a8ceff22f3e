package com.calverex.smart.family.main.model;

/**
 * Answers an invitation to a family: by the home's id, or by a share code that joins it.
 */
public interface IFamilyInvitationModel {
    void processInvitation(long homeId, boolean accept);

    void processInvitationByShareCode(String shareCode);
}
