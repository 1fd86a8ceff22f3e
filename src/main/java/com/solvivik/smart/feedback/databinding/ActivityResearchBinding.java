/*
 * Gives typed access to the research layout, which contains an included help-center header and a
 * search list. inflate creates R.layout.activity_research and calls bind. bind locates the header
 * root, wraps it with HelpCenterTopBinding.bind so its own children are validated, then locates
 * the list. The result nests one binding inside another, so header widgets are reached through
 * helpCenterTop.
 */
package com.solvivik.smart.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvivik.smart.feedback.R;

public final class ActivityResearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding for the included header rather than a raw view; callers reach the header's
   * fields through it.
   */
  @NonNull
  public final HelpCenterTopBinding helpCenterTop;

  @NonNull
  public final RecyclerView searchRecyclerView;

  public ActivityResearchBinding(@NonNull LinearLayout rootView,
      @NonNull HelpCenterTopBinding helpCenterTop, @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.helpCenterTop = helpCenterTop;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's own root. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_research, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.help_center_top;
      // Fetched as a plain View because only its existence is checked here;
      // HelpCenterTopBinding.bind does the typed lookups inside it.
      View helpCenterTop = rootView.findViewById(id);
      if (helpCenterTop == null) {
        break missingId;
      }
      // If the header lacks one of its own children, HelpCenterTopBinding.bind throws its own
      // exception naming that child, and the error never reaches this method's missingId path.
      HelpCenterTopBinding binding_helpCenterTop = HelpCenterTopBinding.bind(helpCenterTop);

      // The id name is used exactly as it is declared in the layout resources.
      id = R.id.recyclerView_saerch;
      RecyclerView searchRecyclerView = rootView.findViewById(id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ActivityResearchBinding((LinearLayout) rootView, binding_helpCenterTop,
          searchRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
