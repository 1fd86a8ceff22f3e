/*
 * Connects the add-topic layout to typed references. inflate loads the layout and hands its root
 * to bind, which looks up each required child view by id and only then calls the private
 * constructor. The included header is wrapped in its own ToolBarBinding. A missing view makes bind
 * throw at once rather than return a partly filled object, so every public field is non-null once
 * an instance exists.
 */
package com.solvivik.smart.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.post.R;
import com.solvivik.smart.view.PLEditText;
import com.solvivik.smart.view.tag.FlowTagLayout;
import com.solvivik.tuya.databinding.ToolBarBinding;

public final class ActivityAddTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PLEditText etConent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ToolBarBinding includeHead;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final FlowTagLayout tagLayout;

  private ActivityAddTopicBinding(@NonNull RelativeLayout rootView, @NonNull PLEditText etConent,
      @NonNull EditText etTitle, @NonNull ToolBarBinding includeHead,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerview,
      @NonNull FlowTagLayout tagLayout) {
    this.rootView = rootView;
    this.etConent = etConent;
    this.etTitle = etTitle;
    this.includeHead = includeHead;
    this.nestedScrollView = nestedScrollView;
    this.recyclerview = recyclerview;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the returned view is the layout root
    // itself, not the parent; attaching is then done by hand. With attachToParent true the parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_add_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTopicBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after a break it names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.etConent;
      PLEditText etConent = rootView.findViewById(id);
      if (etConent == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.include_head;
      View includeHead = rootView.findViewById(id);
      if (includeHead == null) {
        break missingId;
      }
      // Wraps the included header view in its own binding, so its children are reached through
      // includeHead.
      ToolBarBinding binding_includeHead = ToolBarBinding.bind(includeHead);

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      FlowTagLayout tagLayout = rootView.findViewById(id);
      if (tagLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ActivityAddTopicBinding((RelativeLayout) rootView, etConent, etTitle,
          binding_includeHead, nestedScrollView, recyclerview, tagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
