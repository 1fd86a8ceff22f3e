/*
 * Issues panel-related cloud requests through the Business base class: single calls for panel UI
 * info, product reference data and recommended mini apps, plus a batched call that bundles two
 * product queries. Each builder fills a ThingApiParams with an API name, version and post data,
 * and the inherited asyncRequest or asyncArrayList sends it and reports to a ResultListener.
 * productRefAndPanelInfosList builds two ApiBean entries and hands them to apiBatch. On success it
 * sorts each sub-response by API name into one ProductBatchDataListBean. getRecommendMiniApp wraps
 * the caller's listener so the raw string result is parsed into a list before it is passed on.
 */
package com.calverex.smart.panelcaller.business;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.device.bean.ProductBatchDataListBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.bean.ApiBean;
import com.calverex.smart.android.network.bean.ApiResponeBean;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import com.calverex.smart.panelcaller.bean.PanelInfoReqBean;
import com.calverex.smart.panelcaller.bean.SmartRecommendResultVO;
import com.calverex.smart.panelcaller.utils.RNLog;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.bean.ProductStandardConfig;
import com.calverex.smart.sdk.bean.UiInfo;

import apihelper.DeviceApiHelper;

import java.util.ArrayList;
import java.util.List;

public class PanelBusiness extends Business {
    public static final String API_BATCH_INVOKE = "thing.m.api.batch.invoke";
    public static final String PANEL_INFO_GET = "thing.p.ui.info.get";
    private static final String THING_PRODUCT_UI_INFO_GET = "thing.m.product.ui.info.batch.get";
    private static final String THING_M_DEVICE_REF_INFO_LIST = "thing.m.device.ref.info.list";
    private static final String THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET = "thing.m.product.ext.prop.batch.get";

    private static final String TAG = "PanelBusiness";

    private static final String ECM_RECOMMEND_MINIAPP = "m.ecm.cvas.service.push.recommend.get";

    /**
     * Only builds a sub-request for a batch; nothing is sent here. The product ids are serialized
     * to a JSON array string, for example ["p1","p2"], under the key pids.
     */
    private ApiBean productPanelInfoBeanList(List<String> productIds) {
        ThingApiParams thingApiParams = new ApiParams(THING_PRODUCT_UI_INFO_GET, "1.0");
        thingApiParams.putPostData("pids", JSON.toJSONString(productIds));
        thingApiParams.setSessionRequire(true);
        return new ApiBean(thingApiParams);
    }

    /**
     * Same shape as productPanelInfoBeanList but for the extension property query; its API name is
     * what the batch success handler matches to route the reply.
     */
    private ApiBean productRefBeanList(List<String> productIds) {
        ThingApiParams thingApiParams = new ApiParams(THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET, "1.0");
        thingApiParams.putPostData("pids", JSON.toJSONString(productIds));
        thingApiParams.setSessionRequire(true);
        return new ApiBean(thingApiParams);
    }

    /**
     * Passes -1 as the group id, which the three-argument apiBatch treats as no group, so setGid
     * is never called.
     */
    public void apiBatch(List<ApiBean> list, final ResultListener<ArrayList<ApiResponeBean>> listener) {
        long gid = -1;
        apiBatch(gid, list, listener);
    }

    /**
     * Sends pid, scene and extension from the request bean as version 2.0 post data and has the
     * result parsed straight into a UiInfo. Unlike the product calls, it does not mark the session
     * as required.
     */
    public void getPanelInfo(PanelInfoReqBean panelInfoReq, ResultListener<UiInfo> listener) {
        ThingApiParams params = new ApiParams(PANEL_INFO_GET, "2.0");
        params.putPostData("pid", panelInfoReq.getPid());
        params.putPostData("scene", panelInfoReq.getScene());
        params.putPostData("extension", panelInfoReq.getExtension());

        asyncRequest(params, UiInfo.class, listener);
        RNLog.i(TAG, PANEL_INFO_GET);
    }

    public void getProducts(List<String> ids, ResultListener<ArrayList<ProductBean>> listener) {
        ThingApiParams params = new ApiParams(THING_M_DEVICE_REF_INFO_LIST, "5.4");
        // The id list is put as a List object here, while the batch sub-requests serialize it to a
        // JSON string first.
        params.putPostData("productIds", ids);
        params.setSessionRequire(true);
        asyncArrayList(params, ProductBean.class, listener);
        RNLog.i(TAG, THING_M_DEVICE_REF_INFO_LIST);
    }

    /**
     *
     * 远程请求推荐小程序
     * @param triggerScene 触发的场景
     *
     * */
    public void getRecommendMiniApp(String homid, String deviceId, int triggerScene, Integer contentForm, Integer displayEffect, ResultListener<ArrayList<SmartRecommendResultVO>> listener) {
        // homeId is always sent, and so is triggerScene, being a primitive; deviceId, contentForm
        // and displayEffect are added only when non-null.
        ThingApiParams params = DeviceApiHelper.paramsWithPostData(ECM_RECOMMEND_MINIAPP, "1.0", "homeId", homid);
        if(deviceId != null) {
            params.putPostData("deviceId", deviceId);
        }
        params.putPostData("triggerScene", triggerScene);
        if(contentForm != null) {
            params.putPostData("contentForm", contentForm);
        }
        if(displayEffect != null) {
            params.putPostData("displayEffect", displayEffect);
        }
        // The result is requested as a raw String so it can be parsed leniently below rather than
        // by the network layer.
        asyncRequest(params, String.class, new ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String t, String s) {
                RNLog.e(TAG,"getRecommendMiniApp onFailure: code=" + businessResponse.getErrorCode() + ", msg=" + businessResponse.getErrorMsg() + ",bizResult" + t);
                // The failure is forwarded with a null result instead of the raw string.
                listener.onFailure(businessResponse,null,s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String t, String s) {
                ArrayList<SmartRecommendResultVO> resultList = null;
                try {
                    // Only a body that starts with '[' after trimming is parsed: "[{..},{..}]"
                    // gives two entries, while null, an object body or a parse exception leave
                    // resultList null.
                    if(t != null && t.trim().startsWith("[")){
                        resultList = new ArrayList<>(JSON.parseArray(t,SmartRecommendResultVO.class));
                    }
                } catch (Exception e) {
                    RNLog.e(TAG,"getRecommendMiniApp parse error: " + e.getMessage());
                }
                // The listener's success result is therefore never null; an absent or unparsable
                // body becomes an empty list.
                if(resultList==null)resultList=new ArrayList<>();
                RNLog.i(TAG,"getRecommendMiniApp onSuccess, size=" + resultList.size()+",resultList="+t);
                listener.onSuccess(businessResponse,resultList,s);
            }
        });
        RNLog.i(TAG, ECM_RECOMMEND_MINIAPP);
    }

    @Override
    public void onDestroy() {
        RNLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    public void productRefAndPanelInfosList(List<String> productIds, IThingDataCallback<ProductBatchDataListBean> callback) {
        List<ApiBean> apiBeans = new ArrayList<>();
        apiBeans.add(productRefBeanList(productIds));
        apiBeans.add(productPanelInfoBeanList(productIds));
        // Both sub-requests travel in one batch invoke with no group id.
        apiBatch(apiBeans, new ResultListener<ArrayList<ApiResponeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<ApiResponeBean> apiResponeBeans, String s) {
                if(callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<ApiResponeBean> apiResponeBeans, String s) {
                // The callback fires on success only when a response list arrived. Each
                // sub-response fills its own part of the shared bean, and a part that is missing
                // or parses to null stays unset.
                if(apiResponeBeans != null) {
                    ProductBatchDataListBean productBatchDataListBean = new ProductBatchDataListBean();
                    for (ApiResponeBean apiResponeBean : apiResponeBeans) {
                        // Sub-responses are matched by API name, not by position, so their order
                        // in the reply does not matter.
                        switch (apiResponeBean.getApi()) {
                            case THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET:
                                List<ProductRefBean> productRefBeans = JSON.parseArray(apiResponeBean.getResult(), ProductRefBean.class);
                                if (productRefBeans != null) {
                                    productBatchDataListBean.setProductRefBeans(productRefBeans);
                                    ArrayList<ProductStandardConfig> productStandardConfigs = new ArrayList<>();
                                    for (ProductRefBean productRefBean : productRefBeans) {
                                        if (productRefBean.getStandardConfig() != null) {
                                            ProductStandardConfig productStandardConfig = productRefBean.getStandardConfig();
                                            // The config is stamped with its product id so it can
                                            // still be identified once it moves into the separate
                                            // list.
                                            productStandardConfig.productId = productRefBean.getProductId();
                                            productStandardConfigs.add(productStandardConfig);
                                        }
                                        // Every ref bean has its standard config cleared, so
                                        // configs can be reached only through
                                        // productStandardConfigs.
                                        productRefBean.setStandardConfig(null);
                                    }
                                    productBatchDataListBean.setProductStandardConfigs(productStandardConfigs);
                                }
                                break;
                            case THING_PRODUCT_UI_INFO_GET:
                                List<ProductPanelInfoBean> productPanelInfoBeans = JSON.parseArray(apiResponeBean.getResult(), ProductPanelInfoBean.class);
                                if (productPanelInfoBeans != null) {
                                    productBatchDataListBean.setProductPanelInfoBeans(productPanelInfoBeans);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    if(callback != null) {
                        callback.onSuccess(productBatchDataListBean);
                    }
                }
            }
        });
        RNLog.i(TAG, "thing.m.api.batch.invoke{" + THING_NEW_DEVICE_PRODUCT_EXT_PROP_GET + "," + THING_PRODUCT_UI_INFO_GET + "}");
    }

    /**
     * Wraps the ApiBean sub-requests as the apis post data of a single batch call and expects an
     * array of ApiResponeBean back, each tagged with the API name it answers.
     */
    public void apiBatch(long gid, List<ApiBean> list, ResultListener<ArrayList<ApiResponeBean>> listener) {
        ThingApiParams builder = new ApiParams(API_BATCH_INVOKE, "1.0");
        builder.putPostData("apis", list);
        // The list is serialized only when logging is enabled, so the JSON work is skipped
        // otherwise.
        if (L.getLogStatus()) {
            String printString = JSON.toJSONString(list);
            RNLog.i(TAG, "apiBatch: " + printString);
        }
        builder.setSessionRequire(true);
        // -1 marks no group; any other value, for example 42, is set as the gid.
        if (gid != -1)
            builder.setGid(gid);
        asyncArrayList(builder, ApiResponeBean.class, listener);
    }
}
