/*
 * Binds the item_new_post layout, the largest holder here, with twenty-one required child views
 * under a LinearLayout root. inflate produces the view tree from the resource, optionally attaches
 * it to a parent, and passes the root to bind. bind searches the tree once per id, in declaration
 * order. It stops at the first absent view and throws with that view's resource name; otherwise it
 * hands every reference to the private constructor. The fields are public and final, so callers
 * such as list adapters read them directly and cannot reassign them.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;

public final class ItemNewPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The name is used exactly as it stands, matching the resource id iamge_recyclerView. Renaming
   * either side breaks the lookup in bind.
   */
  @NonNull
  public final RecyclerView iamgeRecyclerView;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPoints;

  @NonNull
  public final ImageView ivVideo;

  /**
   * Declared as plain View, so any widget type under the lineView id satisfies bind without a
   * cast.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llUserinfo;

  @NonNull
  public final RelativeLayout rlComment;

  @NonNull
  public final RelativeLayout rlPoints;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOfficial;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTipUnderReview;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * Private, with twenty-two parameters in the same order as the fields. Only bind calls it, and
   * only once every lookup has succeeded.
   */
  private ItemNewPostBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView iamgeRecyclerView, @NonNull ImageView ivComment,
      @NonNull ImageView ivHead, @NonNull ImageView ivPlay, @NonNull ImageView ivPoints,
      @NonNull ImageView ivVideo, @NonNull View lineView, @NonNull LinearLayout llUserinfo,
      @NonNull RelativeLayout rlComment, @NonNull RelativeLayout rlPoints,
      @NonNull RelativeLayout rlVideo, @NonNull TextView tvComment, @NonNull TextView tvContent,
      @NonNull TextView tvFollow, @NonNull TextView tvName, @NonNull TextView tvOfficial,
      @NonNull TextView tvPoints, @NonNull TextView tvTime, @NonNull TextView tvTipUnderReview,
      @NonNull TextView tvTitle, @NonNull LinearLayout viewContent) {
    this.rootView = rootView;
    this.iamgeRecyclerView = iamgeRecyclerView;
    this.ivComment = ivComment;
    this.ivHead = ivHead;
    this.ivPlay = ivPlay;
    this.ivPoints = ivPoints;
    this.ivVideo = ivVideo;
    this.lineView = lineView;
    this.llUserinfo = llUserinfo;
    this.rlComment = rlComment;
    this.rlPoints = rlPoints;
    this.rlVideo = rlVideo;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvFollow = tvFollow;
    this.tvName = tvName;
    this.tvOfficial = tvOfficial;
    this.tvPoints = tvPoints;
    this.tvTime = tvTime;
    this.tvTipUnderReview = tvTipUnderReview;
    this.tvTitle = tvTitle;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated LinearLayout. A true value would
    // return the parent instead and break the root cast in bind.
    View root = inflater.inflate(R.layout.item_new_post, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewPostBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A break from anywhere in the block lands below with id naming the
    // view that was not found, and later views are never searched.
    missingId: {
      id = R.id.iamge_recyclerView;
      RecyclerView iamgeRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (iamgeRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = (ImageView) rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = (ImageView) rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = (ImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPoints;
      ImageView ivPoints = (ImageView) rootView.findViewById(id);
      if (ivPoints == null) {
        break missingId;
      }

      // This group mixes camelCase ids such as ivPoints with snake_case ones such as iv_video and
      // rl_video. Each R.id constant must match the name spelled in the layout file exactly.
      id = R.id.iv_video;
      ImageView ivVideo = (ImageView) rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.lineView;
      // No cast is needed because lineView is kept as a View, so a missing id is the only way this
      // step can fail.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll_userinfo;
      LinearLayout llUserinfo = (LinearLayout) rootView.findViewById(id);
      if (llUserinfo == null) {
        break missingId;
      }

      id = R.id.rlComment;
      RelativeLayout rlComment = (RelativeLayout) rootView.findViewById(id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rlPoints;
      RelativeLayout rlPoints = (RelativeLayout) rootView.findViewById(id);
      if (rlPoints == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = (RelativeLayout) rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView tvFollow = (TextView) rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_official;
      TextView tvOfficial = (TextView) rootView.findViewById(id);
      if (tvOfficial == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = (TextView) rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTipUnderReview;
      TextView tvTipUnderReview = (TextView) rootView.findViewById(id);
      if (tvTipUnderReview == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup. If viewContent is found, every one of the twenty-one children is non-null and
      // construction below cannot fail on a missing view.
      id = R.id.viewContent;
      LinearLayout viewContent = (LinearLayout) rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two of the same type,
      // for example tvName and tvTime, would compile but bind the wrong views.
      return new ItemNewPostBinding((LinearLayout) rootView, iamgeRecyclerView, ivComment, ivHead,
          ivPlay, ivPoints, ivVideo, lineView, llUserinfo, rlComment, rlPoints, rlVideo, tvComment,
          tvContent, tvFollow, tvName, tvOfficial, tvPoints, tvTime, tvTipUnderReview, tvTitle,
          viewContent);
    }
    // id still holds the failing view's constant. If viewContent were absent, the message would
    // carry its resource name even though the twenty earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
