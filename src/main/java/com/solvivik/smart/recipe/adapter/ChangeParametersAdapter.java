/*
 * Lists recipe cook steps for parameter editing. Each row holds a nested list of that step's
 * parameters in a ChangeParametersMenuAdapter built fresh on every bind. Child clicks inside any
 * nested list arrive at this adapter and are passed to the ParmsItemClickListener, along with the
 * nested adapter and the parameter's position within its step.
 */
package com.solvivik.smart.recipe.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.recipe.R;
import com.solvivik.smart.recipe.recipeBean.RecipeCookStepBean;
import com.solvivik.smart.recipe.recipeBean.RecipeStepParaBean;

import org.jetbrains.annotations.NotNull;

public class ChangeParametersAdapter extends BaseQuickAdapter<RecipeCookStepBean, BaseViewHolder> implements OnItemChildClickListener {

    public ParmsItemClickListener childClickListener;
    /**
     * Used only for the step label. Set it through setStepCount before rows bind; otherwise the
     * label ends in /0.
     */
    public int totalSteps;

    public ChangeParametersAdapter() {
        super(R.layout.item_change_parameters);
    }

    @Override
    public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
        // Clicks are dropped while no listener is set.
        if (childClickListener != null) {
            childClickListener.onParamItemClick(adapter, view, position);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, RecipeCookStepBean item) {
        // 步骤标签：显示步骤编号和总步骤数
        String stepText = "step " + item.getStep() + "/" + totalSteps;
        // The label is always hidden here, though its text is still filled in.
        holder.setGone(R.id.tv_step,true);
        holder.setText(R.id.tv_step, stepText);

        // 烹饪参数：设置相关参数内容
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        BaseQuickAdapter<RecipeStepParaBean, BaseViewHolder> changeParametersMenuAdapter = new ChangeParametersMenuAdapter(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(changeParametersMenuAdapter);
        changeParametersMenuAdapter.setNewInstance(item.getStepParaVos());
        changeParametersMenuAdapter.setOnItemChildClickListener(this);
    }


    public void setStepCount(int item, int totalSteps) {
        // Only the total is stored. The adapter must be notified afterwards for rows already bound
        // to show it.
        this.totalSteps = totalSteps;
    }

    public void setItemClickListener(ParmsItemClickListener listener) {
        this.childClickListener = listener;
    }

    public interface ParmsItemClickListener {
        void onParamItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
