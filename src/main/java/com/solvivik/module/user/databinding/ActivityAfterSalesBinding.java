/*
 * Binds the views of the activity_after_sales layout to typed final fields, so callers reach them
 * without repeated lookups. A caller gets an instance from inflate, which builds the layout and
 * then delegates to bind, or from bind directly on a view that is already inflated. bind resolves
 * every required child by id in a fixed order and builds the object only when all of them are
 * present. The first absent id ends binding with a NullPointerException that names it. The root
 * must be a FrameLayout, and it is also stored as rootFrame.
 */
package com.solvivik.module.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.solvivik.module.user.R;

import widget.AfterSalesItem;

/**
 * Instances do not change after construction: every field is final and set once in the
 * constructor, normally from bind.
 */
public final class ActivityAfterSalesBinding implements ViewBinding {
  /**
   * Returned by getRoot. When built through bind, it is the same object as rootFrame, because both
   * come from the root view cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AfterSalesItem itemAddress;

  @NonNull
  public final AfterSalesItem itemContact;

  @NonNull
  public final AfterSalesItem itemDetailAddress;

  @NonNull
  public final AfterSalesItem itemInstallProduct;

  @NonNull
  public final AfterSalesItem itemOrderNumber;

  @NonNull
  public final View itemOrderNumberLine;

  @NonNull
  public final AfterSalesItem itemPhoneNumber;

  @NonNull
  public final AfterSalesItem itemPurchaseDate;

  @NonNull
  public final View itemPurchaseDateLine;

  @NonNull
  public final AfterSalesItem itemPurchaseStore;

  @NonNull
  public final View itemPurchaseStoreLine;

  @NonNull
  public final AfterSalesItem itemServerTime;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabLayout;

  public ActivityAfterSalesBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnSubmit,
      @NonNull EditText etRemark, @NonNull FrameLayout flContainer,
      @NonNull AfterSalesItem itemAddress, @NonNull AfterSalesItem itemContact,
      @NonNull AfterSalesItem itemDetailAddress, @NonNull AfterSalesItem itemInstallProduct,
      @NonNull AfterSalesItem itemOrderNumber, @NonNull View itemOrderNumberLine,
      @NonNull AfterSalesItem itemPhoneNumber, @NonNull AfterSalesItem itemPurchaseDate,
      @NonNull View itemPurchaseDateLine, @NonNull AfterSalesItem itemPurchaseStore,
      @NonNull View itemPurchaseStoreLine, @NonNull AfterSalesItem itemServerTime,
      @NonNull FrameLayout rootFrame, @NonNull NestedScrollView scrollView,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etRemark = etRemark;
    this.flContainer = flContainer;
    this.itemAddress = itemAddress;
    this.itemContact = itemContact;
    this.itemDetailAddress = itemDetailAddress;
    this.itemInstallProduct = itemInstallProduct;
    this.itemOrderNumber = itemOrderNumber;
    this.itemOrderNumberLine = itemOrderNumberLine;
    this.itemPhoneNumber = itemPhoneNumber;
    this.itemPurchaseDate = itemPurchaseDate;
    this.itemPurchaseDateLine = itemPurchaseDateLine;
    this.itemPurchaseStore = itemPurchaseStore;
    this.itemPurchaseStoreLine = itemPurchaseStoreLine;
    this.itemServerTime = itemServerTime;
    this.rootFrame = rootFrame;
    this.scrollView = scrollView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout parameters are applied and nothing is
   * attached.
   */
  @NonNull
  public static ActivityAfterSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityAfterSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater would otherwise return the parent
    // instead of the new root, and bind needs the root. parent is still passed so the root gets
    // layout parameters generated from it.
    View root = inflater.inflate(R.layout.activity_after_sales, parent, false);
    if (attachToParent) {
      // Attaching after inflation adds the layout to parent while the method still returns the
      // inflated root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterSalesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break the error message names exactly the
    // view that was not found.
    int id;
    // Labeled block: each missing view leaves it with break, which skips construction and falls
    // through to the exception. For example, if et_remark is absent, id still equals
    // R.id.et_remark when the block exits.
    missingId: {
      id = R.id.btn_submit;
      // findViewById searches the root and its descendants. The result is cast to the declared
      // type, so a view with this id but an incompatible class throws ClassCastException instead
      // of returning null.
      AppCompatButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_remark;
      EditText etRemark = rootView.findViewById(id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.item_address;
      AfterSalesItem itemAddress = rootView.findViewById(id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_contact;
      AfterSalesItem itemContact = rootView.findViewById(id);
      if (itemContact == null) {
        break missingId;
      }

      id = R.id.item_detail_address;
      AfterSalesItem itemDetailAddress = rootView.findViewById(id);
      if (itemDetailAddress == null) {
        break missingId;
      }

      id = R.id.item_install_product;
      AfterSalesItem itemInstallProduct = rootView.findViewById(id);
      if (itemInstallProduct == null) {
        break missingId;
      }

      id = R.id.item_order_number;
      AfterSalesItem itemOrderNumber = rootView.findViewById(id);
      if (itemOrderNumber == null) {
        break missingId;
      }

      id = R.id.item_order_number_line;
      View itemOrderNumberLine = rootView.findViewById(id);
      if (itemOrderNumberLine == null) {
        break missingId;
      }

      id = R.id.item_phone_number;
      AfterSalesItem itemPhoneNumber = rootView.findViewById(id);
      if (itemPhoneNumber == null) {
        break missingId;
      }

      id = R.id.item_purchase_date;
      AfterSalesItem itemPurchaseDate = rootView.findViewById(id);
      if (itemPurchaseDate == null) {
        break missingId;
      }

      id = R.id.item_purchase_date_line;
      View itemPurchaseDateLine = rootView.findViewById(id);
      if (itemPurchaseDateLine == null) {
        break missingId;
      }

      id = R.id.item_purchase_store;
      AfterSalesItem itemPurchaseStore = rootView.findViewById(id);
      if (itemPurchaseStore == null) {
        break missingId;
      }

      id = R.id.item_purchase_store_line;
      View itemPurchaseStoreLine = rootView.findViewById(id);
      if (itemPurchaseStoreLine == null) {
        break missingId;
      }

      id = R.id.item_server_time;
      AfterSalesItem itemServerTime = rootView.findViewById(id);
      if (itemServerTime == null) {
        break missingId;
      }

      // The root itself serves as rootFrame, so no lookup is needed. A root that is not a
      // FrameLayout throws ClassCastException here, before the remaining lookups run.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field.
      return new ActivityAfterSalesBinding((FrameLayout) rootView, btnSubmit, etRemark, flContainer,
          itemAddress, itemContact, itemDetailAddress, itemInstallProduct, itemOrderNumber,
          itemOrderNumberLine, itemPhoneNumber, itemPurchaseDate, itemPurchaseDateLine,
          itemPurchaseStore, itemPurchaseStoreLine, itemServerTime, rootFrame, scrollView,
          tabLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message. This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partly filled binding: a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
