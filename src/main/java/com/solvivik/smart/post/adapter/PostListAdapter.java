/*
 * Binds PostBean rows into a compact list: avatar, name, formatted time, title, a follow toggle
 * styled by follow state, up to three image thumbnails or one video cover, and comment, view and
 * like counts. Child click ids registered in the constructor let the host handle share, image,
 * follow, like and avatar taps. The avatar also gets its own listener on each bind, which opens
 * the person centre with the poster's uuid, avatar and nickname.
 */
package com.solvivik.smart.post.adapter;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.detail.PersonCenterActivity;
import com.solvivik.smart.post.util.PostNameEmptyUtils;
import com.solvivik.smart.post.video.utils.Utils;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.LgUtil;
import com.solvivik.smart.utils.StringUtil;
import com.solvivik.smart.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 讯息列表适配器
 */
@SuppressLint("UseCompatLoadingForDrawables")
public class PostListAdapter extends BaseQuickAdapter<PostBean, BaseViewHolder> {

    public PostListAdapter() {
        super(R.layout.item_post_list);
        addChildClickViewIds(R.id.tvShare);
        addChildClickViewIds(R.id.iv1);
        addChildClickViewIds(R.id.iv2);
        addChildClickViewIds(R.id.iv3);
        addChildClickViewIds(R.id.tvFollow);
        addChildClickViewIds(R.id.tvPoints);
        addChildClickViewIds(R.id.ivHead);
    }

    /**
     * Puts the three values under the keys PersonCenterActivity.startActivity reads; the view
     * argument is not used.
     */
    private void openPersonCenter(PostBean item, View view){
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", item.getUuid());
        params.put("userAvatars", item.getUserAvatars());
        params.put("userNickname", item.getUserNickname());
        // 跳转个人中心
        PersonCenterActivity.startActivity(getContext(),params);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void convert(@NotNull BaseViewHolder helper, PostBean item) {
        // A fresh listener is set on every bind so it captures the current item rather than one
        // from an earlier binding of the recycled view.
        helper.getView(R.id.ivHead).setOnClickListener(v -> {
            openPersonCenter(item, v);
        });
        ImageView ivHead = helper.getView(R.id.ivHead);
        LgUtil.logVerbose("nickname:"+item.getUserNickname()+",UserAvatars =  "+item.getUserAvatars());
        ImageLoader.getInstance().loadCircleWithPlaceholder(item.getUserAvatars(),ivHead,R.drawable.icon_default_user_head_mifei);
        helper.setText(R.id.tvName, PostNameEmptyUtils.getUserName(getContext(), item.getUserNickname()));
        helper.setText(R.id.tvTime, StringUtil.formatTime(item.getCreateTime()));
        helper.setText(R.id.tvTitle, item.getTitle());
        // Shows "unfollow" text when already following, so the button is labelled with the action
        // it would take.
        helper.setText(R.id.tvFollow, item.isFollow() ? R.string.unfollow : R.string.follow);
        TextView follow = helper.getView(R.id.tvFollow);
        // Hidden on the user's own posts, so they can't follow themselves.
        follow.setVisibility(item.isMyTopic() ? View.GONE : View.VISIBLE);
        follow.setBackgroundResource(item.isFollow() ? R.drawable.shape_grey_stroke_50 : R.drawable.shape_theme_stroke_50);
        follow.setTextColor(getContext().getResources().getColor(item.isFollow() ? R.color.titleColor : R.color.main_theme_color));
        Drawable drawableFollow = getContext().getDrawable(R.drawable.icon_follow);
        // Bounds are required because setCompoundDrawables uses them as given; without them the
        // icon would be drawn at zero size.
        drawableFollow.setBounds(0, 0, drawableFollow.getMinimumWidth(), drawableFollow.getMinimumHeight());
        Drawable drawableUnFollow = getContext().getDrawable(R.drawable.icon_unfollow);
        drawableUnFollow.setBounds(0, 0, drawableUnFollow.getMinimumWidth(), drawableUnFollow.getMinimumHeight());
        follow.setCompoundDrawables(item.isFollow() ? drawableUnFollow : drawableFollow, null, null, null);
        // Tints the icon to match the text colour chosen above; setCompoundDrawableTintList needs
        // API 23, matching the RequiresApi annotation on convert.
        follow.setCompoundDrawableTintList(ColorStateList.valueOf(getContext().getResources().getColor(item.isFollow() ? R.color.titleColor : R.color.main_theme_color) ));
        View llImageContainer = helper.getView(R.id.llImageContainer);
        View playView = helper.getView(R.id.ivPlay);
        int mediaType = item.getMediaType();
        ImageView iv1 = helper.getView(R.id.iv1);
        ImageView iv2 = helper.getView(R.id.iv2);
        ImageView iv3 = helper.getView(R.id.iv3);
        ViewGroup.LayoutParams layoutParams = llImageContainer.getLayoutParams();
        if (mediaType == 1) {
            playView.setVisibility(View.GONE);
            // Image rows use a 100 dp strip, video rows 160 dp; the height is reset each bind
            // because recycled rows can switch media type.
            layoutParams.height = DpUtils.dp2px(100);
            llImageContainer.setLayoutParams(layoutParams);
            String imageUrl = item.getMediaSrc();
            // 如果是空的
            if(TextUtils.isEmpty(imageUrl)){
                llImageContainer.setVisibility(View.GONE);
            }else {
                llImageContainer.setVisibility(View.VISIBLE);

                // Java's split drops trailing empty strings, so "a;b;" gives two images, while a
                // source of only separators such as ";;" gives none and falls to the final branch.
                String[] images = imageUrl.split(";");
                // Resets the first slot to the placeholder so a recycled row doesn't briefly show
                // the previous post's image.
                iv1.setImageResource(R.drawable.icon_placeholder);
                if(images.length == 1){
                    iv1.setVisibility(View.VISIBLE);
                    // With one image the second slot goes INVISIBLE rather than GONE, so it still
                    // takes up its space in the strip.
                    iv2.setVisibility(View.INVISIBLE);
                    iv3.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadImage(images[0], iv1);
                }else if(images.length == 2){
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.GONE);
                    ImageLoader.getInstance().loadImage(images[0], iv1);
                    ImageLoader.getInstance().loadImage(images[1], iv2);
                }else if(images.length >= 3){
                    iv1.setVisibility(View.VISIBLE);
                    iv2.setVisibility(View.VISIBLE);
                    iv3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(images[0], iv1);
                    ImageLoader.getInstance().loadImage(images[1], iv2);
                    ImageLoader.getInstance().loadImage(images[2], iv3);
                }else{
                    llImageContainer.setVisibility(View.GONE);
                }
            }
        } else if (mediaType == 2) {
            layoutParams.height = DpUtils.dp2px(160);
            llImageContainer.setLayoutParams(layoutParams);
            llImageContainer.setVisibility(View.VISIBLE);

            playView.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            iv1.setImageResource(R.drawable.icon_placeholder);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            String coverImage = item.getMediaSrc();
            // Only the first entry of a multi-entry source is used as the video cover.
            if (coverImage != null && coverImage.contains(";")) {
                coverImage = coverImage.split(";")[0];
            }
            Utils.displayVideoThumb(iv1, coverImage);
        } else {
            playView.setVisibility(View.GONE);
            llImageContainer.setVisibility(View.GONE);
        }
        helper.setText(R.id.tvComment, StringUtil.formatNumber(item.getComments()));
        helper.setText(R.id.tvViews, StringUtil.formatNumber(item.getViews()));
        // The like icon is swapped as a left drawable each bind, so the liked state never carries
        // over to a recycled row.
        TextUtil.setLeftDrawable(getContext(), item.isLike() ? R.drawable.icon_gray_point_selected : R.drawable.icon_gray_point_normal, (TextView) helper.getView(R.id.tvPoints));
        helper.setText(R.id.tvPoints, StringUtil.formatNumber(item.getLikes()));
    }
}
