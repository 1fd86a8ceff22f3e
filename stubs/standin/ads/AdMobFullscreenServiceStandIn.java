/*
 * Stand-in for the AdMob network behind AbsAdMobFullscreenService (rewarded and rewarded
 * interstitial ads by unit id): no ad is ever served, so every show fails to load.
 */
package standin.ads;

import com.calverex.smart.advertisement.admob.api.AbsAdMobFullscreenService;
import com.calverex.smart.advertisement.admob.api.IFullscreenAdListener;
import com.calverex.smart.advertisement.admob.api.bean.FullscreenAdRequest;

public class AdMobFullscreenServiceStandIn extends AbsAdMobFullscreenService {
    public static final int NO_FILL = 1;

    @Override
    public void show(FullscreenAdRequest request, IFullscreenAdListener listener) {
        listener.onAdFailed(NO_FILL, "no ad to serve for " + request.getAdUnitId());
    }
}
