/*
 * Stand-in for the AdMob network behind the app's AbsAdMobService (module-table row): no ad is ever
 * served and no consent is asked. The marketing authority is not granted (the base's answer), no
 * consent form is required or shown, ads may not be requested, no ad config or ad view comes (the
 * ad view is an empty one), and the ad feedback the app syncs is kept in the order it came.
 */
package standin.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calverex.smart.advertisement.admob.api.AbsAdMobService;
import com.calverex.smart.advertisement.admob.api.IAdMobConfigCallback;
import com.calverex.smart.advertisement.admob.api.IAdMobListener;
import com.calverex.smart.advertisement.admob.api.bean.AdBannerSizeStrategy;
import com.calverex.smart.advertisement.admob.api.bean.RegConsentResult;
import com.calverex.smart.advertisement.admob.api.bean.UmpConsentStatusBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class AdMobServiceStandIn extends AbsAdMobService {
    /** The ad feedback results the app synced, oldest first. */
    public final List<Integer> syncedFeedback = new CopyOnWriteArrayList<>();

    @Override
    public void ensureRegConsentResolved(Activity activity, Function2<? super Integer, ? super Boolean, Unit> onResult) {
        onResult.invoke(0, false);
    }

    @Override
    public void requestRegConsent(Activity activity, Function1<? super UmpConsentStatusBean, Unit> onComplete,
                                  Function1<? super String, Unit> onError, Function0<Unit> onFormDismiss) {
        onComplete.invoke(getUmpConsentStatus());
    }

    @Override
    public void showPrivacyOptionsForm(Function1<? super String, Unit> onDismiss) {
        if (onDismiss != null) onDismiss.invoke("no privacy options form");
    }

    @Override
    public UmpConsentStatusBean getUmpConsentStatus() {
        return new UmpConsentStatusBean(false, false, null);
    }

    @Override
    public void fetchRegConsentConfig(Function1<? super RegConsentResult, Unit> callback) {
        callback.invoke(new RegConsentResult(false));
    }

    @Override
    public void fetchAdConfig(String posCode, String pid, IAdMobConfigCallback callback) {
    }

    @Override
    public View getAdViewWrapper(Context context, String posCode, AdBannerSizeStrategy sizeStrategy, IAdMobListener listener) {
        return new View(context);
    }

    @Override
    public void syncAdFeedbackResult(int result) {
        syncedFeedback.add(result);
    }

    @Override
    public boolean isSidebarInFatiguePeriod() {
        return false;
    }

    @Override
    public boolean isPrivacyOptionsRequired() {
        return false;
    }

    @Override
    public void destroyAllAds() {
    }
}
