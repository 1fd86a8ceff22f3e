/*
 * Holds typed references to the views of the activity_miniapp_basic_info layout, whose root is a
 * LinearLayout. Callers either use one of the inflate methods or pass an already inflated root to
 * bind. Both paths end in bind, which looks up every required child by id in a fixed order. It
 * throws on the first child that comes back null; otherwise it hands all of them to the private
 * constructor. Every field is final and set once, so a binding stays tied to the one view tree it
 * was built from.
 */
package com.zenlanex.smart.gzlminiapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlanex.smart.gzlminiapp.R;

public final class ActivityMiniappBasicInfoBinding implements ViewBinding {
  /**
   * The root given to bind, exposed only through getRoot; basicInfoRoot refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView basicInfoAppIcon;

  @NonNull
  public final TextView basicInfoAppId;

  @NonNull
  public final TextView basicInfoAppName;

  @NonNull
  public final FrameLayout basicInfoBack;

  @NonNull
  public final LinearLayout basicInfoBottomBar;

  @NonNull
  public final LinearLayout basicInfoContainer;

  @NonNull
  public final FrameLayout basicInfoCopyAll;

  /**
   * Kept as a plain View because bind does no cast for it, so any view class with this id is
   * accepted; the same holds for basicInfoStatusSpacer.
   */
  @NonNull
  public final View basicInfoDebugDot;

  @NonNull
  public final LinearLayout basicInfoDebugTools;

  @NonNull
  public final LinearLayout basicInfoNavBar;

  @NonNull
  public final LinearLayout basicInfoPills;

  /**
   * Not looked up by id: bind stores the root view itself here.
   */
  @NonNull
  public final LinearLayout basicInfoRoot;

  @NonNull
  public final NestedScrollView basicInfoScroll;

  @NonNull
  public final View basicInfoStatusSpacer;

  @NonNull
  public final TextView basicInfoTitle;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private ActivityMiniappBasicInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView basicInfoAppIcon, @NonNull TextView basicInfoAppId,
      @NonNull TextView basicInfoAppName, @NonNull FrameLayout basicInfoBack,
      @NonNull LinearLayout basicInfoBottomBar, @NonNull LinearLayout basicInfoContainer,
      @NonNull FrameLayout basicInfoCopyAll, @NonNull View basicInfoDebugDot,
      @NonNull LinearLayout basicInfoDebugTools, @NonNull LinearLayout basicInfoNavBar,
      @NonNull LinearLayout basicInfoPills, @NonNull LinearLayout basicInfoRoot,
      @NonNull NestedScrollView basicInfoScroll, @NonNull View basicInfoStatusSpacer,
      @NonNull TextView basicInfoTitle) {
    this.rootView = rootView;
    this.basicInfoAppIcon = basicInfoAppIcon;
    this.basicInfoAppId = basicInfoAppId;
    this.basicInfoAppName = basicInfoAppName;
    this.basicInfoBack = basicInfoBack;
    this.basicInfoBottomBar = basicInfoBottomBar;
    this.basicInfoContainer = basicInfoContainer;
    this.basicInfoCopyAll = basicInfoCopyAll;
    this.basicInfoDebugDot = basicInfoDebugDot;
    this.basicInfoDebugTools = basicInfoDebugTools;
    this.basicInfoNavBar = basicInfoNavBar;
    this.basicInfoPills = basicInfoPills;
    this.basicInfoRoot = basicInfoRoot;
    this.basicInfoScroll = basicInfoScroll;
    this.basicInfoStatusSpacer = basicInfoStatusSpacer;
    this.basicInfoTitle = basicInfoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityMiniappBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only for its layout params, always with attach false. The view
   * is then added by hand when attachToParent is true, so in that case parent must be non-null or
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityMiniappBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_miniapp_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each result of ViewBindings.findChildViewById is cast to the field's type, so a view with the
   * right id but another class fails with a ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public static ActivityMiniappBasicInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // id is set before every lookup so that after a break it still names the view not found. If
      // the first two lookups succeed and basicInfoAppName is null, the exception names
      // basicInfoAppName and no later view is checked.
      id = R.id.basicInfoAppIcon;
      ImageView basicInfoAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoAppIcon == null) {
        break missingId;
      }

      id = R.id.basicInfoAppId;
      TextView basicInfoAppId = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoAppId == null) {
        break missingId;
      }

      id = R.id.basicInfoAppName;
      TextView basicInfoAppName = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoAppName == null) {
        break missingId;
      }

      id = R.id.basicInfoBack;
      FrameLayout basicInfoBack = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoBack == null) {
        break missingId;
      }

      id = R.id.basicInfoBottomBar;
      LinearLayout basicInfoBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoBottomBar == null) {
        break missingId;
      }

      id = R.id.basicInfoContainer;
      LinearLayout basicInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoContainer == null) {
        break missingId;
      }

      id = R.id.basicInfoCopyAll;
      FrameLayout basicInfoCopyAll = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoCopyAll == null) {
        break missingId;
      }

      id = R.id.basicInfoDebugDot;
      View basicInfoDebugDot = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoDebugDot == null) {
        break missingId;
      }

      id = R.id.basicInfoDebugTools;
      LinearLayout basicInfoDebugTools = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoDebugTools == null) {
        break missingId;
      }

      id = R.id.basicInfoNavBar;
      LinearLayout basicInfoNavBar = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoNavBar == null) {
        break missingId;
      }

      id = R.id.basicInfoPills;
      LinearLayout basicInfoPills = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoPills == null) {
        break missingId;
      }

      // id is left unchanged because nothing is looked up; a root that is not a LinearLayout fails
      // this cast with a ClassCastException.
      LinearLayout basicInfoRoot = (LinearLayout) rootView;

      id = R.id.basicInfoScroll;
      NestedScrollView basicInfoScroll = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoScroll == null) {
        break missingId;
      }

      id = R.id.basicInfoStatusSpacer;
      View basicInfoStatusSpacer = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoStatusSpacer == null) {
        break missingId;
      }

      id = R.id.basicInfoTitle;
      TextView basicInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new ActivityMiniappBasicInfoBinding((LinearLayout) rootView, basicInfoAppIcon,
          basicInfoAppId, basicInfoAppName, basicInfoBack, basicInfoBottomBar, basicInfoContainer,
          basicInfoCopyAll, basicInfoDebugDot, basicInfoDebugTools, basicInfoNavBar, basicInfoPills,
          basicInfoRoot, basicInfoScroll, basicInfoStatusSpacer, basicInfoTitle);
    }
    // getResourceName gives the full package:type/entry form, so a missing basicInfoTitle is
    // reported as the package name followed by :id/basicInfoTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
