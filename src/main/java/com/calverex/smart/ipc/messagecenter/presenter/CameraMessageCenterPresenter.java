/*
 * The message center list's presenter: the messages of the day chosen (today at first, in the camera's time zone), of
 * the class and AI tags chosen, a page at a time; the days of a month with messages for the calendar; the selection
 * and deleting of messages. The model's answers come to the handler (CameraMessageCenterModel's codes).
 */
package com.calverex.smart.ipc.messagecenter.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.timerrulerview.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.CameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel;
import com.calverex.smart.ipc.messagecenter.utils.IPCDeviceDpUtil;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CameraMessageCenterPresenter extends BasePresenter implements ICameraMessageCenterPresenter {
    private final Context mContext;
    private final String devId;
    /**
     * The camera's zone, looked up by devId. Today's date, the parsing of yyyyMMdd and the day's
     * bounds all use it, so a day is the camera's day, not the phone's.
     */
    private final TimeZone timeZone;
    private ICameraMessageCenterView mView;
    private final ICameraMessageCenterModel mModel;
    /**
     * Milliseconds within the chosen day. It stays 0 until a day is chosen, and while it is 0 no
     * next page can be loaded.
     */
    private long selectedDate;
    /**
     * A null here means no filter; an empty array is never stored, since the setters turn empty
     * into null.
     */
    private String[] selectedMsgCodes;
    private String[] selectedAiTags;
    /**
     * True while a next page is awaited. It blocks a second page request and tells the MSG_LIST
     * answer that it belonged to a next page.
     */
    private boolean isLoadingMore;

    public CameraMessageCenterPresenter(Context context, String devId, ICameraMessageCenterView view) {
        super(context);
        mContext = context;
        this.devId = devId;
        mView = view;
        timeZone = CameraTimeUtil.getTimeZone(devId);
        mModel = new CameraMessageCenterModel(context, devId, mHandler);
        // Pages hold 10 messages, the list starts out of edit mode, and the classes are asked for
        // at once; their answer arrives as MSG_CLASSIFY.
        mModel.setRequestCount(10);
        mModel.setSelectMode(ICameraMessageCenterModel.SelectModeEnum.UN_EDIT);
        mModel.queryMessageClassifyTypes(devId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        if (mView == null) return super.handleMessage(msg);
        switch (msg.what) {
            case CameraMessageCenterModel.MSG_LIST:
                mView.hideLoading();
                // The flag is read before it is cleared, so this answer knows whether it was for a
                // next page.
                boolean more = isLoadingMore;
                isLoadingMore = false;
                // On success the model's whole list is given again. On failure the list is
                // refreshed only for a first-page query, so a failed next page leaves the shown
                // list alone; a toast appears either way.
                if (msg.arg1 == 0) {
                    mView.updateMessageList(mModel.getCameraMessageList());
                } else {
                    if (!more) mView.updateMessageList(mModel.getCameraMessageList());
                    CameraToastUtil.showToast(mContext, R.string.fail);
                }
                break;
            case CameraMessageCenterModel.MSG_DELETE:
                mView.deleteCallback(msg.arg1 == 0);
                break;
            case CameraMessageCenterModel.MSG_DATES:
                mView.updateCalendarData(mModel.getCacheDateMap());
                break;
            case CameraMessageCenterModel.MSG_CLASSIFY:
                mView.updateClassifyData(mModel.getMessageClassifyList());
                break;
            case CameraMessageCenterModel.MSG_AI_TAGS:
                // An arg2 of 1 asks the view to expand the tags.
                mView.updateAITags((List<AITagBean>) msg.obj, msg.arg2 == 1);
                break;
            case CameraMessageCenterModel.MSG_FAIL:
                CameraToastUtil.showToast(mContext, R.string.fail);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    @Override
    public void queryMessageDataList() {
        // Today in the camera's zone, with the loading view shown.
        selectedDate = CalendarUtils.getCurrentTimeMillSeconds(timeZone);
        queryMessageListBySelectedDate(true);
    }

    /** The day given as yyyyMMdd in the camera's time zone. */
    @Override
    public void queryMessageDataList(String selectDate, boolean showLoadingView) {
        // Locale.ROOT keeps the parsing digits ASCII. A string that does not parse returns
        // quietly: selectedDate is left as it was and nothing is queried.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        sdf.setTimeZone(timeZone);
        try {
            selectedDate = sdf.parse(selectDate).getTime();
        } catch (ParseException e) {
            return;
        }
        queryMessageListBySelectedDate(showLoadingView);
    }

    @Override
    public void queryMessageListBySelectedDate(boolean showLoadingView) {
        if (showLoadingView) mView.showLoading();
        // A fresh query for the day clears the paging flag, so the next MSG_LIST answer is handled
        // as a first page.
        isLoadingMore = false;
        int[] day = day();
        mModel.queryOtherDayMessageList(day[0], day[1], selectedMsgCodes, selectedAiTags);
    }

    @Override
    public void queryMoreMessageDataList() {
        // No next page is asked for while one is awaited or before any day is chosen.
        if (isLoadingMore || selectedDate <= 0) return;
        int[] day = day();
        // The flag takes the model's return value, so the presenter waits only when the model
        // reports that it sent a request.
        isLoadingMore = mModel.queryCameraMessageList(day[0], day[1], selectedMsgCodes, selectedAiTags);
    }

    /** The selected day's first and last second. */
    private int[] day() {
        // The day runs from its start to one millisecond before getTodayEnd's value. Both are cut
        // to whole seconds because the model's queries take int seconds; for example,
        // 1,700,000,000,999 ms becomes 1,700,000,000 s.
        long start = CalendarUtils.getTodayStart(selectedDate, timeZone);
        long end = CalendarUtils.getTodayEnd(selectedDate, timeZone) - 1;
        return new int[]{(int) (start / 1000L), (int) (end / 1000L)};
    }

    @Override
    public void queryCalendarData(int year, int month) {
        // The cache key is the year as four digits followed by the month as two, both zero-padded,
        // with the month used as given. A missing or empty entry asks the model, whose answer
        // arrives as MSG_DATES; otherwise the cached map is shown at once.
        List<String> days = mModel.getCacheDateMap().get(String.format(Locale.ROOT, "%04d%02d", year, month));
        if (days == null || days.isEmpty()) {
            mModel.queryDatesByMonth(year, month);
        } else {
            mView.updateCalendarData(mModel.getCacheDateMap());
        }
    }

    @Override
    public void queryAITags(String devId) {
        mModel.queryAITags(devId, true);
    }

    @Override
    public void setSelectClassify(CameraMessageClassifyBean classify) {
        // Choosing no class, or a class with no codes, clears the class filter. Any choice also
        // clears the AI tags and reloads the day with the loading view.
        List<String> codes = classify == null ? null : classify.getMsgCode();
        selectedMsgCodes = codes == null || codes.isEmpty() ? null : codes.toArray(new String[0]);
        selectedAiTags = null;
        queryMessageListBySelectedDate(true);
    }

    @Override
    public void setSelectAiTags(String[] aiTags) {
        // This only stores the tags and does not reload, so a caller must query again for the tags
        // to apply; an empty array counts as no tags.
        selectedAiTags = aiTags == null || aiTags.length == 0 ? null : aiTags;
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
    public int[] getDeviceCustomResolution() {
        return IPCDeviceDpUtil.INSTANCE.getDeviceCustomResolution(devId);
    }

    @Override
    public boolean getSupportOSDByDevice() {
        return mModel.getSupportOSDByDevice();
    }

    @Override
    public boolean disableClickSeeMore() {
        return mModel.disableClickSeeMore();
    }

    @Override
    public ICameraMessageCenterModel.SelectModeEnum getSelectMode() {
        return mModel.getSelectMode();
    }

    @Override
    public void setSelectMode(ICameraMessageCenterModel.SelectModeEnum selectMode) {
        mModel.setSelectMode(selectMode);
        // SELECT_ALL marks every message for deleting, and any other mode empties the list of
        // messages to delete.
        if (selectMode == ICameraMessageCenterModel.SelectModeEnum.SELECT_ALL) {
            mModel.addAllDeleteMessageList();
        } else {
            mModel.clearDeleteMessageList();
        }
    }

    @Override
    public void showMessageDetails(CameraMessageBean messageBean) {
        // A null message is ignored.
        if (messageBean != null) mModel.showMessageDetails(messageBean);
    }

    @Override
    public void switchDeleteMessageToList(CameraMessageBean messageBean) {
        mModel.switchDeleteMessageToList(messageBean);
    }

    @Override
    public int getWaitingDeleteMessageCount() {
        return mModel.getWaitingDeleteMessageCount();
    }

    @Override
    public void deleteChooseMessages() {
        mModel.deleteChooseMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
        // Cleared so that answers arriving after destruction are dropped in handleMessage.
        mView = null;
    }
}
