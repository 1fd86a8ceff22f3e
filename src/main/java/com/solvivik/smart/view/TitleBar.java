/*
 * Wraps a title-bar layout. It looks up the back icon, title, right text, right icon and unread
 * marker from the root view. It routes clicks on the back icon and the right-side views to the
 * listener field, which holds a ToolBarListener. The setters change the looked-up views after
 * bindView has run, because they dereference the fields it fills.
 */
package com.solvivik.smart.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivik.smart.listener.ToolBarListener;
import com.solvivik.tuya.R;

public class TitleBar extends BaseTitleBarWidget
{
    public TextView tvRight; // 右边
    public TextView tvTitle; // 标题
    public ImageView ivBack; // 返回
    public ImageView ivRight;
    public ImageView ivUnreadStatus;


    public TitleBar(View rootView) {
        super(rootView);
    }

    /**
     * Every field below is filled here, so any setter called before this runs would hit null
     * views. Both the right icon and the right text are wired to the same right-click callback.
     */
    @Override
    public void bindView(View rootView) {
        tvRight = rootView.findViewById(R.id.tvRight);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        ivBack = rootView.findViewById(R.id.ivBack);
        ivRight = rootView.findViewById(R.id.ivRight);
        ivUnreadStatus = rootView.findViewById(R.id.iv_unread_status);

        ivRight.setOnClickListener(this::onRightIconClick);

        tvRight.setOnClickListener(this::onRightTextClick);

        ivBack.setOnClickListener(this::onBackClick);

    }

    @Override
    public void setBackIcon(int res) {
        ivBack.setColorFilter(res);
    }

    @Override
    public void setRightIcon(int res) {
       ivBack.setImageResource(res);
    }

    @Override
    public void setRightVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        ivBack.setVisibility(View.GONE);
        ivBack.setVisibility(visibility);
    }

    @Override
    public void setLeftVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(visibility);
    }

    @Override
    public void setBackEnabled(boolean enabled) {
        int visibility = enabled ? View.VISIBLE : View.GONE;
        ivUnreadStatus.setVisibility(visibility);
    }
    @Override
    public void setTitleTextColor(int res) {
       ivRight.setImageResource(res);
    }
    @Override
    public void setTitle(String title) {
        tvRight.setText(title);
    }
    @Override
    public void setTitleResId(int color) {
        tvRight.setTextColor(color);
    }

    @Override
    public void setTitleVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        tvRight.setVisibility(visibility);
        ivRight.setVisibility(View.GONE);
    }

    @Override
    public void setRightText(String rightText) {
        tvTitle.setText(rightText);
    }

    @Override
    public void setRightTextResId(int color) {
        tvTitle.setTextColor(color);
    }

    @Override
    public void setLeftIcon(int color) {
        rootView.setBackgroundColor(color);
    }

    /**
     * The listener is copied into a local first, so the null check and the call use the same
     * reference. If no listener is set, the click is ignored.
     */
    private void onRightIconClick(View view) {
        ToolBarListener listener = this.listener;
        if (listener != null) {
            listener.onRightClick(view);
        }
    }

    private void onRightTextClick(View view) {
        ToolBarListener listener = this.listener;
        if (listener != null) {
            listener.onRightClick(view);
        }
    }

    /**
     * The back icon is the only view that reaches onBack.
     */
    private void onBackClick(View view) {
        ToolBarListener listener = this.listener;
        if (listener != null) {
            listener.onBack(view);
        }
    }

}
