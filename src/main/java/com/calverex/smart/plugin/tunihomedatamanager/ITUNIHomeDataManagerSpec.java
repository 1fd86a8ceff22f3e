/*
 * Declares every call the TUNI home data plugin must handle. The calls cover homes and spaces,
 * devices and rooms, the AI assistant and its bar, DIY home cards, media playback, shortcuts,
 * float windows, payment entry, and support checks for other platforms. Request methods take an
 * optional params bean plus an onSuccess and an onError callback; the generic argument of
 * onSuccess fixes the payload type. Methods that take only a bean have no callbacks, so they
 * cannot report a result or a failure. Listener calls come in register/unregister and on/off
 * pairs, and none of them take an argument naming the listener.
 */
package com.calverex.smart.plugin.tunihomedatamanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.A11yStatusResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIAgreementParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIAgreementStatusResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIAssistantClosedEvent;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIAssistantSwitchResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIBarInputClickEvent;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIBarParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIBarSizeResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AddDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AddDIYHomeDeviceCardsParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AddDeviceToHomeEnabledResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CanDisplayDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CanDisplayDIYHomeCardResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ConfigA11yParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ContainerInitializeParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CreateHomeParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.FloatWindowPermissionResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceListParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceListResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HideAIBarParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeIdBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeInfoData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeListData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InsertReplyMessageToAIAssistantParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InvitationMessageBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InviteParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.MemberHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.PinParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.RemoveDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SceneListData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SceneOperationParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SendAIAssistantMessageParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SendVibeCodingParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SetAIAssistantInputTextParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ShouldShowAIBarResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ShowAIBarParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ShowAIBarResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SpatialIdBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SupportGoogleHomeResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SupportHomeAssistantResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SupportHomeKitResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SwitchHomeData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.TabSelectParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingMediaControlParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentControlEntryRequest;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentEntryData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPlayerStateHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingSetupFloatWindowParams;

/**
 * No method has a default body, so adding a method here forces every implementing class to add it
 * too.
 */
public interface ITUNIHomeDataManagerSpec {

    /**
     * Takes HomeInfoData one way with no callbacks. updateHomeInfoData takes the same bean but
     * answers through callbacks.
     */
    void homeChanged(HomeInfoData params);

    /**
     * One-way call carrying an AIAssistantClosedEvent. It is a different method from
     * onAIAssistantClosed, which takes callbacks and no bean.
     */
    void aiAssistantClosed(AIAssistantClosedEvent params);

    /**
     * One-way call with an AIBarInputClickEvent; the implementation has no channel to signal
     * failure back to the sender.
     */
    void onAIBarInputClick(AIBarInputClickEvent params);

    /**
     * Shares the HomeInfoData bean with homeChanged, updateHomeInfoData and onHomePageDataChanged,
     * so a change to that bean's fields affects all four calls.
     */
    void onHomeChangeComplete(HomeInfoData params);



    /**
     * 创建家庭
     **/
    void createHome(CreateHomeParams params, ITUNIChannelCallback<ThingPluginResult<HomeIdBean>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);



    /**
     * 监听家庭界面数据变化
     **/
    void registerHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Counterpart of registerHomeChangeListener, with the same callback-only shape; no argument
     * says which listener to drop.
     */
    void unregisterHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes only callbacks and no bean, and its success result is the untyped ThingPluginResult.
     */
    void onHomeChanged(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Counterpart of onHomeChanged, with an identical callback-only signature.
     */
    void offHomeChanged(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes only callbacks, unlike aiAssistantClosed, which carries an event bean and no
     * callbacks.
     */
    void onAIAssistantClosed(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Counterpart of onAIAssistantClosed, with the same callback-only signature.
     */
    void offAIAssistantClosed(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 更新家庭首页数据
     **/
    void updateHomeInfoData(HomeInfoData params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 切换家庭
     **/
    void switchHome(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 切换家庭弹窗
     **/
    void switchHomeDialog(SwitchHomeData params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 家庭页面数据变化，由前端传回
     **/
    void onHomePageDataChanged(HomeInfoData params);

    /**
     * 场景页面数据变化，由前端传回
     **/
    void onScenePageDataChanged(SceneListData params);

    /**
     * 刷新首页数据
     **/
    void refreshCurrentHome(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 切换家庭
     **/
    void switchHomeWithHomeId(HomeIdBean params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 切换空间
     **/
    void switchSpatialWithSpatialId(SpatialIdBean params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 获取当前home的信息
     *
     **/
    void getCurrentHomeInfo(ITUNIChannelCallback<ThingPluginResult<HomeInfoData>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 获取家庭数据
     *
     **/
    void getHomeListInfo(ITUNIChannelCallback<ThingPluginResult<HomeListData>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 获取群组房间信息
     *
     **/
    void getGroupRoomInfo(GroupRoomInfoParams params, ITUNIChannelCallback<ThingPluginResult<GroupRoomInfoResponse>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 注册家庭成员信息管理
     **/
    void registerHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Counterpart of registerHomeMemberManagerListener. The member handler calls above take a
     * MemberHandlerResponse and no callbacks.
     */
    void unregisterHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * 删除成员处理回调
     **/
    void onRemoveMemberHandler(MemberHandlerResponse params);

    /**
     * 重设成员名称处理回调
     **/
    void onResetMemberNameHandler(MemberHandlerResponse params);

    /**
     * 重设成员身份处理回调
     **/
    void onResetMemberRoleHandler(MemberHandlerResponse params);


    /**
     * Success carries a GetDeviceRoomInfoResponse; failure reaches onError as an untyped
     * ThingPluginResult.
     */
    void getDeviceRoomInfo(GetDeviceRoomInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetDeviceRoomInfoResponse>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes GetDeviceListParams and delivers a GetDeviceListResponse through onSuccess.
     */
    void getDeviceList(GetDeviceListParams params, ITUNIChannelCallback<ThingPluginResult<GetDeviceListResponse>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Success carries no typed data; only the outcome reaches the sender.
     */
    void sendMessageToAIAssistant(SendAIAssistantMessageParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Same callback shape as sendMessageToAIAssistant, but with its own
     * SetAIAssistantInputTextParams bean.
     */
    void setAIAssistantInputText(SetAIAssistantInputTextParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes an InsertReplyMessageToAIAssistantParams bean; success is untyped, like the other
     * assistant message calls.
     */
    void insertReplyMessageToAIAssistant(InsertReplyMessageToAIAssistantParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes no bean, unlike switchSpatialWithSpatialId, which needs a SpatialIdBean.
     */
    void exitSpatialMode(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes no input and returns an AIAssistantSwitchResponse on success.
     */
    void getAIAssistantSwitch(ITUNIChannelCallback<ThingPluginResult<AIAssistantSwitchResponse>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes AIBarParams; success is untyped, so no resulting bar state comes back.
     */
    void setAIBarParams(AIBarParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Its input bean is named ThingPaymentControlEntryRequest rather than a Params bean, and
     * success carries ThingPaymentEntryData.
     */
    void paymentControlEntry(ThingPaymentControlEntryRequest params, ITUNIChannelCallback<ThingPluginResult<ThingPaymentEntryData>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes a TabSelectParams bean; success is untyped.
     */
    void selectTab(TabSelectParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes a ThingSetupFloatWindowParams bean. The permission side is the separate call
     * requestFloatWindowPermission.
     */
    void setupFloatWindow(ThingSetupFloatWindowParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Success here is untyped, while showAIBar returns a ShowAIBarResult, so the two calls are not
     * mirror images.
     */
    void hideAIBar(HideAIBarParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes no input; the answer is carried in a ShouldShowAIBarResult.
     */
    void shouldShowAIBar(ITUNIChannelCallback<ThingPluginResult<ShouldShowAIBarResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * The capitalised name is part of the signature, and implementing classes must declare it with
     * exactly this spelling.
     */
    void AIBarSize(ITUNIChannelCallback<ThingPluginResult<AIBarSizeResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes no input and answers with an AddDeviceToHomeEnabledResponse.
     */
    void addDeviceToHomeEnabled(ITUNIChannelCallback<ThingPluginResult<AddDeviceToHomeEnabledResponse>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Unlike hideAIBar, success carries a typed ShowAIBarResult.
     */
    void showAIBar(ShowAIBarParams params, ITUNIChannelCallback<ThingPluginResult<ShowAIBarResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Callback-only registration, paired with unregisterStateChangeListener just below.
     */
    void registerStateChangeListener(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Counterpart of registerStateChangeListener, with the same callback-only signature.
     */
    void unregisterStateChangeListener(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes ThingMediaControlParams; success is untyped.
     */
    void mediaPlayerControl(ThingMediaControlParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * One-way call with no callbacks. The name is spelled Hander, and overriding methods must
     * match that spelling.
     */
    void onPlayerStateChangeHander(ThingPlayerStateHandlerResponse params);

    /**
     * Takes CanDisplayDIYHomeCardParams and answers with a CanDisplayDIYHomeCardResult.
     */
    void canDisplayDIYHomeCard(CanDisplayDIYHomeCardParams params, ITUNIChannelCallback<ThingPluginResult<CanDisplayDIYHomeCardResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Uses its own params and result pair, separate from canDisplayDIYHomeCard.
     */
    void didDisplayDIYHomeCard(DidDisplayDIYHomeCardParams params, ITUNIChannelCallback<ThingPluginResult<DidDisplayDIYHomeCardResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes a PinParams bean; success is untyped.
     */
    void addShortCutToHomeScreen(PinParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Success is the untyped ThingPluginResult, so the signature gives no boolean answer, unlike
     * the typed isSupported calls below.
     */
    void isSupportShortCutToHomeScreen(ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes InviteParams and returns an InvitationMessageBean on success.
     */
    void inviteMember(InviteParams params, ITUNIChannelCallback<ThingPluginResult<InvitationMessageBean>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes SceneOperationParams; success is untyped.
     */
    void sceneOperate(SceneOperationParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Adds a single card from AddDIYHomeCardParams.
     */
    void addDIYHomeCard(AddDIYHomeCardParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes AddDIYHomeDeviceCardsParams, a separate bean from the single-card call.
     */
    void addDIYHomeDeviceCards(AddDIYHomeDeviceCardsParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes no input and answers with a FloatWindowPermissionResult.
     */
    void requestFloatWindowPermission(ITUNIChannelCallback<ThingPluginResult<FloatWindowPermissionResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes RemoveDIYHomeCardParams; success is untyped.
     */
    void removeDIYHomeCard(RemoveDIYHomeCardParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes no input and returns a SupportHomeAssistantResponse.
     */
    void isSupportedHomeAssistant(ITUNIChannelCallback<ThingPluginResult<SupportHomeAssistantResponse>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes no input and returns a SupportHomeKitResponse.
     */
    void isSupportedHomeKit(ITUNIChannelCallback<ThingPluginResult<SupportHomeKitResponse>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes no input and returns a SupportGoogleHomeResponse.
     */
    void isSupportedGoogleHome(ITUNIChannelCallback<ThingPluginResult<SupportGoogleHomeResponse>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes ConfigA11yParams and answers with an A11yStatusResponse.
     */
    void configA11yMode(ConfigA11yParams params, ITUNIChannelCallback<ThingPluginResult<A11yStatusResponse>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes ContainerInitializeParams; success is untyped.
     */
    void containerInitialize(ContainerInitializeParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Takes SendVibeCodingParams and reports only success or failure.
     */
    void sendMessageToVibeCoding(SendVibeCodingParams params, ITUNIChannelCallback<ThingPluginResult> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Shares both AIAgreementParams and AIAgreementStatusResult with showAIAgreementAlert.
     */
    void queryAIAgreementStatus(AIAgreementParams params, ITUNIChannelCallback<ThingPluginResult<AIAgreementStatusResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);

    /**
     * Has the same input and result types as queryAIAgreementStatus, so a change to either bean
     * affects both calls.
     */
    void showAIAgreementAlert(AIAgreementParams params, ITUNIChannelCallback<ThingPluginResult<AIAgreementStatusResult>> onSuccess, ITUNIChannelCallback<ThingPluginResult> onError);
}
