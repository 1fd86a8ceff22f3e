/*
 * A bottom popup that lists topics, each with a title and an image, so the user can pick one. The
 * data and the select listener are set through chained setters before the popup is created.
 * onCreate then chooses a grid or a single list, builds the adapter, and reports taps as the
 * position plus the title. Theming applies only when the built-in layouts are used, and the
 * popupInfo flag isDarkTheme chooses dark or light.
 */
package com.solvivik.smart.post.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.bean.TopicBean;

import java.util.List;

@SuppressLint("ViewConstructor")
public class BottomListPopTopicSelected extends BottomPopupView {

    /**
     * Zero means no custom outer layout was given, and only then does applyTheme act.
     */
    public int bindLayoutId;
    /**
     * Zero selects the built-in topic item layout and also turns on text colour theming in bind.
     */
    public int bindItemLayoutId;
    public List<TopicBean> data;
    private RecyclerView recyclerView;
    private OnSelectListener selectListener;

    public BottomListPopTopicSelected(@NonNull Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
        addInnerContent();
    }

    @Override
    public void applyDarkTheme() {
        // recyclerView is assigned in onCreate, so both theme overrides rely on it having run, and
        // the cast requires the view to be a VerticalRecyclerView.
        super.applyDarkTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(true);
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(false);
    }

    public void applyTheme() {
        if (bindLayoutId == 0) {
            if (popupInfo.isDarkTheme) applyDarkTheme();
            else applyLightTheme();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout._xpopup_nation_impl_list;
    }

    @Override
    public void onCreate() {
        recyclerView = findViewById(R.id.recyclerView);

        // A single topic gets a one-column list, and null data or any other count gets two
        // columns; for example, three topics fill two rows with one left in the second.
        if (data == null || data.size() != 1) {
            //创建网格布局管理器
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            //设置布局管理器
            recyclerView.setLayoutManager(layoutManager);
        }else {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLinearLayoutManager);
        }
        // The adapter takes the list here, so setData must be called before the popup is created.
        final EasyAdapter adapter = new EasyAdapter<TopicBean>(data, bindItemLayoutId == 0 ? R.layout._xpopup_adapter_topic_selected : bindItemLayoutId) {
            @Override
            public void bind(@NonNull ViewHolder holder, @NonNull TopicBean item, int position) {
                ImageView image = (ImageView) holder.getView(R.id.iv_image);
                holder.setText(R.id.tv_text, item.getTitle());
                image.setImageResource(item.getResId());
                if (bindItemLayoutId == 0) {
                    if (popupInfo.isDarkTheme) {
                        ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color._xpopup_white_color));
                    } else {
                        ((TextView) holder.getView(R.id.tv_text)).setTextColor(getResources().getColor(R.color._xpopup_dark_color));
                    }
                }
            }

        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, @NonNull RecyclerView.ViewHolder viewHolder, final int position) {
                // Reports the tapped row's position and title; when popupInfo's autoDismiss is set,
                // the popup closes whether or not a listener exists.
                if (selectListener != null) {
                    selectListener.onSelect(position, ((TopicBean) adapter.getData().get(position)).getTitle());
                }
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(@NonNull View view, @NonNull RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // Applied last, once recyclerView is assigned, because the theme overrides use it.
        applyTheme();
    }

    public BottomListPopTopicSelected setData(List<TopicBean> data) {
        this.data = data;
        return this;
    }



    public BottomListPopTopicSelected setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
