/*
 * Holds typed references to the fragment_panel_ai_agent layout, whose root is a
 * FloatingAgentContainerView that contains a PullDownView. Both inflate overloads build the tree
 * and pass it to bind. bind casts the root and then looks up the single child by id. getRoot and
 * panelAiAgentContainer return the same object.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.common.ai.FloatingAgentContainerView;
import com.calverex.smart.panel.common.ai.PullDownView;
import com.calverex.smart.panel.commons.R;

public final class FragmentPanelAiAgentBinding implements ViewBinding {
  @NonNull
  private final FloatingAgentContainerView rootView;

  @NonNull
  public final FloatingAgentContainerView panelAiAgentContainer;

  @NonNull
  public final PullDownView pullDownContainer;

  private FragmentPanelAiAgentBinding(@NonNull FloatingAgentContainerView rootView,
      @NonNull FloatingAgentContainerView panelAiAgentContainer,
      @NonNull PullDownView pullDownContainer) {
    this.rootView = rootView;
    this.panelAiAgentContainer = panelAiAgentContainer;
    this.pullDownContainer = pullDownContainer;
  }

  @Override
  @NonNull
  public FloatingAgentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelAiAgentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelAiAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false so that the returned view is the container itself; addView
    // follows only when the caller asks for it.
    View root = inflater.inflate(R.layout.fragment_panel_ai_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanelAiAgentBinding bind(@NonNull View rootView) {
    // The root view is itself the agent container.
    FloatingAgentContainerView panelAiAgentContainer = (FloatingAgentContainerView) rootView;

    int id;
    missingId: {
      id = R.id.pull_down_container;
      // findChildViewById searches the root's children and their descendants but never matches the
      // root itself, which is why the container is taken by cast and not by id.
      PullDownView pullDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (pullDownContainer == null) {
        break missingId;
      }

      return new FragmentPanelAiAgentBinding((FloatingAgentContainerView) rootView,
          panelAiAgentContainer, pullDownContainer);
    }
    // Reached only through the break above, so id here is always the pull-down container's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
