/*
 * Presenter for a camera's message center: it turns view actions (pick a day, step days, filter by
 * type, load more, jump to a message or event time) into day-window queries on
 * CameraMessageCenterModel, and receives the model's results as handler messages in handleMessage.
 * Each loaded message list goes through prefetchCloudVideoData, which asks
 * ThingNMCCloudVideoService in one batch which event times have cloud video and marks the beans.
 * Only after that is the list handed to the view. The shared state is selectedDate, locateMsgTime,
 * the filter arrays, isLoadingMore and queriedEventTimes. fetchCloudVideoDataForMessage and
 * fetchMultiFragmentsVideoData later build a bean's playable cloudVideoFiles JSON on demand.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.presenter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.utils.MediaType;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageFileBean;
import com.calverex.smart.ipc.messagecenter.bean.NmcClassifyTypeBean;
import com.calverex.smart.ipc.messagecenter.model.CameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.network.ThingNMCCloudVideoService;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMediaUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMessageUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.view.INewMessageCenterView;
import com.calverex.smart.ipc.messagecenter.utils.IPCDeviceDpUtil;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.ipc.panel.api.dialog.IDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class NewMessageCenterPresenter extends BasePresenter implements INewMessageCenterPresenter {
    private static final String TAG = "NewMessageCenterPresenter";

    private INewMessageCenterView mView;
    private ICameraMessageCenterModel mModel;
    private Context mContext;
    /**
     * Device id passed to the model, the time zone lookup, the cloud video service and
     * getEventFileList.
     */
    private String devId;
    /**
     * Epoch milliseconds of some moment inside the day being shown; every day-window query derives
     * its start and end from it in the device time zone.
     */
    private long selectedDate;
    /**
     * Null means no message-code filter, because toArrayOrNull turns empty lists into null; it is
     * passed unchanged to every model query.
     */
    private String[] selectedMsgCodes;
    private String[] selectedAiTags;

    private NmcClassifyTypeBean selectClassify;
    /**
     * Device time zone, read once in the constructor and used for all day-boundary calculations.
     */
    private TimeZone timeZone;
    private final int[] deviceCustomResolution;
    /**
     * When above zero, getQueryEndTime ends the window 5 s after this time instead of at day end;
     * most query entry points reset it to 0, but queryMoreMessageDataList keeps using it.
     */
    private long locateMsgTime;
    /**
     * Set from the model's return value when a page is requested; handleGetMotion reads and clears
     * it to decide between appending and replacing the list.
     */
    private boolean isLoadingMore;
    private ThingNMCCloudVideoService cloudVideoService;

    /**
     * Event times already sent to the cloud status query, so beans on later pages with the same
     * time read the service cache instead of querying again; cleared on day or filter change and
     * on destroy.
     */
    private final LinkedHashSet<Long> queriedEventTimes = new LinkedHashSet<>();
    private static final long LOCATE_MSG_END_PADDING_MS = 5 * 1000L;

    public NewMessageCenterPresenter(Context context, String devId, INewMessageCenterView view) {
        super(context);
        mContext = context;
        // The model gets this presenter's handler, so its results come back as messages to
        // handleMessage.
        mModel = new CameraMessageCenterModel(context, devId, mHandler);
        mModel.setRequestCount(10);
        mView = view;
        this.devId = devId;
        mModel.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.UN_EDIT);
        // Starts the classify-type query right away; its result arrives as message 8100 and
        // reaches the view through handleClassify.
        mModel.queryMessageClassifyTypes(devId);
        timeZone = CameraTimeUtil.getTimeZone(devId);
        deviceCustomResolution = IPCDeviceDpUtil.INSTANCE.getDeviceCustomResolution(devId);
        cloudVideoService = new ThingNMCCloudVideoService(devId);
    }

    @Override
    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    /**
     * After clearing, the next prefetch queries cloud status again for every event time it sees.
     */
    public void clearQueriedEventTimes() {
        queriedEventTimes.clear();
    }

    @Override
    public void deleteChooseMessages() {
        mModel.deleteChooseMessages();
    }

    @Override
    public boolean disableClickSeeMore() {
        return mModel.disableClickSeeMore();
    }

    @Override
    public Map<String, List<String>> getCacheDateMap() {
        return mModel.getCacheDateMap();
    }

    @Override
    public List<CameraMessageBean> getCameraMessageList() {
        return mModel.getCameraMessageList();
    }

    @Override
    public void getConfirmAndCancelDialog(String tipText, final Runnable runnable) {
        // CameraDialogUtil may return null, which the check below handles by showing nothing.
        IDialog alertDialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                mContext,
                "",
                tipText,
                mContext.getString(R.string.thing_alert_confirm),
                mContext.getString(R.string.cancel),
                true,
                false,
                (dialog, which) -> {
                    // The runnable only runs on confirm; cancel just closes the dialog.
                    if (which == DialogBuilder.CLICK.TYPE_CONFIRM && runnable != null) {
                        runnable.run();
                    }
                    return true;
                });

        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    @Override
    public int[] getDeviceCustomResolution() {
        return deviceCustomResolution;
    }

    @Override
    public ICameraMessageCenterModel.SelectModeEnum getSelectMode() {
        return mModel.getSelectMode();
    }

    @Override
    public boolean getSupportOSDByDevice() {
        // Guards a null model, so this returns false instead of throwing.
        return mModel != null && mModel.getSupportOSDByDevice();
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return mModel.getWaitingDeleteMessageCount();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is also passed to super afterwards, whatever branch runs.
        switch (msg.what) {
            case 2081: // message list loaded
                handleGetMotion(msg);
                break;
            case 2085: // delete finished
                // An arg1 of 0 is reported to the view as a successful delete.
                mView.deleteCallback(msg.arg1 == 0);
                break;
            case 8000: // calendar dates loaded
                mView.updateCalendarData(mModel.getCacheDateMap());
                break;
            case 8100: // classify types loaded
                handleClassify();
                break;
            case 8001: // request failed
                CameraToastUtil.showToast(mContext, R.string.fail);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void handleClassify() {
        mView.updateClassifyData(mModel.getNmcClassifyTypeList());
    }

    private void handleGetMotion(Message msg) {
        mView.hideLoading();
        // An arg1 of 0 means the query succeeded; any other value takes the failure branch.
        if (msg.arg1 == 0) {
            // The flag is read into a local and cleared before the asynchronous prefetch, so the
            // deferred view update still knows which kind of load this was.
            final boolean isLoadMore = isLoadingMore;
            isLoadingMore = false;

            List<CameraMessageBean> messageList;
            if (isLoadMore) {
                if (!(msg.obj instanceof List<?>)) {
                    L.w(TAG, "handleGetMotion: loadMore but msg.obj is not List, skip");
                    // The view still gets an addMessageList call, with an empty list, when the
                    // payload is not a list.
                    mView.addMessageList(new ArrayList<>());
                    return;
                }
                @SuppressWarnings("unchecked")
                List<CameraMessageBean> loadMoreList = (List<CameraMessageBean>) msg.obj;
                messageList = loadMoreList;
            } else {
                // A fresh load shows the model's whole list, while a load-more passes only the new
                // page in msg.obj.
                messageList = mModel.getCameraMessageList();
            }
            final List<CameraMessageBean> messageListFinal = messageList;

            // The view update is deferred until cloud status is known, so beans already carry
            // hasCloudVideo when they are rendered.
            prefetchCloudVideoData(messageList, isLoadMore, () -> {
                if (isLoadMore) {
                    mView.addMessageList(messageListFinal);
                } else {
                    mView.updateMessageList(messageListFinal);
                }
            });
        } else {
            // Clearing the flag on failure lets the next queryMoreMessageDataList go ahead.
            isLoadingMore = false;
            mView.onQueryMessageFailed();
            CameraToastUtil.showToast(mContext, R.string.fail);
        }
    }

    @Override
    public void loadInitialMessages(List<String> msgCodeTypes, List<String> aiActionTypes,
            Long selectedDateLong) {
        // Unlike the day and filter changes, this leaves queriedEventTimes as is, so statuses
        // fetched earlier are reused.
        selectedMsgCodes = toArrayOrNull(msgCodeTypes);
        selectedAiTags = toArrayOrNull(aiActionTypes);
        if (selectedDateLong != null && selectedDateLong > 0) {
            // Values below 10^12 are taken as seconds and scaled, so 1,600,000,000 becomes
            // 1,600,000,000,000 ms, while values already in milliseconds pass through unchanged.
            selectedDate = selectedDateLong >= 1000000000000L ? selectedDateLong : selectedDateLong * 1000L;
        } else {
            // A missing or non-positive date falls back to the current time in the device time
            // zone.
            selectedDate = CalendarUtils.getCurrentTimeMillSeconds(timeZone);
        }
        locateMsgTime = 0L;
        queryMessageListBySelectedDate(true);
    }

    private String[] toArrayOrNull(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.toArray(new String[0]);
    }

    private MediaType makeMediaType(CameraMessageBean bean) {
        if (bean.getAttachVideos() != null && bean.getAttachVideos().length > 0) {
            return MediaType.VIDEO;
        }
        if (bean.getAttachAudios() != null && bean.getAttachAudios().length > 0) {
            return MediaType.VIDEO;
        }
        if (bean.getAttachPics() != null && bean.getAttachPics().length() > 0) {
            return MediaType.PIC;
        }
        return MediaType.NA;
    }

    @Override
    public void nextDay() {
        // Adds 86,400,000 ms; the window is then recomputed from the shifted moment by
        // getTodayStart.
        selectedDate = selectedDate + 1000L * 60 * 60 * 24;
        locateMsgTime = 0L;
        clearQueriedEventTimes();
        queryMessageListBySelectedDate(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model and cloud service are torn down, and the service field is set to null; the
        // other cloud methods check for that null and skip their work.
        if (mModel != null) {
            mModel.onDestroy();
        }
        if (cloudVideoService != null) {
            cloudVideoService.clearCache();
            cloudVideoService = null;
        }
        queriedEventTimes.clear();
    }

    @Override
    public void previousDay() {
        selectedDate = selectedDate - 1000L * 60 * 60 * 24;
        locateMsgTime = 0L;
        clearQueriedEventTimes();
        queryMessageListBySelectedDate(true);
    }

    @Override
    public void queryAITags(String serialNum) {
        mModel.queryAITags(serialNum, true);
    }

    @Override
    public void queryCalendarData(int year, int month) {
        // The cache is keyed by year followed by a two-digit month, so month 3 of a year gives the
        // year digits followed by "03".
        Map<String, List<String>> calendarDateList = getCacheDateMap();
        String result = String.valueOf(year);
        if (month < 10) {
            result = result + "0";
        }
        result = result + month;

        // The network is only queried when the cache is empty or holds nothing for that month; its
        // result arrives as message 8000.
        if (calendarDateList == null || calendarDateList.size() == 0) {
            mModel.queryDatesByMonth(year, month);
        } else {
            List<String> onceCalendarDate = calendarDateList.get(result);
            if (onceCalendarDate == null || onceCalendarDate.size() == 0) {
                mModel.queryDatesByMonth(year, month);
            } else {
                // On a cache hit the view is updated at once from the cached map.
                mView.updateCalendarData(calendarDateList);
            }
        }
    }

    @Override
    public void queryMessageDataList(String selectDate, boolean showLoadingView) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            // Parsing in the device time zone makes selectedDate the midnight that starts that
            // device day.
            sdf.setTimeZone(CameraTimeUtil.getTimeZone(devId));
            selectedDate = sdf.parse(selectDate).getTime();
            locateMsgTime = 0L;
            clearQueriedEventTimes();
            queryMessageListBySelectedDate(showLoadingView);
        } catch (ParseException e) {
            // A malformed string is only logged: selectedDate and the list stay unchanged and no
            // query is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void queryMessageDataListAround(long eventTimeSec) {
        // The event time is in seconds, while selectedDate is kept in milliseconds.
        selectedDate = eventTimeSec * 1000L;
        clearQueriedEventTimes();
        mView.showLoading();
        // The window is in seconds, for example 1000 gives [990, 1010]; the result arrives as
        // message 2081 and replaces the list like a normal load.
        int from = (int) (eventTimeSec - 10);
        int to = (int) (eventTimeSec + 10);
        L.i(TAG, "[PassiveCallRoute] queryMessageDataListAround eventTimeSec=" + eventTimeSec + " window=[" + from + ", " + to + "] (±10s)");
        // This bypasses queryMessageDataList(long), so locateMsgTime and the day bounds are not
        // used here.
        mModel.queryOtherDayMessageList(from, to, selectedMsgCodes, selectedAiTags);
    }

    @Override
    public void queryMessageDataListByClassify(List<String> newSelectedMsgCode,
            List<String> newSelectedAITags) {
        selectClassify = null;
        selectedMsgCodes = toArrayOrNull(newSelectedMsgCode);
        selectedAiTags = toArrayOrNull(newSelectedAITags);
        locateMsgTime = 0L;
        clearQueriedEventTimes();
        queryMessageListBySelectedDate(true);
    }

    @Override
    public void queryMessageDataListByMsgTime(long msgTime) {
        // msgTime is in milliseconds; it picks the day and also ends the window 5 s after the
        // message, without a loading view.
        this.selectedDate = msgTime;
        this.locateMsgTime = msgTime;
        clearQueriedEventTimes();
        queryMessageListBySelectedDate(false);
    }

    @Override
    public void queryMessageDataList() {
        // Leaves queriedEventTimes untouched, so known cloud statuses stay cached.
        selectedDate = CalendarUtils.getCurrentTimeMillSeconds(timeZone);
        locateMsgTime = 0L;
        queryMessageListBySelectedDate(true);
    }

    @Override
    public void queryMessageListBySelectedDate(boolean showLoadingView) {
        if (showLoadingView) {
            mView.showLoading();
        }
        queryMessageDataList(selectedDate);
    }

    private void queryMessageDataList(long selectDate) {
        long todayStart = CalendarUtils.getTodayStart(selectDate, timeZone);
        long todayEnd = getQueryEndTime(selectDate, todayStart);
        // Window bounds go to the model as whole seconds in int.
        mModel.queryOtherDayMessageList((int) (todayStart / 1000L), (int) (todayEnd / 1000L),
                selectedMsgCodes, selectedAiTags);
    }

    @Override
    public void queryMoreMessageDataList() {
        // Only one load-more runs at a time; the flag is cleared in handleGetMotion.
        if (isLoadingMore) {
            L.d(TAG, "queryMoreMessageDataList isLoadingMore true");
            return;
        }
        // Nothing is requested until a day has been selected.
        if (selectedDate > 0L) {
            long todayStart = CalendarUtils.getTodayStart(selectedDate, timeZone);
            long todayEnd = getQueryEndTime(selectedDate, todayStart);
            // The flag takes the model's return value, so if the model sends no request it stays
            // false and the next call can retry.
            isLoadingMore = mModel.queryCameraMessageList((int) (todayStart / 1000L),
                    (int) (todayEnd / 1000L), selectedMsgCodes, selectedAiTags);
        }
    }

    @Override
    public void setSelectAiTags(String[] selectedAiTags) {
        this.selectedAiTags = selectedAiTags;
    }

    @Override
    public void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode) {
        // The mode is set first, then the pending-delete list is synced: SELECT_ALL fills it and
        // every other mode empties it.
        mModel.setSelectMode(selectMode);
        switch (selectMode) {
            case UN_EDIT:
                mModel.clearDeleteMessageList();
                break;
            case SELECT_ALL:
                mModel.addAllDeleteMessageList();
                break;
            default:
                mModel.clearDeleteMessageList();
                break;
        }
    }

    @Override
    public void showMessageDetails(CameraMessageBean messageBean) {
        // Null beans are ignored before they reach the model.
        if (messageBean == null) {
            return;
        }
        mModel.showMessageDetails(messageBean);
    }

    @Override
    public void showMessageDetailsFromPreview(CameraMessageBean messageBean) {
        L.i(TAG, "showMessageDetailsFromPreview called with messageBean: "
                + (messageBean != null ? "valid" : "null"));
        if (messageBean != null) {
            showMessageDetails(messageBean);
        }
    }

    @Override
    public void switchDeleteMessageToList(CameraMessageBean data) {
        mModel.switchDeleteMessageToList(data);
    }

    // End of the query window: end of the selected day, or shortly after the located message if that lies inside the day
    private long getQueryEndTime(long selectDate, long todayStart) {
        // The day end minus 1 ms keeps the window inside the selected day.
        long todayEnd = CalendarUtils.getTodayEnd(selectDate, timeZone) - 1;
        // For example, a located message one hour after day start, at start+3,600,000, gives an
        // end of start+3,605,000; if the padded time falls on or outside either bound, the full
        // day is used.
        if (locateMsgTime > 0L) {
            long a5sFromMsg = locateMsgTime + LOCATE_MSG_END_PADDING_MS;
            if (a5sFromMsg > todayStart && a5sFromMsg < todayEnd) {
                return a5sFromMsg;
            }
        }
        return todayEnd;
    }

    private void applyCachedCloudVideoStatus(CameraMessageBean bean, Long eventTime) {
        if (cloudVideoService == null || bean == null || eventTime == null) {
            return;
        }
        // Reads the service's cached result from an earlier batch query; a missing or empty entry
        // counts as no cloud video.
        List<Map<String, Object>> cachedData = cloudVideoService.getCloudVideoInfoByTimestamp(eventTime);
        boolean hasCloudVideo = cachedData != null && !cachedData.isEmpty();
        bean.setHasCloudVideo(hasCloudVideo);
        L.i(TAG, "Applied cached hasCloudVideo for message: " + bean.getId() +
                ", eventTime: " + eventTime + ", hasCloudVideo: " + hasCloudVideo);
    }

    /**
     * Marks each bean's hasCloudVideo, then runs onPrefetchDone exactly once, whether it returns
     * early or after the batch query comes back.
     */
    private void prefetchCloudVideoData(List<CameraMessageBean> messageList, boolean isLoadMore, final Runnable onPrefetchDone) {
        if (cloudVideoService == null || messageList == null || messageList.isEmpty()) {
            if (onPrefetchDone != null) {
                onPrefetchDone.run();
            }
            return;
        }

        LinkedHashSet<Long> pairedTimestamps = new LinkedHashSet<>();
        HashMap<Long, List<CameraMessageBean>> timestampToBean = new HashMap<>();

        for (CameraMessageBean bean : messageList) {
            // Multi-fragment beans are skipped and keep their flag; their video is assembled later
            // by fetchMultiFragmentsVideoData.
            if (bean == null || NmcMediaUtils.isMultiFragmentsVideo(bean)) {
                continue;
            }
            
            // 检查是否有本地视频附件，如果已有本地视频，直接跳过，绝对不调用query接口
            if (NmcMediaUtils.hasLocalVideoAttachment(bean)) {
                bean.setHasCloudVideo(false);
                continue;
            }
            
            if (NmcMediaUtils.isTextOnlyMessage(bean)) {
                bean.setHasCloudVideo(false);
                continue;
            }
            // Beans whose event time cannot be normalized to a value are left unchanged and not
            // queried.
            Long eventTime = NmcMessageUtils.normalizeEventTimeValue(bean);
            if (eventTime != null) {
                if (queriedEventTimes.contains(eventTime)) {
                    applyCachedCloudVideoStatus(bean, eventTime);
                } else {
                    pairedTimestamps.add(eventTime);
                    // Beans that share an event time are grouped under it, and each gets the
                    // query result.
                    List<CameraMessageBean> beansForTime = timestampToBean.get(eventTime);
                    if (beansForTime == null) {
                        beansForTime = new ArrayList<>();
                        timestampToBean.put(eventTime, beansForTime);
                    }
                    beansForTime.add(bean);
                }
            }
        }

        if (pairedTimestamps.isEmpty()) {
            if (onPrefetchDone != null) {
                onPrefetchDone.run();
            }
            return;
        }

        // Times are recorded before the response arrives, so a failed query is not repeated until
        // the set is cleared.
        queriedEventTimes.addAll(pairedTimestamps);
        L.i(TAG, "prefetchCloudVideoData - querying " + pairedTimestamps.size() + " timestamps (status only)");

        // All new times go out in one request; the result maps timestamp strings to booleans.
        cloudVideoService.queryCloudStorageMediaWithData(
                new ArrayList<>(pairedTimestamps),
                (result, error, errorMsg) -> {
                    // A null or empty result, or an error, leaves the beans unchanged, and
                    // onPrefetchDone still runs.
                    if (result != null && !result.isEmpty()) {
                        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                            String timestampStr = entry.getKey();
                            Boolean hasCloudVideo = entry.getValue();

                            try {
                                Long timestamp = Long.parseLong(timestampStr);
                                List<CameraMessageBean> beansForTime = timestampToBean.get(timestamp);
                                for (CameraMessageBean bean : beansForTime != null ? beansForTime : new ArrayList<CameraMessageBean>()) {
                                    // A null value counts as false.
                                    bean.setHasCloudVideo(Boolean.TRUE.equals(hasCloudVideo));
                                    L.i(TAG, "Set hasCloudVideo for message: " + bean.getId() +
                                            ", eventTime: " + timestamp + ", hasCloudVideo: " + hasCloudVideo);
                                }
                            } catch (NumberFormatException e) {
                                L.w(TAG, "Invalid timestamp key: " + timestampStr);
                            }
                        }
                    }
                    L.i(TAG, "prefetchCloudVideoData - completed, isLoadMore: " + isLoadMore);
                    if (onPrefetchDone != null) {
                        onPrefetchDone.run();
                    }
                }
        );
    }

    @Override
    public void fetchCloudVideoDataForMessage(CameraMessageBean bean, final CloudVideoDataCallback callback) {
        // The checks run in order: no service or bean fails, existing files succeed, a false
        // hasCloudVideo fails, and a missing event time fails.
        if (cloudVideoService == null || bean == null) {
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        // 如果已经有 cloudVideoFiles，直接返回成功
        if (!TextUtils.isEmpty(bean.getCloudVideoFiles())) {
            L.i(TAG, "fetchCloudVideoDataForMessage - already has cloudVideoFiles, skip fetch");
            if (callback != null) {
                callback.onComplete(true);
            }
            return;
        }

        // 如果 hasCloudVideo 为 false，不拉取 cloudVideoData
        if (!bean.isHasCloudVideo()) {
            L.i(TAG, "fetchCloudVideoDataForMessage - hasCloudVideo is false, skip fetch");
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        Long eventTime = NmcMessageUtils.normalizeEventTimeValue(bean);
        if (eventTime == null) {
            L.w(TAG, "fetchCloudVideoDataForMessage - eventTime is null");
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        L.i(TAG, "fetchCloudVideoDataForMessage - fetching cloudVideoData for eventTime: " + eventTime);

        String homeId = NmcMediaUtils.getHomeId(bean);
        // The home id is set on the shared service before the fetch, so it applies to this
        // request.
        cloudVideoService.setHomeId(homeId);

        cloudVideoService.fetchCloudVideoData(
                eventTime,
                (videoInfoList, error) -> {
                    if (videoInfoList == null || videoInfoList.isEmpty()) {
                        L.w(TAG, "fetchCloudVideoDataForMessage - no video data returned, error: " +
                                (error != null ? error.getMessage() : "null"));
                        if (callback != null) {
                            callback.onComplete(false);
                        }
                        return;
                    }

                    try {
                        // The video info list is converted to a fastjson array and stored under
                        // "fileInfo", the same shape the multi-fragment path builds; a failed cast
                        // or conversion lands in the catch and reports false.
                        com.alibaba.fastjson.JSONArray jsonArray = (com.alibaba.fastjson.JSONArray) com.alibaba.fastjson.JSON.toJSON(videoInfoList);
                        JSONObject cloudVideoData = new JSONObject();
                        cloudVideoData.put("fileInfo", jsonArray);

                        bean.setCloudVideoFiles(cloudVideoData.toJSONString());

                        L.i(TAG, "fetchCloudVideoDataForMessage - success, messageId: " + bean.getId() +
                                ", video count: " + videoInfoList.size());

                        if (callback != null) {
                            callback.onComplete(true);
                        }
                    } catch (Exception e) {
                        L.e(TAG, "fetchCloudVideoDataForMessage - error building cloudVideoFiles", e);
                        if (callback != null) {
                            callback.onComplete(false);
                        }
                    }
                }
        );
    }

    @Override
    public void fetchMultiFragmentsVideoData(CameraMessageBean bean, final CloudVideoDataCallback callback) {
        if (bean == null) {
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        // 如果已经有 cloudVideoFiles，直接返回成功
        if (!TextUtils.isEmpty(bean.getCloudVideoFiles())) {
            L.i(TAG, "fetchMultiFragmentsVideoData - already has cloudVideoFiles, skip fetch");
            if (callback != null) {
                callback.onComplete(true);
            }
            return;
        }

        if (!NmcMediaUtils.isMultiFragmentsVideo(bean)) {
            L.i(TAG, "fetchMultiFragmentsVideoData - not a multi-fragment video message");
            if (callback != null) {
                callback.onComplete(false);
            }
            return;
        }

        // This value identifies the event whose fragment list is requested from getEventFileList.
        long prefixTime = NmcMediaUtils.getPrefixTime(bean);

        String homeId = NmcMediaUtils.getHomeId(bean);
        L.i(TAG, "fetchMultiFragmentsVideoData - prefixTime=" + prefixTime + ", homeId=" + homeId);

        // Two tasks must finish (encryption key and fragment list) before the result is assembled
        final Object lock = new Object();
        final String[] resultKey = {null};
        final ArrayList[] resultFragments = {null};
        final boolean[] hasError = {false};
        final int[] pendingTasks = {2};

        final Runnable onBothComplete = () -> {
            boolean taskFailed;
            String secret;
            ArrayList fragments;

            // Each call decrements under the lock, and only the call that brings the counter to
            // zero goes on to assemble the result.
            synchronized (lock) {
                pendingTasks[0] = pendingTasks[0] - 1;
                if (pendingTasks[0] > 0) {
                    return;
                }

                // The results are copied out under the lock, and the JSON is built outside it.
                taskFailed = hasError[0];
                secret = resultKey[0];
                fragments = resultFragments[0];
            }

            // Either task failing, a missing key, or an empty fragment list ends with false.
            if (taskFailed || secret == null || fragments == null || fragments.isEmpty()) {
                L.w(TAG, "fetchMultiFragmentsVideoData - assemble failed: hasError=" + taskFailed +
                        ", hasSecret=" + (secret != null) + ", fragmentsCount=" + (fragments != null ? fragments.size() : "null"));
                if (callback != null) {
                    callback.onComplete(false);
                }
                return;
            }

            try {
                com.alibaba.fastjson.JSONArray fileInfoArray = new com.alibaba.fastjson.JSONArray();

                int i;
                for (i = 0; i < fragments.size(); ++i) {
                    CameraMessageFileBean fragment = (CameraMessageFileBean) fragments.get(i);
                    // Fragments without a URL are dropped; each kept one gets the shared key and
                    // videoType 0.
                    if (fragment.getFileUrl() != null && !fragment.getFileUrl().isEmpty()) {
                        JSONObject fileInfo = new JSONObject();
                        fileInfo.put("fileUrl", fragment.getFileUrl());
                        fileInfo.put("key", secret);
                        fileInfo.put("videoType", 0);
                        // Timing fields are added only when the duration is not the -1 sentinel.
                        if (fragment.getDuration() != -1L) {
                            fileInfo.put("startTimestamp", fragment.getStartTime());
                            fileInfo.put("duration", fragment.getDuration());
                        }
                        fileInfoArray.add(fileInfo);
                    }
                }

                // If every fragment was dropped, the result is false rather than an empty fileInfo
                // array.
                if (fileInfoArray.isEmpty()) {
                    L.w(TAG, "fetchMultiFragmentsVideoData - no valid fragments after filtering");
                    if (callback != null) {
                        callback.onComplete(false);
                    }
                    return;
                }

                JSONObject cloudVideoData = new JSONObject();
                cloudVideoData.put("fileInfo", fileInfoArray);

                bean.setCloudVideoFiles(cloudVideoData.toJSONString());

                if (callback != null) {
                    callback.onComplete(true);
                }
            } catch (Exception e) {
                L.e(TAG, "fetchMultiFragmentsVideoData - error building JSON", e);
                if (callback != null) {
                    callback.onComplete(false);
                }
            }
        };

        if (cloudVideoService != null) {
            final ThingNMCCloudVideoService keyService = cloudVideoService;
            keyService.setHomeId(homeId);
            keyService.ensureEncryptionKey(success -> {
                // The key is read from the service inside the callback, after ensureEncryptionKey
                // has finished.
                String secretxx = keyService.getEncryptionKey();
                synchronized (lock) {
                    if (success) {
                        resultKey[0] = secretxx;
                    } else {
                        hasError[0] = true;
                    }
                }
                onBothComplete.run();
            });
        } else {
            // With no service the key task counts as failed, but it still decrements the counter
            // so the fragment task can finish the join.
            synchronized (lock) {
                hasError[0] = true;
            }
            onBothComplete.run();
        }

        try {
            IThingCameraMessage iThingCameraMessage = ThingIPCSdk.getMessage().createCameraMessage();
            com.calverex.smart.home.sdk.callback.IThingResultCallback<ArrayList<CameraMessageFileBean>> callback2 = new com.calverex.smart.home.sdk.callback.IThingResultCallback<ArrayList<CameraMessageFileBean>>() {
                public void onSuccess(ArrayList<CameraMessageFileBean> fileList) {
                    L.i(TAG, "getEventFileList success, count="
                            + (fileList != null ? fileList.size() : 0));
                    synchronized (lock) {
                        resultFragments[0] = fileList;
                    }

                    onBothComplete.run();
                }

                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "getEventFileList failed: " + errorCode + " - " + errorMessage);
                    synchronized (lock) {
                        hasError[0] = true;
                    }

                    onBothComplete.run();
                }
            };
            iThingCameraMessage.getEventFileList(
                    devId,
                    prefixTime,
                    callback2
            );
        } catch (Exception e) {
            // A synchronous exception while starting the fragment request counts as that task's
            // error and still decrements the counter.
            L.e(TAG, "fetchMultiFragmentsVideoData - getEventFileList exception", e);
            synchronized (lock) {
                hasError[0] = true;
            }

            onBothComplete.run();
        }
    }
}
