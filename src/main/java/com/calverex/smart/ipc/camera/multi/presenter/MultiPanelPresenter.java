/*
 * Loads the cameras for a multi-view screen and keeps a current list that can be narrowed to one
 * room. onCreate reads the intent extras, then initCameraList builds the full list on an io
 * thread, either from gateway sub-device ids or from the home's devices. On the main thread it
 * passes the list and the camera matching the requested device id to the view through onDataInit.
 * updateRoomBean later rebuilds the current list from the full one and reports it through
 * onDataChanged, and onDestroy cancels the pending load and drops both lists.
 */
package com.calverex.smart.ipc.camera.multi.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.calverex.smart.camera.base.HomeDataManagerUtil;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.contract.IMultiModel;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.contract.IMultiView;
import com.calverex.smart.ipc.camera.multi.model.MultiPanelModel;
import com.calverex.smart.ipc.camera.multi.presenter.task.MultiDataTask;
import com.calverex.smart.ipc.camera.multi.utils.ListUtil;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;
import com.calverex.smart.sdk.bean.DeviceBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MultiPanelPresenter extends BasePresenter<IMultiModel, IMultiView>
        implements IMultiPresenter {

    private String mDevId;
    private long mHomeId;
    /**
     * Non-empty only when the screen was opened for a gateway's sub-devices; it decides which
     * source initCameraList uses.
     */
    private ArrayList<String> subDeviceIds;
    private boolean isIPCGateWay;
    private boolean isPortrait = true;

    /**
     * List the view is showing; it starts as a copy of the full list and is replaced, never
     * edited, when the room changes.
     */
    private List<MultiCameraBean> mCurCameraList;
    /**
     * Full list from the last load; room filtering always starts from here, so the cameras hidden
     * by a room can come back.
     */
    private List<MultiCameraBean> mAllCameraList;
    private RoomBean mCurRoomBean;
    /**
     * Set only on the home path of initCameraList, so it stays null in gateway mode and
     * getRoomList then returns null.
     */
    private HomeBean mHomeBean;

    /**
     * Holds the load subscription so onDestroy can cancel it and the main-thread callback does not
     * reach a destroyed view.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Finds the entry whose device id equals the given device's id, returning the first match, or
     * null when the list is null or nothing matches.
     */
    private MultiCameraBean getCameraBean(DeviceBean deviceBean, List<MultiCameraBean> list) {
        if (list != null) {
            for (MultiCameraBean cameraBean : list) {
                if (TextUtils.equals(cameraBean.getDeviceBean().getDevId(), deviceBean.getDevId())) {
                    return cameraBean;
                }
            }
        }

        return null;
    }

    /**
     * Must run after initData has read the extras, because the source choice and the device id
     * lookup both depend on them.
     */
    private void initCameraList() {
        isIPCGateWay = subDeviceIds != null && subDeviceIds.size() > 0;
        final List<MultiCameraBean> loaded = new ArrayList<>();
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                List<MultiCameraBean> cameraBeans;
                if (isIPCGateWay) {
                    cameraBeans = MultiDataTask.getDeviceList(subDeviceIds);
                } else {
                    IThingHomeDataManager homeBean = HomeDataManagerUtil.getDataInstance();
                    if (homeBean != null) {
                        mHomeBean = homeBean.getHomeBean(mHomeId);
                    }
                    cameraBeans = MultiDataTask.getDeviceList(mHomeBean);
                }

                // The loaded list is handed to the main-thread callback, which sets both lists
                // there, so a room change cannot interleave with the assignment.
                loaded.addAll(cameraBeans);
                // Position of the camera passed in the intent, or -1 if not found
                int index = -1;
                if (!TextUtils.isEmpty(mDevId)) {
                    for (int i = 0; i < cameraBeans.size(); i++) {
                        if (TextUtils.equals(cameraBeans.get(i).getDeviceBean().getDevId(), mDevId)) {
                            index = i;
                            break;
                        }
                    }
                }
                emitter.onNext(index);
            }
        });
        // Loading runs on an io thread and delivery on the main thread, where the view can be
        // touched.
        Disposable disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) {
                mAllCameraList = loaded;
                mCurCameraList = new ArrayList<>(loaded);
                mIView.onDataInit(mCurCameraList, ListUtil.getListObject(mCurCameraList, integer));
            }
        });
        mCompositeDisposable.add(disposable);
    }

    /**
     * The intent is optional; without it every field keeps its default and the load still runs.
     */
    private void initData() {
        Intent intent = mIView.getIntent();
        if (intent != null) {
            subDeviceIds = intent.getStringArrayListExtra("subDeviceIds");
            mDevId = intent.getStringExtra("extra_camera_uuid");
            mHomeId = intent.getLongExtra("homeId", -1L);
            // A missing homeId extra yields the -1 default, which is replaced by the current home
            // id.
            if (mHomeId == -1L) {
                mHomeId = FamilyManagerUtils.getCurrentHomeId();
            }
        }

        initCameraList();
    }

    @Override
    public List<MultiCameraBean> getCameraList() {
        return mCurCameraList;
    }

    @Override
    public List<MultiCameraBean> getAllCameraList() {
        return mAllCameraList;
    }

    @Override
    public RoomBean getCurRoomBean() {
        return mCurRoomBean;
    }

    @Override
    public List<RoomBean> getRoomList() {
        return mHomeBean != null ? mHomeBean.getRooms() : null;
    }

    @Override
    public boolean isIPCGateWay() {
        return isIPCGateWay;
    }

    @Override
    public void onCreate() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dispose comes first, so a load still in flight cannot deliver into the lists that are
        // cleared next.
        mCompositeDisposable.dispose();
        mAllCameraList = null;
        mCurCameraList = null;
    }

    @Override
    public void onObserverChanged(String key, Object value, LiveDataObserver observer) {

    }

    @Override
    public IMultiModel getModel() {
        return new MultiPanelModel();
    }

    /**
     * The room is stored even when no list has loaded yet; in that case the view is not notified.
     */
    @Override
    public void updateRoomBean(RoomBean bean) {
        mCurRoomBean = bean;
        List<MultiCameraBean> allCameraList = mAllCameraList;
        if (allCameraList != null) {
            List<MultiCameraBean> result;
            // A null room means no filter, so the result is a fresh copy of the full list.
            if (bean == null) {
                result = new ArrayList<>(allCameraList);
            } else {
                // The result follows the room's device order and keeps only devices present in the
                // full list, e.g. full [A, B, C] and room devices [C, X, A] give [C, A].
                result = new ArrayList<>();
                List<DeviceBean> list = bean.getDeviceList();
                if (list != null) {
                    for (DeviceBean deviceBean : list) {
                        MultiCameraBean cameraBean = getCameraBean(deviceBean, allCameraList);
                        if (cameraBean != null) {
                            result.add(cameraBean);
                        }
                    }
                }
            }

            mCurCameraList = result;
            mIView.onDataChanged(result);
        }
    }
}
