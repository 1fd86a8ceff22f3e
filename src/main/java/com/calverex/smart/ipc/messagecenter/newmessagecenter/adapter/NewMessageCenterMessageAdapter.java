/*
 * Binds a list of camera messages to a RecyclerView. Each row shows a time or AI text, a title,
 * content, an optional thumbnail with a play icon, AI tag icons and lens tags, and the list can
 * end with a loading row. The adapter owns the message list and two kinds of selection: a single
 * highlighted position, refreshed through string payloads so only colors and the play icon are
 * redrawn, and a multi-select delete mode tracked by an ID set and by each bean's delete flag. The
 * inner ViewHolder is non-static and reads adapter state directly (device ID, AI tag map, selected
 * tags, flip mode, postprocessor, AI display flag), so that state must be set before rows bind or
 * be followed by a refresh. Callers load pages with updateData and then appendData, toggling the
 * trailing spinner with showLoadingMore and hideLoadingMore.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evteria.smart.R;
import com.google.android.flexbox.FlexboxLayout;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;
import com.calverex.smart.ipc.messagecenter.FlipUtils;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.model.MediaViewStateManager;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.LensNameResolver;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.MessageMediaExtractor;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMediaUtils;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.utils.NmcMultiCameraMediaResolver;
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class NewMessageCenterMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "NewMessageCenterMessageAdapter";
    /**
     * Compared against the system TIME_12_24 setting; any other value, including an unset one,
     * selects the 24-hour pattern.
     */
    private static final String TIME_12 = "12";
    private static final String TIME_12_FORMAT = "a h:mm:ss";
    private static final String TIME_12_FORMAT_EN = "h:mm:ss a";
    private static final String TIME_24_FORMAT = "HH:mm:ss";
    /**
     * Payload keys are matched with equals in the three-argument onBindViewHolder; any other
     * payload object falls back to a full bind.
     */
    private static final String PAYLOAD_CHANGE_SELECTED = "change_selected";
    private static final String PAYLOAD_RESTORE_SELECTED = "restore_selected";
    private static final String PAYLOAD_EDIT_MODE_SELECTION_CHANGED = "edit_mode_selection_changed";
    private static final String PAYLOAD_CLOUD_DATA_UPDATED = "cloud_data_updated";

    /**
     * Public and mutable; edits made directly to this list skip deduplication and send no
     * notifications, so the caller must notify the adapter itself.
     */
    public List<CameraMessageBean> mMotionMessageList = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private boolean mDisableClickSeeMore;
    private String mDevId;
    private Context mContext;
    /**
     * -1 means no highlighted row; written by setSelectedPosition and cleared by updateData and
     * resetSelection.
     */
    private int mSelectedPosition = -1;
    /**
     * Read by every ViewHolder in showPicture when it loads a thumbnail; setFlipType also pushes
     * it into the shared postprocessor.
     */
    private CameraFlipMode flipType = CameraFlipMode.CLOSE;
    /**
     * Copied into each ViewHolder on every full bind, so a change takes effect only when rows
     * rebind.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * When true, getItemCount reports one extra row whose index equals the message count, and
     * getItemViewType maps that index to the loading layout.
     */
    private boolean isLoadingMore = false;
    /**
     * Applies to all message rows at once: it picks the AI view type and decides which text views
     * updateTimeAndTitle fills.
     */
    private boolean isShowAiTime;
    private static final int VIEW_TYPE_MESSAGE = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    // AI 消息布局类型（Holder 可用于区分展示文案布局等）
    private static final int VIEW_TYPE_MESSAGE_AI = 2;
    // 多选删除模式相关
    private boolean isSelectToDelete;
    /**
     * IDs picked in delete mode; the checkbox instead reads bean.isDelete, so callers that change
     * one need to keep the other in step.
     */
    private Set<String> mSelectedMessageIds = new HashSet<>();
    private OnSelectionChangeListener mOnSelectionChangeListener;
    /**
     * View.setTag(int, Object) needs a resource ID as its key, so an existing ID constant serves
     * as the key for the bound adapter position.
     */
    private static final int TAG_KEY_ITEM_POSITION = R.id.BOTTOM_END;
    /**
     * One listener instance is shared by every clickable row; it finds its row from tags written
     * at bind time instead of capturing a position.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The bean tag is written by updateClickableState on every bind.
            CameraMessageBean bean = (CameraMessageBean) v.getTag();
            if (bean == null) {
                return;
            }
            // Text-only rows react only in delete mode; outside it they are also made
            // non-clickable by updateClickableState.
            if (isSelectToDelete || !NmcMediaUtils.isTextOnlyMessage(bean)) {
                Integer tagPosition = (Integer) v.getTag(TAG_KEY_ITEM_POSITION);
                // Searches by ID so removals since the last bind are accounted for, and uses the
                // position stored at the last bind only when the bean has no ID.
                int position = (bean.getId() != null) ? findMessagePositionById(bean.getId())
                        : ((tagPosition != null) ? tagPosition : -1);
                if (isValidPosition(position)) {
                    setSelectedPosition(position);
                }
                // The item listener is called even when no valid position was found, so the caller
                // still gets the bean.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(bean);
                }
            }
        }
    };
    /**
     * Shared by all rows; its mirror setting follows setFlipType and is passed to FlipUtils with
     * each thumbnail load.
     */
    private final CameraPostprocessor postprocessor=new CameraPostprocessor();
    /** 通道名称是否已刷新过一次，供 notifyDataSetChanged 使用 */
    private boolean mLensNamesRefreshed = false;

    /**
     * Captures the context used for inflating rows, building tag views and formatting times, and
     * starts lens name loading for the device.
     */
    public NewMessageCenterMessageAdapter(Context context, String devId, OnItemClickListener listener, boolean disableClickSeeMore) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDevId = devId;
        mOnItemClickListener = listener;
        mDisableClickSeeMore = disableClickSeeMore;
        // Both collections start empty so the ViewHolder can read them before either setter is
        // called.
        aiTagSelectedList = new ArrayList<>();
        aiTagAllMap = new HashMap<>();
        // 通道名称异步加载完成后刷新一次列表（同步回调时不刷新）
        if (!TextUtils.isEmpty(mDevId)) {
            // A one-element array lets the lambda see a flag the constructor changes after
            // registration. If ensureLoaded calls back synchronously, the flag is still true and
            // the call is ignored, because no row has bound yet; later asynchronous calls see
            // false.
            final boolean[] initialCall = { true };
            LensNameResolver.ensureLoaded(mContext, mDevId, (loadedDevId, locationIdToName) -> {
                if (initialCall[0]) {
                    return;
                }
                // The flag allows at most one full refresh per adapter, however many times the
                // loader calls back.
                if (!mLensNamesRefreshed) {
                    mLensNamesRefreshed = true;
                    notifyDataSetChanged();
                }
            });
            initialCall[0] = false;
        }
    }

    /**
     * Formats a millisecond timestamp as a time of day, following the system 12/24-hour setting
     * and, when a device ID is given, the device's time zone.
     */
    public static String dateFormat(Context context, long currentTime, String devId) {
        SimpleDateFormat dateFormat;
        String formatString;
        if (TIME_12.equals(Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24))) {
            // For a Chinese default language the marker comes before the hour and the default
            // locale supplies its text; other languages use English with the marker after, so
            // 13:05:09 becomes "1:05:09 PM".
            if(Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage())){
                formatString = TIME_12_FORMAT;
                dateFormat = new SimpleDateFormat(formatString);
            }else{
                formatString = TIME_12_FORMAT_EN;
                dateFormat = new SimpleDateFormat(formatString, Locale.ENGLISH);
            }
        } else {
            formatString = TIME_24_FORMAT;
            dateFormat = new SimpleDateFormat(formatString);
        }
        // With an empty device ID the formatter keeps its default time zone.
        if(!TextUtils.isEmpty(devId)) {
            dateFormat.setTimeZone(CameraTimeUtil.getTimeZone(devId));
        }
        // The long is boxed and passed to Format.format(Object), which SimpleDateFormat accepts as
        // milliseconds since the epoch.
        return dateFormat.format(currentTime);
    }

    /**
     * Keeps the first occurrence of each ID and drops null items and items with a null ID; [A, B,
     * A, null] gives [A, B]. Null or empty input gives a new empty list.
     */
    private List<CameraMessageBean> deduplicateData(List<CameraMessageBean> originalData) {
        if (originalData == null || originalData.isEmpty()) {
            return new ArrayList<>();
        }
        Set<String> seenIds = new HashSet<>();
        List<CameraMessageBean> deduplicatedData = new ArrayList<>();
        for (CameraMessageBean item : originalData) {
            if (item != null) {
                String itemId = item.getId();
                if (itemId != null && !seenIds.contains(itemId)) {
                    seenIds.add(itemId);
                    deduplicatedData.add(item);
                }
            }
        }
        return deduplicatedData;
    }
    /**
     * 根据消息ID查找在当前列表中的位置
     */
    private int findMessagePositionById(String messageId) {
        if (messageId == null || mMotionMessageList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < mMotionMessageList.size(); i++) {
            CameraMessageBean bean = mMotionMessageList.get(i);
            if (bean != null && messageId.equals(bean.getId())) {
                return i;
            }
        }
        return -1;
    }
    /**
     * 检查位置是否有效
     */
    private boolean isValidPosition(int position) {
        // Only message rows count, so the loading row index (equal to the size) is rejected.
        return position >= 0 && position < mMotionMessageList.size();
    }

    /**
     * Adds only beans whose IDs are new to the list and to this batch, and returns how many were
     * added. With IDs {1, 2} present and input [2, 3, 3, 4], it appends 3 and 4, notifies an
     * insert at 2 with count 2, and returns 2.
     */
    public int appendData(List<CameraMessageBean> newData) {
        if (newData == null || newData.isEmpty()) {
            return 0;
        }
        Set<String> existingIds = new HashSet<>();
        for (CameraMessageBean existingItem : mMotionMessageList) {
            if (existingItem != null && existingItem.getId() != null) {
                existingIds.add(existingItem.getId());
            }
        }
        List<CameraMessageBean> filteredData = new ArrayList<>();
        Set<String> processedIds = new HashSet<>();
        for (CameraMessageBean newItem : newData) {
            if (newItem != null) {
                String itemId = newItem.getId();
                // Null IDs, IDs already shown, and IDs repeated within the same batch are all
                // skipped.
                if (itemId != null && !existingIds.contains(itemId) && !processedIds.contains(itemId)) {
                    filteredData.add(newItem);
                    processedIds.add(itemId);
                }
            }
        }
        if (filteredData.isEmpty()) {
            return 0;
        }
        int originalSize = mMotionMessageList.size();
        // The insert starts at the old message count, which is where the loading row sits when it
        // is shown, so that row is pushed below the new items.
        mMotionMessageList.addAll(filteredData);
        notifyItemRangeInserted(originalSize, filteredData.size());
        return filteredData.size();
    }

    /**
     * Unknown or null IDs do nothing. The removal shifts later rows up by one but leaves
     * mSelectedPosition and the selected ID set as they were.
     */
    public void deleteItemById(String messageId) {
        int position = findMessagePositionById(messageId);
        if (position >= 0) {
            mMotionMessageList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears both the ID set and every bean's delete flag, then rebinds everything so all
     * checkboxes redraw; each bean in the list must be non-null.
     */
    public void deselectAll() {
        mSelectedMessageIds.clear();
        for (CameraMessageBean bean : mMotionMessageList) {
            bean.setDelete(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = mMotionMessageList.size();
        return isLoadingMore ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // 先判断是否为“加载更多”视图
        if (isLoadingMore && position == getMessageCount()) {
            return VIEW_TYPE_LOADING;
        }
        // 若当前为 AI 预览模式，则返回对应的 ITEM_TYPE，使用 AI 布局
        if (isShowAiTime) {
            return VIEW_TYPE_MESSAGE_AI;
        }
        // 默认普通消息布局
        return VIEW_TYPE_MESSAGE;
    }

    public int getMessageCount() {
        return mMotionMessageList.size();
    }

    public int getSelectedCount() {
        return mSelectedMessageIds.size();
    }

    /**
     * Returns a copy, so callers can change it without touching the adapter's selection.
     */
    public Set<String> getSelectedMessageIds() {
        return new HashSet<>(mSelectedMessageIds);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * The flag is cleared before the notification so getItemCount already excludes the row; the
     * removed index is the message count, the row's old position.
     */
    public void hideLoadingMore() {
        if (isLoadingMore) {
            isLoadingMore = false;
            notifyItemRemoved(getMessageCount());
        }
    }

    /**
     * Only stores the flag; existing rows keep the visibility set when they were created until the
     * caller triggers a refresh that queries view types again.
     */
    public void isAiDenfenMessage(boolean isAi) {
        this.isShowAiTime = isAi;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * Positions outside the message rows, including the loading row, are ignored.
     */
    public void notifyItemChangedWithPayload(int position, Object payload) {
        if (isValidPosition(position)) {
            notifyItemChanged(position, payload);
        }
    }

    /**
     * Sends one change per row after a bounds check; with 5 messages, start 2 and count 3 pass (2
     * + 3 = 5) and rows 2, 3 and 4 are notified, while count 0 sends nothing.
     */
    public void notifyItemRangeChangedWithPayload(int startPosition, int count, Object payload) {
        if (startPosition >= 0 && startPosition + count <= mMotionMessageList.size()) {
            for (int i = 0; i < count; i++) {
                notifyItemChanged(startPosition + i, payload);
            }
        }
    }

    /**
     * Full bind: starts the spinner for the loading row, or fills a message row and then applies
     * the highlight state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 为不同类型的ViewHolder绑定数据
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).startAnimation();
        } else if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            if (isValidPosition(position)) {
                CameraMessageBean cameraMessageBean = mMotionMessageList.get(position);
                viewHolder.setScreenSize(screenWidth, screenHeight);
                // Stored for the shared click listener so a tap can resolve its row without
                // searching by ID.
                holder.itemView.setTag(TAG_KEY_ITEM_POSITION, position);
                viewHolder.update(cameraMessageBean,isSelectToDelete, mContext, mDevId, mOnClickListener);
                // 更新选中状态
                 updateViewHolderSelectionState(viewHolder, position, cameraMessageBean);
            }
        }
    }

    /**
     * 判断是否应该显示选中效果
     */
    private boolean shouldShowSelectedEffect(int position, CameraMessageBean bean) {
        return position == mSelectedPosition
                && !NmcMediaUtils.isTextOnlyMessage(bean)
                && !isSelectToDelete;
    }

    /**
     * 更新ViewHolder的选中状态
     */
    private void updateViewHolderSelectionState(ViewHolder viewHolder, int position, CameraMessageBean bean) {
        if (shouldShowSelectedEffect(position, bean)) {
            viewHolder.changeTextColorToSelected();
        } else {
            viewHolder.restoreOriginalTextColor();
        }
    }

    /**
     * Partial bind that applies known payloads without rebuilding the whole row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).startAnimation();
            return;
        }
        // 如果不是ViewHolder类型，回退到父类处理
        if (!(holder instanceof ViewHolder)) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        // 无 payload 回退到全量绑定，保证选中/消除效果等状态正确
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Only the first recognised payload is applied before returning; unrecognised entries
        // before it are passed over, and any merged payloads after it are skipped.
        for (Object payload : payloads) {
            // Both payloads run the same code, because the outcome comes from the current
            // mSelectedPosition and not from the payload name.
            if (PAYLOAD_CHANGE_SELECTED.equals(payload) || PAYLOAD_RESTORE_SELECTED.equals(payload)) {
                if (isValidPosition(position)) {
                    CameraMessageBean bean = mMotionMessageList.get(position);
                    updateViewHolderSelectionState(viewHolder, position, bean);
                }
                return;
            }
            // Redraws only the checkbox from bean.isDelete; no other view is touched.
            if (PAYLOAD_EDIT_MODE_SELECTION_CHANGED.equals(payload)) {
                if (isValidPosition(position)) {
                    CameraMessageBean bean = mMotionMessageList.get(position);
                    viewHolder.updateCheckboxState(bean.isDelete());
                }
                return;
            }
            // Reruns the row update and highlight but not setScreenSize, so the holder keeps the
            // screen size from its last full bind.
            if (PAYLOAD_CLOUD_DATA_UPDATED.equals(payload)) {
                if (isValidPosition(position)) {
                    CameraMessageBean bean = mMotionMessageList.get(position);
                    // 云端数据已更新，重新绑定以更新多摄标签和图片的异步状态
                    viewHolder.itemView.setTag(TAG_KEY_ITEM_POSITION, position);
                    viewHolder.update(bean, isSelectToDelete, mContext, mDevId, mOnClickListener);
                    updateViewHolderSelectionState(viewHolder, position, bean);
                }
                return;
            }
        }
        // 未知/其他 payload 回退到全量绑定
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Message and AI rows share one layout; the view type passed to the holder decides which text
     * views are visible.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = mInflater.inflate(com.calverex.smart.ipc.camera.ui.R.layout.nmc_message_load_more_item, parent, false);
            return new LoadingViewHolder(view);
        } else {
            // 普通消息与 AI 消息使用相同布局；可见性由 viewType 在 Holder 内控制
            return new ViewHolder(mInflater.inflate(com.calverex.smart.ipc.camera.ui.R.layout.nmc_message_recycle_item, parent, false), viewType);
        }
    }

    /**
     * Recycling stops the spinner so it restarts on the next bind, and clears a message holder's
     * layout cache.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).stopAnimation();
        } else if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // With the cache cleared, the next updateLayoutForEditMode writes the layout params
            // again instead of trusting stale values.
            viewHolder.resetLayoutCache(); // 重置缓存的布局状态
        }
    }
    /**
     * The notification only schedules a rebind, which runs on the next layout pass after the field
     * has become -1, so that row is drawn unhighlighted. Does nothing when nothing is selected.
     */
    public void resetSelection() {
        if (mSelectedPosition >= 0) {
            notifyItemChanged(mSelectedPosition);
            mSelectedPosition = -1;
            if (mOnSelectionChangeListener != null) {
                mOnSelectionChangeListener.onSelectionChanged(-1, null);
            }
        }
    }
    
    /**
     * 设置所有消息为删除状态（全选）
     */
    public void selectAll() {
        mSelectedMessageIds.clear();
        for (CameraMessageBean bean : mMotionMessageList) {
            mSelectedMessageIds.add(bean.getId());
            bean.setDelete(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps source IDs to tag beans; collectAITags looks up each message's source IDs here.
     */
    private Map<String, AITagBean> aiTagAllMap;

    /**
     * Copies the entries, so later changes to the caller's map have no effect; null clears the
     * map. No refresh is sent, so rows show the change only on their next bind.
     */
    public void setAiTagAllMap(Map<String, AITagBean> aiTagAllMap) {
        if (this.aiTagAllMap == null) {
            this.aiTagAllMap = new HashMap<>();
        }
        this.aiTagAllMap.clear();
        if(aiTagAllMap!=null) {
            this.aiTagAllMap.putAll(aiTagAllMap);
        }
    }

    /**
     * No refresh is sent; thumbnails pick up the new mode the next time rows bind.
     */
    public void setFlipType(CameraFlipMode flipType) {
        this.flipType = flipType;
        this.postprocessor.setMirror(flipType);
    }
    
    /**
     * 设置消息的删除状态
     */
    public void setMessageSelected(String messageId, boolean selected) {
        if (selected) {
            mSelectedMessageIds.add(messageId);
        } else {
            mSelectedMessageIds.remove(messageId);
        }
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        this.mOnSelectionChangeListener = listener;
    }

    private List<AITagBean> aiTagSelectedList;
    /**
     * Copies the list, or clears it for null, then rebinds all rows, because tag order and tint in
     * every AI row depend on it.
     */
    public void setSelectTagList(List<AITagBean> aiTagSelectedList) {
        // 设置选中的 AI tag，用来判断是否需要排序 tag
        if (this.aiTagSelectedList == null) {
            this.aiTagSelectedList = new ArrayList<>();
        }
        this.aiTagSelectedList.clear();
        if(aiTagSelectedList!=null) {
            this.aiTagSelectedList.addAll(aiTagSelectedList);
        }
        notifyDataSetChanged(); // 刷新列表
    }
    /**
     * Values reach holders only on the next full bind, through setScreenSize in onBindViewHolder.
     */
    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
    /**
     * 设置是否为多选删除模式
     */
    public void setSelectToDelete(boolean selectToDelete) {

        this.isSelectToDelete = selectToDelete;
        if (!selectToDelete) {
            mSelectedMessageIds.clear();
        }
    }

    /**
     * Moves the highlight from the old row to the new one with payload refreshes and reports the
     * change. With row 3 selected and row 5 (media) chosen, row 3 gets RESTORE, the field becomes
     * 5, the listener receives (5, bean), and row 5 gets CHANGE.
     */
    public void setSelectedPosition(int position) {
        // 使用独立方法检查位置有效性
        if (!isValidPosition(position)) {
            return;
        }
        CameraMessageBean cameraMessageBean = mMotionMessageList.get(position);
        boolean isTextOnly = NmcMediaUtils.isTextOnlyMessage(cameraMessageBean);
        // 多选模式下不执行单选逻辑
        if (isSelectToDelete) {
            mSelectedPosition = position;
            return;
        }
        // 保存旧位置并处理选中效果
        int oldPosition = mSelectedPosition;
        // The old row is refreshed only when a row was selected before and it differs from the new
        // one.
        boolean shouldUpdateOldPosition = (oldPosition != -1 && oldPosition != position);
        boolean shouldUpdateNewPosition = !isTextOnly;
        if (shouldUpdateOldPosition && isValidPosition(oldPosition)) {
            // 只更新旧位置（如果不是纯文本）
            CameraMessageBean oldBean = mMotionMessageList.get(oldPosition);
            // Text-only rows are never highlighted, so an old text-only row needs no restore.
            if (!NmcMediaUtils.isTextOnlyMessage(oldBean)) {
                // 使用PAYLOAD_RESTORE_SELECTED恢复原始颜色
                notifyItemChanged(oldPosition, PAYLOAD_RESTORE_SELECTED);
            }
        }
        // 更新新选中项
        mSelectedPosition = position;
        // 通知选择变化
        if (mOnSelectionChangeListener != null) {
            mOnSelectionChangeListener.onSelectionChanged(position, cameraMessageBean);
        }
        // A text-only row is still recorded and reported, but no highlight refresh is sent for it.
        if (shouldUpdateNewPosition) {
            // 使用PAYLOAD_CHANGE_SELECTED更新为选中颜色
            notifyItemChanged(mSelectedPosition, PAYLOAD_CHANGE_SELECTED);
        }
    }

    /**
     * The flag is set first so getItemCount includes the new row; with 20 messages getItemCount()
     * - 1 is 20, the index of the inserted spinner.
     */
    public void showLoadingMore() {
        if (!isLoadingMore) {
            isLoadingMore = true;
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Replaces the list with a deduplicated copy, clears the highlight, tells the listener (-1,
     * null) and rebinds everything; the delete ID set and the loading flag stay as they were.
     */
    public void updateData(List<CameraMessageBean> cameraMessageBeanList) {
        mMotionMessageList.clear();
        List<CameraMessageBean> deduplicatedData = deduplicateData(cameraMessageBeanList);
        mMotionMessageList.addAll(deduplicatedData);
        mSelectedPosition = -1;
        // 通知选择变化（清空选中状态）
        if (mOnSelectionChangeListener != null) {
            mOnSelectionChangeListener.onSelectionChanged(-1, null);
        }
        notifyDataSetChanged();
    }

    /**
     * 已弃用：视频暂停/播放图标现在由选中状态直接控制
     * @deprecated 图标显示逻辑已简化：图标由选中状态控制
     */
    @Deprecated
    public void updateVideoPlayState(MediaViewStateManager.VideoPlayState state, int position) {
        // 保留方法，仅输出日志
        L.i(TAG, "updateVideoPlayState is deprecated, icon is now controlled by selection state only");
    }

    /**
     * Called by the shared click listener for media rows, or for any row in delete mode.
     */
    public interface OnItemClickListener {
        void onClick(CameraMessageBean bean);
    }
    
    /**
     * 选中变化监听器
     */
    public interface OnSelectionChangeListener {
        /**
         * A position of -1 with a null bean means the selection was cleared.
         */
        void onSelectionChanged(int position, CameraMessageBean bean);
    }

    /**
     * Holds the spinner for the trailing loading row.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivLoadMore;
        private Animation rotateAnimation;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            ivLoadMore = itemView.findViewById(com.calverex.smart.ipc.camera.ui.R.id.iv_load_more);
        }
        public void startAnimation() {
            // Starts only when no animation is held, so repeated binds do not restart the
            // rotation.
            if (ivLoadMore != null && rotateAnimation == null) {
                rotateAnimation = AnimationUtils.loadAnimation(
                        itemView.getContext(), 
                        com.calverex.smart.ipc.camera.ui.R.anim.camera_loading_anim);
                ivLoadMore.startAnimation(rotateAnimation);
            }
        }

        /**
         * Dropping the reference lets the next startAnimation load and start a fresh animation.
         */
        public void stopAnimation() {
            if (ivLoadMore != null) {
                ivLoadMore.clearAnimation();
                rotateAnimation = null;
            }
        }
    }

    /**
     * 普通布局、AI 布局共用；viewType 为 AI 时隐藏时间与标题，显示行为描述与相似度。
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mDelSelect;
        private TextView mTvStartTime;
        private TextView mTvMessageTitle;
        /** 标题超出一行时的第二行，与 mTvMessageTitle 配合显示完整标题 */
        private TextView mTvMessageTitleSecond;
        private ImageView mPlayImage;
        private CardView mCvAudio;
        private GlideDecryptImageView mSnapshot;
        private TextView mTvContent;
        private LinearLayout aiTags;
        // 多摄时显示触发多摄的标签列表
        private FlexboxLayout lensTags;
        private TextView tvMsgContentNew;
        private View thumbnailContainer;
        private androidx.constraintlayout.widget.ConstraintLayout mClContent;
        private TextView tvSimilarityValue;
        // Views to track original layout params for edit mode toggle
        private int mOriginalThumbnailWidth = -1;
        private int mOriginalThumbnailHeight = -1;
        private int mOriginalClContentMarginStart = -1;
        // Current layout state cache (used to skip redundant setLayoutParams calls)
        private int mCurrentThumbnailWidth = -1;
        private int mCurrentThumbnailHeight = -1;
        private int mCurrentClContentMarginStart = -1;
        private boolean mIsLayoutUpdatedForEditMode = false;
        /**
         * Written by updateMediaDisplay and read by updateClickableState in the same update call.
         */
        private boolean isTextOnlyMessage = false;
        // Screen dimensions for layout calculation
        private int screenWidth;
        private int screenHeight;

        /**
         * Looks up the row views, sets visibility for the view type, applies unselected colors and
         * makes the similarity label open a hint dialog.
         */
        public ViewHolder(View view, int viewType) {
            super(view);
            mPlayImage = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.iv_video_start);
            mCvAudio = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.layout_audio);
            mTvStartTime = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_time_start_time);
            tvMsgContentNew = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_msg_content_new);
            tvSimilarityValue = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_similarity_value);
            // 行为描述标题与详情
            mTvMessageTitle = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_msg_title);
            mTvContent = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_msg_content);
            /** 标题第二行（标题超出一行时显示） */
            mTvMessageTitleSecond = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.tv_msg_title_second);
            mSnapshot = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.iv_time_range_snapshot);
            mDelSelect = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.iv_select);
            aiTags = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.camera_message_ai_tags);
            lensTags = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.camera_message_lens_tags);
            thumbnailContainer = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.thumbnail_container);
            mClContent = view.findViewById(com.calverex.smart.ipc.camera.ui.R.id.cl_content);
            //视图控制-AI ，普通态：行为描述标题隐藏
            initVisibilityByViewType(viewType);
            // 非纯文本显示时颜色修复
            restoreOriginalTextColor();
            if(tvSimilarityValue!=null){
                tvSimilarityValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSimilarityHintDialog(v.getContext());
                    }
                });
            }
        }

        /** 根据 ViewType 初始化可见性（时间/标题/标签）：AI 显示行为描述、时间隐藏，普通显示标题隐藏 */
        private void initVisibilityByViewType(int viewType) {
            // The literal 2 equals VIEW_TYPE_MESSAGE_AI.
            if (viewType == 2) {
                if (tvMsgContentNew != null) {
                    tvMsgContentNew.setVisibility(View.VISIBLE);
                }
                if (tvSimilarityValue != null) {
                    tvSimilarityValue.setVisibility(View.VISIBLE);
                }
                if (mTvStartTime != null) {
                    mTvStartTime.setVisibility(View.GONE);
                }
                if (mTvMessageTitle != null) {
                    mTvMessageTitle.setVisibility(View.GONE);
                }
                if (mTvMessageTitleSecond != null) {
                    mTvMessageTitleSecond.setVisibility(View.GONE);
                }
            } else {
                if (tvMsgContentNew != null) {
                    tvMsgContentNew.setVisibility(View.GONE);
                }
                if (tvSimilarityValue != null) {
                    tvSimilarityValue.setVisibility(View.GONE);
                }
                if (mTvStartTime != null) {
                    mTvStartTime.setVisibility(View.VISIBLE);
                }
                if (mTvMessageTitle != null) {
                    mTvMessageTitle.setVisibility(View.VISIBLE);
                }
                // mTvMessageTitleSecond 由 setTitleWithTwoLines 在 post 中控制，超出一行时显示
            }
        }
        /** 设置标题文本，标题超出一行时第二行显示在 tv_msg_title_second，保持完整内容 */
        private void setTitleWithTwoLines(String fullTitle) {
            if (fullTitle == null || fullTitle.isEmpty()) {
                mTvMessageTitle.setText("");
                if (mTvMessageTitleSecond != null) {
                    mTvMessageTitleSecond.setVisibility(View.GONE);
                }
                return;
            }
            mTvMessageTitle.setText(fullTitle);
            // The check is posted because the text layout is measured later; until then getLayout
            // can be null, which the runnable treats as fitting on one line.
            mTvMessageTitle.post(() -> {
                if (mTvMessageTitle.getLayout() == null) {
                    if (mTvMessageTitleSecond != null) {
                        mTvMessageTitleSecond.setVisibility(View.GONE);
                    }
                    return;
                }
                int lineCount = mTvMessageTitle.getLineCount();
                if (lineCount <= 0) {
                    if (mTvMessageTitleSecond != null) {
                        mTvMessageTitleSecond.setVisibility(View.GONE);
                    }
                    return;
                }
                // The ellipsis count on the last line is the number of characters hidden there;
                // zero means the full title fits.
                int ellipsisCount = mTvMessageTitle.getLayout().getEllipsisCount(lineCount - 1);
                if (ellipsisCount <= 0) {
                    if (mTvMessageTitleSecond != null) {
                        mTvMessageTitleSecond.setVisibility(View.GONE);
                    }
                    return;
                }
                if (mTvMessageTitleSecond == null) {
                    return;
                }
                int lineEnd = mTvMessageTitle.getLayout().getLineEnd(0);
                int truncateAt = lineEnd - ellipsisCount;
                // A split point at the start or beyond the end would give an empty part, so the
                // second view is hidden instead.
                if (truncateAt <= 0 || truncateAt >= fullTitle.length()) {
                    mTvMessageTitleSecond.setVisibility(View.GONE);
                    return;
                }
                // The first view gets the prefix that fits, and the remainder is trimmed and shown
                // in the second view, so the full title is still visible.
                String firstLine = fullTitle.substring(0, truncateAt);
                mTvMessageTitle.setText(firstLine);
                String secondLine = fullTitle.substring(truncateAt).trim();
                if (!secondLine.isEmpty()) {
                    mTvMessageTitleSecond.setText(secondLine);
                    mTvMessageTitleSecond.setVisibility(View.VISIBLE);
                } else {
                    mTvMessageTitleSecond.setVisibility(View.GONE);
                }
            });
        }

        /**
         * 多摄消息显示触发的镜头标签，无标签时隐藏。
         */
        private void updateLensTags(CameraMessageBean bean, Context context) {
            if (lensTags == null) {
                return;
            }
            // Cleared first, because recycled holders still hold tags from the previous message.
            lensTags.removeAllViews();

            if (!NmcMultiCameraMediaResolver.shouldShowLensTags(bean)) {
                lensTags.setVisibility(View.GONE);
                return;
            }

            List<String> lensLabels = NmcMultiCameraMediaResolver.resolveTriggerTagLabels(context, mDevId, bean);
            if (lensLabels.isEmpty()) {
                lensTags.setVisibility(View.GONE);
                return;
            }

            for (String label : lensLabels) {
                lensTags.addView(createLensTagView(context, label));
            }
            lensTags.setVisibility(View.VISIBLE);
        }

        /**
         * Builds a single-line tag at 10sp, ellipsized at the end, with 4dp horizontal and 1dp
         * vertical padding, in the unselected content color.
         */
        private TextView createLensTagView(Context context, String text) {
            TextView tagView = new TextView(context);
            tagView.setText(text);
            tagView.setMaxLines(1);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            int horizontalPadding = dp2px(context, 4);
            int verticalPadding = dp2px(context, 1);
            tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            applyLensTagColor(tagView, ThingCameraTheme.nmc_messageCell_content_text());

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // End and bottom margins keep tags apart when the flexbox wraps them onto several
            // lines.
            params.setMarginEnd(dp2px(context, 4));
            params.bottomMargin = dp2px(context, 4);
            tagView.setLayoutParams(params);
            return tagView;
        }

        /**
         * Creates a new rounded, outlined background on each call, so recoloring replaces the
         * drawable rather than changing a shared one.
         */
        private void applyLensTagColor(TextView tagView, int color) {
            tagView.setTextColor(color);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(dp2px(tagView.getContext(), 4));
            // Keeps the RGB of the color and replaces its alpha byte with 0x4D; 0xFF336699 becomes
            // 0x4D336699.
            background.setStroke(dp2px(tagView.getContext(), 1), (0x4D << 24) | (color & 0x00FFFFFF));
            tagView.setBackground(background);
        }

        /**
         * Rounds dp times display density; at density 2.75, 4dp gives 11px.
         */
        private int dp2px(Context context, int dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }

        /**
         * 切换为选中颜色与暂停图标
         */
        public void changeTextColorToSelected() {
            updateTextColors(true);
            updatePlayIcon(true);
        }

        /**
         *  还原颜色
         */
        public void restoreOriginalTextColor() {
            updateTextColors(false);
            updatePlayIcon(false);
        }

        public void setScreenSize(int width, int height) {
            this.screenWidth = width;
            this.screenHeight = height;
        }

        /**
         * Order matters: updateMediaDisplay sets isTextOnlyMessage and the play icon's visibility,
         * which updateClickableState and the later highlight step depend on.
         */
        public void update(CameraMessageBean cameraMessageBean,boolean isSelectToDelete, Context context, String devId, View.OnClickListener onClickListener) {
            updateEditMode(cameraMessageBean, isSelectToDelete);
            updateAITags(cameraMessageBean);
            updateLensTags(cameraMessageBean, context);
            // 时间标题由 updateTimeAndTitle 根据 isShowAiTime 控制
            updateTimeAndTitle(cameraMessageBean, context);
            updateContent(cameraMessageBean, context);
            updateMediaDisplay(cameraMessageBean);
            updateClickableState(cameraMessageBean, isSelectToDelete, onClickListener);
        }

        /**
         * Used by the edit-mode payload to flip only the checkbox.
         */
        private void updateCheckboxState(boolean isChecked) {
            if (mDelSelect != null) {
                mDelSelect.setSelected(isChecked);
            }
        }

        /**
         * Shows AI tag icons only for messages whose msgCode contains "ipc_ai" and that have
         * source IDs.
         */
        private void updateAITags(CameraMessageBean cameraMessageBean) {
            // 判断id，tag显示开关
            aiTags.setVisibility(View.GONE);
            String msgCode = cameraMessageBean.getMsgCode();
            if (msgCode != null && msgCode.contains("ipc_ai")) {
                String[] sourceIds = cameraMessageBean.getSourceIds();
                if(sourceIds==null||sourceIds.length==0){
                    return;
                }
                // Old icons are removed only on this path; on other paths they remain in the
                // hidden container until an AI message binds.
                aiTags.removeAllViews();
                List<AITagBean> aiTagBeanList = collectAITags(sourceIds);
                sortAITagsBySelection(aiTagBeanList);
                displayAITags(aiTagBeanList);
                aiTags.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Keeps the order of the message's source IDs and skips IDs missing from the map.
         */
        private List<AITagBean> collectAITags(String[] sourceIds) {
            List<AITagBean> aiTagBeanList = new ArrayList<>();
            if (aiTagAllMap != null) {
                for (String sourceId : sourceIds) {
                    if(aiTagAllMap.containsKey(sourceId)) {
                        aiTagBeanList.add(aiTagAllMap.get(sourceId));
                    }
                }
            }
            return aiTagBeanList;
        }

        /**
         * List.sort is stable for objects, so selected tags move to the front and keep their
         * relative order; [A, B, C] with C selected gives [C, A, B].
         */
        private void sortAITagsBySelection(List<AITagBean> aiTagBeanList) {
            if (aiTagSelectedList != null && !aiTagSelectedList.isEmpty() && !aiTagBeanList.isEmpty()) {
                aiTagBeanList.sort((bean1, bean2) -> {
                    boolean isSelected1 = isTagSelected(bean1.getCode());
                    boolean isSelected2 = isTagSelected(bean2.getCode());
                    if (isSelected1 && !isSelected2) return -1;
                    if (!isSelected1 && isSelected2) return 1;
                    return 0;
                });
            }
        }

        /**
         * Linear search by code through the selected list; a null code never matches.
         */
        private boolean isTagSelected(String code) {
            if (aiTagSelectedList == null || aiTagSelectedList.isEmpty() || code == null) {
                return false;
            }
            for (AITagBean selectedBean : aiTagSelectedList) {
                if (code.equals(selectedBean.getCode())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Each icon is tinted by whether its code is in the selected list.
         */
        private void displayAITags(List<AITagBean> aiTagBeanList) {
            for (AITagBean bean : aiTagBeanList) {
                boolean isSelected = isTagSelected(bean.getCode());
                AppCompatImageView imageView = createTagView(bean.getIconUrl(), isSelected);
                aiTags.addView(imageView);
            }
        }

        /**
         * Builds a 24dp square icon loaded by Glide, tinted green when selected and gray
         * otherwise, with a 4dp end margin.
         */
        private AppCompatImageView createTagView(String url, boolean isSelected) {
            AppCompatImageView imageView = new AppCompatImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(imageView).load(url).into(imageView);
            if (isSelected) {
                imageView.setColorFilter(Color.GREEN);
            } else {
                imageView.setColorFilter(Color.GRAY);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(24), DensityUtil.dip2px(24));
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(4), 0);
            layoutParams.gravity = android.view.Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            return imageView;
        }

        /**
         * Shows the checkbox in delete mode with its state from bean.isDelete, and resizes the
         * thumbnail and content margin to match.
         */
        private void updateEditMode(CameraMessageBean cameraMessageBean, boolean isSelectToDelete) {
            if (isSelectToDelete) {
                mDelSelect.setVisibility(View.VISIBLE);
                mDelSelect.setSelected(cameraMessageBean.isDelete());
            } else {
                mDelSelect.setVisibility(View.GONE);
            }
            updateLayoutForEditMode(isSelectToDelete);
        }

        /**
         * Switches the thumbnail size and content start margin between edit and normal values,
         * writing layout params only when the target differs from the cached current values.
         */
        private void updateLayoutForEditMode(boolean isEditMode) {
            if (thumbnailContainer == null || mClContent == null) {
                return;
            }
            ViewGroup.LayoutParams thumbnailLayoutParams = thumbnailContainer.getLayoutParams();
            if (thumbnailLayoutParams == null) {
                return;
            }
            // Assumes mClContent's parent is a ConstraintLayout; any other params type fails the
            // cast.
            ViewGroup.MarginLayoutParams clContentLayoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) mClContent.getLayoutParams();
            if (clContentLayoutParams == null) {
                return;
            }
            int targetThumbnailWidth;
            int targetThumbnailHeight;
            int targetClContentMarginStart;
            if (isEditMode) {
                // Entering edit mode: save original values
                if (mOriginalThumbnailWidth == -1) {
                    mOriginalThumbnailWidth = thumbnailLayoutParams.width;
                    mOriginalThumbnailHeight = thumbnailLayoutParams.height;
                    mOriginalClContentMarginStart = clContentLayoutParams.leftMargin;
                }
                // Calculate target values
                targetThumbnailWidth = DensityUtil.dip2px(59);
                targetThumbnailHeight = DensityUtil.dip2px(33);
                // Calculate margin: mDelSelect's leftMargin + width
                if (mDelSelect != null) {
                    ViewGroup.LayoutParams delSelectParams = mDelSelect.getLayoutParams();
                    if (delSelectParams instanceof ConstraintLayout.LayoutParams) {
                        int delSelectLeftMargin = ((ConstraintLayout.LayoutParams) delSelectParams).leftMargin;
                        int delSelectWidth = delSelectParams.width;
                        int gapDp = 8;
                        DensityUtil.dip2px(gapDp);
                        // The content start margin is the checkbox left margin plus its width; a
                        // 24px margin and 60px width give 84px.
                        targetClContentMarginStart = delSelectLeftMargin + delSelectWidth;
                    } else {
                        // Fallback: use mDelSelect width + default margins
                        targetClContentMarginStart = DensityUtil.dip2px(28);
                    }
                } else {
                    // Fallback value
                    targetClContentMarginStart = DensityUtil.dip2px(28);
                }
            } else {
                // Exiting edit mode: restore original values
                if (mOriginalThumbnailWidth == -1) {
                    // Original values not saved yet, cannot restore
                    return;
                }
                targetThumbnailWidth = mOriginalThumbnailWidth;
                targetThumbnailHeight = mOriginalThumbnailHeight;
                targetClContentMarginStart = mOriginalClContentMarginStart;
            }
            // Only update layout params when values actually changed
            boolean layoutChanged = false;
            // Update thumbnail width and height only if changed
            if (mCurrentThumbnailWidth != targetThumbnailWidth || mCurrentThumbnailHeight != targetThumbnailHeight) {
                thumbnailLayoutParams.width = targetThumbnailWidth;
                thumbnailLayoutParams.height = targetThumbnailHeight;
                mCurrentThumbnailWidth = targetThumbnailWidth;
                mCurrentThumbnailHeight = targetThumbnailHeight;
                layoutChanged = true;
            }
            // Update mClContent leftMargin only if changed
            if (mCurrentClContentMarginStart != targetClContentMarginStart) {
                clContentLayoutParams.leftMargin = targetClContentMarginStart;
                mCurrentClContentMarginStart = targetClContentMarginStart;
                layoutChanged = true;
            }
            // Only call setLayoutParams if layout actually changed
            if (layoutChanged) {
                thumbnailContainer.setLayoutParams(thumbnailLayoutParams);
                mClContent.setLayoutParams(clContentLayoutParams);
                mIsLayoutUpdatedForEditMode = isEditMode;
            }
        }

        /**
         * 重置布局缓存，确保 ViewHolder 复用时状态正确
         */
        private void resetLayoutCache() {
            mCurrentThumbnailWidth = -1;
            mCurrentThumbnailHeight = -1;
            mCurrentClContentMarginStart = -1;
            mIsLayoutUpdatedForEditMode = false;
        }

        /**
         * Applies selected or normal theme colors to the time, title lines, content and lens tags.
         */
        private void updateTextColors(boolean isSelected) {
            // 时间
            if (mTvStartTime != null) {
                if (isSelected) {
                    mTvStartTime.setTextColor(ThingCameraTheme.nmc_messageCell_time_selected());
                } else {
                    mTvStartTime.setTextColor(ThingCameraTheme.nmc_messageCell_time_text());
                }
            }
            // AI 预览下行为描述的颜色
            if (tvMsgContentNew != null) {
                // The AI description always uses the normal time color, whatever the selection.
                tvMsgContentNew.setTextColor(ThingCameraTheme.nmc_messageCell_time_text());
            }
            // 标题（含第二行，与标题同色）
            if (mTvMessageTitle != null) {
                if (isSelected) {
                    mTvMessageTitle.setTextColor(ThingCameraTheme.nmc_messageCell_title_selected());
                } else {
                    mTvMessageTitle.setTextColor(ThingCameraTheme.nmc_messageCell_title_text());
                }
            }
            if (mTvMessageTitleSecond != null) {
                if (isSelected) {
                    mTvMessageTitleSecond.setTextColor(ThingCameraTheme.nmc_messageCell_title_selected());
                } else {
                    mTvMessageTitleSecond.setTextColor(ThingCameraTheme.nmc_messageCell_title_text());
                }
            }
            // 内容
            if (mTvContent != null) {
                if (isSelected) {
                    mTvContent.setTextColor(ThingCameraTheme.nmc_messageCell_content_selected());
                } else {
                    mTvContent.setTextColor(ThingCameraTheme.nmc_messageCell_content_text());
                }
            }
            updateLensTagColors(isSelected);
        }

        /**
         * Recolors the existing lens tags in place so a highlight change does not need to rebuild
         * them.
         */
        private void updateLensTagColors(boolean isSelected) {
            if (lensTags == null) {
                return;
            }
            int textColor = isSelected
                    ? ThingCameraTheme.nmc_messageCell_content_selected()
                    : ThingCameraTheme.nmc_messageCell_content_text();
            for (int i = 0; i < lensTags.getChildCount(); i++) {
                View child = lensTags.getChildAt(i);
                if (child instanceof TextView) {
                    applyLensTagColor((TextView) child, textColor);
                }
            }
        }

        /**
         * Changes only a visible play icon, so rows without media or with a hidden icon are left
         * alone.
         */
        private void updatePlayIcon(boolean isSelected) {
            if (mPlayImage!=null&&mPlayImage.getVisibility() == View.VISIBLE) {
                if (isSelected) {
                    mPlayImage.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_cloud_storage_pause);
                } else {
                    mPlayImage.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.camera_cloud_storage_play);
                }
            }
        }
        @SuppressLint("StringFormatInvalid")
        private void updateTimeAndTitle(CameraMessageBean cameraMessageBean, Context context) {
            // The bean time is in seconds and is multiplied by 1000L into milliseconds; 90 becomes
            // 90000.
            long unixTime = cameraMessageBean.getTime() * 1000L;
            try {
                String shortToLocalTime = dateFormat(context, unixTime, mDevId);
                if(isShowAiTime){
                    if(tvMsgContentNew!=null) {
                        tvMsgContentNew.setText(shortToLocalTime);
                    }
                    if(tvSimilarityValue!=null){
                        Map<String, Object> extendParams = cameraMessageBean.getExtendParams();
                        Object aiProtectDevName = (extendParams != null) ? extendParams.get("aiProtectDevName") : null;
                        // 如果 extendParams 有 aiProtectDevName，优先使用它显示
                        if(aiProtectDevName instanceof String && !((String) aiProtectDevName).isEmpty()) {
                            tvSimilarityValue.setText((String) aiProtectDevName);
                            tvSimilarityValue.setBackgroundColor(0X00000000);
                        } else {
                            // 显示相似度
                            tvSimilarityValue.setText(String.format(context.getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_cloud_video_ai_text_search_similarity_title_android), cameraMessageBean.getScore()));
                        }
                    }
                }else{
                    if (mTvStartTime != null) {
                        mTvStartTime.setText(shortToLocalTime);
                    }
                    // 行为描述标题，超出一行时第二行显示完整内容
                    setTitleWithTwoLines(cameraMessageBean.getMsgTypeContent());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Null content is shown as an empty string.
         */
        private void updateContent(CameraMessageBean cameraMessageBean, Context context) {
            // mTvContent 对应 R.id.tv_msg_content
            String content = cameraMessageBean.getMsgContent();
            SpannableString spannableString = new SpannableString((content == null ? "" : content));

            mTvContent.setText(spannableString);
        }

        /**
         * Chooses the cover URL, routes by media type to a handler, and records whether the row
         * has media for click handling.
         */
        private void updateMediaDisplay(CameraMessageBean cameraMessageBean) {
            String url = NmcMultiCameraMediaResolver.resolveListCoverUrl(mDevId, cameraMessageBean);
            boolean hasMedia = false;
            int type = MessageMediaExtractor.getMediaType(cameraMessageBean);
            // Type 102 takes the picture path, 100 and 104 the video path, 101 the audio path, and
            // any other type hides the thumbnail.
            switch (type) {
                case 102:
                    hasMedia = handlePictureMedia(cameraMessageBean, url);
                    break;
                case 100:
                case 104:
                    hasMedia = handleVideoMedia(cameraMessageBean, url);
                    break;
                case 101:
                    hasMedia = handleAudioMedia(cameraMessageBean, url);
                    break;
                default:
                    hideMediaThumbnail();
                    break;
            }
            // Rows with no media become text-only: they are not highlighted and are clickable only
            // in delete mode.
            isTextOnlyMessage = !hasMedia;
        }
        /**
         * A picture counts as media only with a valid cover URL, and it never shows the play icon.
         */
        private boolean handlePictureMedia(CameraMessageBean bean, String url) {
            if (isValidMediaUrl(url)) {
                mPlayImage.setVisibility(View.GONE);
                showPicture(url,bean);
                return true;
            } else {
                hideMediaThumbnail();
                return false;
            }
        }
        /**
         * Counts as media when an attached video or the cover URL is valid. If only the video is
         * valid, showPicture hides the thumbnail and play icon, but the method still returns true.
         */
        private boolean handleVideoMedia(CameraMessageBean bean, String url) {
            // 1. 检查视频是否有效
            if (hasValidVideoUrl(bean) || isValidMediaUrl(url)) {
                mPlayImage.setVisibility(View.VISIBLE);
                showPicture(url,bean);
                return true;
            }
            // 2. 无效视频，隐藏播放按钮和图片容器
            hideMediaThumbnail();
            return false;
        }
        /**
         * Audio needs a valid attached audio URL; the cover is shown if valid, otherwise a
         * placeholder background.
         */
        private boolean handleAudioMedia(CameraMessageBean bean, String url) {
            // 1. 检查是否有音频和封面
            boolean hasAudio = hasValidAudioUrl(bean);
            if (hasAudio) {
                mPlayImage.setVisibility(View.VISIBLE);
                // 2. 显示封面或占位图
                if (isValidMediaUrl(url)) {
                    showPicture(url,bean);
                } else {
                    showAudioBackground();
                }
                return true;
            } else {
                // 3. 无音频，隐藏播放按钮和图片容器
                hideMediaThumbnail();
                return false;
            }
        }
        /**
         * Hides the container, play icon and snapshot together so a recycled row shows none of its
         * previous media.
         */
        private void hideMediaThumbnail() {
            if (thumbnailContainer != null) {
                thumbnailContainer.setVisibility(View.GONE);
            }
            mPlayImage.setVisibility(View.GONE);
            if (mSnapshot != null) {
                mSnapshot.setVisibility(View.GONE);
            }
        }
        private void showThumbnailContainer() {
            if (thumbnailContainer != null) {
                thumbnailContainer.setVisibility(View.VISIBLE);
            }
        }
        /**
         * True when any attached video URL passes isValidMediaUrl; null or empty arrays give
         * false.
         */
        private boolean hasValidVideoUrl(CameraMessageBean message) {
            if (message == null) {
                return false;
            }
            String[] videoUrls = message.getAttachVideos();
            if (videoUrls != null && videoUrls.length > 0) {
                for (String url : videoUrls) {
                    if (isValidMediaUrl(url)) {
                        return true;
                    }
                }
            }
            return false;
        }
        private boolean hasValidAudioUrl(CameraMessageBean message) {
            if (message == null) {
                return false;
            }
            String[] audioUrls = message.getAttachAudios();
            if (audioUrls != null && audioUrls.length > 0) {
                for (String url : audioUrls) {
                    if (isValidMediaUrl(url)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean isValidMediaUrl(String url) {
            if (url == null || url.isEmpty()) {
                return false;
            }
            // 处理特殊后缀
            String finalUrl = url.contains("@") ? url.substring(0, url.lastIndexOf("@")) : url;
            // 检查是否是HTTP/HTTPS URL
            if (URLUtil.isValidUrl(finalUrl)) {
                return true;
            }
            // 检查是否是本地文件路径
            if (finalUrl.startsWith("/") || finalUrl.startsWith("file://")) {
                return true;
            }
            return false;
        }
        private void showAudioBackground() {
            showThumbnailContainer();
            if (mSnapshot != null) {
                mSnapshot.setVisibility(View.VISIBLE);
                mSnapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mSnapshot.setImageResource(com.calverex.smart.ipc.camera.ui.R.drawable.nmc_audio_bg);
            }
        }
        /**
         * Loads the cover into the snapshot with the adapter's flip mode; an invalid URL hides all
         * media views instead.
         */
        private void showPicture(String url,CameraMessageBean bean) {
            if (!isValidMediaUrl(url)) {
                L.w(TAG, "Image URL is illegal: " + url);
                hideMediaThumbnail();
                return;
            }
            showThumbnailContainer();
            mSnapshot.setVisibility(View.VISIBLE);
            mSnapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 处理URL中的特殊后缀
            String finalUrl = url;
            byte[] mEncryptKey = null;
            // Splits at the last "@": for "a@b@k" the URL becomes "a@b" and the text after it,
            // "k", becomes the key bytes.
            if (url.contains("@")) {
                int atIndex = url.lastIndexOf("@");
                try {
                    String keySub = url.substring(atIndex + 1);
                    finalUrl = url.substring(0, atIndex);
                    // String.getBytes() uses the platform default charset.
                    mEncryptKey = keySub.getBytes();
                } catch (Exception e) {
                    e.printStackTrace();
                    finalUrl = url;
                }
            }
            FlipUtils.showImageWithFlip(mSnapshot, finalUrl, mEncryptKey, flipType,postprocessor);
        }

        /**
         * Tags the row with its bean for the shared listener and makes it clickable when it has
         * media or delete mode is on.
         */
        private void updateClickableState(CameraMessageBean cameraMessageBean, boolean isSelectToDelete, View.OnClickListener onClickListener) {
            itemView.setTag(cameraMessageBean);
            if (!isTextOnlyMessage || isSelectToDelete) {
                itemView.setOnClickListener(onClickListener);
                itemView.setClickable(true);
            } else {
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
            }
        }

        /**
         * 显示相似度提示弹窗（Bottom Sheet 风格）
         */
        private void showSimilarityHintDialog(Context context) {
            // Showing a dialog on a finishing or destroyed Activity can fail, so that case returns
            // without showing anything.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }

            Dialog dialog = new Dialog(context, com.calverex.smart.ipc.camera.ui.R.style.NmcBottomDialog);
            dialog.setContentView(com.calverex.smart.ipc.camera.ui.R.layout.dialog_nmc_similarity_hint);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            // 设置弹窗位置在底部
            Window window = dialog.getWindow();
            // The window attributes are changed before show so the dialog opens full width at the
            // bottom.
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = android.view.Gravity.BOTTOM;
                window.setAttributes(params);
            }

            dialog.show();
        }
    }
}
