/*
 * Binds a sectioned, draggable list of BaseDeviceBean rows: header rows show only a title, and
 * item rows show a name, an icon and a checkbox. Selection state is shared through
 * selectedDevices. toggleSelection adds or removes an entry and redraws the list, setSelectMode
 * shows or hides every checkbox, and convert reads the map back to tick each box. convert and
 * toggleSelection must build the map key the same way, or ticks and selections drift apart.
 */
package com.solvivik.smart.device.adapter;

import android.annotation.SuppressLint;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.device.R;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.tuya.bean.BaseDeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class DeviceManageAdapter extends BaseSectionQuickAdapter<BaseDeviceBean, BaseViewHolder> implements DraggableModule {

    /**
     * Public, so writing it directly skips the redraw that setSelectMode triggers, and visible
     * checkboxes stay stale until the next bind.
     */
    public boolean selectMode = false;

    /**
     * Keyed by the section index as a string when item.isChecked() is true, otherwise by devId;
     * for example, a checked item in section 3 is stored under "3". Items sharing a key share one
     * entry.
     */
    public Map<String, BaseDeviceBean> selectedDevices = new HashMap<>();

    public DeviceManageAdapter(List<BaseDeviceBean> data) {
        super(R.layout.item_device_manage_head, R.layout.item_device_manage_list, data);
        // -99: section header, -100: normal item
        addItemType(-99, R.layout.item_device_manage_head);
        addItemType(-100, R.layout.item_device_manage_list);
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseDeviceBean item) {
        helper.setText(R.id.tvName, item.getName());

        CheckBox checkBox = helper.getView(R.id.checkbox);
        helper.setVisible(R.id.checkbox, selectMode);

        // Must match the key built in toggleSelection, or a selected row shows unticked.
        String key = item.isChecked() ? String.valueOf(item.getSectionIndex()) : item.getDevId();
        checkBox.setChecked(selectedDevices.containsKey(key));

        ImageView ivLogo = helper.getView(R.id.ivLogo);
        ImageLoader.getInstance().loadImage(item.getIconUrl(),ivLogo);
    }

    @Override
    public void convertHeader(@NotNull BaseViewHolder helper, @NotNull BaseDeviceBean bean) {
        helper.setText(R.id.tvName, bean.getHeaderTitle());
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public Map<String, BaseDeviceBean> getSelectedDevices() {
        return selectedDevices;
    }

    /**
     * Does nothing outside select mode. Otherwise it flips the item's presence in selectedDevices
     * and redraws every row, because several rows can share one key.
     */
    public void toggleSelection(int position) {
        if (!selectMode) {
            return;
        }
        BaseDeviceBean item = getItem(position);
        String key = item.isChecked() ? String.valueOf(item.getSectionIndex()) : item.getDevId();
        if (selectedDevices.containsKey(key)) {
            selectedDevices.remove(key);
        } else {
            selectedDevices.put(key, item);
        }
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
}
