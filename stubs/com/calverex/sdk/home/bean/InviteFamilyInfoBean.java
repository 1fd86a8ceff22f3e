/*
 * Stand-in for the home SDK's bean of the family an account invites to (IInviteMemberUseCase
 * .getInvitationFamilyInfo); no caller reads a field of it.
 */
package com.calverex.sdk.home.bean;

import java.io.Serializable;

public class InviteFamilyInfoBean implements Serializable {
}
