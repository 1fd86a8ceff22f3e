/*
 * The PTZ fragment's collection point editor (camera_fragment_collection_edit): the camera's points
 * from the cloud, each deleted, or renamed through the PTZ fragment's name dialog; a change is told
 * to the ICollectionModify given, which lists the points again.
 */
package com.calverex.smart.camera.blackpanel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.bean.CollectionPointBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.CollectionPointBusiness;
import com.calverex.smart.camera.blackpanel.adapter.CameraCloudPlatformCollectionEditAdapter;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's collection points from the cloud and lets each be deleted, or handed to the
 * parent PTZ fragment to be renamed. onCreateView reads the device id from the arguments, binds an
 * adapter to the points list and calls load, which refills that list on success and toasts on
 * failure. A delete that succeeds runs changed, which reloads the list and tells the
 * ICollectionModify given through setCollectionModify. A width set before the dialog starts fixes
 * the window's width in onStart.
 */
public class CameraCloudPlatformCollectionEditFragment extends DialogFragment {
    private static final String BUNDLE_KEY_DEVICEID = "deviceId";
    private final CollectionPointBusiness business = new CollectionPointBusiness();
    /**
     * The same list the adapter was built on; load clears and refills it in place, so the adapter
     * keeps showing it after notifyDataSetChanged.
     */
    private final List<CollectionPointBean> points = new ArrayList<>();
    private CameraCloudPlatformCollectionEditAdapter adapter;
    private ICollectionModify collectionModify;
    private String deviceId;
    private int width;

    /**
     * The id travels in the arguments so onCreateView can read it back with requireArguments,
     * which throws for a fragment created without them.
     */
    public static CameraCloudPlatformCollectionEditFragment getInstance(String deviceId) {
        CameraCloudPlatformCollectionEditFragment fragment = new CameraCloudPlatformCollectionEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_DEVICEID, deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setCollectionModify(ICollectionModify collectionModify) {
        this.collectionModify = collectionModify;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment_collection_edit, container, false);
        deviceId = requireArguments().getString(BUNDLE_KEY_DEVICEID);
        RecyclerView list = view.findViewById(R.id.collection_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before load runs, since load's success callback notifies it.
        adapter = new CameraCloudPlatformCollectionEditAdapter(getContext(), points);
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new CameraCloudPlatformCollectionEditAdapter.OnItemClickListener() {
            @Override
            public void deleteClick(CollectionPointBean point) {
                // On success the list and the listener are refreshed through changed; the failure
                // toast is skipped once the fragment has no context, as after it is detached.
                business.deletePoint(deviceId, point.getId(), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean ok, String apiName) {
                        if (getContext() != null) CameraToastUtil.showToast(getContext(), R.string.fail);
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean ok, String apiName) {
                        changed();
                    }
                });
            }

            @Override
            public void editClick(CollectionPointBean point, int position) {
                // Renaming happens in the parent's dialog, called with 2, the point's name, its id
                // and its row position; the editor dismisses in every case, so under any other
                // parent a click only closes it.
                if (getParentFragment() instanceof CameraCloudPlatformFragment) {
                    ((CameraCloudPlatformFragment) getParentFragment()).showPointDialog(2,
                            getString(R.string.ipc_memory_point_name_add), point.getName(), point.getId(), position);
                }
                dismiss();
            }
        });
        load();
        return view;
    }

    private void load() {
        business.getPoints(deviceId, new Business.ResultListener<ArrayList<CollectionPointBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<CollectionPointBean> result, String apiName) {
                if (getContext() != null) CameraToastUtil.showToast(getContext(), R.string.fail);
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<CollectionPointBean> result, String apiName) {
                // A null result leaves the list empty rather than keeping the old points.
                points.clear();
                if (result != null) points.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The list reloads even when no listener was set; a null listener is just skipped.
     */
    private void changed() {
        load();
        if (collectionModify != null) collectionModify.notifyList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here, after the dialog has been created; height follows the content,
        // and a width of zero keeps the default size.
        if (width > 0 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
