/*
 * Keeps one shared instance that recycles camera tile views for the multi-camera grid and limits
 * how many device connections stay cached. Views in use live in an access-ordered FixCacheMap.
 * When it grows past 80 entries, the least recently used view moves to DestroyCacheMap, and
 * RemoveHandler destroys it 30 seconds later on the main looper unless getCameraView reclaims it
 * first. DisconnectCacheMap holds MultiCameraHelper instances and releases the eldest once its
 * SDK-dependent limit is passed. init() must run before getCameraView returns views, destroyAll()
 * tears every cache down, and focus tracking moves PTZ focus and the saved mute value between
 * views.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;
import com.calverex.smart.ipc.camera.ttt.cameramanager.CameraAdvancedAbilityUtils;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.LinkedHashMap;
import java.util.Map;

public class CameraCacheManager {
    public static final int VIEW_PAGE_LIMIT = 1;

    /**
     * Views currently bound to beans, in access order, so every get or put marks that bean as the
     * most recently used.
     */
    private final FixCacheMap sFixCacheMap = new FixCacheMap();
    //视图回收列表
    private static final int ALL_CACHE_SIZE = 400;
    /**
     * Upper bound of FixCacheMap before its least recently used view is moved to DestroyCacheMap.
     */
    private static final int MIN_CACHE_SIZE = 80;

    public static final int DELAY_DISCONNECT_TIME = 1000 * 30;
    /**
     * Delay of 30 000 ms between a view leaving FixCacheMap and RemoveHandler destroying it.
     */
    private static final int CACHE_TIME = 1000 * 30;

    private final DestroyCacheMap sDestroyCacheMap;
    private final DisconnectCacheMap sDisconnectCacheMap;
    /**
     * Static, but assigned in the constructor; it is bound to the main looper, so delayed destroys
     * run on the UI thread.
     */
    private static RemoveHandler sHandler;
    /**
     * Limit for DisconnectCacheMap, set by the constructor from the SDK level.
     */
    private static int maxCacheConnectNum;
    public final int threadCountLimit;
    static final String TAG = "CameraCacheManager";
    /**
     * Volatile gate read by getCameraView; init() sets it and destroyAll() clears it.
     */
    private volatile boolean isInit;
    /**
     * Compared by reference (==), not equals, in getCameraView and setFocusCameraBean.
     */
    private MultiCameraBean focusCameraBean;
    private OnFocusListener onFocusListener;

    private final String MULTI_CAMERA_SPEAKER_SWITCH_SP = "MULTI_CAMERA_SPEAKER_SWITCH_SP";
    private SharedPreferencesUtil mSharedPreferencesUtil = null;

    private CameraCacheManager() {
        sDestroyCacheMap = new DestroyCacheMap();
        sDisconnectCacheMap = new DisconnectCacheMap();
        sHandler = new RemoveHandler(Looper.getMainLooper());
        // API 25 and below keeps no cached connections and a limit of 16, API 26 to 29 keeps 16
        // and 16, and newer levels keep 32 and 32; for example, API 30 gives 32 and 32.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt <= Build.VERSION_CODES.N_MR1) {
            maxCacheConnectNum = 0;
            threadCountLimit = 16;
        } else if (sdkInt <= Build.VERSION_CODES.Q) {
            maxCacheConnectNum = 16;
            threadCountLimit = 16;
        } else {
            maxCacheConnectNum = 32;
            threadCountLimit = 32;
        }
        // Holds per-device mute values keyed by device id; getMute and setFocusCameraBean read
        // them and saveMultiMute writes them.
        mSharedPreferencesUtil = new SharedPreferencesUtil(MicroContext.getApplication(), MULTI_CAMERA_SPEAKER_SWITCH_SP);
    }

    /**
     * Holder idiom: the instance is built when CameraCacheManagerInstance is first initialized,
     * which the JVM does once and thread-safely.
     */
    public static CameraCacheManager getInstance() {
        return CameraCacheManagerInstance.INSTANCE;
    }

    public static class CameraCacheManagerInstance {
        private static final CameraCacheManager INSTANCE = new CameraCacheManager();

        private CameraCacheManagerInstance() {}
    }

    /**
     * Builds the text used in every cache log line; it returns null for a null bean and prints
     * null when the device bean is missing.
     */
    public static String getLogStr(MultiCameraBean bean) {
        if (null == bean) {
            return null;
        }
        DeviceBean deviceBean = bean.getDeviceBean();
        return " pageIndex: " + bean.getPageIndex() + " name: " + (deviceBean != null ? deviceBean.getName() : null);
    }

    /**
     * If this put makes the map exceed maxCacheConnectNum, the eldest helper is released with
     * release(false). On API 25 and below the limit is 0, so the helper just added is released and
     * dropped at once.
     */
    public void addDisconnectCache(MultiCameraBean bean, MultiCameraHelper helper) {
        sDisconnectCacheMap.put(bean, helper);
    }

    /**
     * Destroys every view in both view caches before clearing them and cancels every pending
     * delayed destroy. It also drops focus, the listener and the published focused device id, so
     * init() must be called again before getCameraView returns views.
     */
    public void destroyAll() {
        isInit = false;
        for (MultiCameraView view : sFixCacheMap.values()) {
            view.destroy();
        }
        for (MultiCameraView view : sDestroyCacheMap.values()) {
            view.destroy();
        }
        sHandler.removeMessages(RemoveHandler.WHAT);
        sDisconnectCacheMap.clear();
        sDestroyCacheMap.clear();
        sFixCacheMap.clear();
        focusCameraBean = null;
        onFocusListener = null;
        CameraAdvancedAbilityUtils.setMultiPreviewFocusedDevId(null);
    }

    /**
     * Returns null before init(). It looks the bean up in FixCacheMap, then in DestroyCacheMap,
     * and creates a new view only when both miss. Either way the view is rebound to the bean, gets
     * focus state back if it is the focused bean, and is added to parent.
     */
    public MultiCameraView getCameraView(MultiCameraBean bean, ViewGroup parent, Context context, int margin, int viewPagerPosition) {
        if (!isInit) {
            return null;
        }
        MultiCameraView view = sFixCacheMap.get(bean);
        if (null == view) {
            view = sDestroyCacheMap.get(bean);
            if (null != view) {
                // Cancelling before the move keeps the timer from destroying a view that is back
                // in use.
                sHandler.removeMsg(RemoveHandler.WHAT, bean);
                sDestroyCacheMap.remove(bean);
                // This put can push another bean past the limit of 80 and into DestroyCacheMap.
                sFixCacheMap.put(bean, view);
            }
        }
        if (null == view) {
            view = genCameraView(context, margin);
            sFixCacheMap.put(bean, view);
        } else {
            // A reused view may still sit in its old parent and has to be detached before it can
            // be added to another.
            ViewUtil.removeFromParent(view);
        }
        view.setCameraBean(bean, viewPagerPosition);
        // A new or recycled view carries no focus highlight, so the focused bean's view gets it
        // back here and the listener is told about this view.
        if (bean == focusCameraBean) {
            view.setPTZFocus(true);
            if (onFocusListener != null) {
                onFocusListener.onFocusChanged(view);
            }
        }
        ViewUtil.addView(parent, view);
        return view;
    }

    /**
     * Returns the live map, not a copy; a get on it also changes its access order.
     */
    public Map<MultiCameraBean, MultiCameraView> getCameraViewMap() {
        return sFixCacheMap;
    }

    public MultiCameraBean getFocusCameraBean() {
        return focusCameraBean;
    }

    /**
     * Falls back to 1 when nothing was saved for the device id.
     */
    public int getMute(String devId) {
        if (mSharedPreferencesUtil != null)
            return mSharedPreferencesUtil.getIntValue(devId, 1);
        return 1;
    }

    public void init() {
        isInit = true;
    }

    /**
     * Takes a helper out so it is no longer subject to eviction; returns null if none is cached
     * for the bean.
     */
    public MultiCameraHelper removeDisconnectCache(MultiCameraBean bean) {
        return sDisconnectCacheMap.remove(bean);
    }

    /**
     * Stores the focused view's current mute value under its device id, and setFocusCameraBean
     * reads it back the next time that device gains focus. Does nothing without a focused bean or
     * when that bean has no view in FixCacheMap.
     */
    public void saveMultiMute() {
        if (focusCameraBean != null && mSharedPreferencesUtil != null) {
            MultiCameraView cameraView = sFixCacheMap.get(focusCameraBean);
            if (cameraView != null) {
                int mute = cameraView.getMute();
                L.i(TAG,focusCameraBean.getDeviceBean().devId+" mute="+mute);
                mSharedPreferencesUtil.putIntValue(focusCameraBean.getDeviceBean().devId, cameraView.getMute());
            }
        }
    }

    public void setFocusCameraBean(MultiCameraBean bean) {
        // Returns early for null or for the bean that already has focus, so the listener is not
        // called again.
        if (null == bean || focusCameraBean == bean) {
            return;
        }
        MultiCameraView lastCameraView = null;
        if (null != focusCameraBean) {
            lastCameraView = sFixCacheMap.get(focusCameraBean);
            if (null != lastCameraView) {
                lastCameraView.setPTZFocus(false);
                // The view losing focus is set to mute value 1, the same value getMute uses as its
                // default.
                lastCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, 1);
            }
        }
        MultiCameraView currCameraView = sFixCacheMap.get(bean);
        if (null != currCameraView) {
            currCameraView.setPTZFocus(true);
            // Restores the value last stored by saveMultiMute, or 1 if none was stored.
            int mute = mSharedPreferencesUtil.getIntValue(bean.getDeviceBean().devId, 1);
            currCameraView.setMute(ICameraP2P.PLAYMODE.LIVE, mute);
            // The listener only hears of the change here when the bean already has a view;
            // otherwise getCameraView notifies it once the view is bound.
            if (onFocusListener != null) {
                onFocusListener.onFocusChanged(currCameraView);
            }
        }
        focusCameraBean = bean;
        CameraAdvancedAbilityUtils.setMultiPreviewFocusedDevId(bean.getDeviceBean() != null ? bean.getDeviceBean().getDevId() : null);
        // Super-resolution is reapplied on both views only after focusCameraBean and the published
        // focused id have been updated.
        if (null != lastCameraView) {
            lastCameraView.reapplySuperResolution();
        }
        if (null != currCameraView) {
            currCameraView.reapplySuperResolution();
        }
    }

    public void setOnFocusListener(OnFocusListener onFocusListener) {
        this.onFocusListener = onFocusListener;
    }

    /**
     * Builds a view that fills its parent with the same margin on all four sides, keeps focus from
     * reaching its children, and is not focusable in touch mode.
     */
    private MultiCameraView genCameraView(Context context, int margin) {
        MultiCameraView view = new MultiCameraView(context);
        view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        view.setFocusableInTouchMode(false);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        view.setLayoutParams(layoutParams);
        return view;
    }

    public class FixCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraView> {
        private final String TAG = FixCacheMap.class.getSimpleName();

        public FixCacheMap() {
            // The third argument true makes this an access-order LinkedHashMap, so eviction picks
            // the least recently used bean.
            super(MIN_CACHE_SIZE, 0.75f, true);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            if (size() > MIN_CACHE_SIZE) {
                MultiCameraBean bean = eldest.getKey();
                Message message = Message.obtain();
                message.what = RemoveHandler.WHAT;
                message.obj = bean;
                sHandler.sendMsgDelayed(message, CACHE_TIME);
                sDestroyCacheMap.put(bean, eldest.getValue());
                return true;
            }
            return false;
        }

        @Override
        public MultiCameraView put(MultiCameraBean key, MultiCameraView value) {
            MultiCameraView cameraView = super.put(key, value);
            L.i(TAG, "put: " + getLogStr(key) + " size: " + size());
            return cameraView;
        }

        @Override
        public MultiCameraView remove(Object key) {
            MultiCameraView cameraView = super.remove(key);
            L.i(TAG, "remove: " + getLogStr((MultiCameraBean) key) + " size: " + size());
            return cameraView;
        }
    }

    public static class DestroyCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraView> {
        private static final String TAG = DestroyCacheMap.class.getSimpleName();

        public DestroyCacheMap() {
            super(ALL_CACHE_SIZE, 0.75f, true);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraView> eldest) {
            if (size() > ALL_CACHE_SIZE) {
                MultiCameraBean bean = eldest.getKey();
                L.i(TAG, "removeEldestEntry: start eldest: " + getLogStr(bean));
                sHandler.removeMsg(RemoveHandler.WHAT, bean);
                MultiCameraView view = eldest.getValue();
                if (view != null) {
                    view.destroy();
                }
                return true;
            }
            return false;
        }

        @Override
        public MultiCameraView put(MultiCameraBean key, MultiCameraView value) {
            MultiCameraView cameraView = super.put(key, value);
            L.i(TAG, "put: " + getLogStr(key) + " size: " + size());
            return cameraView;
        }

        @Override
        public MultiCameraView remove(Object key) {
            MultiCameraView cameraView = super.remove(key);
            L.i(TAG, "remove: " + getLogStr((MultiCameraBean) key) + " size: " + size());
            return cameraView;
        }
    }

    public static class DisconnectCacheMap extends LinkedHashMap<MultiCameraBean, MultiCameraHelper> {
        private static final String TAG = DisconnectCacheMap.class.getSimpleName();

        public DisconnectCacheMap() {
            super(maxCacheConnectNum, 0.75f, true);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<MultiCameraBean, MultiCameraHelper> eldest) {
            if (size() > maxCacheConnectNum) {
                MultiCameraBean bean = eldest.getKey();
                L.i(TAG, "removeEldestEntry: start eldest: " + getLogStr(bean));
                MultiCameraHelper cameraHelper = eldest.getValue();
                if (cameraHelper != null) {
                    cameraHelper.release(false);
                }
                return true;
            }
            return false;
        }

        @Override
        public MultiCameraHelper put(MultiCameraBean key, MultiCameraHelper value) {
            MultiCameraHelper cameraHelper = super.put(key, value);
            L.i(TAG, "put: " + getLogStr(key) + " size: " + size());
            return cameraHelper;
        }

        @Override
        public MultiCameraHelper remove(Object key) {
            MultiCameraHelper cameraHelper = super.remove(key);
            L.i(TAG, "remove: " + getLogStr((MultiCameraBean) key) + " size: " + size());
            return cameraHelper;
        }
    }

    /**
     * Inner class, so it works on this instance's DestroyCacheMap.
     */
    public class RemoveHandler extends Handler {
        public static final int WHAT = 1;
        private final String TAG = RemoveHandler.class.getSimpleName();

        public RemoveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object object = msg.obj;
            MultiCameraBean bean = (MultiCameraBean) object;
            MultiCameraView cameraView = sDestroyCacheMap.get(bean);
            if (null != cameraView) {
                cameraView.destroy();
            }
            sDestroyCacheMap.remove(bean);
        }

        /**
         * Removes only the messages whose obj is this same bean, since Handler matches obj by
         * reference.
         */
        public void removeMsg(int what, MultiCameraBean object) {
            L.i(TAG, "removeMsg: " + getLogStr(object));
            removeMessages(what, object);
        }

        public boolean sendMsgDelayed(Message msg, long delayMillis) {
            L.i(TAG, "sendMsgDelayed: " + getLogStr((MultiCameraBean) msg.obj));
            return sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * Receives the view that took focus, either from setFocusCameraBean or when getCameraView
     * rebinds the focused bean.
     */
    public interface OnFocusListener {
        void onFocusChanged(MultiCameraView view);
    }
}
