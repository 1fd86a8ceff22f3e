/*
 * Holds typed references to the four required child views of the assist-guide step layout, so
 * callers can reach them without repeated ID lookups. Both inflate methods inflate the layout and
 * pass its root to bind. bind looks up each child by ID and builds the binding only if every child
 * is found; otherwise it throws, naming the first ID it could not find. All fields are final and
 * set once in the constructor, so a binding stays tied to the view tree it was bound to.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.GifOrVideoPlayView;

public final class ActivatorFragmentAssistGuideStepBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root it is given to FrameLayout, so the layout's root
   * element must be a FrameLayout or bind fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvGif;

  @NonNull
  public final GifOrVideoPlayView gifPlayView;

  @NonNull
  public final TextView tvStepContent;

  @NonNull
  public final TextView tvStepTitle;

  private ActivatorFragmentAssistGuideStepBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cvGif, @NonNull GifOrVideoPlayView gifPlayView,
      @NonNull TextView tvStepContent, @NonNull TextView tvStepTitle) {
    this.rootView = rootView;
    this.cvGif = cvGif;
    this.gifPlayView = gifPlayView;
    this.tvStepContent = tvStepContent;
    this.tvStepTitle = tvStepTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentAssistGuideStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentAssistGuideStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below when requested. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activator_fragment_assist_guide_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentAssistGuideStepBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id pointing at the
    // missing view. For example, if cv_gif is found but gifPlayView is not, id holds
    // R.id.gifPlayView when control reaches the throw.
    missingId: {
      id = R.id.cv_gif;
      CardView cvGif = ViewBindings.findChildViewById(rootView, id);
      if (cvGif == null) {
        break missingId;
      }

      id = R.id.gifPlayView;
      GifOrVideoPlayView gifPlayView = ViewBindings.findChildViewById(rootView, id);
      if (gifPlayView == null) {
        break missingId;
      }

      id = R.id.tv_step_content;
      TextView tvStepContent = ViewBindings.findChildViewById(rootView, id);
      if (tvStepContent == null) {
        break missingId;
      }

      id = R.id.tv_step_title;
      TextView tvStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTitle == null) {
        break missingId;
      }

      return new ActivatorFragmentAssistGuideStepBinding((FrameLayout) rootView, cvGif,
          gifPlayView, tvStepContent, tvStepTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
