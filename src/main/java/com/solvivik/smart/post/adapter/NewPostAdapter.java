/*
 * Binds each PostBean into a feed row: avatar, name, relative time, follow button, title, content
 * with trailing hashtags, media, counts and a review banner. For media type 1 the
 * semicolon-separated source is split into a nested RecyclerView run by PostImageAdapter; the
 * column count picked here is passed in, and that adapter sizes its cells from it. Tapping an
 * image routes to the preview page with the whole list and the tapped position. For media type 2
 * the first source entry is shown as a video cover at a fixed aspect. The last-row divider depends
 * on a list supplied through setPostBeans, not on the constructor list.
 */
package com.solvivik.smart.post.adapter;

import android.annotation.SuppressLint;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solvivik.smart.bean.PostBean;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.smart.page.BaseAdapter;
import com.solvivik.smart.post.R;
import com.solvivik.smart.post.util.PostNameEmptyUtils;
import com.solvivik.smart.post.video.utils.Utils;
import com.solvivik.smart.utils.DateUtils;
import com.solvivik.smart.utils.DpUtils;
import com.solvivik.smart.utils.PageViewCountUtils;
import com.solvivik.smart.utils.PartClickUtil;
import com.solvivik.smart.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@SuppressLint("SetJavaScriptEnabled")
public class NewPostAdapter extends BaseAdapter<PostBean> {

    /**
     * Only set through setPostBeans, never by the constructors; while it is null or empty, the
     * divider is shown on every row.
     */
    private List<PostBean> postBeans;


    /**
     * Stays 0 with the one-argument constructor; when it is 1, convert hides the follow button on
     * every row.
     */
    private int type;

    /**
     * Read once when the adapter is built and used as pixels for the image grid margins and the
     * video cover height.
     */
    private int screenWidth = (int) DpUtils.getScreenWidth();

    /**
     * Registers no child click for tvFollow, unlike the other constructor, so a host using this
     * form gets no follow-button callbacks.
     */
    public NewPostAdapter(List<PostBean> postBeans, int type) {
        super(R.layout.item_new_post, postBeans);
        addChildClickViewIds(R.id.rlPoints);
        addChildClickViewIds(R.id.ll_userinfo);
        addChildClickViewIds(R.id.rl_video);
        this.type =type;
    }

    /**
     * Leaves type at 0, so the follow button shows unless the post is the user's own.
     */
    public NewPostAdapter(List<PostBean> postBeans) {
        super(R.layout.item_new_post, postBeans);
        addChildClickViewIds(R.id.tvFollow);
        addChildClickViewIds(R.id.rlPoints);
        addChildClickViewIds(R.id.ll_userinfo);
        addChildClickViewIds(R.id.rl_video);
    }

    /**
     * Prefixes each name with a space and "#", so ["a","b"] gives " #a #b"; a null or empty list
     * gives "", leaving the content unchanged when appended.
     */
    public String getSubjectName(List<String> subjectNames) {
        StringBuilder stringBuilder = new StringBuilder();
        if (subjectNames != null && !subjectNames.isEmpty()) {
            for (int i = 0; i < subjectNames.size(); i++) {
                stringBuilder.append(" ").append("#").append(subjectNames.get(i));
            }
            return stringBuilder.toString();
        } else {
            return stringBuilder.toString();
        }
    }

    public void setPostBeans(List<PostBean> postBeans) {
        this.postBeans = postBeans;
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    @Override
    public void convert(@NotNull BaseViewHolder helper, PostBean item) {
        ImageLoader.getInstance().loadCircleWithPlaceholder(item.getUserAvatars(), helper.getView(R.id.ivHead), R.drawable.icon_default_user_head_mifei);
        helper.setText(R.id.tvName, PostNameEmptyUtils.getUserName(getContext(), item.getUserNickname()));
        helper.setText(R.id.tvTime, DateUtils.formatRelativeTime(getContext(), String.valueOf(item.getCreateTime())));

        ((TextView)helper.getView(R.id.tvName)).setMaxWidth(
                item.getType() != 0 ? (int)DpUtils.getScreenWidth()
                        : DpUtils.dp2px(140)
                );

        // setGone(id, true) hides the view, so the official badge shows only for post types 0 and
        // 2.
        helper.setGone(R.id.tv_official, item.getType() != 0 && item.getType() != 2);
        // Hidden for the whole list when type is 1, and on the user's own posts.
        helper.setGone(R.id.tvFollow, type == 1 || item.isMyTopic());
        TextView follow = helper.getView(R.id.tvFollow);
        // A followed button is disabled and loses 11 dp of right padding (9 instead of 20).
        if (item.isFollow()) {
            follow.setEnabled(false);
            follow.setPadding(DpUtils.dp2px(20),DpUtils.dp2px(2),DpUtils.dp2px(9),DpUtils.dp2px(2));
        } else {
            follow.setEnabled(true);
            follow.setPadding(DpUtils.dp2px(20),DpUtils.dp2px(2),DpUtils.dp2px(20),DpUtils.dp2px(2));
        }
        follow.setTextColor(getContext().getResources().getColor(item.isFollow()
                ? R.color.summaryColor : R.color.color_brand));
        follow.setBackgroundResource(item.isFollow() ? R.drawable.shape_white : R.drawable.shape_post_list_follow_bg);
        follow.setText(getContext().getString(item.isFollow() ? R.string.kd_post_followed : R.string.follow));
        helper.setGone(R.id.tvTitle, TextUtils.isEmpty(item.getTitle()));
        helper.setText(R.id.tvTitle, item.getTitle());
        // Type 0 posts never show content, whatever it holds.
        helper.setGone(R.id.tvContent, item.getType() == 0 || TextUtils.isEmpty(item.getContent()));
        String result;
        // Hashtags are appended after the content, so the content length marks where they start.
        String content = item.getContent() == null ? "" : item.getContent();
        result = content + getSubjectName(item.getSubjectNames());
        // The span runs from the content's length to the end of the combined text, so only the
        // appended hashtags get the brand colour, size 15 and bold; with no subjects the range is
        // empty.
        helper.setText(R.id.tvContent,
                PartClickUtil.setSizeColorBoldSpan(getContext(),
                        result,
                        R.color.color_brand,
                        15,
                        content.length(),
                        result.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                ));
        // Shown only for media type 2 with a non-empty source; the image grid below is the same
        // test for type 1.
        helper.setGone(R.id.rl_video, item.getMediaType() != 2 || TextUtils.isEmpty(item.getMediaSrc()));
        helper.setGone(R.id.iamge_recyclerView,
                item.getMediaType() != 1 || TextUtils.isEmpty(item.getMediaSrc()));
        if (item.getMediaType() == 1) {
            RecyclerView recyclerView = helper.getView(R.id.iamge_recyclerView);
            String imageUrl = item.getMediaSrc();
            if (!TextUtils.isEmpty(imageUrl)) {
                BaseQuickAdapter adapter;
                GridLayoutManager layoutManager;
                ArrayList<String> list = new ArrayList<>();
                int col = 0;
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                SpacesItemDecoration spacesItemDecoration = null;
                // A source with ";" is a multi-image post; one without is a single image in a
                // one-column grid.
                if (imageUrl.contains(";")) {
                    String[] images = imageUrl.split(";");
                    Collections.addAll(list, images);
                    // Two or four images use two columns, so they form a 1×2 or 2×2 block; any
                    // other count uses three columns with 3.5 dp side and top margins.
                    if (images.length != 2 && images.length != 4) {
                        layoutManager = new GridLayoutManager(getContext(), 3);
                        col = 3;
                        int dp = DpUtils.dp2px(3.5f);
                        linearLayoutParams.leftMargin = linearLayoutParams.rightMargin = linearLayoutParams.topMargin = dp;
                    } else {
                        layoutManager = new GridLayoutManager(getContext(), 2);
                        linearLayoutParams.leftMargin = linearLayoutParams.rightMargin = linearLayoutParams.topMargin = DpUtils.dp2px(3.5f);
                        // Widens the right margin by one cell plus 3.5 dp, so two columns get the
                        // same cell size PostImageAdapter uses for three. At 1080 px wide and
                        // density 3, a cell is (1080 − 102) / 3 = 326 px.
                        linearLayoutParams.rightMargin = ((screenWidth - DpUtils.dp2px(34)) / 3) + DpUtils.dp2px(3.5f);
                        col = 2;
                    }
                    // Multi-image grids use 2.5 dp spacing; the single image uses 5 dp.
                    spacesItemDecoration = new SpacesItemDecoration(DpUtils.dp2px(2.5f), DpUtils.dp2px(2.5f));
                } else {
                    // Zero margins let the lone image sit flush; col 1 makes PostImageAdapter use
                    // its fixed 205×235 dp size.
                    list.add(imageUrl);
                    layoutManager = new GridLayoutManager(getContext(), 1);
                    col = 1;
                    linearLayoutParams.leftMargin = linearLayoutParams.rightMargin = linearLayoutParams.topMargin = 0;
                    spacesItemDecoration = new SpacesItemDecoration(DpUtils.dp2px(5), DpUtils.dp2px(5));
                }
                recyclerView.setLayoutManager(layoutManager);
                // Earlier decorations are removed first, so they don't pile up on rebinding and
                // the spacing always matches the current item.
                while (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                recyclerView.addItemDecoration(spacesItemDecoration);
                recyclerView.setLayoutParams(linearLayoutParams);
                // A new adapter is built on every bind, so the list and column count always match
                // the current item.
                adapter = new PostImageAdapter(col, list);
                recyclerView.setAdapter(adapter);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setHasFixedSize(false);
                recyclerView.setFocusable(false);

                // Passes the whole image list and the tapped index to the preview route, under the
                // keys "image_list" and "postion" as spelled here.
                adapter.setOnItemClickListener(
                        (adapter1, view, position) -> ARouter.getInstance().
                                build("/chat/imagePreview")
                                .withStringArrayList("image_list", list)
                                .withInt("postion", position)
                                .navigation());
            }
        } else if (item.getMediaType() == 2) {
            // Cover height keeps a 351:208 ratio against the screen width minus 24 dp: at 1080 px
            // and density 3, (1080 − 72) × 208 / 351 = 597 px.
            int imgWidth = screenWidth - DpUtils.dp2px(24);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (208 * imgWidth) / 351);
            ImageView ivVideo = helper.getView(R.id.iv_video);
            ivVideo.setLayoutParams(layoutParams);
            String coverImage = item.getMediaSrc();
            // For a multi-entry source only the first entry is used as the video thumbnail.
            if (coverImage != null && coverImage.contains(";")) {
                coverImage = coverImage.split(";")[0];
            }
            Utils.displayVideoThumb(ivVideo, coverImage);
        }
        helper.setText(R.id.tvComment, PageViewCountUtils.formatCount(String.valueOf(item.getComments())));
        helper.setText(R.id.tvPoints, PageViewCountUtils.formatCount(String.valueOf(item.getLikes())));
        ((ImageView)helper.getView(R.id.ivPoints)).setImageResource(item.isLike() ? R.drawable.icon_gray_point_selected : R.drawable.icon_gray_point_normal);
        // Hides the divider only on the last position of the list given to setPostBeans.
        helper.setGone(R.id.lineView, postBeans != null && !postBeans.isEmpty() && postBeans.size() - 1 == helper.getLayoutPosition());
        // Check status 0 replaces the content with the first review notice; status 2, or report
        // status 1, shows the second notice; anything else shows the content.
        if (item.getCheckStatus() == 0) {
            helper.setGone(R.id.viewContent, true);
            helper.setVisible(R.id.tvTipUnderReview, true);
            helper.setText(R.id.tvTipUnderReview,
                    getContext().getResources().getString(R.string.kd_post_content_under_review_1));
        } else if (item.getCheckStatus() == 2 || item.getReportStatus() == 1) {
            helper.setGone(R.id.viewContent, true);
            helper.setVisible(R.id.tvTipUnderReview, true);
            helper.setText(R.id.tvTipUnderReview,
                    getContext().getResources().getString(R.string.kd_post_content_under_review_2));
        } else {
            helper.setGone(R.id.tvTipUnderReview, true);
            helper.setVisible(R.id.viewContent, true);
        }
    }
}
