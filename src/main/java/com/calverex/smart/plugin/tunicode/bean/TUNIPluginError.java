/*
 * The errors a TUNI plug-in call answers with: a code and a plain message.
 */
package com.calverex.smart.plugin.tunicode.bean;

public enum TUNIPluginError {
    UNDEFINED_MODULE(1, "The module is not defined"),
    UNDEFINED_METHOD(2, "The method is not defined"),
    INCORRECT_PARAM(3, "The parameters are incorrect"),
    INTERNAL_ERROR(4, "Internal error"),
    UNDEFINED_SERVICE_ERROR(5, "The service is not available"),
    BASEKIT_UPLOAD_FILE_ERROR(6, "The file upload failed"),
    DEVICEKIT_SERVICE_NULL(7, "The device service is not available"),
    BASEKIT_CHOOSE_FILE_ERROR(8, "No file was chosen"),
    BASEKIT_CHOOSE_FILE_COPY_ERROR(9, "The chosen file could not be copied"),
    NETWORK_REQUEST_ERROR(10, "The network request failed"),
    DEVICEKIT_DEVICE_ID_INVALID(11, "The device id is invalid"),
    DEVICEKIT_DEVICE_MODEL_NULL(12, "The device does not exist"),
    DEVICEKIT_MESH_OPCODE_PARAMS_NULL(13, "The mesh command is not supported"),
    DEVICEKIT_MESH_NUMBER_FORMAT_ERROR(14, "The mesh node number is not a number"),
    MINIAPP_FILE_PATH_THROUGH_FAIL(15, "The file path leaves the mini app's folders"),
    MINIAPP_API_NO_PERMISSION(16, "The mini app may not call this API"),
    MINIAPP_ROUTER_NAME_UNCONFIGURED(17, "The route is not configured for the mini app"),
    MINIAPP_ILLEGAL_PERMISSION(18, "The permission scope is not legal"),
    MINIAPP_PERMISSION_DID_NOT_APPLY_THROUGH_AUTHORIZE_API(19, "The permission was not applied for through the authorize API"),
    MINIAPP_PERMISSION_DENIED_BY_USER(20, "The user denied the permission"),
    ACTIVITY_IS_INVALID(21, "The page is not available"),
    DEVICEKIT_PUBLISH_DPS_ERROR(22, "The data points could not be sent"),
    DEVICEKIT_GET_DEVICE_PROPERTY_ERROR(23, "The device's property could not be read"),
    DEVICEKIT_URL_INVALID(24, "The URL is invalid"),
    DEVICEKIT_OPEN_URL_ERROR(25, "The URL could not be opened");

    private final int code;
    private final String msg;

    TUNIPluginError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
