/*
 * Fetches a product's help steps from the Tuya cloud, publishes them through LiveData, and builds
 * the dot indicator for a help pager. getHelpData puts the product key inside a QR-code link and
 * sends it to the qrcode parse API. The callback takes the linkModes array out of the reply and
 * posts it. Every outcome posts a list, so observers get one value per request, and that list is
 * empty when the request fails or the reply cannot be parsed.
 */
package com.solvivik.smart.nfc.modules;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.nfc.R;
import com.solvivik.smart.nfc.bean.ProductHelpStepBean;
import com.solvivik.smart.utils.LgUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class HelpViewModel extends BaseViewModel {

    private final MutableLiveData<List<ProductHelpStepBean>> leadListLiveData = new MutableLiveData<>();

    public HelpViewModel(@NonNull @NotNull Application application) {
        super(application);
    }

    /**
     * 创建小圆点指示器
     */
    public CircleNavigator createIndicator(ViewPager viewPager, List<ProductHelpStepBean.LeadBean> leadBeans) {
        CircleNavigator mCircleNavigator = new CircleNavigator(viewPager.getContext());
        // One dot per lead bean; clicking dot N calls setCurrentItem(N) on the pager.
        mCircleNavigator.setCircleCount(leadBeans.size());
        mCircleNavigator.setCircleColor(viewPager.getContext().getResources().getColor(R.color.main_theme_color));
        mCircleNavigator.setCircleClickListener(viewPager::setCurrentItem);
        return mCircleNavigator;

    }

    public void getHelpData(String productKey) {
        Map<String, Object> postData = new HashMap<>();
        // The parse API expects a QR-code link, so the product key becomes the p parameter of that
        // URL, with v=1.0.
        postData.put("code", "https://smartapp.tuya.com/s/p?p=" + productKey + "&v=1.0");
        LgUtil.logDebug(postData);
        TuyaHomeSdk.getRequestInstance().requestWithApiName("tuya.m.qrcode.parse", "4.0", postData, String.class, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LgUtil.logDebug(result);
                List<ProductHelpStepBean> leadBeans = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Reads actionData.productSchemeData.linkModes; if any key along that path is
                    // missing, an exception sends control to the catch, which posts the
                    // still-empty list.
                    leadBeans = JSON.parseArray(jsonObject.getJSONObject("actionData").getJSONObject("productSchemeData").getJSONArray("linkModes").toString(), ProductHelpStepBean.class);
                    leadListLiveData.postValue(leadBeans);
                } catch (Exception e) {
                    leadListLiveData.postValue(leadBeans);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LgUtil.logDebug(errorCode + " ---> " + errorMessage);
                // A failed request posts a new empty list, which observers cannot tell apart from
                // a parse failure.
                leadListLiveData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * Returns the mutable LiveData itself, not a read-only view of it.
     */
    public MutableLiveData<List<ProductHelpStepBean>> getLeadListLiveData() {
        return leadListLiveData;
    }
}
