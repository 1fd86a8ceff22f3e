/*
 * Binds the activity_album_content layout. inflate builds the view tree from the layout resource,
 * and bind resolves fourteen required child ids through ViewBindings.findChildViewById into public final fields beside the
 * ConstraintLayout root. Callers either inflate through this class or hand an already inflated
 * root to bind. Either way, a NullPointerException naming the first missing id is the only failure
 * path, so every field of a returned instance is non-null.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;

public final class ActivityAlbumContentBinding {
  /**
   * The root is private and exposed only through getRoot; bind casts the given root to
   * ConstraintLayout, so the layout's top element must be one or a ClassCastException follows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumBirdIdentity;

  @NonNull
  public final ImageView albumDelete;

  @NonNull
  public final ImageView albumDownload;

  @NonNull
  public final LinearLayout albumOpera;

  @NonNull
  public final ImageView albumShare;

  @NonNull
  public final TextView albumSubtitle;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final ViewPager2 albumViewpager2;

  @NonNull
  public final ImageView animBirdRecognition;

  @NonNull
  public final ConstraintLayout birdRecognitionLayout;

  @NonNull
  public final LinearLayout birdRecognitionLoadingLayout;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final ImageView ivBirdRecognitionClose;

  @NonNull
  public final Toolbar toolbarTopView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityAlbumContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumBirdIdentity, @NonNull ImageView albumDelete,
      @NonNull ImageView albumDownload, @NonNull LinearLayout albumOpera,
      @NonNull ImageView albumShare, @NonNull TextView albumSubtitle, @NonNull TextView albumTitle,
      @NonNull ViewPager2 albumViewpager2, @NonNull ImageView animBirdRecognition,
      @NonNull ConstraintLayout birdRecognitionLayout,
      @NonNull LinearLayout birdRecognitionLoadingLayout, @NonNull ConstraintLayout clToolBar,
      @NonNull ImageView ivBirdRecognitionClose, @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.albumBirdIdentity = albumBirdIdentity;
    this.albumDelete = albumDelete;
    this.albumDownload = albumDownload;
    this.albumOpera = albumOpera;
    this.albumShare = albumShare;
    this.albumSubtitle = albumSubtitle;
    this.albumTitle = albumTitle;
    this.albumViewpager2 = albumViewpager2;
    this.animBirdRecognition = animBirdRecognition;
    this.birdRecognitionLayout = birdRecognitionLayout;
    this.birdRecognitionLoadingLayout = birdRecognitionLoadingLayout;
    this.clToolBar = clToolBar;
    this.ivBirdRecognitionClose = ivBirdRecognitionClose;
    this.toolbarTopView = toolbarTopView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the parent's layout parameters are not
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards, because attaching
    // during inflation would return the parent rather than the layout root that bind needs; with
    // attachToParent true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_album_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored in id before its lookup, so when a null result breaks out of this block,
    // id still holds the id that failed, for the message below.
    missingId: {
      id = R.id.album_bird_identity;
      // Every view in this layout is required; a null result means the given root lacks this id.
      ImageView albumBirdIdentity = ViewBindings.findChildViewById(rootView, id);
      if (albumBirdIdentity == null) {
        break missingId;
      }

      id = R.id.album_delete;
      ImageView albumDelete = ViewBindings.findChildViewById(rootView, id);
      if (albumDelete == null) {
        break missingId;
      }

      id = R.id.album_download;
      ImageView albumDownload = ViewBindings.findChildViewById(rootView, id);
      if (albumDownload == null) {
        break missingId;
      }

      id = R.id.album_opera;
      LinearLayout albumOpera = ViewBindings.findChildViewById(rootView, id);
      if (albumOpera == null) {
        break missingId;
      }

      id = R.id.album_share;
      ImageView albumShare = ViewBindings.findChildViewById(rootView, id);
      if (albumShare == null) {
        break missingId;
      }

      id = R.id.album_subtitle;
      TextView albumSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (albumSubtitle == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.album_viewpager2;
      ViewPager2 albumViewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (albumViewpager2 == null) {
        break missingId;
      }

      id = R.id.anim_bird_recognition;
      ImageView animBirdRecognition = ViewBindings.findChildViewById(rootView, id);
      if (animBirdRecognition == null) {
        break missingId;
      }

      id = R.id.bird_recognition_layout;
      ConstraintLayout birdRecognitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (birdRecognitionLayout == null) {
        break missingId;
      }

      id = R.id.bird_recognition_loading_layout;
      LinearLayout birdRecognitionLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (birdRecognitionLoadingLayout == null) {
        break missingId;
      }

      id = R.id.cl_tool_bar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.iv_bird_recognition_close;
      ImageView ivBirdRecognitionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBirdRecognitionClose == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      // The lookups run in this fixed order, so when several ids are missing, only the first one
      // in this order is reported.
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view.
      return new ActivityAlbumContentBinding((ConstraintLayout) rootView, albumBirdIdentity,
          albumDelete, albumDownload, albumOpera, albumShare, albumSubtitle, albumTitle,
          albumViewpager2, animBirdRecognition, birdRecognitionLayout, birdRecognitionLoadingLayout,
          clToolBar, ivBirdRecognitionClose, toolbarTopView);
    }
    // getResourceName turns the int id into its full resource name; for example, a missing
    // album_share gives a message ending in id/album_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
