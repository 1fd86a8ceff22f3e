package com.calverex.smart.family.callback;

/** The answer of a family member use case that yields data of type T (IInviteMemberUseCase); no caller asks a member of it. */
public interface IFamilyMemberDataCallback<T> {
}
