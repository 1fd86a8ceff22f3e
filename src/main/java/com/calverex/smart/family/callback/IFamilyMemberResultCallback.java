package com.calverex.smart.family.callback;

/** The answer of a family member use case that yields no data (IInviteMemberUseCase); no caller asks a member of it. */
public interface IFamilyMemberResultCallback {
}
