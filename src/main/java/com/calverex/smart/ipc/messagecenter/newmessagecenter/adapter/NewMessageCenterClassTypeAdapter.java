/*
 * Builds a one-level filter list from message classification beans, where the first bean becomes a
 * global "all" row, then come the ordinary classifications, then each AI parent followed by its
 * child tags. Selection is held as row indexes in two sets: a working set that clicks edit, and a
 * committed set that applyTemporarySelection writes and resetTemporarySelection restores from.
 * Clicks keep the choices exclusive: the global row stands alone, an ordinary row excludes every
 * other row, and AI rows stay inside one group whose all row tracks whether every tag is chosen.
 * setData must run before setInitialSelection, which maps stored codes back to rows and commits
 * them at once. The listener receives the original beans of the committed rows.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.bean.AITagBean;
import com.calverex.smart.ipc.messagecenter.bean.NmcClassifyTypeBean;
import com.calverex.smart.ipc.messagecenter.utils.ThingCameraTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewMessageCenterClassTypeAdapter extends RecyclerView.Adapter<NewMessageCenterClassTypeAdapter.ViewHolder> {
    private final Context mContext;

    /**
     * These codes are looked for in a classification's own msgCode list: IPC_AI marks it as AI,
     * and the other two pick the alert or cloud group for an AI parent.
     */
    private static final String IPC_AI = "ipc_ai";
    private static final String IPC_AI_ALERT = "ipc_ai_alert";
    private static final String IPC_AI_CLOUD = "ipc_ai_cloud";

    /**
     * Receives the committed selection as original beans, a mix of NmcClassifyTypeBean and
     * AITagBean objects. It fires after applyTemporarySelection changes the selection and after
     * every setInitialSelection.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<Object> selectedOriginalData);
    }

    /**
     * 一个统一的、内部的数据模型类，用于UI展示
     */
    public static class DisplayableTag {
        /**
         * GLOBAL_ALL is the first bean's row and NORMAL is an ordinary classification. Each AI
         * group has an _ALL type for parent rows and a _TAG type for child rows, and all parents
         * of the same kind share one pair of types.
         */
        public enum Type {
            GLOBAL_ALL,
            NORMAL,
            AI_ALERT_ALL,
            AI_ALERT_TAG,
            AI_CLOUD_ALL,
            AI_CLOUD_TAG,
            AI_OTHER_ALL,
            AI_OTHER_TAG
        }

        /**
         * getSelectedOriginalData returns this bean, and getParentMsgCodesForTag finds a tag by
         * comparing against it by reference.
         */
        final Object originalData;
        String description;
        Type type;
        /**
         * Mirrors membership in tempSelectedIndexSet. updateAllModelsSelectionState refreshes it
         * before every redraw, and binding reads only this flag.
         */
        boolean isSelected = false;
        List<String> parentMsgCodes; // 用于存储父分类/标签的 msgCode

        // 为 NmcClassifyTypeBean 设计的构造函数
        public DisplayableTag(NmcClassifyTypeBean data, boolean isGlobalAll) {
            this.originalData = data;
            this.description = data.getDescribe();
            this.type = isGlobalAll ? Type.GLOBAL_ALL : Type.NORMAL;
            // For classification rows the list holds the bean's own codes; getParentMsgCodesForTag
            // only reaches tag rows, because only they hold an AITagBean.
            this.parentMsgCodes = data.getMsgCode(); // 初始化父 msgCode
        }

        // 为 AI大类 设计的构造函数
        public DisplayableTag(NmcClassifyTypeBean data, Type type) {
            this.originalData = data;
            this.description = data.getDescribe();
            this.type = type;
            this.parentMsgCodes = data.getMsgCode(); // 初始化父 msgCode
        }

        // 为 AITagBean 设计的构造函数
        public DisplayableTag(AITagBean data, String description, Type type, List<String> parentMsgCodes) {
            this.originalData = data;
            this.description = description;
            this.type = type;
            // The tag row keeps the same list reference as its parent row rather than a separate
            // list.
            this.parentMsgCodes = parentMsgCodes; // 存储父 msgCode
        }
    }

    /**
     * Rows in display order. Every index set below refers to positions in this list, so the list
     * is rebuilt only in setData, which clears those sets first.
     */
    private final List<DisplayableTag> displayTags;
    /**
     * Committed selection. applyTemporarySelection and setInitialSelection replace it with a new
     * set instead of editing it.
     */
    private Set<Integer> finalSelectedIndexSet;
    /**
     * Working selection that clicks edit; resetTemporarySelection overwrites it with a copy of the
     * committed set.
     */
    private Set<Integer> tempSelectedIndexSet;
    private OnSelectionChangedListener selectionChangedListener;
    /**
     * Stays -1 when the list is empty or the first bean is null; otherwise it is 0, since the
     * global row is added first.
     */
    private int globalAllTypeIndex = -1;
    /**
     * Position of each AI parent's all row, in the order the parents were added.
     */
    private final List<Integer> aiAllTypeIndexes = new ArrayList<>();
    /**
     * Maps each non-empty tag code to its parent bean; a later tag with the same code overwrites
     * the earlier entry.
     */
    private final Map<String, NmcClassifyTypeBean> aiTagToParentMap = new HashMap<>();

    public NewMessageCenterClassTypeAdapter(Context context) {
        this.mContext = context;
        displayTags = new ArrayList<>();
        finalSelectedIndexSet = new HashSet<>();
        tempSelectedIndexSet = new HashSet<>();
    }

    /**
     * Ordinary classifications always come before every AI group, and input order is kept within
     * each part. Example: [All, Motion with two tags, Doorbell] gives row 0 All, row 1 Doorbell,
     * row 2 Motion's all row, and rows 3 and 4 its tags.
     */
    public void setData(List<NmcClassifyTypeBean> allDataRaw) {
        displayTags.clear();
        finalSelectedIndexSet.clear();
        tempSelectedIndexSet.clear();
        globalAllTypeIndex = -1;
        aiAllTypeIndexes.clear();
        aiTagToParentMap.clear();

        // Null or empty input leaves no rows, no global row and both selection sets empty.
        if (allDataRaw == null || allDataRaw.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        NmcClassifyTypeBean allBean = allDataRaw.get(0);
        List<NmcClassifyTypeBean> normalClassifications = new ArrayList<>();
        List<NmcClassifyTypeBean> aiParents = new ArrayList<>();

        // Starts at 1 so the first bean is never sorted as AI or ordinary.
        for (int i = 1; i < allDataRaw.size(); i++) {
            NmcClassifyTypeBean item = allDataRaw.get(i);
            if (isAIClassify(item, item.getMsgCode())) { // 这里的 item.getMsgCode() 是其自身的类型标识，用于判断是否为 AI
                aiParents.add(item);
            } else {
                normalClassifications.add(item);
            }
        }

        // A null first bean only skips the global row; globalAllTypeIndex then stays -1, and the
        // click fallbacks to the global row do nothing.
        if (allBean != null) {
            globalAllTypeIndex = displayTags.size();
            displayTags.add(new DisplayableTag(allBean, true));
        }
        for (NmcClassifyTypeBean item : normalClassifications) {
            displayTags.add(new DisplayableTag(item, false));
        }

        for (NmcClassifyTypeBean parentBean : aiParents) {
            List<String> parentMsgCodesFromBean = parentBean.getMsgCode(); // 获取父分类自身的 msgCode
            DisplayableTag.Type allTypeMarker;
            DisplayableTag.Type tagTypeMarker;

            // 根据父分类自身的 msgCode 来判断类型
            if (parentMsgCodesFromBean != null && parentMsgCodesFromBean.contains(IPC_AI_ALERT)) {
                allTypeMarker = DisplayableTag.Type.AI_ALERT_ALL;
                tagTypeMarker = DisplayableTag.Type.AI_ALERT_TAG;
            } else if (parentMsgCodesFromBean != null && parentMsgCodesFromBean.contains(IPC_AI_CLOUD)) {
                allTypeMarker = DisplayableTag.Type.AI_CLOUD_ALL;
                tagTypeMarker = DisplayableTag.Type.AI_CLOUD_TAG;
            } else {
                allTypeMarker = DisplayableTag.Type.AI_OTHER_ALL;
                tagTypeMarker = DisplayableTag.Type.AI_OTHER_TAG;
            }

            // The current size is recorded before the add, so it equals the index the all row is
            // about to take.
            aiAllTypeIndexes.add(displayTags.size());
            // 创建 "All" (父分类) DisplayableTag，该分类自身的 msgCode 在构造函数中已被设置
            displayTags.add(new DisplayableTag(parentBean, allTypeMarker));

            List<AITagBean> tags = parentBean.getMsgTagList();
            if (tags != null && !tags.isEmpty()) {
                for (AITagBean tag : tags) {
                    // 为子标签传入其父分类的 msgCode (parentMsgCodesFromBean)
                    displayTags.add(new DisplayableTag(tag, tag.getDescription(), tagTypeMarker, parentMsgCodesFromBean));
                    if (!TextUtils.isEmpty(tag.getCode())) {
                        aiTagToParentMap.put(tag.getCode(), parentBean);
                    }
                }
            }
        }

        // The committed selection starts as just the global row. resetTemporarySelection then
        // copies it into the working set, syncs the flags and redraws.
        if (globalAllTypeIndex != -1) {
            finalSelectedIndexSet.add(globalAllTypeIndex);
        }
        resetTemporarySelection();
    }

    /**
     * A classification counts as AI when its code list contains exactly "ipc_ai" (an equals match,
     * so "ipc_ai_alert" alone does not count) or when it has at least one child tag.
     */
    private boolean isAIClassify(NmcClassifyTypeBean classifyBean, List<String> msgCodes) {
        if (msgCodes != null && msgCodes.contains(IPC_AI)) {
            return true;
        }
        List<AITagBean> tags = classifyBean.getMsgTagList();
        return tags != null && !tags.isEmpty();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    /**
     * Sets are compared by content. Only a real change replaces the committed set with a copy,
     * notifies the listener and returns true. Because it is a copy, later clicks do not leak into
     * the committed set.
     */
    public boolean applyTemporarySelection() {
        if (!finalSelectedIndexSet.equals(tempSelectedIndexSet)) {
            this.finalSelectedIndexSet = new HashSet<>(tempSelectedIndexSet);
            if (selectionChangedListener != null) {
                selectionChangedListener.onSelectionChanged(getSelectedOriginalData());
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the committed set, not the working set, and skips indexes outside the row list.
     * Duplicates are dropped through the beans' equals and hashCode. The order follows HashSet
     * iteration, so it need not match row order.
     */
    public List<Object> getSelectedOriginalData() {
        List<Object> selectedOriginalItems = new ArrayList<>();
        Set<Object> addedItems = new HashSet<>();
        for (Integer index : finalSelectedIndexSet) {
            if (index >= 0 && index < displayTags.size()) {
                Object originalItem = displayTags.get(index).originalData;
                if (originalItem != null && !addedItems.contains(originalItem)) {
                    selectedOriginalItems.add(originalItem);
                    addedItems.add(originalItem);
                }
            }
        }
        return selectedOriginalItems;
    }

    /**
     * Throws away clicks that were not applied by copying the committed set back into the working
     * set, then redraws every row.
     */
    public void resetTemporarySelection() {
        tempSelectedIndexSet = new HashSet<>(finalSelectedIndexSet);
        updateAllModelsSelectionState();
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params
        // without being attached twice.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.new_camera_message_center_class_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DisplayableTag displayTag = displayTags.get(position);
        holder.classifyName.setText(displayTag.description);
        holder.classifyIv.setSelected(displayTag.isSelected);

        // AI parent and tag rows always show the AI icon. Ordinary and global rows show it only
        // when their own bean passes isAIClassify, and after setData's split that can hold only
        // for the global row.
        boolean isAITypeItem = isAIType(displayTag.type);
        boolean showAIIcon = isAITypeItem || shouldShowAIIconForClassify(displayTag);

        if (holder.classifyAIIv != null) {
            holder.classifyAIIv.setVisibility(showAIIcon ? View.VISIBLE : View.GONE);
        }
        boolean isAI_Tag_Item = isAITag(displayTag.type);
        ViewGroup.MarginLayoutParams nameLayoutParams = (ViewGroup.MarginLayoutParams) holder.classifyName.getLayoutParams();
        if (isAI_Tag_Item) {
            // Both branches set the margin because holders are recycled between tag rows and other
            // rows. Multiplying by density turns dp into pixels; for example, 32dp at density 3.0
            // is 96px.
            nameLayoutParams.leftMargin = (int) (32 * mContext.getResources().getDisplayMetrics().density);
        } else {
            nameLayoutParams.leftMargin = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        }
        holder.classifyName.setLayoutParams(nameLayoutParams);
        // The last row hides its divider so the list does not end with a line.
        boolean isLastItem = position == getItemCount() - 1;
        if (holder.dividerLine != null) {
            holder.dividerLine.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }
        // The listener uses the position from bind time. Every selection change calls
        // notifyDataSetChanged, which rebinds the rows.
        holder.itemView.setOnClickListener(v -> handleItemClick(position));
    }

    private boolean shouldShowAIIconForClassify(DisplayableTag tag) {
        if (tag.type != DisplayableTag.Type.NORMAL && tag.type != DisplayableTag.Type.GLOBAL_ALL) {
            return false;
        }
        if (tag.originalData instanceof NmcClassifyTypeBean) {
            NmcClassifyTypeBean classifyBean = (NmcClassifyTypeBean) tag.originalData;
            // 对于普通分类和"全部"项，检查其自身是否为 AI 分类
            return isAIClassify(classifyBean, classifyBean.getMsgCode());
        }
        return false;
    }

    /**
     * Changes only the working set; nothing reaches the listener until applyTemporarySelection.
     * Clicking the selected global row deselects it, leaves the set empty, and
     * handleDeselectAtIndex adds it back, so it stays selected.
     */
    private void handleItemClick(int position) {
        if (tempSelectedIndexSet.contains(position)) {
            handleDeselectAtIndex(position);
        } else {
            handleSelectAtIndex(position);
        }
        updateAllModelsSelectionState();
        notifyDataSetChanged();
    }

    /**
     * Example with rows 0 All, 1 Doorbell, 2 Motion all, 3 Person, 4 Vehicle and Doorbell
     * selected: clicking Person removes 0 and 1 and adds 3, but {3,4} is not complete, so row 2
     * stays off. Clicking Vehicle next adds 4, and row 2 with it.
     */
    private void handleSelectAtIndex(int position) {
        DisplayableTag tag = displayTags.get(position);
        // The global row clears everything else, including rows from every AI group.
        if (tag.type == DisplayableTag.Type.GLOBAL_ALL) {
            tempSelectedIndexSet.clear();
            tempSelectedIndexSet.add(position);
            return;
        }
        if (globalAllTypeIndex != -1) {
            tempSelectedIndexSet.remove(globalAllTypeIndex);
        }
        if (tag.type == DisplayableTag.Type.NORMAL) {
            clearAllAITags();
            removeIndexesFromSelection(getAllNormalTagIndexes());
            tempSelectedIndexSet.add(position);
        } else if (isAIType(tag.type)) {
            removeIndexesFromSelection(getAllNormalTagIndexes());
            // A click inside the current AI group adds to it; a click in another group first drops
            // every AI row, so at most one group is ever selected.
            if (isDifferentAIGroup(tag)) {
                clearAllAITags();
            }
            tempSelectedIndexSet.add(position);
            if (isAIAllType(tag.type)) {
                // Selects every tag of this group type, which covers the tags of all parents that
                // share the type.
                List<Integer> relatedIndexes = getAITagIndexesForGroup(tag.type);
                addIndexesToSelection(relatedIndexes);
            } else {
                checkAndSelectAIAllIfNeeded(tag.type);
            }
        }
    }

    /**
     * Deselecting an all row drops its tags, and deselecting a tag drops its group's all row
     * because the group is no longer complete. If nothing is left, the global row is selected
     * again whenever it exists.
     */
    private void handleDeselectAtIndex(int position) {
        tempSelectedIndexSet.remove(position);
        DisplayableTag tag = displayTags.get(position);
        if (isAIAllType(tag.type)) {
            List<Integer> relatedIndexes = getAITagIndexesForGroup(tag.type);
            removeIndexesFromSelection(relatedIndexes);
        } else if (isAITag(tag.type)) {
            int parentAllIndex = findParentAIAllIndex(tag.type);
            if (parentAllIndex != -1) {
                tempSelectedIndexSet.remove(parentAllIndex);
            }
        }
        if (tempSelectedIndexSet.isEmpty() && globalAllTypeIndex != -1) {
            tempSelectedIndexSet.add(globalAllTypeIndex);
        }
    }

    /**
     * Must run after every change to the working set, since binding reads the isSelected flags and
     * not the set.
     */
    private void updateAllModelsSelectionState() {
        for (int i = 0; i < displayTags.size(); i++) {
            displayTags.get(i).isSelected = tempSelectedIndexSet.contains(i);
        }
    }

    private boolean isGlobalAllTypeIndex(int index) {
        return index == globalAllTypeIndex;
    }

    private boolean isAIAllType(DisplayableTag.Type type) {
        return type == DisplayableTag.Type.AI_ALERT_ALL || type == DisplayableTag.Type.AI_CLOUD_ALL || type == DisplayableTag.Type.AI_OTHER_ALL;
    }

    private boolean isAITag(DisplayableTag.Type type) {
        return type == DisplayableTag.Type.AI_ALERT_TAG || type == DisplayableTag.Type.AI_CLOUD_TAG || type == DisplayableTag.Type.AI_OTHER_TAG;
    }

    private boolean isAIType(DisplayableTag.Type type) {
        return isAIAllType(type) || isAITag(type);
    }

    /**
     * Turns an AI all type or tag type into its group's all type, so two rows can be compared by
     * group; other types come back unchanged.
     */
    private DisplayableTag.Type getGroupType(DisplayableTag.Type type) {
        if (type == DisplayableTag.Type.AI_ALERT_ALL || type == DisplayableTag.Type.AI_ALERT_TAG) return DisplayableTag.Type.AI_ALERT_ALL;
        if (type == DisplayableTag.Type.AI_CLOUD_ALL || type == DisplayableTag.Type.AI_CLOUD_TAG) return DisplayableTag.Type.AI_CLOUD_ALL;
        if (type == DisplayableTag.Type.AI_OTHER_ALL || type == DisplayableTag.Type.AI_OTHER_TAG) return DisplayableTag.Type.AI_OTHER_ALL;
        return type;
    }

    /**
     * Looks only at selected AI rows; selected global or ordinary rows never count as another
     * group.
     */
    private boolean isDifferentAIGroup(DisplayableTag newTag) {
        DisplayableTag.Type newGroup = getGroupType(newTag.type);
        for (Integer selectedIndex : tempSelectedIndexSet) {
            DisplayableTag selectedTag = displayTags.get(selectedIndex);
            if (isAIType(selectedTag.type) && getGroupType(selectedTag.type) != newGroup) {
                return true;
            }
        }
        return false;
    }

    private void addIndexesToSelection(List<Integer> indexes) {
        tempSelectedIndexSet.addAll(indexes);
    }

    private void removeIndexesFromSelection(List<Integer> indexes) {
        tempSelectedIndexSet.removeAll(indexes);
    }

    /**
     * Removes every AI all row and the tags of all three groups from the working set.
     */
    private void clearAllAITags() {
        tempSelectedIndexSet.removeAll(aiAllTypeIndexes);
        removeIndexesFromSelection(getAITagIndexesForGroup(DisplayableTag.Type.AI_ALERT_ALL));
        removeIndexesFromSelection(getAITagIndexesForGroup(DisplayableTag.Type.AI_CLOUD_ALL));
        removeIndexesFromSelection(getAITagIndexesForGroup(DisplayableTag.Type.AI_OTHER_ALL));
    }

    /**
     * Adds the group's all row once every tag of that type is selected. An empty tag list never
     * triggers it, because containsAll on an empty list would be true.
     */
    private void checkAndSelectAIAllIfNeeded(DisplayableTag.Type tagType) {
        int parentAIIndex = findParentAIAllIndex(tagType);
        if (parentAIIndex != -1) {
            List<Integer> aiTagsInGroup = getAITagIndexesForGroup(displayTags.get(parentAIIndex).type);
            if (!aiTagsInGroup.isEmpty() && tempSelectedIndexSet.containsAll(aiTagsInGroup)) {
                tempSelectedIndexSet.add(parentAIIndex);
            }
        }
    }

    /**
     * Returns the first all row in aiAllTypeIndexes whose type matches the tag's group, or -1 for
     * a type that is not a tag or has no all row.
     */
    private int findParentAIAllIndex(DisplayableTag.Type tagType) {
        DisplayableTag.Type allType = null;
        if (tagType == DisplayableTag.Type.AI_ALERT_TAG) allType = DisplayableTag.Type.AI_ALERT_ALL;
        else if (tagType == DisplayableTag.Type.AI_CLOUD_TAG) allType = DisplayableTag.Type.AI_CLOUD_ALL;
        else if (tagType == DisplayableTag.Type.AI_OTHER_TAG) allType = DisplayableTag.Type.AI_OTHER_ALL;
        if (allType == null) return -1;
        for (Integer index : aiAllTypeIndexes) {
            if (displayTags.get(index).type == allType) return index;
        }
        return -1;
    }

    /**
     * Scans every row for the matching tag type; an argument that is not an AI all type gives an
     * empty list.
     */
    private List<Integer> getAITagIndexesForGroup(DisplayableTag.Type allType) {
        List<Integer> indexes = new ArrayList<>();
        DisplayableTag.Type tagType = null;
        if (allType == DisplayableTag.Type.AI_ALERT_ALL) tagType = DisplayableTag.Type.AI_ALERT_TAG;
        else if (allType == DisplayableTag.Type.AI_CLOUD_ALL) tagType = DisplayableTag.Type.AI_CLOUD_TAG;
        else if (allType == DisplayableTag.Type.AI_OTHER_ALL) tagType = DisplayableTag.Type.AI_OTHER_TAG;
        if (tagType == null) return indexes;
        for (int i = 0; i < displayTags.size(); i++) {
            if (displayTags.get(i).type == tagType) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    /**
     * Collects every ordinary classification row and leaves out the global row.
     */
    private List<Integer> getAllNormalTagIndexes() {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < displayTags.size(); i++) {
            if (i != globalAllTypeIndex && displayTags.get(i).type == DisplayableTag.Type.NORMAL) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    @Override
    public int getItemCount() {
        return displayTags.size();
    }

    /**
     * 根据选中的子标签(AITagBean)，获取其父分类的 msgCode 列表。
     * @param aiTagBean 选中的 AITagBean 对象。
     * @return 其父分类的 msgCode 列表，如果找不到则返回 null。
     */
    public List<String> getParentMsgCodesForTag(AITagBean aiTagBean) {
        if (aiTagBean == null) {
            return null;
        }

        // The match is by reference, so only the exact AITagBean instance passed in through
        // setData is found.
        for (DisplayableTag tag : displayTags) {
            if (tag.originalData == aiTagBean) {
                return tag.parentMsgCodes;
            }
        }
        return null;
    }

    /**
     * Views are looked up once per holder. Binding null-checks the AI icon and the divider, so it
     * still works with a layout that lacks them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView classifyName;
        private final ImageView classifyIv;
        private final ImageView classifyAIIv;
        private final View dividerLine;

        public ViewHolder(View itemView) {
            super(itemView);
            classifyName = itemView.findViewById(R.id.classify_name);
            classifyIv = itemView.findViewById(R.id.iv_classify_select);
            classifyAIIv = itemView.findViewById(R.id.classify_ai_iv);
            dividerLine = itemView.findViewById(R.id.divider_line);
            // The background comes from the theme once, when the holder is created, not on every
            // bind.
            itemView.setBackgroundColor(ThingCameraTheme.nmc_messageTypeFilterView_tableView_background());
        }
    }

    /**
     * 根据 msgCodes 和 msgTagCodes 设置初始的图标选中状态，用于数据回显。
     * 此方法会更新 displayTags 中的 isSelected 状态，并同步更新 finalSelectedIndexSet 和 tempSelectedIndexSet，
     * 最后刷新 RecyclerView 并通知监听器。
     *
     * @param initialMsgCodes    需要选中的消息分类代码列表。
     * @param initialMsgTagCodes 需要选中的AI标签代码列表。
     */
    public void setInitialSelection(List<String> initialMsgCodes, List<String> initialMsgTagCodes) {
        if (displayTags.isEmpty()) return;

        final Set<Integer> newSelectedIndexes = new HashSet<>();

        // A null list counts as empty, and copying into sets makes each lookup below constant
        // time.
        final Set<String> classifyCodes = initialMsgCodes != null ? new HashSet<>(initialMsgCodes) : Collections.emptySet();
        final Set<String> tagCodes = initialMsgTagCodes != null ? new HashSet<>(initialMsgTagCodes) : Collections.emptySet();

        boolean shouldHandleClassifyCodes = !classifyCodes.isEmpty();
        boolean shouldHandleTagCodes = !tagCodes.isEmpty();

        List<Integer> initialClassifyIndexes = new ArrayList<>();
        if (shouldHandleClassifyCodes) {
            // A row matches when any of its own codes is requested. Global, ordinary and AI all
            // rows can match; tag rows cannot, because they hold an AITagBean.
            for (int i = 0; i < displayTags.size(); i++) {
                DisplayableTag tag = displayTags.get(i);
                if (tag.originalData instanceof NmcClassifyTypeBean) {
                    NmcClassifyTypeBean bean = (NmcClassifyTypeBean) tag.originalData;
                    List<String> allCodes = bean.getMsgCode();
                    if (allCodes != null && !allCodes.isEmpty()) {
                        for (String code : allCodes) {
                            if (classifyCodes.contains(code)) {
                                initialClassifyIndexes.add(i);
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (!initialClassifyIndexes.isEmpty()) {
            // With both lists, each matched AI all row is narrowed to its requested tags, and the
            // all row itself is not added. Example: codes [ipc_ai_alert] and tags [person] give
            // only the Person row.
            if (shouldHandleTagCodes) {
                // 使用 HashSet 追踪所有需要选中的索引
                final Set<Integer> allExpandedIndexes = new HashSet<>();

                for (Integer classIndex : initialClassifyIndexes) {
                    DisplayableTag parentTag = displayTags.get(classIndex);
                    List<Integer> indexesToSearch = new ArrayList<>();

                    // 根据父分类的类型，找到它下面所有子标签的索引
                    if (isAIAllType(parentTag.type)) {
                        indexesToSearch = getAITagIndexesForGroup(parentTag.type);
                    } else if (parentTag.type == DisplayableTag.Type.NORMAL) {
                        // 普通分类没有子标签，直接选中它自己
                        allExpandedIndexes.add(classIndex);
                        continue; // 处理下一个父分类
                    }

                    // 在找到的子标签中，筛选出 tagCodes 匹配的索引
                    for (Integer tagIndex : indexesToSearch) {
                        if (tagIndex >= 0 && tagIndex < displayTags.size()) {
                            DisplayableTag tagToSearch = displayTags.get(tagIndex);
                            if (tagToSearch.originalData instanceof AITagBean) {
                                AITagBean aiTagBean = (AITagBean) tagToSearch.originalData;
                                if (!TextUtils.isEmpty(aiTagBean.getCode()) && tagCodes.contains(aiTagBean.getCode())) {
                                    allExpandedIndexes.add(tagIndex);
                                }
                            }
                        }
                    }
                }

                // If no requested tag is found under the matched rows, the matched classification
                // rows themselves are selected.
                if (!allExpandedIndexes.isEmpty()) {
                    newSelectedIndexes.addAll(allExpandedIndexes);
                } else {
                    // 如果同时提供了 classifyCodes 和 tagCodes，但未找到匹配的标签，
                    // 则退回到只选中父分类的逻辑。
                    newSelectedIndexes.addAll(initialClassifyIndexes);
                }

            } else {
                newSelectedIndexes.addAll(initialClassifyIndexes);
            }

        }
        else if (shouldHandleTagCodes && !shouldHandleClassifyCodes) {
            for (int i = 0; i < displayTags.size(); i++) {
                DisplayableTag tag = displayTags.get(i);
                if (tag.originalData instanceof AITagBean) {
                    AITagBean aiTagBean = (AITagBean) tag.originalData;
                    if (!TextUtils.isEmpty(aiTagBean.getCode()) && tagCodes.contains(aiTagBean.getCode())) {
                        newSelectedIndexes.add(i);
                    }
                }
            }
        }

        // The global row is dropped whenever anything else was chosen, and is selected alone when
        // nothing was.
        if (!newSelectedIndexes.isEmpty() && globalAllTypeIndex != -1) {
            newSelectedIndexes.remove(globalAllTypeIndex);
        }

        if (newSelectedIndexes.isEmpty() && globalAllTypeIndex != -1) {
            newSelectedIndexes.add(globalAllTypeIndex);
        }

        // Each set gets its own copy, so later clicks on the working set leave the committed
        // selection intact.
        this.tempSelectedIndexSet = new HashSet<>(newSelectedIndexes);
        this.finalSelectedIndexSet = new HashSet<>(newSelectedIndexes);

        updateAllModelsSelectionState();
        notifyDataSetChanged();

        // Unlike applyTemporarySelection, this notifies the listener even when the selection did
        // not change.
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged(getSelectedOriginalData());
        }
    }
}
