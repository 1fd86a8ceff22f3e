package com.calverex.smart.family.bean;

/** A family member as the family module names it: the home SDK's member (IInviteMemberUseCase.updateMemberByInvitation). */
public class MemberBean extends com.calverex.smart.home.sdk.bean.MemberBean {
}
