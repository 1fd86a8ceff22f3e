/*
 * Wraps the inflated activator_auto_scan_pairing_assistant_entry layout, whose root is a
 * FrameLayout, and exposes its one required child as a PairingAssistantEntryView field. Both
 * inflate overloads end in bind. bind builds the only instance through the private constructor, so
 * a holder never exists with a null child.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.ui.kit.widgets.pairingassistant.PairingAssistantEntryView;

public final class ActivatorAutoScanPairingAssistantEntryBinding {
  private final FrameLayout rootView;

  public final PairingAssistantEntryView viewPairingAssistantEntry;

  private ActivatorAutoScanPairingAssistantEntryBinding(FrameLayout rootView,
      PairingAssistantEntryView viewPairingAssistantEntry) {
    this.rootView = rootView;
    this.viewPairingAssistantEntry = viewPairingAssistantEntry;
  }

  public View getRoot() {
    return getRootView();
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static ActivatorAutoScanPairingAssistantEntryBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivatorAutoScanPairingAssistantEntryBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and attaching is done by addView
    // instead, so bind always receives the layout's own root rather than the parent; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activator_auto_scan_pairing_assistant_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivatorAutoScanPairingAssistantEntryBinding bind(View rootView) {
    int id;
    // The labeled block is a single exit for a missing child: a null result breaks out with id
    // still holding the failing resource id for the message below.
    missingId: {
      id = R.id.viewPairingAssistantEntry;
      PairingAssistantEntryView viewPairingAssistantEntry = ViewBindings.findChildViewById(rootView, id);
      if (viewPairingAssistantEntry == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivatorAutoScanPairingAssistantEntryBinding((FrameLayout) rootView, viewPairingAssistantEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
