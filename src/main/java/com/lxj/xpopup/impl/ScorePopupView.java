/*
 * Shows a centered dialog with a title, a rating bar and cancel and confirm buttons, and hands
 * back the chosen star count. initPopupContent finds the views, registers this class as the click
 * and rating listener, and fills in the texts. onRatingChanged keeps the rating as a whole number
 * in selectedScore, which confirm passes to confirmListener. setListener assigns the callbacks and
 * is expected before the dialog is shown.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmScoreListener;
import com.lxj.xpopup.interfaces.OnRatingBarChangeListener;
import com.lxj.xpopup.widget.AndRatingBar;
import com.solvivik.tuya.R;

public class ScorePopupView extends CenterPopupView implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    public CharSequence cancelText;
    public CharSequence confirmText;
    public CharSequence title;
    public OnCancelListener cancelListener;
    public OnInputConfirmScoreListener confirmListener;
    public OnRatingBarChangeListener ratingListener;
    public TextView titleView, cancelView, confirmView;
    public View dividerView;
    public AndRatingBar ratingBar;
    /**
     * Starts at 0 and holds only whole stars: a rating of 3.5 is stored as 3.
     */
    public int selectedScore;

    protected ScorePopupView(Context context) {
        super(context);
    }


    @Override
    public void addInnerContent() {
        // Inflating against centerPopupContainer without attaching gives contentView layout params
        // of that container's type, which the next line casts to FrameLayout.LayoutParams to
        // center the content.
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        centerPopupContainer.addView(contentView, layoutParams);
    }


    @Override
    public int getImplLayoutId() {
        // An alternative bindLayoutId must still supply the view ids looked up in
        // initPopupContent.
        return bindLayoutId == 0 ? R.layout._xpopup_score : bindLayoutId;
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        titleView = (TextView) findViewById(R.id.tv_title);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        ratingBar = (AndRatingBar) findViewById(R.id.ratingBar);
        dividerView = (View) findViewById(R.id.xpopup_divider2);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);

        // A null or empty title hides the title view. Empty button texts keep whatever the layout
        // defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        applyTheme();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelView) {
            // Cancel always closes the dialog; confirm closes it only when autoDismiss is on.
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        } else if (v == confirmView) {
            // Passes the last stored score, which is 0 if the bar was never changed.
            if (confirmListener != null) confirmListener.onConfirm(selectedScore);
            if (popupInfo.autoDismiss) dismiss();
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        selectedScore = (int) rating;
    }


    /**
     * The parameter order is confirm, cancel, rating, which differs from the order of the fields.
     */
    public void setListener(OnInputConfirmScoreListener confirmListener, OnCancelListener cancelListener, OnRatingBarChangeListener ratingListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.ratingListener = ratingListener;
    }

}
