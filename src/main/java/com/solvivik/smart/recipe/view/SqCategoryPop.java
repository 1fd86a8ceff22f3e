/*
 * Shows a bottom sheet list of strings where a single row can be marked, and on confirm passes the
 * marked position and its string to the XPopup OnSelectListener. The caller supplies the title,
 * the items and an initial position through the constructor. CategoryAdapter holds the mark from
 * then on.
 */
package com.solvivik.smart.recipe.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.adapter.CategoryAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

//分类展示弹窗 单选
public class SqCategoryPop extends BottomPopupView {
    public List<String> items;
    public OnSelectListener selectListener;
    public String title;
    /**
     * -1 means no row starts marked, and the adapter setup skips it.
     */
    public int selectedPosition = -1;

    public SqCategoryPop(@NonNull @NotNull Context context, String title, int selectedPosition, List<String> items, OnSelectListener selectListener) {
        super(context);
        this.items = items;
        this.title = title;
        this.selectedPosition = selectedPosition;
        this.selectListener = selectListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout._xpopup_bottom_impl_list_bottom;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        tv_title.setText(title);
        CategoryAdapter adapter = new CategoryAdapter();
        adapter.setNewInstance(items);
        //创建一个默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置recyclerView的LayoutManager
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (selectedPosition != -1) {
            adapter.setSelectedPosition(selectedPosition);
        }
        // A tap only moves the adapter's mark; the listener hears nothing until confirm is
        // pressed.
        adapter.setOnItemClickListener((adapter1, view, pos) -> {
            adapter.setSelectedPosition(pos);
            //当用户单击某个item时，调用此函数
        });
        tv_cancel.setOnClickListener(v -> {
            onCancelClick(v);
        });
        tv_confirm.setOnClickListener(v -> {
            onConfirmClick(adapter, v);
        });
    }


    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(CategoryAdapter adapter, View v) {
        // The position is read from the adapter, not from the field, so it reflects the latest
        // tap; it also indexes items to get the matching string.
        int selectedPosition = adapter.getSelectedPosition();
        if (selectListener != null) {
            selectListener.onSelect(selectedPosition, items.get(selectedPosition));
            dismiss();
        }
        dismiss();
    }

}
