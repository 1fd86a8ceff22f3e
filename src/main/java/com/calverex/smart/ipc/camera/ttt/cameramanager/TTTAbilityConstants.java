/*
 * Gathers string keys for device ability flags in a class that cannot be instantiated, so the
 * constants are read statically. Each value is the exact key text and can differ from its constant
 * name: for example, SUPPORT_VR_MODE holds "isSupportedVRMode". Changing a value changes the key,
 * while code that uses the name still compiles.
 */
package com.calverex.smart.ipc.camera.ttt.cameramanager;

public final class TTTAbilityConstants {

    public static final String DOOR_ACCESS_ABILITY = "doorAccessAbility";

    public static final String SUPPORT_MAP_DISABLE_ROTATE = "isSupportMapDisableRotate";

    public static final String SUPPORT_PASSIVE_CALL = "supportPassiveCall";

    public static final String SUPPORT_PUBLISH_NULL = "isSupportPublishNull";

    public static final String SUPPORT_PUSH_PROCESS_END = "supportPushProcessEnd";

    public static final String SUPPORT_SMART_QUALITY = "supportSmartQuality";

    public static final String SUPPORT_SMART_PUSH = "supportSmartPush";

    public static final String SUPPORT_AI_PROTECT_SUMMARY = "isSupportAIProtectSummarty";

    public static final String IS_SUPPORT_IPC_SERVICE_SCENE = "isSupportIPCServiceScene";

    public static final String SUPPORT_VR_MODE = "isSupportedVRMode";

    public static final String SUPPORT_MULTI_CAMERA_PREVIEW = "isSupportMultiCameraPreview";

    private TTTAbilityConstants() {
    }
}
