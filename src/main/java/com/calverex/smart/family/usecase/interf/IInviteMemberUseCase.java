/*
 * Declares the asynchronous operations on family member invitations: creating, listing, answering,
 * cancelling and resending them, looking up the inviting family by account, and editing a member
 * through an invitation. Every method returns void and reports its outcome through the callback
 * passed last. Calls that yield data use a callback typed by the payload, while accept/refuse and
 * cancel use a result callback with no payload type. Family-level calls take a family or home id,
 * whereas cancel and resend act on a member id.
 */
package com.calverex.smart.family.usecase.interf;

import com.calverex.sdk.home.bean.InviteFamilyInfoBean;
import com.calverex.smart.family.bean.InvitationMessageBean;
import com.calverex.smart.family.bean.MemberBean;
import com.calverex.smart.family.callback.IFamilyMemberDataCallback;
import com.calverex.smart.family.callback.IFamilyMemberResultCallback;

public interface IInviteMemberUseCase extends BaseUseCase {

    /**
     * 邀请成员
     * @param familyId 家庭ID
     * @param useCaseCallback 用例层回调
     */
    void inviteMember(long familyId, IFamilyMemberDataCallback<InvitationMessageBean> useCaseCallback);

    /**
     * 获取邀请列表
     * @param familyId 家庭ID
     * @param useCaseCallback 用例层回调
     */
    void getInvitationMessage(long familyId, IFamilyMemberDataCallback<InvitationMessageBean> useCaseCallback);
    /**
     * 获取邀请列表
     * @param familyId 家庭ID
     * @param limit 数量
     * @param offset 偏移
     * @param useCaseCallback 用例层回调
     */
    void getInvitationMessage(long familyId, int limit, Long offset, IFamilyMemberDataCallback<InvitationMessageBean> useCaseCallback);

    /**
     * 处理邀请
     * @param familyId 家庭ID
     * @param join 是否加入家庭 true-加入 false-拒绝
     * @param useCaseCallback 用例层回调
     */
    void processInvitation(long familyId, boolean join, IFamilyMemberResultCallback useCaseCallback);

    /**
     * 取消邀请成员
     * @param memberId 成员ID
     * @param useCaseCallback 用例层回调
     */
    void cancelInviteMember(long memberId, IFamilyMemberResultCallback useCaseCallback);

    /**
     * 重新邀请成员
     * @param memberId 成员ID
     * @param useCaseCallback 用例层回调
     */
    void reInviteMember(long memberId, IFamilyMemberDataCallback<InvitationMessageBean> useCaseCallback);

    /**
     * 查询邀请信息
     * @param memberAccount 成员账号
     * @param useCaseCallback 用例层回调
     */
    void getInvitationFamilyInfo(String memberAccount, IFamilyMemberDataCallback<InviteFamilyInfoBean> useCaseCallback);

    /**
     * 通过邀请修改成员信息
     * @param homeId 家庭id
     * @param memberBean 成员内容
     * @param useCaseCallback 用例层回调
     */
    void updateMemberByInvitation(long homeId, MemberBean memberBean, IFamilyMemberDataCallback<Boolean> useCaseCallback);
}
