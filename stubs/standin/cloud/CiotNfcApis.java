/*
 * The cloud stand-in's rows for the cloud partner's NFC tags, which the native app's home screen
 * asks about when a partner tag's link opened it (HomeViewModel.checkCiotBind; the same "nfcTag"
 * rows as the NFC service's check: virtualId, pid, deviceUuid), and to which it reports the device
 * paired for a tag (MainActivity.bindNfcDevice: the tag then names the device). The network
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
        CloudServer.rest("POST", "/api/nfc/deviceBind/bind", (store, request) -> {
            JSONObject tag = store.find("nfcTag", "virtualId", request.get("virtualId"));
            if (tag == null) return new JSONObject().fluentPut("code", "404").fluentPut("msg", "No such tag");
            tag.put("deviceUuid", request.get("deviceUuid"));
            return new JSONObject().fluentPut("code", "ok").fluentPut("msg", "success");
        });
        CloudServer.rest("GET", "/a.gif", (store, request) -> "");
    }
}
