/*
 * The cloud stand-in's rows for the cloud partner's NFC tags, which the native app's home screen
 * asks about when a partner tag's link opened it (HomeViewModel.checkCiotBind; the same "nfcTag"
 * rows as the NFC service's check: virtualId, pid, deviceUuid), and to which it reports the device
 * paired for a tag (MainActivity.bindNfcDevice: the tag then names the device), and the NFC service's
 * bind of a tag's device (NfcSearchDeviceConnectManager.bindDevice); a removed device's tag forgets it
 * (HomeViewModel.unbindNfcDevice asks checkIsCiot which backend bound it). The network
 * diagnostics' probe (a.gif) answers too.
 */
package standin.cloud;

import com.alibaba.fastjson.JSONObject;

final class CiotNfcApis {
    private CiotNfcApis() {
    }

    static void register() {
        CloudServer.rest("GET", "/api/nfc/deviceBind/checkBind", (store, request) -> {
            JSONObject tag = store.find("nfcTag", "virtualId", request.get("virtualId"));
            JSONObject answer = new JSONObject().fluentPut("virtualId", request.get("virtualId")).fluentPut("virtualIdIsExist", tag != null);
            if (tag != null) {
                answer.fluentPut("id", tag.get("id")).fluentPut("deviceUuid", tag.get("deviceUuid"))
                        .fluentPut("bindState", tag.get("deviceUuid") != null);
            }
            return new JSONObject().fluentPut("code", "ok").fluentPut("msg", "success").fluentPut("data", answer);
        });
        bind("/api/nfc/deviceBind/bind", "/api/nfc/deviceBind/unbind/{uuid}", true);
        bind("/api/mobile/deviceBind/bind", "/api/mobile/deviceBind/unBind/{uuid}", false);
        CloudServer.rest("GET", "/api/nfc/checkIsCiot/{uuid}", (store, request) -> {
            JSONObject tag = store.find("nfcTag", "deviceUuid", request.get("uuid"));
            return new JSONObject().fluentPut("code", "ok").fluentPut("data", tag != null && tag.getBooleanValue("ciot"));
        });
        CloudServer.rest("GET", "/a.gif", (store, request) -> "");
    }

    /** A backend's bind (the tag names the device) and unbind (the tag forgets its device). */
    private static void bind(String bindPath, String unbindPath, boolean ciot) {
        CloudServer.rest("POST", bindPath, (store, request) -> {
            JSONObject tag = store.find("nfcTag", "virtualId", request.get("virtualId"));
            if (tag == null) return new JSONObject().fluentPut("code", "404").fluentPut("msg", "No such tag");
            tag.fluentPut("deviceUuid", request.get("deviceUuid")).put("ciot", ciot);
            return new JSONObject().fluentPut("code", "ok").fluentPut("msg", "success");
        });
        CloudServer.rest("DELETE", unbindPath, (store, request) -> {
            JSONObject tag = store.find("nfcTag", "deviceUuid", request.get("uuid"));
            if (tag != null) tag.remove("deviceUuid");
            return new JSONObject().fluentPut("code", "ok").fluentPut("msg", "success");
        });
    }
}
