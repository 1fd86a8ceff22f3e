/*
 * Holds typed references to the views of the camera_activity_station_list layout so callers do not
 * repeat lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * resolves every required view by id in a fixed order and only then builds the immutable holder
 * through the private constructor. A missing view stops binding at once with a
 * NullPointerException that names that id, so an instance always has every field set. The root
 * stays private and is reached through getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * All fields are final and set once in the constructor, and the constructor is private, so bind is
 * the only way to create an instance.
 */
public final class CameraActivityStationListBinding {
    /**
     * The included toolbar is held as its own binding, so its children are reached through that
     * binding rather than through this root.
     */
    public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

    public final ImageView ivNvrNClose;

    public final LinearLayout multiLl;

    public final TextView multiTv;

    public final ConstraintLayout nvrClLayout;

    public final RelativeLayout nvrLoadingLayout;

    public final LinearLayout offlineTip;

    public final ProgressBar pbNvrProgressbar;

    public final RecyclerView stationList;

    public final SwipeRefreshLayout stationRefreshLayout;

    /**
     * bind casts the view it receives to RelativeLayout to fill this field, so a root of any other
     * type fails with ClassCastException.
     */
    private final RelativeLayout rootView;

    private CameraActivityStationListBinding(RelativeLayout rootView,
            CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
            ImageView ivNvrNClose, LinearLayout multiLl,
            TextView multiTv, ConstraintLayout nvrClLayout,
            RelativeLayout nvrLoadingLayout, LinearLayout offlineTip,
            ProgressBar pbNvrProgressbar, RecyclerView stationList,
            SwipeRefreshLayout stationRefreshLayout) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.ivNvrNClose = ivNvrNClose;
        this.multiLl = multiLl;
        this.multiTv = multiTv;
        this.nvrClLayout = nvrClLayout;
        this.nvrLoadingLayout = nvrLoadingLayout;
        this.offlineTip = offlineTip;
        this.pbNvrProgressbar = pbNvrProgressbar;
        this.stationList = stationList;
        this.stationRefreshLayout = stationRefreshLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the layout_ attributes on the root in XML are
     * not resolved against any container.
     */
    public static CameraActivityStationListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CameraActivityStationListBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // false is passed here even when attaching, because the parent only supplies layout
        // parameters during inflation and the addView call below does the attaching. When
        // attachToParent is true, the parent must be non-null.
        View root = inflater.inflate(R.layout.camera_activity_station_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so the returned holder refers to the same views that now
        // sit in the parent.
        return bind(root);
    }

    public static CameraActivityStationListBinding bind(View rootView) {
        // Assigned before each lookup, so after a break it still holds the id of the first view
        // whose result was null.
        int id;
        missingId: {
            id = R.id.action_bar_layout;
            // The result of ViewBindings.findChildViewById for this id is tested for null before it is wrapped, so the
            // nested bind runs only when something came back for the toolbar id.
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }
            CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

            id = R.id.iv_nvr_n_close;
            ImageView ivNvrNClose = ViewBindings.findChildViewById(rootView, id);
            if (ivNvrNClose == null) {
                break missingId;
            }

            id = R.id.multi_ll;
            LinearLayout multiLl = ViewBindings.findChildViewById(rootView, id);
            if (multiLl == null) {
                break missingId;
            }

            id = R.id.multi_tv;
            TextView multiTv = ViewBindings.findChildViewById(rootView, id);
            if (multiTv == null) {
                break missingId;
            }

            id = R.id.nvr_cl_layout;
            ConstraintLayout nvrClLayout = ViewBindings.findChildViewById(rootView, id);
            if (nvrClLayout == null) {
                break missingId;
            }

            id = R.id.nvr_loading_layout;
            RelativeLayout nvrLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (nvrLoadingLayout == null) {
                break missingId;
            }

            id = R.id.offline_tip;
            LinearLayout offlineTip = ViewBindings.findChildViewById(rootView, id);
            if (offlineTip == null) {
                break missingId;
            }

            id = R.id.pb_nvr_progressbar;
            ProgressBar pbNvrProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (pbNvrProgressbar == null) {
                break missingId;
            }

            id = R.id.station_list;
            RecyclerView stationList = ViewBindings.findChildViewById(rootView, id);
            if (stationList == null) {
                break missingId;
            }

            id = R.id.station_refresh_layout;
            SwipeRefreshLayout stationRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (stationRefreshLayout == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null, so no field of the new instance
            // is ever null.
            return new CameraActivityStationListBinding((RelativeLayout) rootView, binding_actionBarLayout,
                    ivNvrNClose, multiLl, multiTv, nvrClLayout, nvrLoadingLayout, offlineTip,
                    pbNvrProgressbar, stationList, stationRefreshLayout);
        }
        // Turns the failing id into its resource name for the message. For example, if nothing
        // comes back for R.id.multi_tv, the message reads Missing required view with ID: followed
        // by a name of the form package:id/multi_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
