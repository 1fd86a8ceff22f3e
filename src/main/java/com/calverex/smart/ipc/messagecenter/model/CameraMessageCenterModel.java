/*
 * The message center's model on the camera SDK's messages (IThingCameraMessage): its answers come to the presenter's
 * handler as 2081 (the messages of a window: arg1 0 with the page asked for, 1 on failure), 2085 (the picked messages
 * deleted: arg1 0, else 1), 8000 (the days of a month kept in the date map), 8001 (a request failed), 8100 (the camera's
 * message classes) and 8200 (its AI tags, arg2 1 when the tags are to be shown open).
 */
package com.calverex.smart.ipc.messagecenter.model;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.activity.BaseCameraMediaActivity;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.bean.NmcClassifyTypeBean;
import com.calverex.smart.ipc.messagecenter.utils.IPCDeviceDpUtil;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds one query window of messages at a time plus the set of ids picked for deleting. SDK
 * answers reach the caller only as handler messages with the codes below, so the caller reads the
 * results back through the getters once the handler fires.
 */
public class CameraMessageCenterModel extends BaseModel implements ICameraMessageCenterModel {
    public static final int MSG_LIST = 2081;
    public static final int MSG_DELETE = 2085;
    public static final int MSG_DATES = 8000;
    /**
     * Shared by the class, day and AI tag queries, so a handler cannot tell from the code which of
     * them failed.
     */
    public static final int MSG_FAIL = 8001;
    public static final int MSG_CLASSIFY = 8100;
    public static final int MSG_AI_TAGS = 8200;
    /** The camera's on-screen time (the message's time shown on its picture). */
    private static final String DP_OSD = "basic_osd";

    private final String devId;
    private IThingCameraMessage cameraMessage;
    /**
     * Page size of each request and the bar for more pages: with 10, a page of 10 leaves paging
     * open and a page of 7 closes it.
     */
    private int requestCount = 10;
    private SelectModeEnum selectMode = SelectModeEnum.UN_EDIT;
    private final List<CameraMessageBean> messages = new ArrayList<>();
    /**
     * Keeps the picks in the order they were made and holds each id once; deleteChooseMessages
     * sends them in that order.
     */
    private final Set<String> deleteIds = new LinkedHashSet<>();
    /**
     * Keyed by a four-digit year followed by a two-digit month, both zero-padded; querying a month
     * again replaces its entry.
     */
    private final Map<String, List<String>> dateMap = new HashMap<>();
    private final List<CameraMessageClassifyBean> classifyList = new ArrayList<>();
    private final List<NmcClassifyTypeBean> nmcClassifyList = new ArrayList<>();
    /** The window of the list shown, and whether the cloud may hold more of it. */
    private int[] window;
    /**
     * Starts false, so no next page can be asked for until queryOtherDayMessageList opens a
     * window.
     */
    private boolean hasMore;
    /**
     * True while a list request is out; it stops queryCameraMessageList from sending a second
     * request with the same offset.
     */
    private boolean loading;

    public CameraMessageCenterModel(Context context, String devId, SafeHandler handler) {
        super(context, handler);
        this.devId = devId;
        // Null when the SDK gives no message service. The class, day, AI tag and delete calls then
        // return without any handler message, while the list query reports a MSG_LIST failure.
        cameraMessage = ThingIPCSdk.getMessage() == null ? null : ThingIPCSdk.getMessage().createCameraMessage();
    }

    @Override
    public boolean isInitCamera() {
        return cameraMessage != null;
    }

    @Override
    public void setRequestCount(int count) {
        requestCount = count;
    }

    @Override
    public void setSelectMode(SelectModeEnum mode) {
        selectMode = mode;
    }

    @Override
    public SelectModeEnum getSelectMode() {
        return selectMode;
    }

    @Override
    public void queryMessageClassifyTypes(String devId) {
        if (cameraMessage == null) return;
        cameraMessage.queryAlarmDetectionClassify(devId, new IThingResultCallback<List<CameraMessageClassifyBean>>() {
            @Override
            public void onSuccess(List<CameraMessageClassifyBean> result) {
                classifyList.clear();
                classifyList.addAll(result);
                nmcClassifyList.clear();
                // Converts the fetched classes by writing them to JSON and parsing that as
                // NmcClassifyTypeBean, so the two lists hold separate objects with the same field
                // values.
                nmcClassifyList.addAll(JSON.parseArray(JSON.toJSONString(result), NmcClassifyTypeBean.class));
                mHandler.sendMessage(MessageUtil.getMessage(MSG_CLASSIFY, 0));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_FAIL, 1));
            }
        });
    }

    @Override
    public List<CameraMessageClassifyBean> getMessageClassifyList() {
        return classifyList;
    }

    @Override
    public List<NmcClassifyTypeBean> getNmcClassifyTypeList() {
        return nmcClassifyList;
    }

    @Override
    public void queryOtherDayMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags) {
        // A new array object on each call: the callbacks compare windows by reference, so asking
        // for the same start and end again still makes answers to earlier requests stale.
        window = new int[]{startTime, endTime};
        // Empties the list, the picks and the paging state first, so the first request goes out
        // with offset 0.
        messages.clear();
        deleteIds.clear();
        hasMore = true;
        loading = false;
        query(startTime, endTime, msgCodes, aiTags);
    }

    @Override
    public boolean queryCameraMessageList(int startTime, int endTime, String[] msgCodes, String[] aiTags) {
        // Sends only the next page of the open window. It refuses while a page is loading, after a
        // short page, before any window exists, or for other bounds, and the false tells the
        // caller nothing was sent. Codes and tags are not compared, so passing others than the
        // window's mixes filters within one list.
        if (loading || !hasMore || window == null || window[0] != startTime || window[1] != endTime) return false;
        query(startTime, endTime, msgCodes, aiTags);
        return true;
    }

    private void query(int startTime, int endTime, String[] msgCodes, String[] aiTags) {
        if (cameraMessage == null) {
            mHandler.sendMessage(MessageUtil.getMessage(MSG_LIST, 1));
            return;
        }
        loading = true;
        // Ties this request to the window open at send time, for the stale check in both
        // callbacks.
        int[] asked = window;
        // The offset is the count already loaded, so with a page size of 10 the third request asks
        // from 20.
        cameraMessage.getAlarmDetectionMessageList(devId, startTime, endTime, msgCodes, aiTags, messages.size(), requestCount,
                new IThingResultCallback<List<CameraMessageBean>>() {
                    @Override
                    public void onSuccess(List<CameraMessageBean> page) {
                        // A stale answer leaves loading untouched as well, because the newer
                        // window has already reset it.
                        if (asked != window) return; // another window was asked for since
                        loading = false;
                        // A full last page keeps paging open, so the next request comes back empty
                        // and only then closes it.
                        hasMore = page.size() >= requestCount;
                        messages.addAll(page);
                        // While everything is selected, newly loaded messages are picked as they
                        // arrive, so the picks keep covering the whole list.
                        if (selectMode == SelectModeEnum.SELECT_ALL) addAllDeleteMessageList();
                        // Carries only the new page; the full list is read from
                        // getCameraMessageList.
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_LIST, 0, page));
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        if (asked != window) return;
                        loading = false;
                        mHandler.sendMessage(MessageUtil.getMessage(MSG_LIST, 1));
                    }
                });
    }

    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return messages;
    }

    @Override
    public void queryDatesByMonth(int year, int month) {
        if (cameraMessage == null) return;
        cameraMessage.queryAlarmDetectionDaysByMonth(devId, year, month, new IThingResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> days) {
                dateMap.put(String.format(Locale.ROOT, "%04d%02d", year, month), days);
                mHandler.sendMessage(MessageUtil.getMessage(MSG_DATES, 0));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_FAIL, 1));
            }
        });
    }

    @Override
    public Map<String, List<String>> getCacheDateMap() {
        return dateMap;
    }

    @Override
    public void queryAITags(String devId, boolean isNeedExpand) {
        if (cameraMessage == null) return;
        cameraMessage.queryAITags(devId, new IThingResultCallback<List<AITagBean>>() {
            @Override
            public void onSuccess(List<AITagBean> tags) {
                android.os.Message message = MessageUtil.getMessage(MSG_AI_TAGS, 0, tags);
                // The flag rides in arg2 because arg1 already holds the success code.
                message.arg2 = isNeedExpand ? 1 : 0;
                mHandler.sendMessage(message);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mHandler.sendMessage(MessageUtil.getMessage(MSG_FAIL, 1));
            }
        });
    }

    @Override
    public boolean getSupportOSDByDevice() {
        // Reads the OSD data point through a helper made for this call alone and destroyed right
        // after; a missing helper, or any value other than Boolean true, counts as no OSD.
        IThingIPCDpHelper helper = ThingIPCSdk.createIPCDpHelper(devId);
        if (helper == null) return false;
        boolean osd = Boolean.TRUE.equals(helper.getCurrentValue(DP_OSD, Boolean.class));
        helper.onDestroy();
        return osd;
    }

    @Override
    public boolean disableClickSeeMore() {
        // Off unless the pack configuration sets it.
        return PackConfig.getBoolean("ipc_message_disable_see_more", false);
    }

    /** Opens the message's picture, video or audio (as its media is tapped). */
    @Override
    public void showMessageDetails(CameraMessageBean bean) {
        // The media type chooses the url: 102 opens the picture string, 101 the first audio, and
        // any other value the first video.
        int type = TypeParseUtil.INSTANCE.makeMediaType(bean);
        String url = type == 102 ? bean.getAttachPics()
                : type == 101 ? first(bean.getAttachAudios()) : first(bean.getAttachVideos());
        if (url == null || url.isEmpty()) return;
        Intent intent = BaseCameraMediaActivity.getMediaActivity(url, type, "https", mContext, devId, false, bean.getMsgTitle(),
                bean.getTime(), bean.getId(), IPCDeviceDpUtil.INSTANCE.getDeviceCustomResolution(devId),
                FlipUtils.getDeviceFlipType(devId));
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // and throws without it.
        if (!(mContext instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private static String first(String[] urls) {
        return urls == null || urls.length == 0 ? null : urls[0];
    }

    @Override
    public void switchDeleteMessageToList(CameraMessageBean bean) {
        // Toggles the pick: a successful remove means the id was picked, otherwise it is added.
        // The bean's flag is then read back from the set.
        if (!deleteIds.remove(bean.getId())) deleteIds.add(bean.getId());
        bean.setDelete(deleteIds.contains(bean.getId()));
    }

    @Override
    public void addAllDeleteMessageList() {
        // Picks only the messages loaded so far; later pages are picked in query while the mode is
        // SELECT_ALL.
        for (CameraMessageBean bean : messages) {
            deleteIds.add(bean.getId());
            bean.setDelete(true);
        }
    }

    @Override
    public void clearDeleteMessageList() {
        deleteIds.clear();
        // Empties the set and also resets the flag on every loaded bean so the list shows no
        // picks.
        for (CameraMessageBean bean : messages) bean.setDelete(false);
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return deleteIds.size();
    }

    @Override
    public void deleteChooseMessages() {
        if (cameraMessage == null || deleteIds.isEmpty()) return;
        // Copies the picks, so ids picked while the request is out are not sent, and success
        // removes only this batch.
        List<String> ids = new ArrayList<>(deleteIds);
        cameraMessage.deleteMotionMessageList(ids, new IThingResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                List<CameraMessageBean> kept = new ArrayList<>();
                // Rebuilds the list without the deleted ids; ids picked after the request went out
                // stay in the set.
                for (CameraMessageBean bean : messages) if (!ids.contains(bean.getId())) kept.add(bean);
                messages.clear();
                messages.addAll(kept);
                deleteIds.removeAll(ids);
                mHandler.sendMessage(MessageUtil.getMessage(MSG_DELETE, 0));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure the list and the picks stay as they were, so trying again sends the
                // same ids.
                mHandler.sendMessage(MessageUtil.getMessage(MSG_DELETE, 1));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Leaves cameraMessage null, so any later call behaves as if the SDK had no message
        // service.
        if (cameraMessage != null) cameraMessage.destroy();
        cameraMessage = null;
    }
}
