/*
 * Routes the text decoded from a QR scan according to the "extra_source_from" intent extra, which
 * is read once in the constructor. The "gprs" source pulls a uuid query parameter and opens the
 * "scan_gprs_dev_config" route. Sources "2" and "5" forward the raw text through an event or the
 * panel service. For other sources, text with the "tuyaSmart--" prefix is rewritten into a URL and
 * first offered to the inherited dealScanResult. All remaining text goes to ScanModel.
 */
package com.solvivik.module.connect.scane;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.scan.qrcode.model.ScanModel;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.panelapi.AbsPanelService;
import com.tuyasmart.stencil.event.EventSender;
import com.tuyasmart.stencil.event.type.ScanEventModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScanPresenter extends com.tuya.smart.activator.scan.qrcode.presenter.ScanPresenter {
    /**
     * Built on the parent presenter's mHandler and released in onDestroy after the parent's own
     * cleanup.
     */
    public final ScanModel scanModel;
    public Activity activity;
    public String sourceFrom;
    /**
     * Replaced by a new map on each getUrlExtraMap call, so it only holds the query of the most
     * recent parse.
     */
    public Map<String, String> urlExtraMap;

    public ScanPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
        scanModel = new ScanModel(activity, mHandler);
        // Must run after activity is assigned, since it reads the launching intent.
        initIntent();
    }

    public final void initIntent() {
        // Null when the extra is absent; no literal below matches null, so such scans take the
        // last two branches.
        sourceFrom = activity.getIntent().getStringExtra("extra_source_from");
    }

    @Override
    public void dealDecodeMsg(String s) {
        L.d("ScanPresenter ggg", "dealDecodeMsg: " + s);
        if (TextUtils.equals(sourceFrom, "gprs")) {
            if (!TextUtils.isEmpty(s)) {
                // Scanned codes use "tuyaSmart--" in place of the "tuyaSmart://" scheme
                if (s.startsWith("tuyaSmart--")) {
                    s = s.replace("tuyaSmart--", "tuyaSmart://");
                }
                Uri intent_uri = Uri.parse(s);
                String uuid = getUrlExtraMap(intent_uri).get("uuid");
                if (!TextUtils.isEmpty(uuid)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uuid", uuid);
                    UrlRouter.execute(UrlRouter.makeBuilder(activity, "scan_gprs_dev_config").putExtras(bundle));
                }
            }
            // The screen closes even when the text is empty or has no uuid, in which case nothing
            // is routed.
            activity.finish();
        } else if (TextUtils.equals(sourceFrom, "2")) {
            EventSender.scanCallBack(s, sourceFrom);
            activity.finish();
        } else if (TextUtils.equals(sourceFrom, "5")) {
            ScanEventModel eventModel = new ScanEventModel();
            eventModel.setResult(s);
            eventModel.setSource(sourceFrom);
            // The service is looked up by its interface's class name and cast back to that
            // interface.
            AbsPanelService service = (AbsPanelService) MicroServiceManager.getInstance().findServiceByInterface(AbsPanelService.class.getName());
            service.sendScanResult(eventModel);
            activity.finish();
        } else if (!TextUtils.isEmpty(s) && s.startsWith("tuyaSmart--")) {
            // String.replace swaps every occurrence of the prefix, not only the leading one.
            s = s.replace("tuyaSmart--", "tuyaSmart://");
            Uri intent_uri = Uri.parse(s);
            String host = getUrlHost(intent_uri);
            boolean processResult = dealScanResult(host, getUrlExtraMap(intent_uri));
            // A true result leaves the screen open here. A false one hands the whole URL to the
            // router and closes it.
            if (!processResult) {
                UrlRouter.execute(activity, s);
                activity.finish();
            }
        } else {
            // Reached by null or empty text as well, because TextUtils.isEmpty treats null as
            // empty.
            scanModel.parseScanResult(s);
        }
    }

    public final Map<String, String> getUrlExtraMap(Uri intent_uri) {
        try {
            // Android's Uri throws for opaque URIs such as "mailto:x", and the catch then yields
            // an empty map.
            Set<String> queryParameterNames = intent_uri.getQueryParameterNames();
            urlExtraMap = new HashMap<String, String>();
            if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
                for (String key : queryParameterNames) {
                    // Gives the decoded first value when a key repeats.
                    String value = intent_uri.getQueryParameter(key);
                    urlExtraMap.put(key, value);
                }
            }
        } catch (Exception e) {
            return new HashMap<String, String>();
        }

        return urlExtraMap;
    }

    public final String getUrlHost(Uri intent_uri) {
        // A null Uri yields "", but getHost itself may still return null for URIs without an
        // authority.
        String host = "";
        if (intent_uri != null) {
            host = intent_uri.getHost();
        }
        return host;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanModel.onDestroy();
    }


}
