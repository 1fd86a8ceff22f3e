package com.calverex.smart.family.usecase.interf;

/** The family module's use cases (IInviteMemberUseCase extends it); no caller asks a member of it. */
public interface BaseUseCase {
}
