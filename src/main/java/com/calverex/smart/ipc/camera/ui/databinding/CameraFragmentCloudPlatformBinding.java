/*
 * Binds the camera_fragment_cloud_platform layout, whose root is typed only as View, together with
 * four included layouts that each get their own binding. inflate creates the tree and calls bind,
 * which checks five direct children in order. For each include, bind then null-checks the ViewBindings.findChildViewById
 * result for the include id and immediately passes it to the matching nested binding's bind before
 * moving to the next id. A null direct child or include root throws with this class's message,
 * while a missing view inside an include fails in that nested bind instead. The nested bindings
 * are exposed as fields, so callers reach inner views through them.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformBinding {
  /**
   * Kept as a plain View, so bind never casts the root and any view type works as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cloudPlatformCollection;

  @NonNull
  public final TextView cloudPlatformCruise;

  @NonNull
  public final TextView cloudPlatformPoint;

  /**
   * Not a separate child: bind passes rootView for both this field and rootView, so the two always
   * refer to the same object.
   */
  @NonNull
  public final View cloudPlatformRoot;

  @NonNull
  public final TextView cloudPlatformStorage;

  @NonNull
  public final LinearLayout fragmentBottom;

  /**
   * Nested binding objects rather than views. Each is built by its own class's bind from the
   * result for its include id.
   */
  @NonNull
  public final CameraFragmentCloudPlatformCollectionBinding fragmentCloudPlatformCollectionLayout;

  @NonNull
  public final CameraFragmentCloudPlatformControlBinding fragmentCloudPlatformControlLayout;

  @NonNull
  public final CameraFragmentCloudPlatformCruiseBinding fragmentCloudPlatformCruiseLayout;

  @NonNull
  public final CameraFragmentCloudPlatformStorageBinding fragmentCloudPlatformStorageLayout;

  private CameraFragmentCloudPlatformBinding(@NonNull View rootView,
      @NonNull TextView cloudPlatformCollection, @NonNull TextView cloudPlatformCruise,
      @NonNull TextView cloudPlatformPoint, @NonNull View cloudPlatformRoot,
      @NonNull TextView cloudPlatformStorage, @NonNull LinearLayout fragmentBottom,
      @NonNull CameraFragmentCloudPlatformCollectionBinding fragmentCloudPlatformCollectionLayout,
      @NonNull CameraFragmentCloudPlatformControlBinding fragmentCloudPlatformControlLayout,
      @NonNull CameraFragmentCloudPlatformCruiseBinding fragmentCloudPlatformCruiseLayout,
      @NonNull CameraFragmentCloudPlatformStorageBinding fragmentCloudPlatformStorageLayout) {
    this.rootView = rootView;
    this.cloudPlatformCollection = cloudPlatformCollection;
    this.cloudPlatformCruise = cloudPlatformCruise;
    this.cloudPlatformPoint = cloudPlatformPoint;
    this.cloudPlatformRoot = cloudPlatformRoot;
    this.cloudPlatformStorage = cloudPlatformStorage;
    this.fragmentBottom = fragmentBottom;
    this.fragmentCloudPlatformCollectionLayout = fragmentCloudPlatformCollectionLayout;
    this.fragmentCloudPlatformControlLayout = fragmentCloudPlatformControlLayout;
    this.fragmentCloudPlatformCruiseLayout = fragmentCloudPlatformCruiseLayout;
    this.fragmentCloudPlatformStorageLayout = fragmentCloudPlatformStorageLayout;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the parent gives only layout params. addView then
    // attaches it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cloud_platform_collection;
      TextView cloudPlatformCollection = ViewBindings.findChildViewById(rootView, R.id.cloud_platform_collection);
      if (cloudPlatformCollection == null) {
        break missingId;
      }

      id = R.id.cloud_platform_cruise;
      TextView cloudPlatformCruise = ViewBindings.findChildViewById(rootView, R.id.cloud_platform_cruise);
      if (cloudPlatformCruise == null) {
        break missingId;
      }

      id = R.id.cloud_platform_point;
      TextView cloudPlatformPoint = ViewBindings.findChildViewById(rootView, R.id.cloud_platform_point);
      if (cloudPlatformPoint == null) {
        break missingId;
      }

      id = R.id.cloud_platform_storage;
      TextView cloudPlatformStorage = ViewBindings.findChildViewById(rootView, R.id.cloud_platform_storage);
      if (cloudPlatformStorage == null) {
        break missingId;
      }

      id = R.id.fragment_bottom;
      LinearLayout fragmentBottom = ViewBindings.findChildViewById(rootView, R.id.fragment_bottom);
      if (fragmentBottom == null) {
        break missingId;
      }

      id = R.id.fragment_cloud_platform_collection_layout;
      // Held as a plain View because only the nested binding needs the typed children. The null
      // check here covers the include root alone.
      View fragmentCloudPlatformCollectionLayout = ViewBindings.findChildViewById(rootView, R.id.fragment_cloud_platform_collection_layout);
      if (fragmentCloudPlatformCollectionLayout == null) {
        break missingId;
      }
      // Binding right after the root check means a NullPointerException from inside
      // CameraFragmentCloudPlatformCollectionBinding.bind propagates directly, before the control,
      // cruise and storage includes are checked.
      CameraFragmentCloudPlatformCollectionBinding binding_fragmentCloudPlatformCollectionLayout = CameraFragmentCloudPlatformCollectionBinding.bind(fragmentCloudPlatformCollectionLayout);

      id = R.id.fragment_cloud_platform_control_layout;
      View fragmentCloudPlatformControlLayout = ViewBindings.findChildViewById(rootView, R.id.fragment_cloud_platform_control_layout);
      if (fragmentCloudPlatformControlLayout == null) {
        break missingId;
      }
      // This follows the same pattern as the collection include: check the root, then bind it. It
      // runs only after the collection include bound successfully.
      CameraFragmentCloudPlatformControlBinding binding_fragmentCloudPlatformControlLayout = CameraFragmentCloudPlatformControlBinding.bind(fragmentCloudPlatformControlLayout);

      id = R.id.fragment_cloud_platform_cruise_layout;
      View fragmentCloudPlatformCruiseLayout = ViewBindings.findChildViewById(rootView, R.id.fragment_cloud_platform_cruise_layout);
      if (fragmentCloudPlatformCruiseLayout == null) {
        break missingId;
      }
      CameraFragmentCloudPlatformCruiseBinding binding_fragmentCloudPlatformCruiseLayout = CameraFragmentCloudPlatformCruiseBinding.bind(fragmentCloudPlatformCruiseLayout);

      id = R.id.fragment_cloud_platform_storage_layout;
      View fragmentCloudPlatformStorageLayout = ViewBindings.findChildViewById(rootView, R.id.fragment_cloud_platform_storage_layout);
      if (fragmentCloudPlatformStorageLayout == null) {
        break missingId;
      }
      CameraFragmentCloudPlatformStorageBinding binding_fragmentCloudPlatformStorageLayout = CameraFragmentCloudPlatformStorageBinding.bind(fragmentCloudPlatformStorageLayout);

      // rootView is passed twice, once as the root and once as cloudPlatformRoot. The four
      // bindings follow in the order the constructor declares them.
      return new CameraFragmentCloudPlatformBinding(rootView, cloudPlatformCollection,
          cloudPlatformCruise, cloudPlatformPoint, rootView, cloudPlatformStorage, fragmentBottom,
          binding_fragmentCloudPlatformCollectionLayout, binding_fragmentCloudPlatformControlLayout, binding_fragmentCloudPlatformCruiseLayout, binding_fragmentCloudPlatformStorageLayout);
    }
    // Reached only through break, so id is one of the five direct children or one of the four
    // include roots, never an id inside an included layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
