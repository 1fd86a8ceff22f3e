/*
 * Adds a way to show a post's comments as an XPopup popup, built with the post and this view
 * model, on top of the post detail view model.
 */
package com.solvivik.smart.post.video.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.post.detail.viewmodel.PostDetailViewModel;
import com.solvivik.smart.post.view.CommentPopList;
import com.solvivik.smart.utils.DpUtils;

import org.jetbrains.annotations.NotNull;

public class VideoDetailViewModel extends PostDetailViewModel {

    public VideoDetailViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    public void showCommentList(AppCompatActivity activity, PostBean postBean) {
        XPopup.Builder builder = new XPopup.Builder(activity);
        float screenHeight = DpUtils.getScreenHeight();
        // The value is three quarters of the screen height, cut to an int: a 1920 pixel screen
        // gives 1440.
        builder.maxHeight((int) (screenHeight * 3 / 4));
        BasePopupView basePopupView = new CommentPopList(activity, postBean, this);
        builder.asCustom(basePopupView);
        basePopupView.show();
    }

}
