/*
 * Binds the activity_local_album layout. inflate builds the tree and bind resolves seven required
 * views, albumEmpty, albumList, deleteFiles, toolbarTitle, toolbarTopView, tvCancel and tvSelect,
 * into public final fields next to the ConstraintLayout root. A root that lacks any of these ids
 * makes bind throw instead of returning a partial binding.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.album.R;

public final class ActivityLocalAlbumBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView albumEmpty;

  @NonNull
  public final RecyclerView albumList;

  @NonNull
  public final RelativeLayout deleteFiles;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbarTopView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelect;

  /**
   * Reachable only from bind, so all seven views are known to be non-null here.
   */
  private ActivityLocalAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView albumEmpty, @NonNull RecyclerView albumList,
      @NonNull RelativeLayout deleteFiles, @NonNull TextView toolbarTitle,
      @NonNull Toolbar toolbarTopView, @NonNull TextView tvCancel, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.albumEmpty = albumEmpty;
    this.albumList = albumList;
    this.deleteFiles = deleteFiles;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTopView = toolbarTopView;
    this.tvCancel = tvCancel;
    this.tvSelect = tvSelect;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the parent's layout parameters are not
    // applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root itself; when
    // attachToParent is true, the view is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so the break on a null result leaves it pointing at the
    // missing view for the error text.
    missingId: {
      id = R.id.album_empty;
      TextView albumEmpty = ViewBindings.findChildViewById(rootView, id);
      // Any null means the root does not contain this id, and bind gives up at the first such view
      // in declaration order.
      if (albumEmpty == null) {
        break missingId;
      }

      id = R.id.album_list;
      RecyclerView albumList = ViewBindings.findChildViewById(rootView, id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.delete_files;
      RelativeLayout deleteFiles = ViewBindings.findChildViewById(rootView, id);
      if (deleteFiles == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of another type fails here even
      // when every id was found.
      return new ActivityLocalAlbumBinding((ConstraintLayout) rootView, albumEmpty, albumList,
          deleteFiles, toolbarTitle, toolbarTopView, tvCancel, tvSelect);
    }
    // The message carries the resource name rather than the int, for example one ending in
    // id/tv_select when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
