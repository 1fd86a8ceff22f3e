/*
 * Lists the steps of a recipe being added. Each row shows a step label, an optional image, the
 * step title and a nested list of the step's parameters. Every bind builds a fresh
 * ChangeParametersMenuAdapter for the nested list and registers this adapter as its child-click
 * listener, which forwards clicks to the ParmsItemClickListener set by the caller. mode and
 * totalSteps come from setStepCounter and should be set before rows bind.
 */
package com.solvivik.smart.recipe.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;
import com.solvivik.smart.utils.DpUtils;

import org.jetbrains.annotations.NotNull;

public class AddRecipeStepAdapter extends BaseQuickAdapter<RecipeCookStepBean, BaseViewHolder>  implements OnItemChildClickListener {

    /**
     * Receives child clicks from the nested parameter lists. The adapter and position it gets
     * belong to the nested list, not to the step row.
     */
    public ParmsItemClickListener childClickListener;

    public AddRecipeStepAdapter() {
        super(R.layout.item_add_step_parameters);
        addChildClickViewIds(R.id.rl_delete);
    }

    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
        // While no listener is set, nested clicks are dropped.
        if (childClickListener != null) {
            childClickListener.onParamItemClick(adapter, view, position);
        }
    }
    public int mode;
    public int totalSteps;
    @Override
    public void convert(BaseViewHolder holder, RecipeCookStepBean item) {
        // The step label shows only when mode is 2. Any other mode, including the default 0, hides
        // it.
        holder.setGone(R.id.tv_step, mode != 2);
        // 步骤标签：显示步骤编号和总步骤数
        String stepText = "step " + item.getStep() + "/" + totalSteps;
        // The label reads, for example, step 3/5 for step 3 with totalSteps 5. Before
        // setStepCounter is called it ends in /0.
        holder.setText(R.id.tv_step, stepText);

        holder.setTextColor(R.id.tv_step, getContext().getResources().getColor(R.color.c_E648B59E));
        // 步骤图片：显示或隐藏图片
        ImageView ivStep = holder.getView(R.id.iv_step);
        // The image is hidden when the step has no image, but the loader is still called with the
        // empty value.
        holder.setGone(R.id.iv_step, TextUtils.isEmpty(item.getStepImg()));

        ImageLoader.getInstance().loadRoundedCornersWithPlaceholder(item.getStepImg(), ivStep,  DpUtils.dp2px(16f),R.drawable.icon_placeholder_banner);

        // 步骤描述：显示步骤描述文本
        holder.setGone(R.id.tv_step_desc, false);
        holder.setText(R.id.tv_step_desc, item.getTitle());
        // 烹饪参数：设置相关参数内容
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        // The delete area is always shown. Its clicks go to the outer adapter's child-click
        // listener through the id registered in the constructor.
        holder.setGone(R.id.rl_delete,false);
        BaseQuickAdapter<RecipeStepParaBean, BaseViewHolder> changeParametersMenuAdapter = new ChangeParametersMenuAdapter(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(changeParametersMenuAdapter);
        changeParametersMenuAdapter.setNewInstance(item.getStepParaVos());
        changeParametersMenuAdapter.setOnItemChildClickListener(this);
    }

    public void setStepCounter(int m, int total) {
        mode = m;
        totalSteps = total;
    }

    public void setItemClickListener(ParmsItemClickListener listener) {
        this.childClickListener = listener;
    }

    public interface ParmsItemClickListener {
        void onParamItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
