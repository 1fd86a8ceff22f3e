/*
 * Turns presence broadcasts into typed callbacks and builds those same broadcasts for the host
 * app's own receivers. The static senders put the event type, address, association ID, optional
 * name or address list into extras of ACTION_CDM_PRESENCE_EVENT. They pin the package, resolve the
 * matching receivers and send each one a component-targeted copy. On receipt, onReceive filters by
 * action and known type and swaps in the application context, then dispatchByType routes to
 * dispatchServiceWakeHint or dispatchDeviceEvent. The four-argument device callbacks forward to
 * the three-argument ones only when an address is present, so subclasses override whichever level
 * of detail they need.
 */
package com.calverex.smart.android.common.cdmbluetooth.callback;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.cdmbluetooth.CdmPresenceEventType;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Abstract receiver for CDM device presence events.
 *
 * <p>This receiver bridges CDM presence broadcasts into SDK-friendly
 * callbacks and also offers helpers to forward such events to the host app.
 *
 * <p>The receiver supports:
 * <ul>
 *   <li>Device appeared / disappeared (BLE presence)</li>
 *   <li>Bluetooth connected / disconnected</li>
 *   <li>Service wake hint ({@code onServiceWakeHint}) via presence broadcast</li>
 * </ul>
 *
 * <p>Usage example:
 * <pre>{@code
 * public class MyCdmReceiver extends AbstractCdmPresenceReceiver {
 *     @Override
 *     public void onDeviceConnected(Context context, String macAddress, String deviceName, int associationId) {
 *         // Handle connection
 *     }
 *     @Override
 *     public void onDeviceDisconnected(Context context, String macAddress, String deviceName, int associationId) {
 *         // Handle disconnection
 *     }
 *     @Override
 *     public void onServiceWakeHint(Context context, List<String> addressList) {
 *         // Wake the corresponding business service
 *     }
 * }
 * }</pre>
 */
@Keep
public abstract class AbstractCdmPresenceReceiver extends BroadcastReceiver {

    /**
     * One tag is shared by every receive-side and send-side L call in this class, so both
     * directions can be filtered together.
     */
    private static final String TAG = "CdmPresenceReceiver";

    /**
     * Broadcast action used to deliver CDM presence events to host apps.
     */
    public static final String ACTION_CDM_PRESENCE_EVENT = "com.calverex.cdm.ACTION_PRESENCE_EVENT";

    /**
     * Extra key: {@link CdmPresenceEventType} system value.
     */
    public static final String EXTRA_EVENT_TYPE = "cdm_event_type";

    /**
     * Extra key: associated device MAC address (may be absent).
     */
    public static final String EXTRA_ADDRESS = "cdm_address";

    /**
     * Extra key: associated {@code associationId} (used when MAC is absent).
     *
     * <p>When the {@code EXTRA_ADDRESS} extra is empty,
     * {@code EXTRA_ASSOCIATION_ID} identifies the device.
     *
     * @see #ASSOCIATION_ID_UNKNOWN
     */
    public static final String EXTRA_ASSOCIATION_ID = "cdm_association_id";

    /**
     * Extra key: device name (may be absent).
     */
    public static final String EXTRA_NAME = "cdm_name";

    /**
     * Extra key: address list carried by the service wake hint event.
     */
    public static final String EXTRA_ADDRESS_LIST = "cdm_address_list";

    /**
     * Default value for {@link #EXTRA_ASSOCIATION_ID} when no association ID is available.
     */
    public static final int ASSOCIATION_ID_UNKNOWN = -1;

    /**
     * Final so subclasses cannot skip the filtering below; they only see events that passed the
     * action, type and context checks.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (!ACTION_CDM_PRESENCE_EVENT.equals(action)) {
            return;
        }

        // When the extra is absent, -1 is read and passed to fromSystemValue like any other value;
        // only that method decides whether it names a type.
        int eventTypeValue = intent.getIntExtra(EXTRA_EVENT_TYPE, -1);
        CdmPresenceEventType eventType = CdmPresenceEventType.fromSystemValue(eventTypeValue);

        // Null means the value matched no known type; returning here keeps dispatchByType from
        // switching on null, which would throw NullPointerException.
        if (eventType == null) {
            L.i(TAG, "Received unknown CDM presence event type: " + eventTypeValue);
            return;
        }

        // ★ 统一持有 ApplicationContext，避免回调中对 Activity context 惰性持有导致内存泄漏
        Context appContext = context != null ? context.getApplicationContext() : null;
        // If getApplicationContext returns null, the context the system supplied is kept, so a
        // usable context is never thrown away.
        context = appContext != null ? appContext : context;

        // Only a null incoming context reaches here; the callbacks promise a non-null context, so
        // the event is dropped instead.
        if (context == null) {
            L.w(TAG, "Received CDM presence event without context");
            return;
        }

        dispatchByType(context, intent, eventType);
    }

    /**
     * Dispatch the presence event by its semantic type.
     */
    private void dispatchByType(Context context, Intent intent, CdmPresenceEventType eventType) {
        // Every type arrives non-null. SERVICE_WAKE_HINT carries a list and no single-device
        // identifier, while the other four share the address/ID path. A type with no case here
        // produces no callback.
        switch (eventType) {
            case SERVICE_WAKE_HINT:
                dispatchServiceWakeHint(context, intent);
                break;

            case BLE_APPEARED:
            case BLE_DISAPPEARED:
            case BT_CONNECTED:
            case BT_DISCONNECTED:
                dispatchDeviceEvent(context, intent, eventType);
                break;
        }
    }

    /**
     * Dispatch a single-device presence event.
     */
    private void dispatchDeviceEvent(Context context, Intent intent, CdmPresenceEventType eventType) {
        // Either identifier may be missing; the ID defaults to ASSOCIATION_ID_UNKNOWN (-1) when
        // its extra is absent.
        String address = intent.getStringExtra(EXTRA_ADDRESS);
        int associationId = intent.getIntExtra(EXTRA_ASSOCIATION_ID, ASSOCIATION_ID_UNKNOWN);

        // ★ 至少需要一个标识符才能回调；address 和 associationId 都无效时，后续无法识别哪台设备
        boolean addressEmpty = address == null || address.isEmpty();
        // Example: address "" with ID -1 is dropped here, while address "" with ID 7 continues and
        // the callback receives "" and 7. Null and "" are treated alike.
        if (addressEmpty && associationId == ASSOCIATION_ID_UNKNOWN) {
            L.w(TAG, "Received CDM presence event with no identifier (address & id both empty), ignored");
            return;
        }

        // The name is optional and passed through unchanged, so callbacks may get null.
        String name = intent.getStringExtra(EXTRA_NAME);

        L.i(TAG, "CDM presence event: type=" + eventType
                + ", address=" + address
                + ", id=" + associationId
                + ", name=" + name);

        // ★ address 为空时传空字符串而非 null，避免子类对 null 参数 NPE
        String safeAddress = addressEmpty ? "" : address;

        // The four-argument callbacks are called here. Their defaults forward only when
        // safeAddress is non-empty, so an ID-only event reaches a subclass only if it overrides
        // the four-argument variant.
        switch (eventType) {
            case BLE_APPEARED:
                onDeviceAppeared(context, safeAddress, name, associationId);
                break;
            case BLE_DISAPPEARED:
                onDeviceDisappeared(context, safeAddress, name, associationId);
                break;
            case BT_CONNECTED:
                onDeviceConnected(context, safeAddress, name, associationId);
                break;
            case BT_DISCONNECTED:
                onDeviceDisconnected(context, safeAddress, name, associationId);
                break;
        }
    }

    /**
     * Dispatch the batched service wake hint (no single-device id).
     */
    private void dispatchServiceWakeHint(Context context, Intent intent) {
        // An absent list becomes an immutable empty list, which keeps the never-null promise of
        // onServiceWakeHint; an override must not add to it.
        List<String> addressList = intent.getStringArrayListExtra(EXTRA_ADDRESS_LIST);
        if (addressList == null) {
            addressList = Collections.emptyList();
        }

        L.i(TAG, "CDM presence event: type=" + CdmPresenceEventType.SERVICE_WAKE_HINT
                + ", addressList=" + addressList);
        onServiceWakeHint(context, addressList);
    }

    // ========== Device callbacks (designed for host app logic) ==========

    /**
     * Called when the bound BLE device appears on the air.
     *
     * @param context     Context (application context, non-null)
     * @param macAddress  Device MAC address
     * @param deviceName  Device name, may be null
     */
    public void onDeviceAppeared(Context context, String macAddress, String deviceName) {
        // Default: no-op. Override to handle.
    }

    /**
     * Called when the bound BLE device disappears from the air.
     *
     * @param context     Context (application context, non-null)
     * @param macAddress  Device MAC address
     * @param deviceName  Device name, may be null
     */
    public void onDeviceDisappeared(Context context, String macAddress, String deviceName) {
        // Default: no-op. Override to handle.
    }

    /**
     * Called when Bluetooth connects to the bound device.
     *
     * @param context     Context (application context, non-null)
     * @param macAddress  Device MAC address
     * @param deviceName  Device name, may be null
     */
    public void onDeviceConnected(Context context, String macAddress, String deviceName) {
        // Default: no-op. Override to handle.
    }

    /**
     * Called when Bluetooth disconnects from the bound device.
     *
     * @param context     Context (application context, non-null)
     * @param macAddress  Device MAC address
     * @param deviceName  Device name, may be null
     */
    public void onDeviceDisconnected(Context context, String macAddress, String deviceName) {
        // Default: no-op. Override to handle.
    }

    /**
     * Called when the bound BLE device appears on the air (with association ID).
     *
     * <p>By default forwards to {@link #onDeviceAppeared(Context, String, String)} when the address is non-empty.
     *
     * @param context       Context (application context, non-null)
     * @param macAddress    Device MAC address, empty when unknown
     * @param deviceName    Device name, may be null
     * @param associationId Association ID, or {@link #ASSOCIATION_ID_UNKNOWN}
     */
    public void onDeviceAppeared(Context context, String macAddress, String deviceName, int associationId) {
        // Precondition: macAddress is non-null, which dispatchDeviceEvent guarantees by
        // substituting "". An empty address means the event was identified only by associationId,
        // so the address-only overload is skipped.
        if (!macAddress.isEmpty()) {
            onDeviceAppeared(context, macAddress, deviceName);
        }
    }

    /**
     * Called when the bound BLE device disappears from the air (with association ID).
     *
     * <p>By default forwards to {@link #onDeviceDisappeared(Context, String, String)} when the address is non-empty.
     *
     * @param context       Context (application context, non-null)
     * @param macAddress    Device MAC address, empty when unknown
     * @param deviceName    Device name, may be null
     * @param associationId Association ID, or {@link #ASSOCIATION_ID_UNKNOWN}
     */
    public void onDeviceDisappeared(Context context, String macAddress, String deviceName, int associationId) {
        // Same forwarding rule as onDeviceAppeared: an ID-only event stops here unless this
        // overload is overridden.
        if (!macAddress.isEmpty()) {
            onDeviceDisappeared(context, macAddress, deviceName);
        }
    }

    /**
     * Called when Bluetooth connects to the bound device (with association ID).
     *
     * <p>By default forwards to {@link #onDeviceConnected(Context, String, String)} when the address is non-empty.
     *
     * @param context       Context (application context, non-null)
     * @param macAddress    Device MAC address, empty when unknown
     * @param deviceName    Device name, may be null
     * @param associationId Association ID, or {@link #ASSOCIATION_ID_UNKNOWN}
     */
    public void onDeviceConnected(Context context, String macAddress, String deviceName, int associationId) {
        // Same forwarding rule: with an empty address the three-argument onDeviceConnected is
        // never called.
        if (!macAddress.isEmpty()) {
            onDeviceConnected(context, macAddress, deviceName);
        }
    }

    /**
     * Called when Bluetooth disconnects from the bound device (with association ID).
     *
     * <p>By default forwards to {@link #onDeviceDisconnected(Context, String, String)} when the address is non-empty.
     *
     * @param context       Context (application context, non-null)
     * @param macAddress    Device MAC address, empty when unknown
     * @param deviceName    Device name, may be null
     * @param associationId Association ID, or {@link #ASSOCIATION_ID_UNKNOWN}
     */
    public void onDeviceDisconnected(Context context, String macAddress, String deviceName, int associationId) {
        // Same forwarding rule: with an empty address the three-argument onDeviceDisconnected is
        // never called.
        if (!macAddress.isEmpty()) {
            onDeviceDisconnected(context, macAddress, deviceName);
        }
    }

    // ========== Service callback (designed for business-service orchestration) ==========

    /**
     * Called when a service wake hint is received.
     *
     * <p>The address list may be empty. When the list is non-empty, business
     * services can prepare the corresponding Host APP services.
     *
     * @param context     Context (application context, non-null)
     * @param addressList List of BLE device addresses (may be empty, never null)
     */
    public void onServiceWakeHint(Context context, List<String> addressList) {
        // Default: no-op. Override to handle.
    }

    // ========== Host app APIs (sending presence events to host) ==========

    /**
     * Sends a CDM presence event broadcast to the host application.
     *
     * <p>The broadcast is delivered explicitly to every receiver of the host app
     * that matches {@link #ACTION_CDM_PRESENCE_EVENT}. If none is found, a warning
     * is logged and nothing is sent.
     *
     * <h3>Event types</h3>
     * <ul>
     *   <li>{@link CdmPresenceEventType#BLE_APPEARED}: The associated BLE device appears</li>
     *   <li>{@link CdmPresenceEventType#BLE_DISAPPEARED}: The associated BLE device disappears</li>
     *   <li>{@link CdmPresenceEventType#BT_CONNECTED}: Bluetooth connected to the associated device</li>
     *   <li>{@link CdmPresenceEventType#BT_DISCONNECTED}: Bluetooth disconnected from the associated device</li>
     * </ul>
     *
     * @param context     Context (Activity or Application)
     * @param macAddress  Associated device MAC address
     * @param deviceName  Device name, may be null
     * @param eventType   Event type
     */
    public static void sendEventToHost(Context context, String macAddress, String deviceName,
                                       CdmPresenceEventType eventType) {
        // Delegates with ASSOCIATION_ID_UNKNOWN, so the receiver can identify the device only by
        // macAddress; an empty or null macAddress here makes dispatchDeviceEvent drop the event on
        // arrival.
        sendEventToHost(context, macAddress, deviceName, eventType, ASSOCIATION_ID_UNKNOWN);
    }

    /**
     * Sends a CDM presence event broadcast to the host application (with association ID).
     *
     * <p>When the MAC address is not known, pass an empty string for {@code macAddress}
     * and the association ID via {@code associationId}.
     *
     * @param context       Context (Activity or Application)
     * @param macAddress    Associated device MAC address (may be empty when {@code associationId} is set)
     * @param deviceName    Device name, may be null
     * @param eventType     Event type
     * @param associationId System association ID, or {@link #ASSOCIATION_ID_UNKNOWN} if unknown
     * @see #sendEventToHost(Context, String, String, CdmPresenceEventType)
     */
    public static void sendEventToHost(Context context, String macAddress, String deviceName,
                                       CdmPresenceEventType eventType, int associationId) {
        // ★ 入口日志：追踪广播发送链路，确认是否进入广播分发
        L.d(TAG, "sendEventToHost start: eventType=" + eventType
                + ", address=" + macAddress + ", id=" + associationId
                + ", name=" + deviceName + ", package=" + context.getPackageName());

        // context and eventType must be non-null. The start message and getSystemValue dereference
        // them outside the try block, so a null throws to the caller instead of being caught.
        Intent intent = new Intent(ACTION_CDM_PRESENCE_EVENT);
        intent.putExtra(EXTRA_EVENT_TYPE, eventType.getSystemValue());
        // Address and ID are always stored, even when empty or unknown. The name extra is omitted
        // for null, so the receiver's getStringExtra returns null for it.
        intent.putExtra(EXTRA_ADDRESS, macAddress);
        intent.putExtra(EXTRA_ASSOCIATION_ID, associationId);
        if (deviceName != null) {
            intent.putExtra(EXTRA_NAME, deviceName);
        }

        // ★ 关键：设置包名限制，确保只有宿主 APP 自己能收到此广播，防止结构体中的敏感信息被第三方应用监听
        intent.setPackage(context.getPackageName());

        try {
            // Resolves receivers in this package whose manifest intent filters match the action. A
            // receiver registered only at runtime is not returned by this lookup, so it gets
            // nothing from this method.
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 64);

            // ★ 检查 receivers 是否为空（null 或 空列表）
            // 由于设置了 package 限定，此处一定是宿主 APP 的 receiver，无需再比对 packageName
            if (receivers != null && !receivers.isEmpty()) {
                L.d(TAG, "sendEventToHost resolved " + receivers.size() + " receiver(s)");
                // Each receiver gets its own copy, so setComponent does not alter the shared
                // template; three matching receivers yield three separate sends.
                for (ResolveInfo info : receivers) {
                    // ★ 空值保护，防止 NPE
                    if (info.activityInfo == null) {
                        L.d(TAG, "sendEventToHost skip receiver: empty activityInfo");
                        continue;
                    }
                    L.d(TAG, "sendEventToHost -> " + info.activityInfo.packageName + "/" + info.activityInfo.name);
                    // ★ 使用显式 Intent 投递到匹配的接收器，避免隐式广播误投递到第三方应用
                    Intent explicitIntent = new Intent(intent);
                    explicitIntent.setComponent(
                            new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    // sendBroadcast is asynchronous, so this method returns before any onReceive
                    // runs and gives the caller no delivery result.
                    context.sendBroadcast(explicitIntent);
                }
                // ★ 投递完成确认日志，便于验证宿主侧 AbstractCdmPresenceReceiver 是否收到
                L.d(TAG, "CDM event dispatched to " + receivers.size() + " receiver(s): "
                        + eventType + " address=" + macAddress);
            } else {
                // 严谨处理返回空的情况，记录警告便于排查“宿主 APP 根本没注册接收器”的问题
                L.w(TAG, "No registered AbstractCdmPresenceReceiver found in host app");
            }
        } catch (Exception e) {
            // ★ 捕获异常并打印，防止广播接收器报错 (如 PackageManager 故障) 导致 App 崩溃
            L.e(TAG, "Failed to send CDM presence event broadcast", e);
        }
    }

    /**
     * Sends a service wake hint event to the host application.
     *
     * <p>Business services can prepare the corresponding Host APP services when
     * the hint provides a non-empty address list.
     *
     * @param context     Context (Activity or Application)
     * @param addressList List of BLE device addresses
     */
    public static void sendServiceWakeHintToHost(Context context, List<String> addressList) {
        // context and addressList must be non-null: getPackageName here and the ArrayList copy
        // below run outside the try block. An empty list is allowed and arrives as an empty list.
        L.d(TAG, "sendServiceWakeHintToHost start: addressList=" + addressList
                + ", package=" + context.getPackageName());

        Intent intent = new Intent(ACTION_CDM_PRESENCE_EVENT);
        // No address, ID or name extras are set, so the receiving dispatchServiceWakeHint reads
        // only the list.
        intent.putExtra(EXTRA_EVENT_TYPE, CdmPresenceEventType.SERVICE_WAKE_HINT.getSystemValue());
        // Keep a defensive copy.
        intent.putStringArrayListExtra(EXTRA_ADDRESS_LIST, new ArrayList<>(addressList));
        intent.setPackage(context.getPackageName());

        try {
            // Uses the same package pinning and per-receiver explicit delivery as sendEventToHost.
            List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 64);
            // Returning early skips the closing dispatch message; nothing is sent in this case.
            if (receivers == null || receivers.isEmpty()) {
                L.w(TAG, "No registered AbstractCdmPresenceReceiver found in host app");
                return;
            }

            L.d(TAG, "sendServiceWakeHintToHost resolved " + receivers.size() + " receiver(s)");
            for (ResolveInfo info : receivers) {
                if (info.activityInfo == null) {
                    L.d(TAG, "sendServiceWakeHintToHost skip receiver: empty activityInfo");
                    continue;
                }
                L.d(TAG, "sendServiceWakeHintToHost -> "
                        + info.activityInfo.packageName + "/" + info.activityInfo.name);
                Intent explicitIntent = new Intent(intent);
                explicitIntent.setComponent(
                        new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                context.sendBroadcast(explicitIntent);
            }
            L.d(TAG, "CDM service wake hint dispatched to " + receivers.size() + " receiver(s): addressList=" + addressList);
        } catch (Exception e) {
            L.e(TAG, "Failed to send CDM service wake hint broadcast", e);
        }
    }
}
