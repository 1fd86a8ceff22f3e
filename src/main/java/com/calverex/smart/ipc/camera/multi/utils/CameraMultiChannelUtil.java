/*
 * Works out which split-screen channel counts, four, nine or sixteen, a device can use and shows
 * them in a drop-down popup. getSupportMulti turns a device's comma-separated support string into
 * the allowed count strings, isShowMulti checks one count against that list, and showPopWindow
 * uses the list to hide unsupported entries. The popup highlights the current count and reports a
 * tapped count through ChannelItemCallback. One popup window is created on first use and kept in
 * the instance, so dismissPopWindow works only on the same instance that showed it.
 */
package com.calverex.smart.ipc.camera.multi.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.camera.uiview.view.MultiTabSelectLayout;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CameraMultiChannelUtil {
    /**
     * The count strings are the decimal form of each ChannelMode number, so they can be compared
     * directly with entries of a support string.
     */
    public static final String MULTI_FOUR = String.valueOf(MultiTabSelectLayout.ChannelMode.CHANNEL_4.number);
    public static final String MULTI_NINE = String.valueOf(MultiTabSelectLayout.ChannelMode.CHANNEL_9.number);
    public static final String MULTI_SIXTEEN = String.valueOf(MultiTabSelectLayout.ChannelMode.CHANNEL_16.number);

    /**
     * Entries are trimmed before comparing, so a string like "a, b" still matches "b"; a null or
     * empty array gives false.
     */
    public static boolean contains(String [] arrays, String value) {
        if (arrays != null && arrays.length != 0) {
            for (String item : arrays) {
                if (TextUtils.equals(item.trim(), value)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * For IPC devices, only the three known counts are kept, always in four, nine, sixteen order
     * whatever order the string uses, and unknown entries are dropped; if none remain, four is the
     * only choice. Other devices get all three counts.
     */
    public static List<String> getSupportMulti(String supportMulti, boolean isIPC) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (isIPC) {
            if (!TextUtils.isEmpty(supportMulti)) {
                String [] arrays = supportMulti.split(",");
                if (contains(arrays, MULTI_FOUR)) {
                    arrayList.add(MULTI_FOUR);
                }

                if (contains(arrays, MULTI_NINE)) {
                    arrayList.add(MULTI_NINE);
                }

                if (contains(arrays, MULTI_SIXTEEN)) {
                    arrayList.add(MULTI_SIXTEEN);
                }
            }

            if (arrayList.size() == 0) {
                arrayList.add(MULTI_FOUR);
            }

            return arrayList;
        } else {
            arrayList.add(MULTI_FOUR);
            arrayList.add(MULTI_NINE);
            arrayList.add(MULTI_SIXTEEN);
            return arrayList;
        }
    }

    /**
     * A null list shows nothing, which hides every entry in the popup.
     */
    public static boolean isShowMulti(List<String> list, String data) {
        if (list != null) {
            return list.contains(data);
        }
        return false;
    }

    /**
     * WRAP_CONTENT is negative, so it is measured as UNSPECIFIED with no size limit; any other
     * value is taken as an exact size.
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    private PopupWindow popupWindow;

    public void dismissPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showPopWindow(Context context, View showAsDropDownView, int initSelectedChannel, List<String> supportMulti, ChannelItemCallback menuItemCallback) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.camera_multi_channel, null);
        TextView channel_4 = contentView.findViewById(R.id.channel_4);
        channel_4.setText(MultiTabSelectLayout.ChannelMode.CHANNEL_4.name);
        TextView channel_9 = contentView.findViewById(R.id.channel_9);
        channel_9.setText(MultiTabSelectLayout.ChannelMode.CHANNEL_9.name);
        TextView channel_16 = contentView.findViewById(R.id.channel_16);
        channel_16.setText(MultiTabSelectLayout.ChannelMode.CHANNEL_16.name);

        // The entry for initSelectedChannel gets one text color and the other two get a second;
        // any value other than the four or nine number highlights sixteen.
        if (initSelectedChannel == MultiTabSelectLayout.ChannelMode.CHANNEL_4.number) {
            channel_4.setTextColor(Color.parseColor("#4B5EEF"));
            channel_9.setTextColor(Color.parseColor("#A3A3A3"));
            channel_16.setTextColor(Color.parseColor("#A3A3A3"));
        } else if (initSelectedChannel == MultiTabSelectLayout.ChannelMode.CHANNEL_9.number) {
            channel_4.setTextColor(Color.parseColor("#A3A3A3"));
            channel_9.setTextColor(Color.parseColor("#4B5EEF"));
            channel_16.setTextColor(Color.parseColor("#A3A3A3"));
        } else {
            channel_4.setTextColor(Color.parseColor("#A3A3A3"));
            channel_9.setTextColor(Color.parseColor("#A3A3A3"));
            channel_16.setTextColor(Color.parseColor("#4B5EEF"));
        }
        channel_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap first dismisses the popup and then reports that entry's ChannelMode
                // number; the field is already set by then because it is assigned before the popup
                // is shown.
                popupWindow.dismiss();
                menuItemCallback.channelCall(MultiTabSelectLayout.ChannelMode.CHANNEL_4.number);
            }
        });
        channel_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                menuItemCallback.channelCall(MultiTabSelectLayout.ChannelMode.CHANNEL_9.number);
            }
        });
        channel_16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                menuItemCallback.channelCall(MultiTabSelectLayout.ChannelMode.CHANNEL_16.number);
            }
        });

        channel_4.setVisibility(isShowMulti(supportMulti, MULTI_FOUR) ? View.VISIBLE : View.GONE);
        channel_9.setVisibility(isShowMulti(supportMulti, MULTI_NINE) ? View.VISIBLE : View.GONE);
        channel_16.setVisibility(isShowMulti(supportMulti, MULTI_SIXTEEN) ? View.VISIBLE : View.GONE);

        // The window is built only on the first call; later calls reuse it with the new content
        // view, which is measured on every call.
        if (null == popupWindow) {
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        } else {
            popupWindow.setContentView(contentView);
        }
        contentView.measure(makeDropDownMeasureSpec(popupWindow.getWidth()),
                makeDropDownMeasureSpec(popupWindow.getHeight()));
        // Align the popup's right edge with the anchor's right edge
        int xOffset = showAsDropDownView.getWidth() - popupWindow.getContentView().getMeasuredWidth();
        popupWindow.showAsDropDown(showAsDropDownView, xOffset, 0);
    }

    public interface ChannelItemCallback {
        /**
         * Called when a channel count is picked.
         *
         * @param number the selected channel count
         */
        void channelCall(int number);
    }
}
