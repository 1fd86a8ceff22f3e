/*
 * Attached dropdown list built on XPopup that shows rows of a title and an icon and reports the
 * tapped row to an OnSelectListener. Callers set the titles, icons and listener through the
 * chaining setters before the popup is created. onCreate then pairs titles with icons into
 * PopAttachListBean rows, binds them to a PopAttachListAdapter and applies the theme. A layout id
 * of 0 means the built-in list layout, which alone receives the themed background.
 */
package com.solvivik.smart.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.solvivik.smart.adapter.PopAttachListAdapter;
import com.solvivik.smart.bean.PopAttachListBean;
import com.solvivik.tuya.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class KaiduAttachListPopupView extends AttachPopupView {

    public int customLayoutId;
    public String[] titles;
    public int[] iconResIds;
    public OnSelectListener selectListener;
    public RecyclerView recyclerView;

    public KaiduAttachListPopupView(@NonNull Context context) {
        this(context, 0, 0);
    }

    public KaiduAttachListPopupView(@NonNull Context context, int layoutId, int theme) {
        super(context);
        // customLayoutId is set before addInnerContent() because getImplLayoutId(), which picks
        // the layout to inflate, reads it.
        customLayoutId = layoutId;
        addInnerContent();
    }

    public KaiduAttachListPopupView setData(String[] strings, int[] iconResIds) {
        titles = strings;
        this.iconResIds = iconResIds;
        return this;
    }

    public KaiduAttachListPopupView setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
        return this;
    }

    public KaiduAttachListPopupView setLayoutId(int layoutId) {
        return this;
    }

    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
    }

    public void applyTheme() {
        // Custom layouts keep their own look; only the built-in layout gets its theme and
        // background from popupInfo.
        if(customLayoutId == 0) {
            if (popupInfo.isDarkTheme) applyDarkTheme();
            else applyLightTheme();
            attachPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(popupInfo.isDarkTheme ? R.color._xpopup_dark_color : R.color._xpopup_light_color),
                    popupInfo.borderRadius));
        }
    }

    @Override
    public int getImplLayoutId() {
        return customLayoutId == 0 ? R.layout._xpopup_attach_impl_list_kaidu : customLayoutId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        if(customLayoutId != 0){
            // Only custom layouts get a vertical LinearLayoutManager here. Any layout must contain
            // a RecyclerView with id recyclerView, or this code fails on null.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        PopAttachListAdapter adapter = new PopAttachListAdapter();
        adapter.setList(getFormat());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The row's name is passed together with its position. The popup closes afterwards
            // only when popupInfo.autoDismiss is set.
            PopAttachListBean data = (PopAttachListBean) adapter1.getData().get(position);
            if (selectListener != null) selectListener.onSelect(position, data.getName());
            if (popupInfo.autoDismiss) dismiss();
        });
        applyTheme();
    }

    private List<PopAttachListBean> getFormat(){
        List<PopAttachListBean> list = new ArrayList<>();
        // setData must run before onCreate, since both arrays are read here. When their lengths
        // differ, for example three titles and two icons, no rows are built and the list is empty.
        if(titles.length == iconResIds.length){
            for (int i = 0; i < titles.length; i++) {
                PopAttachListBean bean = new PopAttachListBean();
                bean.setName(titles[i]);
                bean.setResId(iconResIds[i]);
                list.add(bean);
            }
        }
        return list;
    }
}
