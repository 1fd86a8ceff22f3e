/*
 * Each method builds ApiParams from its API name, "1.0" and one key and value, adds the rest as
 * post data, and lets asyncRequest parse the answer into the named class for the listener. A task
 * calls getConfig first for the prefix and credentials, then getUrlSign for each file or fragment,
 * and then saveUploadFile to record each one that was sent.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.file;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.Config;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.StorageSign;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.UploadSaveBean;

/** An upload task's cloud calls: the device's storage, a file's signature, and the record of a file sent. */
public class UploadFileBusiness extends Business {
    private static final String API_GET_CONFIG = "m.tc.config.get";
    private static final String API_GET_URL_SIGN = "m.tc.upload.url.sign";
    private static final String API_SAVE_FILE = "m.tc.upload.file.save";

    /**
     * type is the task's upload type; the answer gives the prefix, the credentials and the skill's
     * maxFs.
     */
    public void getConfig(String devId, String type, ResultListener<Config> listener) {
        ApiParams params = new ApiParams(API_GET_CONFIG, "1.0", "devId", devId);
        params.putPostData("type", type);
        asyncRequest(params, Config.class, listener);
    }

    /**
     * credentialsJson is the config's credentials as JSON, as FileSignTask sends them. fileName is
     * the prefix plus the file's index, so prefix p and index 2 give p_2.
     */
    public void getUrlSign(String credentialsJson, String fileName, String contentType, ResultListener<StorageSign> listener) {
        ApiParams params = new ApiParams(API_GET_URL_SIGN, "1.0", "credentials", credentialsJson);
        params.putPostData("fileName", fileName);
        params.putPostData("contentType", contentType);
        asyncRequest(params, StorageSign.class, listener);
    }

    /**
     * The answer's picId is what SaveResultCallback passes on as the sent file's id. homeId,
     * fileType and picType go as posted values.
     */
    public void saveUploadFile(String sid, String businessType, String contentType, String config, String name, String devId,
                               long homeId, int fileType, int picType, ResultListener<UploadSaveBean> listener) {
        ApiParams params = new ApiParams(API_SAVE_FILE, "1.0", "sid", sid);
        params.putPostData("businessType", businessType);
        params.putPostData("contentType", contentType);
        params.putPostData("config", config);
        params.putPostData("name", name);
        params.putPostData("devId", devId);
        params.putPostData("homeId", homeId);
        params.putPostData("fileType", fileType);
        params.putPostData("picType", picType);
        asyncRequest(params, UploadSaveBean.class, listener);
    }
}
