/*
 * The smart push recommendations of the camera panels: the recommendations held for the cloud
 * page's banner (its listeners told when they change; taken once shown), a mini app link to open
 * once the cloud page is entered, and a navigation held back while a recommendation is shown in
 * the mini app, which runs once the mini app is closed. The recommendations come with the React
 * Native panel's prefetch on entering (prefetchOnPanelEntry): the cloud's recommended mini apps of the
 * camera for the panel entry scene.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.panelcaller.bean.SmartRecommendResultVO;
import com.calverex.smart.panelcaller.business.PanelBusiness;
import com.calverex.smart.camera.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PushRecommendCache {
    private static final String TAG = "PushRecommendCache";
    /** The trigger scene the panel entry's fetch sends (this app's value: no file names the cloud's code). */
    public static final int PANEL_ENTRY_TRIGGER_SCENE = 4;
    private static Runnable pendingNavigation;
    private static List<SmartRecommendResultVO> notificationList;
    private static String redirectAfterEnter;
    private static final List<OnRecommendDataLoadedListener> listeners = new CopyOnWriteArrayList<>();

    private PushRecommendCache() {
    }

    public interface OnRecommendDataLoadedListener {
        void onDataLoaded();
    }

    public static void addOnDataLoadedListener(OnRecommendDataLoadedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeOnDataLoadedListener(OnRecommendDataLoadedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the cloud for the camera's recommended mini apps of the panel entry scene and holds them
     * for the cloud page's banner, telling its listeners; a failure keeps what is held.
     */
    public static void prefetchOnPanelEntry(String devId) {
        String homeId = String.valueOf(FamilyManagerUtils.getCurrentHomeId());
        new PanelBusiness().getRecommendMiniApp(homeId, devId, PANEL_ENTRY_TRIGGER_SCENE, null, null,
                new Business.ResultListener<ArrayList<SmartRecommendResultVO>>() {
                    @Override
                    public void onFailure(BusinessResponse response, ArrayList<SmartRecommendResultVO> result, String apiName) {
                        L.e(TAG, "prefetchOnPanelEntry failed, devId=" + devId + ", " + response.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, ArrayList<SmartRecommendResultVO> result, String apiName) {
                        synchronized (PushRecommendCache.class) {
                            notificationList = result;
                        }
                        for (OnRecommendDataLoadedListener listener : listeners) {
                            listener.onDataLoaded();
                        }
                    }
                });
    }

    public static synchronized List<SmartRecommendResultVO> getNotificationList() {
        return notificationList;
    }

    /** The recommendations were shown: they are not offered again. */
    public static synchronized void consumeNotificationList() {
        notificationList = null;
    }

    /** The cloud page was entered: a navigation held back for it is no longer waiting. */
    public static synchronized void onCloudPageEntered() {
        pendingNavigation = null;
    }

    /** The link to open once the cloud page is entered, once. */
    public static synchronized String consumeRedirectAfterEnter() {
        String link = redirectAfterEnter;
        redirectAfterEnter = null;
        return link;
    }

    /** A recommendation's exposure (1) or click, on the camera log. */
    public static void reportRecommendEvent(String recommendCode, int eventType, String devId, String homeId) {
        L.i(TAG, "recommend event " + eventType + " code=" + recommendCode + " devId=" + devId + " homeId=" + homeId);
    }

    /**
     * Goes on at once, unless a mini app link waits to be shown first: then the link is opened
     * on entering and the navigation waits until the mini app is closed.
     */
    public static void checkBeforeNavigate(String homeId, String devId, Activity activity, Runnable onProceed) {
        synchronized (PushRecommendCache.class) {
            if (redirectAfterEnter != null) {
                pendingNavigation = onProceed;
                return;
            }
        }
        if (onProceed != null) {
            onProceed.run();
        }
    }

    /**
     * As checkBeforeNavigate, for a caller that goes on itself: true when a mini app link waits to be shown first (the
     * route is held back until the mini app is closed), false when the caller goes on at once.
     */
    public static synchronized boolean checkBeforeNavigateNonBlocking(Context context, Runnable route) {
        if (redirectAfterEnter != null) {
            pendingNavigation = route;
            return true;
        }
        return false;
    }

    /** Drops the navigation held back. */
    public static synchronized void clearPendingNavigation() {
        pendingNavigation = null;
    }

    /** Runs the navigation held back, once. */
    public static void executePendingNavigation() {
        Runnable navigation;
        synchronized (PushRecommendCache.class) {
            navigation = pendingNavigation;
            pendingNavigation = null;
        }
        if (navigation != null) {
            navigation.run();
        }
    }
}
