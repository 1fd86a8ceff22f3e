/*
 * Receives the result of a third-party login and, on success, sends the login's credential as an
 * account-binding request for the handler's device. The configuration for the credential's CP
 * comes from TVSThirdPartyAuth.cpConfigurations, with a built-in default for QQ_MUSIC; without one
 * the page is told the CP is not configured. The request is a JSON payload sent through
 * TskmAccountBinder. Its result reaches the page through AuthResultCallback, which reads this
 * handler's web agent, callback ID and tag.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.internal.AbstractTskmBinder;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpConfiguration;
import com.tencent.ai.tvs.tskm.thirdpartyauth.CpCredential;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;

import java.util.EnumMap;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdPartyAuthHandler implements CpAuthAgent.ThirdPartyAuthCallback {
    public final PluginConstantsCallback owner;
    public final WebControllerAgent webAgent;
    public final String callbackId;
    public final String tag;
    public final TVSDevice device;

    public ThirdPartyAuthHandler(PluginConstantsCallback owner, WebControllerAgent webAgent, String callbackId, String tag, final TVSDevice device) {
        this.owner = owner;
        this.webAgent = webAgent;
        this.callbackId = callbackId;
        this.tag = tag;
        this.device = device;
    }

    /**
     * 第三方账号登录成功，尝试将该账号凭证保存到云端
     */
    @Override
    public final void onSuccess(final CpCredential cpCredential) {
        // The map is raw, so the value looked up by the credential's CP enum must be cast; a CP
        // with no entry gives null.
        final EnumMap configurations = TVSThirdPartyAuth.cpConfigurations;
        CpConfiguration config = (CpConfiguration) configurations.get(cpCredential.cp);
        // Only QQ_MUSIC gets a default configuration when none is registered, and it uses the
        // credential's own appId. Any other CP with no entry reaches the error below.
        if (config == null && cpCredential.cp == ThirdPartyCp.QQ_MUSIC) {
            config = new CpConfiguration("YOUR_QQ_MUSIC_SKILL_ID", "QQMusicOpenId",
                    "QQMusicAccessToken", cpCredential.appId);
        }
        if (config == null) {
            // Code 1 with a wrapped message reports the missing configuration, and no bind is
            // tried.
            this.webAgent.sendCallback(1,
                    this.callbackId,
                    this.owner.wrapMessage("CP未配置").toString(),
                    this.tag);
            return;
        }

        final AbstractTskmBinder binder = new TskmAccountBinder(this.device.productID, this.device.dsn);
        final AuthResultCallback callback = new AuthResultCallback(this);

        // Payload shape:
        // {"operType":"account_binding","state":"Enable","skillId":…,"accountBaseInfo":{"acctType":…,"tokenType":…,"appId":…,"acctId":…,"accessToken":…}}.
        // Skill ID, account type, token type and appId come from the configuration; account ID and
        // token come from the credential.
        final JSONObject jo = new JSONObject();
        try {
            jo.put("operType", "account_binding");
            jo.put("state", "Enable");
            jo.put("skillId", config.skillId);
            final JSONObject accountInfo = new JSONObject();
            accountInfo.put("acctType", config.acctType);
            accountInfo.put("tokenType", config.tokenType);
            accountInfo.put("appId", config.appId);
            accountInfo.put("acctId", cpCredential.acctId);
            accountInfo.put("accessToken", cpCredential.accessToken);
            jo.put("accountBaseInfo", accountInfo);
        } catch (JSONException e) {
            // should never get this
        }
        // The bind uses namespace tsk_oauth, so the empty-argument check in bindAccount always
        // passes. The TVSCallback is wrapped in CallbackAdapter to fit bindAccount's TVSCallback1
        // parameter.
        binder.bindAccount("tsk_oauth", "account_binding", jo.toString(), new CallbackAdapter(callback));
    }

    @Override
    public final void onFailure(int errCode, String errMsg) {
        // A login failure passes its own code and message straight to the page.
        this.webAgent.sendCallback(errCode, this.callbackId, this.owner.wrapMessage(errMsg).toString(), this.tag);
    }
}
