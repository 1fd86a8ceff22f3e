package com.calverex.smart.family.bean;

import java.io.Serializable;

/** An invitation to a family, as the invite use case answers it (IInviteMemberUseCase); no caller reads a field of it. */
public class InvitationMessageBean implements Serializable {
}
