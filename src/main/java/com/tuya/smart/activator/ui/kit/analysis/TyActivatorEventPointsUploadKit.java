/*
 * Reports analytics events for the device-activation flow through a StatService fetched from the
 * service manager. A lazily built singleton holds that service. Each public reporting method puts
 * its arguments into a new HashMap under fixed keys. It then passes the map and a fixed event id
 * to one of the two eventUpload overloads. Both overloads check the service for null, so if none
 * was found at construction every report is dropped without error.
 */
package com.tuya.smart.activator.ui.kit.analysis;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.calverex.smart.statapi.StatService;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class TyActivatorEventPointsUploadKit {

    private static final String TY_EVENT_BIND_LINK = "ty_rcvex13c0luay1amcgy38g8n3133eogh";
    private static final String TY_EVENT_BIND_LINK_RESULT = "ty_ckocm87gn5je0c9vgvhxs0jpdsemq5m6";
    private static final String TY_EVENT_UPLOAD_SEARCH_DEV_COUNT = "ty_pl4g5z8uohwubvw2vuo57hcskc8h6ffq";
    private static final String TY_EVENT_UPLOAD_BLE_TEMPLATE_DEV_COUNT = "ty_j6dj5uqq33kb6hv2uvky3e9mljevdmts";
    private static final String TY_EVENT_UPLOAD_OPEN_BLE_TEMPLATE = "ty_ukrt1d3jsap967ks7i7axh0k20vz1076";
    private static final String TAG = "TyActivatorEventPoints";
    /**
     * Set only in the constructor and never reassigned, so it stays null for the life of the
     * singleton if the lookup found nothing.
     */
    private StatService statService;
    /**
     * Volatile so a thread that sees a non-null value through the unlocked first check also sees
     * the fully constructed object.
     */
    private volatile static TyActivatorEventPointsUploadKit instance;

    private TyActivatorEventPointsUploadKit() {
        // Runs once, on the first getInstance call, so a StatService registered after that is
        // never picked up.
        statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
    }

    public static TyActivatorEventPointsUploadKit getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both passed the outer one from building two
        // instances.
        if (instance == null) {
            synchronized (TyActivatorEventPointsUploadKit.class) {
                if (instance == null) {
                    instance = new TyActivatorEventPointsUploadKit();
                }
            }
        }
        return instance;
    }

    /**
     * 绑定链接上报
     */
    public void activatorBindLinkUpload(String uuid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uuid",uuid);
        eventUpload(TY_EVENT_BIND_LINK,map);
    }

    /**
     * 上报链接结果
     */
    public void bindLinkResultUpload(String uuid,String deviceId,boolean isSuccess,String errorMsg) {
        Map<String,Object> map=new HashMap<>();
        map.put("uuid",uuid);
        map.put("device_id",deviceId);
        // Stored as a Boolean object and errorMsg may be null; HashMap accepts null values, so a
        // missing message is still sent under its key.
        map.put("result",isSuccess);
        map.put("errorMsg",errorMsg);
        eventUpload(TY_EVENT_BIND_LINK_RESULT,map);
    }

    /**
     * 上报扫描列表信息数量变化
     */
    public void uploadScanDevListCount(int count) {
        Map<String,Object> map = new HashMap<>();
        map.put("searchedDevice",count);
        eventUpload(TY_EVENT_UPLOAD_SEARCH_DEV_COUNT,map);
    }

    /**
     * 蓝牙模版上报搜索到的设备数量
     */
    public void bleTemplateDevCountUpload(int devCountBean) {
        Map<String,Object> map = new HashMap<>();
        map.put("searchedDevice",devCountBean);
        eventUpload(TY_EVENT_UPLOAD_BLE_TEMPLATE_DEV_COUNT,map);
    }

    /**
     * 开始配网点击上报事件（BLE）
     */
    public void bleTemplateStartConfigUpload() {
        eventUpload(TY_EVENT_UPLOAD_OPEN_BLE_TEMPLATE);
    }


    /**
     * 三级品类上报
     */
    public void thirdCategoryUpload(String categoryCode) {
        Map<String,Object> map=new HashMap<>();
        map.put("thirdCategory",categoryCode);
        eventUpload("ty_ftciuu9rjjf2xqzkn1dwbq2bzhn6rinc",map);
    }

    /**
     * AP热点页面搜索到的设备数量上报
     *
     * @param isGoNext    true 时 actionType 为 1，否则为 2
     */
    public void apHotSpotPageScanDeviceNumUpload(int num,boolean isGoNext) {
        Map<String,Object> map=new HashMap<>();
        // thingNum goes in as a String while actionType is an Integer; for example num 5 with
        // isGoNext true gives {thingNum="5", actionType=1}, and with false gives actionType 2.
        map.put("thingNum",String.valueOf(num));
        map.put("actionType",(isGoNext? 1:2));
        eventUpload("ty_xe13q3sp80et0gdhaxwpnyzdq6abuxb0",map);
    }


    /**
     * 配网流程 - 配网入口选择
     */
    public void eventEntryTypeUpload(String type) {
        Map<String,Object> map=new HashMap<>();
        map.put("activatorEntryType",type);
        eventUpload("ty_s1aUN0jWSrnL5TAReEh1Eylc5fWXdpw0",map);
    }


    public void activatorItemStatusUpload(String type) {
        Map<String,Object> map=new HashMap<>();
        map.put("activatorItem",type);
        eventUpload("ty_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD",map);
    }

    /**
     * 配网流程 - 流程结束 成功跟失败的总数
     */
    public void eventFinishBusinessFlow(int successCount, int failCount) {
        Map<String,Object> map=new HashMap<>();
        map.put("activatorSuccessNum",successCount);
        map.put("activatorFailureNum",failCount);
        // Uses the same event id as activatorItemStatusUpload; the two reports differ only by
        // their map keys (activatorItem versus the two count keys).
        eventUpload("ty_xLoDoLeSIRLLOsGihDhMT2TKO0zXWqiD",map);
    }

    /**
     * 基础埋点
     */
    public void eventUpload(@NotNull String businessName) {
        if (statService != null) {
            statService.event(businessName);
        }
    }

    /**
     * 事件带Map的埋点
     */
    public void eventUpload(@NotNull String businessName,Map<String,Object> maps) {
        if (statService != null) {
            statService.eventObjectMap(businessName,maps);
            // The log line is built after the event is sent and only when the service exists.
            L.d(TAG,"eventId = "+businessName + " , map : "+maps.toString());
        }
    }
}
