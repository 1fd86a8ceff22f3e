/*
 * Wraps the add-feedback layout so callers reach its views through typed final fields instead of
 * repeated id lookups. Either inflate overload creates the view tree and hands its root to bind,
 * which finds every required view by id, wraps the three included title rows in
 * ItemTitleBoldNormalBinding, and only then calls the constructor. Because bind either returns a
 * fully populated instance or throws, every field is non-null once an instance exists. getRoot
 * returns the top LinearLayout, which is what an activity passes to setContentView.
 */
package com.solvivik.smart.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.feedback.R;
import com.solvivik.tuya.databinding.ItemTitleBoldNormalBinding;

public final class ActivityAddFeedbackBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it is given to LinearLayout, so binding a tree
   * with any other root type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText editFeed;

  @NonNull
  public final EditText etOrderNumber;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout llOrderNumber;

  /**
   * Holds the nested binding built from the view with id questionType, not the raw view.
   * selectDevice and selectTime are built the same way.
   */
  @NonNull
  public final ItemTitleBoldNormalBinding questionType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ItemTitleBoldNormalBinding selectDevice;

  @NonNull
  public final ItemTitleBoldNormalBinding selectTime;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView tvEmailTitle;

  public ActivityAddFeedbackBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText editFeed, @NonNull EditText etOrderNumber, @NonNull EditText etPhone,
      @NonNull LinearLayout llOrderNumber, @NonNull ItemTitleBoldNormalBinding questionType,
      @NonNull RecyclerView recyclerView, @NonNull ItemTitleBoldNormalBinding selectDevice,
      @NonNull ItemTitleBoldNormalBinding selectTime, @NonNull TextView textNumber,
      @NonNull TextView tvEmailTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.editFeed = editFeed;
    this.etOrderNumber = etOrderNumber;
    this.etPhone = etPhone;
    this.llOrderNumber = llOrderNumber;
    this.questionType = questionType;
    this.recyclerView = recyclerView;
    this.selectDevice = selectDevice;
    this.selectTime = selectTime;
    this.textNumber = textNumber;
    this.tvEmailTitle = tvEmailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params. Attaching
    // happens below, and this keeps bind receiving the layout root rather than the parent that
    // inflate would return if it attached.
    View root = inflater.inflate(R.layout.activity_add_feedback, parent, false);
    // With attachToParent true and a null parent, this reaches parent.addView and throws
    // NullPointerException. Callers that ask to attach must therefore pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the missing id, so
    // it skips the constructor and falls through to the throw. Lookups run in a fixed order, so
    // only the first absent view is reported. For example, if btnSubmit is found but editFeed is
    // not, the message names editFeed even when later views are also missing.
    missingId: {
      id = R.id.btnSubmit;
      TextView btnSubmit = (TextView) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.editFeed;
      EditText editFeed = (EditText) rootView.findViewById(id);
      if (editFeed == null) {
        break missingId;
      }

      id = R.id.etOrderNumber;
      EditText etOrderNumber = (EditText) rootView.findViewById(id);
      if (etOrderNumber == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_order_number;
      LinearLayout llOrderNumber = (LinearLayout) rootView.findViewById(id);
      if (llOrderNumber == null) {
        break missingId;
      }

      id = R.id.questionType;
      View questionType = rootView.findViewById(id);
      if (questionType == null) {
        break missingId;
      }
      // Binds the included row as soon as its view is found, before the remaining lookups. A later
      // missing view still aborts the whole bind.
      ItemTitleBoldNormalBinding binding_questionType = ItemTitleBoldNormalBinding.bind(questionType);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectDevice;
      View selectDevice = rootView.findViewById(id);
      if (selectDevice == null) {
        break missingId;
      }
      ItemTitleBoldNormalBinding binding_selectDevice = ItemTitleBoldNormalBinding.bind(selectDevice);

      id = R.id.selectTime;
      View selectTime = rootView.findViewById(id);
      if (selectTime == null) {
        break missingId;
      }
      ItemTitleBoldNormalBinding binding_selectTime = ItemTitleBoldNormalBinding.bind(selectTime);

      id = R.id.textNumber;
      TextView textNumber = (TextView) rootView.findViewById(id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = (TextView) rootView.findViewById(id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root itself is not looked up by id but
      // cast from the argument.
      return new ActivityAddFeedbackBinding((LinearLayout) rootView, btnSubmit, editFeed,
          etOrderNumber, etPhone, llOrderNumber, binding_questionType, recyclerView,
          binding_selectDevice, binding_selectTime, textNumber, tvEmailTitle);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the exception text
    // is readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
