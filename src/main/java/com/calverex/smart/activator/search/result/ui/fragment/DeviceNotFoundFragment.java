/*
 * Shows a not-found page whose description ends in a colored, tappable link. Tapping the link
 * calls a listener that the host sets through setOnDeviceStateClickListener. The layout is
 * inflated and the text built in onCreateView. The listener field is read only when the link is
 * tapped, so it may be set before or after the view exists.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.stencil.base.fragment.BaseFragment;

public class DeviceNotFoundFragment extends BaseFragment {
    private DeviceStateClick deviceStateClick;
    private TextView tvDeviceStateDesc;

    private void initDeviceStateDesc() {
        String string = getString(R.string.thing_activator_reset_guide_text1);
        String string2 = getString(R.string.thing_activator_reset_guide_text1_link);
        // The link occupies length2 characters starting at index length. For a 12-character lead
        // text and an 8-character link, that is indices 12 to 20.
        int length = string.length();
        int length2 = string2.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append((CharSequence) string);
        spannableStringBuilder.append((CharSequence) string2);
        // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE: text inserted at the start of the range is
        // excluded, and text inserted at the end is included.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ThingTheme.INSTANCE.getM4()), length, spannableStringBuilder.length() - 1, 34);
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // With no listener set, a tap on the link does nothing.
                if (DeviceNotFoundFragment.this.deviceStateClick != null) {
                    DeviceNotFoundFragment.this.deviceStateClick.onClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(ThingTheme.INSTANCE.getM4());
                // Keeps the link in the theme color without the underline a ClickableSpan draws by
                // default.
                textPaint.setUnderlineText(false);
            }
        }, length, length2 + length, 34);
        // LinkMovementMethod routes touches to the ClickableSpan; without it the link would not
        // respond.
        this.tvDeviceStateDesc.setMovementMethod(LinkMovementMethod.getInstance());
        // 0 is a fully transparent color, so no highlight box appears behind the link when it is
        // pressed.
        this.tvDeviceStateDesc.setHighlightColor(0);
        this.tvDeviceStateDesc.setText(spannableStringBuilder);
    }

    private void initView(View view) {
        // The view must be found before initDeviceStateDesc runs, since that method writes to it.
        this.tvDeviceStateDesc = (TextView) view.findViewById(R.id.tvDeviceStateDesc);
        initDeviceStateDesc();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.activator_fragment_device_not_find, viewGroup, false);
        initView(inflate);
        return inflate;
    }

    public void setOnDeviceStateClickListener(DeviceStateClick deviceStateClick) {
        this.deviceStateClick = deviceStateClick;
    }

    public interface DeviceStateClick {
        void onClick();
    }
}
