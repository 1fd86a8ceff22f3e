/*
 * Joins a family with an invite code, and checks whether such a code points at a different server
 * region than the signed-in user. Each outcome is delivered through the SingleLiveEvent passed in.
 * addFamilyByCode hands the code to the family microservice and turns its callback into a
 * JoinFamilyResultBean. isDiffRegion fetches a region-code table through the shared
 * FamilyCustomRoleBusiness and compares the code's mapped region with the user's domain region.
 * Both methods set the observer from inside callbacks, so a value can arrive after the method has
 * returned.
 */
package com.calverex.smart.family.repository;

import androidx.media3.common.LogTextAndListBuilders;
import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.bean.JoinFamilyResultBean;
import com.calverex.smart.family.bean.RegionCodeBean;
import com.calverex.smart.family.bean.ServerDiffCheckResult;
import com.calverex.smart.family.business.FamilyCustomRoleBusiness;
import com.calverex.smart.family.main.model.SingleLiveEvent;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Arrays;

public class JoinFamlyRepository {

    private static final String TAG = "JoinFamlyRepository";

    /**
     * Checked against onError's code by exact string equality; for these codes the service's
     * message travels back in the result bean instead of being shown as a tip here.
     */
    private final static String[] NOTIFY_ERROR_CODES = new String[] {
            // 这些错误代码直接使用提供的错误信息
            "INVITATION_CODE_EXPIRED","INVITATION_CODE_INVALID_OR_NOT_EXIST",
    };

    /**
     * Used only by isDiffRegion to request the region-code map.
     */
    private FamilyCustomRoleBusiness business = new FamilyCustomRoleBusiness();

    public void addFamilyByCode(Context context, String inviteCode, SingleLiveEvent<JoinFamilyResultBean> observer) {
        AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        // With no family service registered, the method ends here and the observer is never set.
        if (service == null) {
            return;
        }
        service.joinHomeByInviteCode(inviteCode,new IResultCallback(){

            @Override
            public void onError(String code, String error) {
                // A listed code yields a failure that carries the service's error text. Any other
                // code yields a failure with a null message, and the tip is left to
                // NetworkErrorHandler.
                if (Arrays.asList(NOTIFY_ERROR_CODES).contains(code)) {
                    observer.setValue(new JoinFamilyResultBean(error,false));
                }else {
                    observer.setValue(new JoinFamilyResultBean(null,false));
                    NetworkErrorHandler.showErrorTip(context, code, error);
                }
            }

            @Override
            public void onSuccess() {
                observer.setValue(new JoinFamilyResultBean(null,true));
            }
        });
    }


    /**
     * Reports true with both region codes only when the region feature is open, the code's key
     * maps to a non-empty region and the signed-in user's region differs from it. Every other
     * path, including a failed request, reports false.
     */
    public void isDiffRegion(String code, SingleLiveEvent<ServerDiffCheckResult> observer) {
       // Only seven-character codes are looked up; any other length answers false without a
       // request.
       if (code.length() == 7) {
           business.getRegionCodeMap(new Business.ResultListener<RegionCodeBean>() {
               @Override
               public void onFailure(BusinessResponse bizResponse, RegionCodeBean bean, String apiName) {
                   LogTextAndListBuilders.logAppended(new StringBuilder("getRegionCodeMap,onFailure,code:").append(bizResponse.errorCode)
                           .append(",msg:"), bizResponse.errorMsg, TAG);
                   observer.setValue(new ServerDiffCheckResult(false));
               }

               @Override
               public void onSuccess(BusinessResponse bizResponse, RegionCodeBean bean, String apiName) {
                   if (bean.getOpenRegion()) {
                       if (!bean.getInvitationRegionCodeMap().isEmpty()) {
                           // For example, the code "A3BCDEF" gives the key "3".
                           String key = code.substring(1,2); // 口令的第二个字符为区域映射的key
                           String value = bean.getInvitationRegionCodeMap().get(key);
                           if (value == null || value.isEmpty()) {
                               observer.setValue(new ServerDiffCheckResult(false));
                               return;
                           }
                           // If the plugin or the user is missing, control falls through to the
                           // false result below.
                           IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
                           if (plugin != null) {
                               User  user = plugin.getUserCoreManager().getUser();
                               if (user != null) {
                                   String  local = user.getDomain().getRegionCode();

                                  // The result takes the user's own region first, then the region
                                  // the code maps to.
                                  if (!value.equals(local)) {
                                       observer.setValue(new ServerDiffCheckResult(true,local,value));
                                       return;
                                  }
                               }
                           }

                       }
                   }
                   observer.setValue(new ServerDiffCheckResult(false));
               }
           });
       }else {
           observer.setValue(new ServerDiffCheckResult(false));
       }
    }

}
