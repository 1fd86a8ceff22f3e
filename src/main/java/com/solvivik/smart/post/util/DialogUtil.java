/*
 * Shows a bottom popup listing topics and passes the user's choice to the given listener.
 */
package com.solvivik.smart.post.util;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solvivik.smart.post.bean.TopicBean;
import com.solvivik.smart.post.view.BottomListPopTopicSelected;

import java.util.List;

public class DialogUtil {
    public static void showCustomTopicBottomSheet(Activity context, List<TopicBean> topicList, OnSelectListener onSelectListener){
        XPopup.Builder builder = new XPopup.Builder(context);
        // Builder flags are set before the popup is handed to asCustom, and the popup is then shown
        // through its own show call.
        builder.hasStatusBarShadow(false);
        builder.isDestroyOnDismiss(true);
        builder.hasShadowBg(Boolean.TRUE);
        BasePopupView popTopicSelected = new BottomListPopTopicSelected(context, 0, 0).setData(topicList).setOnSelectListener(onSelectListener);
        builder.asCustom(popTopicSelected);
        popTopicSelected.show();
    }
}
