/*
 * Binds the message header layout to typed fields: a RelativeLayout root with edit, select and
 * title views. Both inflate methods create the tree and forward its root to bind. bind resolves
 * five children beneath the root and assigns the root itself to rlMessageHeader. It builds the
 * holder only when all five exist; a missing child ends binding with a NullPointerException naming
 * the first absent id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class LayoutMessageHeaderBinding implements ViewBinding {
	/**
	 * Root of the inflated header, returned by getRoot. It is typed as RelativeLayout, so bind
	 * needs a RelativeLayout root.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final ImageView ivEdit;

	@NonNull
	public final CheckBoxWithAnim ivSelect;

	@NonNull
	public final LinearLayout llMessageSelect;

	/**
	 * Refers to the same RelativeLayout as rootView, not to a separate child.
	 */
	@NonNull
	public final RelativeLayout rlMessageHeader;

	@NonNull
	public final TextView tvEdit;

	@NonNull
	public final TextView tvTitle;

	private LayoutMessageHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEdit,
									   @NonNull CheckBoxWithAnim ivSelect, @NonNull LinearLayout llMessageSelect,
									   @NonNull RelativeLayout rlMessageHeader, @NonNull TextView tvEdit,
									   @NonNull TextView tvTitle) {
		this.rootView = rootView;
		this.ivEdit = ivEdit;
		this.ivSelect = ivSelect;
		this.llMessageSelect = llMessageSelect;
		this.rlMessageHeader = rlMessageHeader;
		this.tvEdit = tvEdit;
		this.tvTitle = tvTitle;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LayoutMessageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static LayoutMessageHeaderBinding inflate(@NonNull LayoutInflater inflater,
													 @Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches the root. If attachToParent is true, this method adds it
		// itself, so parent must then be non-null.
		View root = inflater.inflate(R.layout.layout_message_header, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// bind runs after any attaching, so a missing child throws while the root is already
		// inside parent.
		return bind(root);
	}

	@NonNull
	public static LayoutMessageHeaderBinding bind(@NonNull View rootView) {
		// On a missing view, id holds the id of the view that was not found.
		int id;
		// Lookups follow the order iv_edit, iv_select, ll_message_select, tv_edit, tv_title. If
		// tv_edit and tv_title are both missing, the break after tv_edit leaves id at
		// R.id.tv_edit, and only that name is reported.
		missingId: {
			id = R.id.iv_edit;
			ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
			if (ivEdit == null) {
				break missingId;
			}

			id = R.id.iv_select;
			// The declared type is applied to the found view, so a view with id iv_select that is
			// not a CheckBoxWithAnim fails with ClassCastException rather than null.
			CheckBoxWithAnim ivSelect = ViewBindings.findChildViewById(rootView, id);
			if (ivSelect == null) {
				break missingId;
			}

			id = R.id.ll_message_select;
			LinearLayout llMessageSelect = ViewBindings.findChildViewById(rootView, id);
			if (llMessageSelect == null) {
				break missingId;
			}

			// The cast sits between lookups, so a root that is not a RelativeLayout throws
			// ClassCastException only after the first three children were found. The child search
			// skips the root, so the root is never looked up.
			RelativeLayout rlMessageHeader = (RelativeLayout) rootView;

			id = R.id.tv_edit;
			TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
			if (tvEdit == null) {
				break missingId;
			}

			id = R.id.tv_title;
			TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
			if (tvTitle == null) {
				break missingId;
			}

			return new LayoutMessageHeaderBinding((RelativeLayout) rootView, ivEdit, ivSelect,
					llMessageSelect, rlMessageHeader, tvEdit, tvTitle);
		}
		// getResourceName returns the package:type/entry form, so the message ends in the id
		// entry, for example id/tv_edit.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
