/*
 * Binds the views of the dialog_custom layout, whose ConstraintLayout root doubles as the
 * cardItemFx field. bind checks instructions, ivSelect and tip in that order, throwing as soon as
 * one is missing, and inflate loads the layout and hands its root to bind. rootView and cardItemFx
 * always refer to the same object, so changes made through either affect the same view.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;

public final class DialogCustomBinding implements ViewBinding {
    // 根布局容器（约束布局）
    @NonNull
    private final ConstraintLayout rootView;

    // 卡片项容器（约束布局，即根布局本身）
    @NonNull
    public final ConstraintLayout cardItemFx;

    // 说明文本
    @NonNull
    public final TextView instructions;

    // 选择标识图标
    @NonNull
    public final ImageView ivSelect;

    // 提示文本
    @NonNull
    public final TextView tip;

    /**
     * Takes the root twice, once as rootView and once as cardItemFx, because bind passes the same
     * view for both.
     */
    private DialogCustomBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ConstraintLayout cardItemFx,
                                @NonNull TextView instructions,
                                @NonNull ImageView ivSelect,
                                @NonNull TextView tip) {
        this.rootView = rootView;
        this.cardItemFx = cardItemFx;
        this.instructions = instructions;
        this.ivSelect = ivSelect;
        this.tip = tip;
    }

    /**
     * 绑定已存在的布局视图到该 ViewBinding
     * @param view 布局的根视图
     * @return 初始化完成的 DialogCustomBinding 实例
     * @throws NullPointerException 若布局中缺少必需的组件（TextView/ImageView），抛出该异常
     */
    @NonNull
    public static DialogCustomBinding bind(@NonNull View view) {
        // 根布局由于是约束布局，直接强转
        ConstraintLayout rootView = (ConstraintLayout) view;

        // 初始化说明文本（必需组件）
        int id = R.id.instructions;
        // Lookups run only after the root cast above succeeds, so a root that is not a
        // ConstraintLayout fails with ClassCastException before any missing view is reported.
        TextView instructions = ViewBindings.findChildViewById(view, id);
        // Each check throws right after its own lookup, so the error names the first missing view
        // in the order instructions, ivSelect, tip.
        if (instructions == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
            );
        }

        // 初始化选择图标（必需组件）
        id = R.id.ivSelect;
        ImageView ivSelect = ViewBindings.findChildViewById(view, id);
        // The result type is inferred from the variable, so a view with this ID that is not an
        // ImageView fails with ClassCastException rather than coming back null.
        if (ivSelect == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
            );
        }

        // 初始化提示文本（必需组件）
        id = R.id.tip;
        TextView tip = ViewBindings.findChildViewById(view, id);
        if (tip == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
            );
        }

        // 卡片项容器即根布局本身
        ConstraintLayout cardItemFx = rootView;

        // 所有组件绑定成功，返回实例
        return new DialogCustomBinding(rootView, cardItemFx, instructions, ivSelect, tip);
    }

    /**
     * 初始化布局视图并返回 ViewBinding 实例（不自动添加到父容器）
     * @param inflater 布局填充器
     * @return 初始化完成的 DialogCustomBinding 实例
     */
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so nothing is attached and the root has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * 获取该 ViewBinding 对应的根视图
     * @return 根布局视图
     */
    @NonNull
    @Override
    public View getRoot() {
        return getRootView();
    }

    /**
     * 初始化布局视图并返回 ViewBinding 实例，可指定是否附加到父容器
     * @param inflater 布局填充器
     * @param parent 父容器（可为 null）
     * @param attachToParent 是否将填充后的视图添加到父容器
     * @return 初始化完成的 DialogCustomBinding 实例
     */
    @NonNull
    public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // 加载 dialog_custom 布局
        View rootView = inflater.inflate(R.layout.dialog_custom, parent, false);

        // 若需要添加到父容器，执行添加操作
        if (attachToParent) {
            // Only runs when attachToParent is true; the inflate call above used false so that the
            // returned view is the layout root, and that root is attached here instead.
            parent.addView(rootView);
        }

        // 绑定视图并返回 ViewBinding 实例
        return bind(rootView);
    }

    /**
     * 获取根布局视图（约束布局类型）
     * @return 根布局视图实例
     */
    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }
}
