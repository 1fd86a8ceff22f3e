/*
 * Builds typed references to the views of the fragment_user_center layout, so callers need not
 * repeat findViewById calls. Either inflate path creates the layout detached, may add it to a
 * parent, and then hands the root to bind. bind looks up every required child ID in a fixed order.
 * The first lookup that returns null aborts binding with a NullPointerException naming that
 * resource, so an instance exists only when all required views were found. The binding holds the
 * root NestedScrollView and twenty child views as final fields, set once by the constructor and
 * never changed.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.module.user.R;

public final class FragmentUserCenterBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts its argument to NestedScrollView, so the layout's top
   * element must be of that type.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final RelativeLayout fansLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final FrameLayout msgLayout;

  @NonNull
  public final LinearLayout postsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout alexaLayout;

  @NonNull
  public final RelativeLayout googleAssistantLayout;

  @NonNull
  public final RelativeLayout smartThingsLayout;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView fansNumText;

  @NonNull
  public final TextView followNumText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView pointText;

  @NonNull
  public final TextView postNumText;

  @NonNull
  public final TextView unReadMsgText;

  @NonNull
  public final View fanUnreadView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout pointCenterLayout;

  @NonNull
  public final LinearLayout postInfoLayout;

  /**
   * Assigns twenty-one of the twenty-six arguments to fields; headView, moreLayout, descText,
   * moreText and nameTitleText are accepted but not stored, though bind still insists on finding
   * them.
   */
  public FragmentUserCenterBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout headView, @NonNull ImageView headImage,
      @NonNull RelativeLayout fansLayout, @NonNull LinearLayout followLayout,
      @NonNull FrameLayout msgLayout, @NonNull LinearLayout postsLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout alexaLayout,
      @NonNull RelativeLayout googleAssistantLayout, @NonNull RelativeLayout moreLayout,
      @NonNull RelativeLayout smartThingsLayout, @NonNull TextView accountText,
      @NonNull TextView descText, @NonNull TextView fansNumText, @NonNull TextView followNumText,
      @NonNull TextView moreText, @NonNull TextView nameTitleText, @NonNull TextView nickNameText,
      @NonNull TextView pointText, @NonNull TextView postNumText, @NonNull TextView unReadMsgText,
      @NonNull View fanUnreadView, @NonNull RelativeLayout headerLayout,
      @NonNull RelativeLayout pointCenterLayout, @NonNull LinearLayout postInfoLayout) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.fansLayout = fansLayout;
    this.followLayout = followLayout;
    this.msgLayout = msgLayout;
    this.postsLayout = postsLayout;
    this.recyclerView = recyclerView;
    this.alexaLayout = alexaLayout;
    this.googleAssistantLayout = googleAssistantLayout;
    this.smartThingsLayout = smartThingsLayout;
    this.accountText = accountText;
    this.fansNumText = fansNumText;
    this.followNumText = followNumText;
    this.nickNameText = nickNameText;
    this.pointText = pointText;
    this.postNumText = postNumText;
    this.unReadMsgText = unReadMsgText;
    this.fanUnreadView = fanUnreadView;
    this.headerLayout = headerLayout;
    this.pointCenterLayout = pointCenterLayout;
    this.postInfoLayout = postInfoLayout;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can use scroll methods
   * without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater builds no LayoutParams from the root element's layout_
   * attributes, so the root has none until a container assigns them.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the attach is done later by
   * parent.addView and a null parent there throws NullPointerException.
   */
  @NonNull
  public static FragmentUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the call returns the layout root rather than the
    // parent; the parent is still passed so the LayoutParams match its type.
    View root = inflater.inflate(R.layout.fragment_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception comes when the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Accepts only the root of this layout: findViewById searches rootView and its descendants, and
   * the constructor call casts rootView to NestedScrollView, so any other root type fails with
   * ClassCastException after all lookups pass.
   */
  @NonNull
  public static FragmentUserCenterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID.
    int id;
    // id always holds the ID of the lookup in progress, so on break it names the first absent
    // view; e.g. if llFollow is missing, headView, ivHeadImg and llFans succeed, id is
    // R.id.llFollow, and the message ends with the package-qualified name of id/llFollow.
    missingId: {
      // Lookups run in this fixed order, which decides which ID is reported when several views are
      // missing.
      id = R.id.headView;
      LinearLayout headView = rootView.findViewById(id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.ivHeadImg;
      ImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.llFans;
      RelativeLayout fansLayout = rootView.findViewById(id);
      if (fansLayout == null) {
        break missingId;
      }

      id = R.id.llFollow;
      LinearLayout followLayout = rootView.findViewById(id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      FrameLayout msgLayout = rootView.findViewById(id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.llPosts;
      LinearLayout postsLayout = rootView.findViewById(id);
      if (postsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_alexa;
      RelativeLayout alexaLayout = rootView.findViewById(id);
      if (alexaLayout == null) {
        break missingId;
      }

      id = R.id.rl_google_assistant;
      RelativeLayout googleAssistantLayout = rootView.findViewById(id);
      if (googleAssistantLayout == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.rl_smart_things;
      RelativeLayout smartThingsLayout = rootView.findViewById(id);
      if (smartThingsLayout == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView accountText = rootView.findViewById(id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView fansNumText = rootView.findViewById(id);
      if (fansNumText == null) {
        break missingId;
      }

      id = R.id.tv_follow_num;
      TextView followNumText = rootView.findViewById(id);
      if (followNumText == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView nameTitleText = rootView.findViewById(id);
      if (nameTitleText == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView nickNameText = rootView.findViewById(id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView pointText = rootView.findViewById(id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.tv_post_num;
      TextView postNumText = rootView.findViewById(id);
      if (postNumText == null) {
        break missingId;
      }

      id = R.id.tv_unReadMsg;
      TextView unReadMsgText = rootView.findViewById(id);
      if (unReadMsgText == null) {
        break missingId;
      }

      id = R.id.view_fan_unread;
      View fanUnreadView = rootView.findViewById(id);
      if (fanUnreadView == null) {
        break missingId;
      }

      id = R.id.view_header;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.view_point_center;
      RelativeLayout pointCenterLayout = rootView.findViewById(id);
      if (pointCenterLayout == null) {
        break missingId;
      }

      id = R.id.viewPostInfo;
      LinearLayout postInfoLayout = rootView.findViewById(id);
      if (postInfoLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups returned non-null views.
      return new FragmentUserCenterBinding((NestedScrollView) rootView, headView, headImage,
          fansLayout, followLayout, msgLayout, postsLayout, recyclerView, alexaLayout,
          googleAssistantLayout, moreLayout, smartThingsLayout, accountText, descText, fansNumText,
          followNumText, moreText, nameTitleText, nickNameText, pointText, postNumText,
          unReadMsgText, fanUnreadView, headerLayout, pointCenterLayout, postInfoLayout);
    }
    // getResourceName turns the int ID into its package:type/entry form for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; callers get this exception instead of a binding with
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
