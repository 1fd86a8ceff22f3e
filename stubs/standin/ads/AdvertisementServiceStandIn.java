/*
 * Stand-in for the ad network behind AbsAdvertisementService: no ad is served. Every ad position
 * answers no view, no dialog and no splash, the splash may never show, and the positions' configs
 * never change (the observers and dialog listeners are kept, and never told).
 */
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calverex.smart.advertisement.api.AbsAdvertisementService;
import com.calverex.smart.advertisement.api.AdConfigListener;
import com.calverex.smart.advertisement.api.IAdDialogDataChangeListener;
import com.calverex.smart.advertisement.api.IAdSlotVisibleChangeListener;
import com.calverex.smart.advertisement.api.view.IADDialog;
import com.calverex.smart.advertisement.api.view.IAdSplashView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdvertisementServiceStandIn extends AbsAdvertisementService {
    private final List<AdConfigListener> configListeners = new CopyOnWriteArrayList<>();
    private final List<IAdDialogDataChangeListener> dialogListeners = new CopyOnWriteArrayList<>();

    @Override
    public void initData() {
    }

    @Override
    public void unInit() {
        configListeners.clear();
        dialogListeners.clear();
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public View getAdView(Context context, String posCode, IAdSlotVisibleChangeListener listener) {
        return null;
    }

    @Override
    public View getADBannerView(Context context, String posCode) {
        return null;
    }

    @Override
    public IADDialog getADDialogView(Context context, String posCode) {
        return null;
    }

    @Override
    public IAdSplashView getAdSplashView(Activity activity) {
        return null;
    }

    @Override
    public boolean canShowAdSplash() {
        return false;
    }

    @Override
    public void observeAdConfig(String adPos, AdConfigListener listener) {
        configListeners.add(listener);
    }

    @Override
    public void stopObservingAdConfig(AdConfigListener listener) {
        configListeners.remove(listener);
    }

    @Override
    public void tabChange(Context context, String adPos) {
    }

    @Override
    public void registerAdDialogDataChangeListener(IAdDialogDataChangeListener listener) {
        dialogListeners.add(listener);
    }

    @Override
    public void unregisterAdDialogDataChangeListener(IAdDialogDataChangeListener listener) {
        dialogListeners.remove(listener);
    }
}
