/*
 * Shows a camera device's event messages as a filterable list with date, message-class and AI-tag
 * filters, media playback and batch deletion. onCreate builds the presenter first, then the
 * toolbar and views, then asks it for data. The presenter replies through the update and callback
 * methods near the end, which refill the adapters. A select mode held by the presenter is the
 * shared state. While getState() is above zero, the toolbar cancel button is showing, the filters
 * are locked, taps on messages mark them for deletion instead of opening them, and back leaves
 * edit mode rather than the screen.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.calendar.MessageCenterCalendarView;
import com.calverex.smart.camera.uiview.utils.EndlessRecyclerOnScrollListener;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.adapter.AiTagsFlowLayoutAdapter;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMessageTypeAdapter;
import com.calverex.smart.ipc.messagecenter.adapter.CameraMoreMotionAdapter;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;
import com.calverex.smart.ipc.messagecenter.model.ICameraMessageCenterModel.SelectModeEnum;
import com.calverex.smart.ipc.messagecenter.presenter.CameraMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.presenter.ICameraMessageCenterPresenter;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.ipc.messagecenter.view.ICameraMessageCenterView;
import com.calverex.smart.uispecs.component.SimpleSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IPCCameraMessageCenterActivity extends BaseCameraActivity implements ICameraMessageCenterView , RXClickUtils.IRxCallback {
    /**
     * Log tag used when a message has no media URI to play.
     */
    private static final String TAG = IPCCameraMessageCenterActivity.class.getSimpleName();

    private RecyclerView mRecycleView;
    private TextView titleCancelTxt;
    private TextView titleEditTxt;
    private CameraMoreMotionAdapter moreMotionAdapter;
    /**
     * Created before any view in onCreate because the list setup and the toolbar listeners read
     * it.
     */
    private ICameraMessageCenterPresenter mPresenter;
    private Button mTbnDeleteConfirm;
    private TextView dateSelectorTxt;
    private TextView classSelectorTxt;
    private TextView emptyTxt;
    private LinearLayout classifyView;
    private SimpleSwipeRefreshLayout classifySwipeRefreshLayout;
    /**
     * Backing list for messageTypeAdapter; it is refilled in place so the adapter keeps the same
     * list object.
     */
    private List<CameraMessageClassifyBean> classifyList;
    private CameraMessageTypeAdapter messageTypeAdapter;
    private MessageCenterCalendarView calendarView;
    private RecyclerView tagsRv;
    private AiTagsFlowLayoutAdapter flowLayoutAdapter;
    /**
     * Tags shown by flowLayoutAdapter, which serves both the horizontal strip and the expanded tag
     * panel.
     */
    private List<AITagBean> aiTagBeanList;
    /**
     * Committed AI tag selection, sized for AI_MSG_TAG_LIMIT entries; a tag is only added below
     * the limit.
     */
    private List<AITagBean> selectList;
    /**
     * Message code that marks a message class as carrying AI messages; it turns on the tag strip
     * for that class.
     */
    private static final String AI_MSG_TAG = "ipc_ai";
    // Maximum number of AI tags that can be selected
    private static final int AI_MSG_TAG_LIMIT = 5;
    private RecyclerView allTagsRv;
    private LinearLayout allTagLl;
    private TextView tagSelectCancelTxt;
    private TextView tagSelectConfirmTxt;
    /**
     * Kept in a field so changeSelectEnable can detach it during edit mode and attach it again
     * afterwards.
     */
    private AiTagsFlowLayoutAdapter.OnAiTagItemClickListener onAiTagItemClickListener;

    /**
     * Toggles delete-selection rendering in the message adapter. The confirm button is only wired
     * to rxOnClick while it is visible; passing null unhooks it when hidden.
     */
    private void changeMotionRecycleView(boolean show) {
        moreMotionAdapter.setSelectToDelete(show);
        moreMotionAdapter.notifyDataSetChanged();
        if (show) {
            mTbnDeleteConfirm.setVisibility(View.VISIBLE);
            RXClickUtils.clickView(mTbnDeleteConfirm, this);
        } else {
            mTbnDeleteConfirm.setVisibility(View.GONE);
            RXClickUtils.clickView(mTbnDeleteConfirm, null);
        }
    }

    /**
     * Locks or unlocks every filter while edit mode is on, so the list cannot be re-queried under
     * a pending selection. Disabled views are dimmed to half alpha.
     */
    private void changeSelectEnable(boolean selectEnable) {
        dateSelectorTxt.setEnabled(selectEnable);
        dateSelectorTxt.setAlpha(selectEnable ? 1f : 0.5f);
        classSelectorTxt.setEnabled(selectEnable);
        classSelectorTxt.setAlpha(selectEnable ? 1f : 0.5f);
        // SwipeRefreshLayout not setAlpha, only useEnable
        classifySwipeRefreshLayout.setEnabled(selectEnable);
        // Detaching the listener makes AI tag taps do nothing until edit mode ends.
        flowLayoutAdapter.setOnItemClickListener(selectEnable ? onAiTagItemClickListener : null);
    }

    /**
     * In edit mode the back icon is removed and cancel is shown; leaving it restores the icon from
     * the theme's back-image attribute.
     */
    private void changeTitleState(boolean isEdit) {
        titleCancelTxt.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        setNavigationIcon(isEdit ? null : AppCompatResources.getDrawable(
                this, ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_tool_backimage).resourceId));
    }

    /**
     * Runs after a delete empties the list: the simulated cancel click leaves edit mode and
     * unlocks filters before the full list is fetched again.
     */
    private void deleteAllView() {
        titleCancelTxt.performClick();
        mPresenter.queryMessageDataList();
    }

    /**
     * Builds the launch intent, putting the device id and day under the "extra_camera_uuid" and
     * "extra_camera_daytime" extras.
     */
    public static Intent getCameraMoreMotionActivityIntent(String devId, String daytime, Context context) {
        Intent intent = new Intent(context, IPCCameraMessageCenterActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        intent.putExtra("extra_camera_daytime", daytime);
        return intent;
    }

    /**
     * Sets up the AI tag strip and the expanded tag panel, which share one adapter and one
     * selection. temSelectList snapshots the committed selection when the panel opens, so cancel
     * can restore it and confirm can replace it.
     */
    private void initAISelectView() {
        tagsRv = findViewById(com.calverex.smart.ipc.camera.ui.R.id.ai_all_tags_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tagsRv.setLayoutManager(linearLayoutManager);

        allTagLl = findViewById(com.calverex.smart.ipc.camera.ui.R.id.ai_tags_ll);
        allTagsRv = findViewById(com.calverex.smart.ipc.camera.ui.R.id.ai_tags_rv);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        // FlexboxLayoutManager is used so the expanded panel wraps tags across rows.
        flexboxLayoutManager.setFlexDirection(0);
        allTagsRv.setLayoutManager(flexboxLayoutManager);

        tagSelectCancelTxt = findViewById(com.calverex.smart.ipc.camera.ui.R.id.ai_select_cancel);
        tagSelectConfirmTxt = findViewById(com.calverex.smart.ipc.camera.ui.R.id.ai_select_confirm);

        tagsRv.setVisibility(View.GONE);
        allTagLl.setVisibility(View.GONE);
        // Both views start hidden; the strip appears only after updateAITags delivers tags for an
        // AI class.
        selectList = new ArrayList<>(5);
        List<AITagBean> temSelectList = new ArrayList<>(5);
        aiTagBeanList = new ArrayList<>();
        flowLayoutAdapter = new AiTagsFlowLayoutAdapter(this, aiTagBeanList);

        // Opening the panel disables the edit button and snapshots the current selection before
        // any staged change.
        onAiTagItemClickListener = new AiTagsFlowLayoutAdapter.OnAiTagItemClickListener() {
            @Override
            public void onAllItemClick() {
                allTagLl.setVisibility(View.VISIBLE);
                flowLayoutAdapter.setExpand(true);
                if (titleEditTxt != null) {
                    titleEditTxt.setEnabled(false);
                }
                temSelectList.clear();
                temSelectList.addAll(selectList);
                flowLayoutAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View v, AITagBean aiTagBean) {
                if (selectList.contains(aiTagBean)) {
                    selectList.remove(aiTagBean);
                } else {
                    if (selectList.size() >= AI_MSG_TAG_LIMIT) {
                        CameraToastUtil.shortToast(IPCCameraMessageCenterActivity.this, R.string.ipc_message_center_ai_tag_select_limit);
                        return;
                    }
                    selectList.add(aiTagBean);
                }
                flowLayoutAdapter.setSelectedList(selectList);
                flowLayoutAdapter.notifyDataSetChanged();
                // Taps in the collapsed strip filter at once; taps in the expanded panel are only
                // staged until confirm.
                if (!flowLayoutAdapter.getExpend()) {
                    queryAiSelectedMessage(selectList);
                    moreMotionAdapter.setSelectTagList(selectList);
                }
            }
        };
        flowLayoutAdapter.setOnItemClickListener(onAiTagItemClickListener);
        tagsRv.setAdapter(flowLayoutAdapter);
        allTagsRv.setAdapter(flowLayoutAdapter);

        // Cancel throws away staged changes: selectList is rebuilt from the snapshot, e.g. tags
        // A,B before opening and A,C after tapping go back to A,B.
        tagSelectCancelTxt.setOnClickListener(v -> {
            allTagLl.setVisibility(View.GONE);
            flowLayoutAdapter.setExpand(false);
            if (titleEditTxt != null) {
                titleEditTxt.setEnabled(true);
            }
            tagsRv.setVisibility(View.VISIBLE);
            selectList.clear();
            selectList.addAll(temSelectList);
            flowLayoutAdapter.setSelectedList(selectList);
            flowLayoutAdapter.notifyDataSetChanged();
        });

        // Confirm makes the staged selection the new snapshot, then re-queries and passes the tags
        // to the message adapter.
        tagSelectConfirmTxt.setOnClickListener(v -> {
            allTagLl.setVisibility(View.GONE);
            flowLayoutAdapter.setExpand(false);
            if (titleEditTxt != null) {
                titleEditTxt.setEnabled(true);
            }
            tagsRv.setVisibility(View.VISIBLE);
            temSelectList.clear();
            temSelectList.addAll(selectList);
            flowLayoutAdapter.notifyDataSetChanged();
            queryAiSelectedMessage(selectList);
            moreMotionAdapter.setSelectTagList(selectList);
        });
    }

    /**
     * Binds the calendar to the device's time zone and routes day choices and month paging to the
     * presenter.
     */
    private void initCalendar() {
        calendarView.setTimeZone(CameraTimeUtil.getTimeZone(mDevId));
        calendarView.resetSelectCurrentDay();
        // Only callbacks with isClick false apply a day: the label shows the today string when the
        // chosen day equals today, else the date, and messages for that day are queried.
        calendarView.setOnChooseListener((year, month, day, isClick, week, index) -> {
            if (!isClick) {
                calendarView.setCurrentSelectedDay(year, month, day);
                String chooseStr = calendarView.getChooseDayString2();
                dateSelectorTxt.setText(chooseStr.equals(calendarView.getTodayString2()) ? getString(R.string.ipc_date_of_album_today) : chooseStr);
                mPresenter.queryMessageDataList(calendarView.getChooseDayString(), true);
                calendarView.setVisibility(View.GONE);
                dateSelectorTxt.setSelected(false);
            }
        });

        // Paging months asks the presenter for that month's days with messages; the answer comes
        // back through updateCalendarData.
        calendarView.setOnCalenderShiftListener(new MessageCenterCalendarView.OnCalenderOperateListener() {
            @Override
            public void onNextMonthClick(int nextYear, int nextMonth) {
                mPresenter.queryCalendarData(nextYear, nextMonth);
            }

            @Override
            public void onPreMonthClick(int preYear, int preMonth) {
                mPresenter.queryCalendarData(preYear, preMonth);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Sets up pull-to-refresh and the message class list. The refresh spinner is stopped in
     * updateMessageList once data arrives.
     */
    private void initClassifyRecycle() {
        classifySwipeRefreshLayout = (SimpleSwipeRefreshLayout) findViewById(R.id.message_center_refresh_layout);
        classifySwipeRefreshLayout.setOnRefreshListener(() -> {
            // Refresh re-queries the calendar's chosen day, and does nothing if the calendar is
            // not built yet.
            if (calendarView != null) {
                mPresenter.queryMessageDataList(calendarView.getChooseDayString(), false);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.message_center_type_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a one-pixel gap under every row as a divider.
                outRect.bottom = 1;
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        classifyList = new ArrayList<>();
        messageTypeAdapter = new CameraMessageTypeAdapter(this, classifyList);
        recyclerView.setAdapter(messageTypeAdapter);
        // A tap marks only the tapped class as selected and hands it to the presenter. For a class
        // whose codes include the AI code, the AI tags are fetched; otherwise the AI tag filter is
        // cleared and the strip hidden. The class panel then closes.
        messageTypeAdapter.setOnItemClickListener(position -> {
            // A null entry is ignored, so no class, label or filter changes.
            if (classifyList.get(position) == null) {
                return;
            }
            for (int i = 0; i < classifyList.size(); i++) {
                classifyList.get(i).setSelected(i == position);
                if (i == position) {
                    classSelectorTxt.setText(classifyList.get(i).getDescribe());
                    mPresenter.setSelectClassify(classifyList.get(i));
                    if (isContainAIMessage(classifyList.get(i))) {
                        mPresenter.queryAITags(mDevId);
                    } else {
                        mPresenter.setSelectAiTags(null);
                        tagsRv.setVisibility(View.GONE);
                    }
                }
            }
            messageTypeAdapter.notifyDataSetChanged();
            classifyView.setVisibility(View.GONE);
            classSelectorTxt.setSelected(false);
        });
    }

    /**
     * Sets the default labels to today and all classes, then triggers the first unfiltered query.
     */
    private void initData() {
        dateSelectorTxt.setText(R.string.ipc_date_of_album_today);
        classSelectorTxt.setText(R.string.ipc_notifi_center_all);
        mPresenter.queryMessageDataList();
    }

    private void initPresenter() {
        mPresenter = new CameraMessageCenterPresenter(this, mDevId, this);
    }

    /**
     * Sets up the message list. The device flip mode is read once and reused for every media tap.
     */
    private void initRecycleMotion() {
        CameraFlipMode flipType = FlipUtils.getDeviceFlipType(mDevId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        moreMotionAdapter = new CameraMoreMotionAdapter(this, mDevId, new CameraMoreMotionAdapter.OnItemClickListener() {
            @Override
            public void onCheckVideoClick(CameraMessageBean item) {
                // While a select mode is active, opening details is blocked so a tap cannot leave
                // the screen mid-selection.
                if (mPresenter.getSelectMode().getState() > 0) return;
                mPresenter.showMessageDetails(item);
            }

            @Override
            public void onClick(CameraMessageBean item) {
                // Outside select mode a plain item tap does nothing; inside it, the item's delete
                // mark toggles and the list and count label are refreshed.
                if (mPresenter.getSelectMode().getState() > 0) {
                    mPresenter.switchDeleteMessageToList(item);
                    updateMessageList(mPresenter.getCameraMessageList());
                    updateDeleteTextInfo();
                }
            }

            @Override
            public void onMediaClick(CameraMessageBean item) {
                if (mPresenter.getSelectMode().getState() > 0) return;
                showMediaInfo(item, flipType);
            }
        }, mPresenter.disableClickSeeMore());
        // Screen size, OSD flag, a 16:9 ratio and the flip mode are passed to the adapter before
        // it is attached.
        moreMotionAdapter.setScreenSize(getScreenWidth(), getScreenHeight());
        moreMotionAdapter.setShowOsd(mPresenter != null && mPresenter.getSupportOSDByDevice());
        moreMotionAdapter.setWhRatio(16f / 9f);
        moreMotionAdapter.setFlipType(flipType);
        mRecycleView.setAdapter(moreMotionAdapter);
        mRecycleView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Paging is paused during selection so new rows do not arrive under a pending
                // delete.
                if (mPresenter.getSelectMode().getState() > 0) return;
                mPresenter.queryMoreMessageDataList();
            }
        });
    }

    /**
     * Looks up views and builds each section. mRecycleView is found before initRecycleMotion and
     * the calendar before initCalendar, since each init reads its view. The AI views are built
     * last; the selector listeners use them only when clicked.
     */
    private void initView() {
        dateSelectorTxt = (TextView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.date_selector_tv);
        classSelectorTxt = (TextView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.class_selector_tv);
        emptyTxt = (TextView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.empty_tv);
        mTbnDeleteConfirm = (Button) findViewById(com.calverex.smart.ipc.camera.ui.R.id.camera_message_delete_confirm);
        mRecycleView = (RecyclerView) findViewById(R.id.camera_more_motion_rv);
        initRecycleMotion();

        calendarView = (MessageCenterCalendarView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.message_center_calendar_layout);
        initCalendar();

        classifyView = (LinearLayout) findViewById(R.id.message_center_classify_layout);
        initClassifyRecycle();

        // Fills the calendar from the presenter's cached day map, or queries the visible month
        // when the map is null or empty. The calendar then opens or closes, and the class panel
        // and tag panel are closed.
        dateSelectorTxt.setOnClickListener(view -> {
            Map<String, List<String>> cacheMap = mPresenter.getCacheDateMap();
            if (cacheMap == null || cacheMap.size() == 0) {
                queryCalendarData();
            } else {
                updateCalendarData(cacheMap);
            }
            boolean isSelected = dateSelectorTxt.isSelected();
            dateSelectorTxt.setSelected(!isSelected);
            calendarView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
            classSelectorTxt.setSelected(false);
            classifyView.setVisibility(View.GONE);
            if (titleEditTxt != null) {
                // Editing is allowed only while the calendar is closed: opening it (isSelected
                // false before the toggle) passes false, closing it passes true.
                titleEditTxt.setEnabled(isSelected);
            }
            allTagLl.setVisibility(View.GONE);
            flowLayoutAdapter.setExpand(false);
            flowLayoutAdapter.notifyDataSetChanged();
        });

        // Same toggle logic for the class panel, which closes the calendar and the expanded tag
        // panel.
        classSelectorTxt.setOnClickListener(view -> {
            boolean isSelected = classSelectorTxt.isSelected();
            classSelectorTxt.setSelected(!isSelected);
            classifyView.setVisibility(isSelected ? View.GONE : View.VISIBLE);
            dateSelectorTxt.setSelected(false);
            calendarView.setVisibility(View.GONE);
            if (titleEditTxt != null) {
                titleEditTxt.setEnabled(isSelected);
            }
            allTagLl.setVisibility(View.GONE);
            flowLayoutAdapter.setExpand(false);
            flowLayoutAdapter.notifyDataSetChanged();
        });
        initAISelectView();
    }

    /**
     * True only when the class has a non-empty code list holding the AI code; a null class or
     * null or empty list gives false.
     */
    private boolean isContainAIMessage(CameraMessageClassifyBean classifyBean) {
        if (classifyBean != null && classifyBean.getMsgCode() != null && !classifyBean.getMsgCode().isEmpty()) {
            return classifyBean.getMsgCode().contains(AI_MSG_TAG);
        }
        return false;
    }

    /**
     * Turns the selected tags into their codes, e.g. two tags with codes "a" and "b" become
     * ["a","b"]. An empty or null list sends null to clear the tag filter. The list for the
     * selected date is then queried again.
     */
    private void queryAiSelectedMessage(List<AITagBean> list) {
        if (list != null && list.size() > 0) {
            String[] tags = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                tags[i] = list.get(i).getCode();
            }
            mPresenter.setSelectAiTags(tags);
        }else{
            mPresenter.setSelectAiTags(null);
        }
        mPresenter.queryMessageListBySelectedDate(true);
    }

    /**
     * Asks for the month the calendar currently shows.
     */
    private void queryCalendarData() {
        mPresenter.queryCalendarData(calendarView.getCurYear(), calendarView.getCurMonth());
    }

    /**
     * No-op when the toolbar edit view was not found.
     */
    private void setMenuTitle(@StringRes int title) {
        if (titleEditTxt != null) {
            titleEditTxt.setText(title);
        }
    }

    /**
     * Stores the mode in the presenter first, so the adapter and count label read the new mode.
     * Both selection modes show the delete button and refresh its count; EDIT and UN_EDIT hide it.
     */
    private void setSelectMode(SelectModeEnum modeEnum) {
        mPresenter.setSelectMode(modeEnum);
        switch (modeEnum) {
            case SELECT_ALL:
            case SELECT_NONE:
                changeMotionRecycleView(true);
                updateDeleteTextInfo();
                break;
            case EDIT:
            default:
                changeMotionRecycleView(false);
                break;
        }
    }
    /**
     * Picks the icon by tip type: 0 gives the success icon, 1 the error icon, any other value the
     * alert icon.
     */
    private void showToast(int resId, int videoTipType) {
        int icon = R.drawable.camera_alert_tip;
        if (videoTipType == 0) {
            icon = R.drawable.camera_success_tip;
        } else if (videoTipType == 1) {
            icon = R.drawable.camera_error_tip;
        }
        CameraToastUtil.showTipToast(this, resId, icon);
    }

    /**
     * Shows the pending count in the button label, e.g. three marked messages give the
     * confirm-delete text followed by " (3)".
     */
    private void updateDeleteTextInfo() {
        int count = mPresenter.getWaitingDeleteMessageCount();
        String text = getString(com.calverex.smart.ipc.camera.ui.R.string.confirm_delete) + " (" + count + ")";
        mTbnDeleteConfirm.setText(text);
    }

    /**
     * Ends the loading started in rxOnClick. On success, if messages remain the list is redrawn;
     * if none remain, edit mode is left and the full list reloaded. On failure only the loading
     * indicator is removed.
     */
    @Override
    public void deleteCallback(boolean success) {
        hideLoading();
        if (success) {
            List<CameraMessageBean> data = mPresenter.getCameraMessageList();
            if (data != null && data.size() > 0) {
                updateMessageList(data);
            } else {
                deleteAllView();
            }
            updateDeleteTextInfo();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_motion_data_title);
    }

    /**
     * Sets the title, finds the cancel and edit views and wires the edit button, which steps
     * through the presenter's select modes.
     */
    @Override
    public void initToolbar() {
        super.initToolbar();
        ((TextView) findViewById(com.calverex.smart.ipc.camera.ui.R.id.tb_title_view)).setText(getPageName());
        titleCancelTxt = findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_title_cancel);
        titleEditTxt = findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_title_edit);

        setDisplayHomeAsUpEnabled(ThemeUtils.getTypedValueByAttribute(this, com.calverex.smart.ipc.camera.ui.R.attr.camera_tool_backimage).resourceId, null);
        titleEditTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label always names the next action. In SELECT_ALL it becomes select-all and
                // the mode turns to SELECT_NONE; in SELECT_NONE it becomes deselect and the mode
                // turns to SELECT_ALL. EDIT does nothing. UN_EDIT enters edit mode with nothing
                // selected and locks the filters.
                switch (mPresenter.getSelectMode()) {
                    case SELECT_ALL:
                        setMenuTitle(com.calverex.smart.ipc.camera.ui.R.string.thing_ez_select_all);
                        setSelectMode(SelectModeEnum.SELECT_NONE);
                        break;
                    case SELECT_NONE:
                        setMenuTitle(com.calverex.smart.ipc.camera.ui.R.string.thing_ez_deselect);
                        setSelectMode(SelectModeEnum.SELECT_ALL);
                        break;
                    case EDIT:
                        break;
                    case UN_EDIT:
                    default:
                        changeTitleState(true);
                        setMenuTitle(com.calverex.smart.ipc.camera.ui.R.string.thing_ez_select_all);
                        setSelectMode(SelectModeEnum.SELECT_NONE);
                        changeSelectEnable(false);
                        break;
                }
            }
        });
        // Cancel reverses the edit entry: restores the back icon, resets the label, returns to
        // UN_EDIT, which hides the delete button, and unlocks the filters.
        titleCancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeTitleState(false);
                setMenuTitle(R.string.edit);
                setSelectMode(SelectModeEnum.UN_EDIT);
                changeSelectEnable(true);
            }
        });
    }

    /**
     * A result code of zero with data removes the message whose id came back under the "id" extra,
     * without re-querying.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 0) {
            if (data != null) {
                String muitiId = data.getStringExtra("id");
                moreMotionAdapter.deleteItemById(muitiId);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In any mode whose state is above zero, back leaves edit mode through the cancel handler
     * instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (mPresenter.getSelectMode().getState() > 0) {
            titleCancelTxt.performClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The presenter is built first because the toolbar and list setup call it. If its camera check
     * fails, the screen finishes without building views or querying.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_more_motion);
        initPresenter();
        if (mPresenter.checkCameraInit()) {
            initToolbar();
            initView();
            initData();
        } else {
            finish();
        }
    }

    /**
     * Releases the presenter after the base class teardown; the null check covers a failed setup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * The delete button is routed here through RXClickUtils. Nothing happens unless at least one
     * message is marked; otherwise loading is shown until deleteCallback.
     */
    @Override
    public void rxOnClick(View v) {
        if (com.calverex.smart.ipc.camera.ui.R.id.camera_message_delete_confirm == v.getId() && mPresenter.getWaitingDeleteMessageCount() > 0) {
            showLoading();
            mPresenter.deleteChooseMessages();
        }
    }

    /**
     * Maps the message to a media type and picks the URI to play: the first attached video for 100
     * and 104, the first audio for 101, the picture value for 102, and empty otherwise.
     */
    public void showMediaInfo(CameraMessageBean item, CameraFlipMode mMirrorFlip) {
        int type = TypeParseUtil.INSTANCE.makeMediaType(item);
        // media type 103 opens no player
        if (type == 103) {
            return;
        }
        String storageUri;
        switch (type) {
            case 100:
            case 104:
                String[] videoPaths = item.getAttachVideos();
                if (videoPaths != null && videoPaths.length > 0) {
                    storageUri = videoPaths[0];
                } else {
                    storageUri = "";
                }
                break;
            case 101:
                String[] audioPaths = item.getAttachAudios();
                if (audioPaths != null && audioPaths.length > 0) {
                    storageUri = audioPaths[0];
                } else {
                    storageUri = "";
                }
                break;
            case 102:
                storageUri = item.getAttachPics();
                break;
            default:
                storageUri = "";
                break;
        }

        // An empty URI is only logged; the player is still launched with it.
        if (TextUtils.isEmpty(storageUri)) {
            L.e(TAG, "url is empty");
        }
        //show player
        Intent intent = BaseCameraMediaActivity.getMediaActivity(storageUri, type,
                "https", this, mDevId, false, item.getMsgTitle(), item.getTime(), item.getId(),
                mPresenter.getDeviceCustomResolution(), mMirrorFlip);
        // A non-null "birdName" value in the extend params is forwarded to the player as a String
        // extra.
        if (item.getExtendParams() != null && item.getExtendParams().get("birdName") != null) {
            intent.putExtra("birdName", (String) item.getExtendParams().get("birdName"));
        }
        gotoActivity(intent);
    }

    /**
     * Called with a fresh tag set: the selection is cleared and the panel collapsed. A non-empty
     * list replaces the shown tags and goes to the message adapter, and the strip is shown only
     * when isNeedExpand is true. An empty or null list hides the strip and leaves the old tags in
     * place.
     */
    @Override
    public void updateAITags(List<AITagBean> list, boolean isNeedExpand) {
        selectList.clear();
        flowLayoutAdapter.setSelectedList(null);
        flowLayoutAdapter.setExpand(false);
        if (list != null && list.size() > 0) {
            aiTagBeanList.clear();
            aiTagBeanList.addAll(list);
            moreMotionAdapter.setAiTagAllList(aiTagBeanList);
            if (isNeedExpand) {
                tagsRv.setVisibility(View.VISIBLE);
                flowLayoutAdapter.notifyDataSetChanged();
            }
        } else {
            tagsRv.setVisibility(View.GONE);
        }
    }

    /**
     * Adds days that have messages to the calendar; a null map is ignored.
     */
    @Override
    public void updateCalendarData(Map<String, List<String>> resultMap) {
        if (resultMap != null) {
            calendarView.addUsableDays(resultMap);
        }
    }

    /**
     * Replaces the class entries in place and redraws the class list.
     */
    @Override
    public void updateClassifyData(List<CameraMessageClassifyBean> list) {
        classifyList.clear();
        classifyList.addAll(list);
        messageTypeAdapter.notifyDataSetChanged();
    }

    /**
     * A non-empty list is shown and enables the edit button. An empty or null list shows the empty
     * text and disables editing, leaving the adapter's old rows untouched. The refresh spinner is
     * stopped either way.
     */
    @Override
    public void updateMessageList(List<CameraMessageBean> list) {
        boolean canEdit = false;
        if (list != null && list.size() > 0) {
            emptyTxt.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
            moreMotionAdapter.updateData(list);
            canEdit = true;
        } else {
            emptyTxt.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        }
        if (titleEditTxt != null) {
            titleEditTxt.setEnabled(canEdit);
        }
        if (classifySwipeRefreshLayout.isRefreshing()) {
            classifySwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }
}
