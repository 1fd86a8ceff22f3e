package com.calverex.smart.android.common.cdmbluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.companion.AssociationInfo;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.cdmbluetooth.callback.ICdmBleAssociationCallback;
import com.calverex.smart.android.common.cdmbluetooth.callback.ICdmBluetoothPresenceListener;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDevice;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDeviceType;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleError;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBlePermissionResult;
import com.calverex.smart.android.common.cdmbluetooth.model.DevicePresenceState;
import com.calverex.smart.android.common.cdmbluetooth.request.CdmBleAssociationRequest;
import com.calverex.smart.android.common.utils.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

/**
 * Bluetooth presence manager - CDM Only
 * <p>
 * Manages Bluetooth device associations using CompanionDeviceManager,
 * and handles {@link BluetoothDevice#ACTION_ACL_CONNECTED} /
 * {@link BluetoothDevice#ACTION_ACL_DISCONNECTED} to detect
 * connection changes.
 * </p>
 * <p>
 * Key features:
 * <ul>
 *   <li>Association persistence via CDM (OS handles it)</li>
 *   <li>ACL connection state via BroadcastReceiver</li>
 *   <li>Device presence via observeDevicePresence (Android 12+)</li>
 *   <li>Association filters by device name, address or service UUID</li>
 * </ul>
 * </p>
 * <p>
 * Presence state is managed via ConcurrentHashMap and synchronized operations.
 * </p>
 * <p>
 * Lifecycle: Call {@link #release()} when the manager is no longer needed
 * to avoid resource leaks.
 * </p>
 * <p>
 * Minimum requirements:
 * <ul>
 *   <li>Android 8.0 (API 26) for CompanionDeviceManager</li>
 *   <li>Android 12 (API 31) for observeDevicePresence</li>
 * </ul>
 * </p>
 */
@Keep
@SuppressWarnings("NullAway")
public class CdmBleManager {

    private static final String TAG = "CdmBleManager";

    @NonNull
    private final Context context;

    /**
     * Weak reference to original context, used for CDM association on API 26-32,
     * which requires an Activity context.
     */
    @NonNull
    private final WeakReference<Context> originalContextRef;

    @NonNull
    private final CdmBleDeviceStorage storage;

    @Nullable
    private final CompanionDeviceManager companionDeviceManager;

    @Nullable
    private final BluetoothAdapter bluetoothAdapter;

    @NonNull
    private final Handler mainHandler;

    /**
     * List of presence listeners
     */
    private final List<ICdmBluetoothPresenceListener> presenceListeners = new CopyOnWriteArrayList<>();

    /**
     * Map of device addresses to their presence states
     */
    private final ConcurrentHashMap<String, DevicePresenceState> deviceStates = new ConcurrentHashMap<>();

    /**
     * BroadcastReceiver for ACL connection state changes
     */
    @Nullable
    private BroadcastReceiver connectionStateReceiver;

    /**
     * Flag indicating whether this manager has been released
     */
    private volatile boolean released = false;

    /**
     * Registry of active CdmBleManager instances for static event dispatch
     * 
     * Used by {@link #dispatchPresenceEvent(String, String, CdmPresenceEventType)}
     * to route events from static callers to active instances.
     */
    private static final CopyOnWriteArrayList<WeakReference<CdmBleManager>> sActiveManagers = new CopyOnWriteArrayList<>();

    /**
     * Constructs a new CdmBleManager
     *
     * @param context Application or Activity context. CDM association on API 26-32
     *               requires an Activity context.
     */
    @SuppressLint("NewApi")
    public CdmBleManager(@NonNull Context context) {
        // Only the application context is held strongly, so a manager that outlives its Activity
        // does not keep that Activity alive. The context is also used for receiver registration
        // and the main executor.
        this.context = context.getApplicationContext();
        // Held weakly because only associateWithHandler needs the Activity, on API 26-32.
        this.originalContextRef = new WeakReference<>(context);
        this.storage = new CdmBleDeviceStorage();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below API 26 there is no CDM service. Every association, query and observation
            // method then returns its empty or failure result.
            this.companionDeviceManager = (CompanionDeviceManager)
                    this.context.getSystemService(Context.COMPANION_DEVICE_SERVICE);
        } else {
            this.companionDeviceManager = null;
        }

        BluetoothManager btManager = (BluetoothManager)
                this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The adapter is null on devices without Bluetooth. Name lookup and discovery cancelling
        // then simply do nothing.
        this.bluetoothAdapter = (btManager != null) ? btManager.getAdapter() : null;
        this.mainHandler = new Handler(Looper.getMainLooper());

        L.d(TAG, "CdmBleManager initialized, CDM available: "
                + (companionDeviceManager != null) + ", BT available: " + (bluetoothAdapter != null));
    }

    /**
     * Checks if the app has BLE permissions for the current Android version
     *
     * @param context The context to check permissions with
     * @return {@link CdmBlePermissionResult} with details about permission status
     */
    @NonNull
    public static CdmBlePermissionResult checkPermissions(@NonNull Context context) {
        return CdmBlePermissionHelper.checkPermissions(context);
    }

    /**
     * Requests association to a BLE device using the new request model.
     *
     * <p>
     * This method supports multiple filter strategies:
     * <ul>
     *   <li><b>ByNamePrefix:</b> Match devices whose name starts with the prefix</li>
     *   <li><b>ByAddress:</b> Match a specific device by its normalized MAC address</li>
     *   <li><b>ByServiceUuid:</b> Match devices advertising the specified service UUIDs</li>
     * </ul>
     * </p>
     *
     * @param request  The association request with filter criteria
     * @param callback The callback to receive association results
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.O)
    public void requestAssociation(@NonNull CdmBleAssociationRequest request,
                                   @NonNull ICdmBleAssociationCallback callback) {
        L.i(TAG, "Request association: type=" + request.getDeviceType()
                + ", namePrefix=" + request.getNamePrefix()
                + ", address=" + request.getAddress());

        // Check if manager has been released
        if (released) {
            callback.onFailure(CdmBleError.RELEASED,
                    "Manager has been released");
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callback.onFailure(CdmBleError.UNSUPPORTED_VERSION, "CDM requires Android 8.0 (API 26) or higher");
            return;
        }

        // Pre-flight BLE permission check
        CdmBlePermissionResult permResult = CdmBlePermissionHelper.checkPermissions(context);
        if (!permResult.isReady()) {
            String errorMsg = permResult.getReadableErrorMessage();
            CdmBleError error;
            // Missing permissions take precedence. BLUETOOTH_DISABLED is reported only when
            // permissions are complete, and any other not-ready state falls through to
            // UNSUPPORTED_VERSION.
            if (permResult.hasMissingPermissions()) {
                error = CdmBleError.PERMISSION_DENIED;
            } else if (!permResult.isBluetoothEnabled() && !permResult.hasMissingPermissions()) {
                error = CdmBleError.BLUETOOTH_DISABLED;
            } else {
                error = CdmBleError.UNSUPPORTED_VERSION;
            }
            callback.onFailure(error, errorMsg);
            return;
        }

        if (companionDeviceManager == null) {
            callback.onFailure(CdmBleError.UNSUPPORTED_VERSION,
                    "CompanionDeviceManager not available");
            return;
        }

        // Cancel Bluetooth device discovery before association scan
        if (request.getDeviceType() == CdmBleDeviceType.CLASSIC
                && bluetoothAdapter != null
                && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
            L.i(TAG, "Cancelled Bluetooth discovery before association");
        }

        // Build CDM AssociationRequest
        AssociationRequest associationRequest = buildAssociationRequest(request);

        // Execute association with unified callback handling
        executeAssociation(associationRequest, request, callback);
    }

    /**
     * Requests association to a BLE device using a simple name prefix filter.
     *
     * <p>This is a convenience method wrapping {@link #requestAssociation(CdmBleAssociationRequest, ICdmBleAssociationCallback)}.
     *
     * @param deviceNamePrefix The prefix of the device name to filter (case-insensitive)
     * @param callback         The callback to receive association results
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public void requestAssociation(@NonNull String deviceNamePrefix, @NonNull ICdmBleAssociationCallback callback) {
        requestAssociation(CdmBleAssociationRequest.withBleNamePrefix(deviceNamePrefix), callback);
    }

    // ========== Private Helper Methods ==========

    /**
     * Builds a CDM {@link AssociationRequest} from the
     * {@link CdmBleAssociationRequest} model.
     *
     * <p>Assembles the BluetoothDeviceFilter including name, address,
     * and service UUID filters.
     *
     * @param request The association request model with filter criteria
     * @return Configured AssociationRequest ready for CDM
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.O)
    private AssociationRequest buildAssociationRequest(@NonNull CdmBleAssociationRequest request) {
        AssociationRequest.Builder builder = new AssociationRequest.Builder();

        BluetoothDeviceFilter.Builder deviceFilterBuilder = new BluetoothDeviceFilter.Builder();

        // Name filter (takes precedence over prefix)
        if (request.hasNameFilter()) {
            Pattern namePattern = null;
            if (request.getNamePattern() != null) {
                namePattern = request.getNamePattern();
            } else if (request.getNamePrefix() != null) {
                // The prefix is quoted, so regex metacharacters in it match literally, and
                // matching ignores case. For example, prefix "Tag.1" matches "tag.1-abc" but not
                // "TagX1".
                namePattern = Pattern.compile("^" + Pattern.quote(request.getNamePrefix()) + ".*",
                        Pattern.CASE_INSENSITIVE);
            }
            if (namePattern != null) {
                deviceFilterBuilder.setNamePattern(namePattern);
            }
        }

        // Address filter
        if (request.hasAddressFilter()) {
            String normalizedMac = MacAddressUtil.normalize(request.getAddress());
            deviceFilterBuilder.setAddress(normalizedMac);
        }

        // Service UUID filter
        if (request.hasServiceUuidFilter()) {
            for (ParcelUuid uuid : request.getServiceUuids()) {
                // A null mask makes each UUID an exact match. Adding several UUIDs puts them all
                // into the same filter.
                deviceFilterBuilder.addServiceUuid(uuid, null);
            }
        }

        // Apply device filter to association
        builder.addDeviceFilter(deviceFilterBuilder.build());

        // Single device selection mode
        builder.setSingleDevice(request.isSingleDevice());

        return builder.build();
    }

    /**
     * Executes the CDM association with unified callback handling.
     *
     * <p>Routes to API-version-specific associate methods and handles
     * timeout via Handler.postDelayed. All CompanionDeviceManager.Callback
     * overrides are consolidated here to reduce duplication.
     *
     * @param associationRequest The built CDM AssociationRequest
     * @param request            The original association request model (for device type / timeout)
     * @param callback           The caller's callback for result notification
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.O)
    private void executeAssociation(
            @NonNull AssociationRequest associationRequest,
            @NonNull CdmBleAssociationRequest request,
            @NonNull ICdmBleAssociationCallback callback) {

        // This is reported before associate() is attempted, so a start failure reaches the caller
        // as onScanStarted followed by onFailure(ASSOCIATION_FAILED).
        callback.onScanStarted();

        final long timeoutMs = request.getTimeoutMs();
        // This flag allows only one terminal result per request. Timeout, onAssociationCreated and
        // both onFailure overloads each claim it with compareAndSet, so the caller gets exactly
        // one of success, failure or SCAN_TIMEOUT, even if a late platform callback arrives after
        // the timeout fired.
        final AtomicBoolean completed = new AtomicBoolean(false);
        // A timeout of zero or less means no timer at all, and the chooser can stay open with no
        // SCAN_TIMEOUT ever reported.
        final Runnable timeoutRunnable = (timeoutMs > 0) ? () -> {
            if (completed.compareAndSet(false, true)) {
                L.w(TAG, "Association scan timeout after " + timeoutMs + "ms");
                callback.onFailure(CdmBleError.SCAN_TIMEOUT, "Association scan timeout after " + timeoutMs + "ms");
            }
        } : null;

        CompanionDeviceManager.Callback cdmCallback = new CompanionDeviceManager.Callback() {

            private void cancelTimeout() {
                if (timeoutRunnable != null) {
                    mainHandler.removeCallbacks(timeoutRunnable);
                }
            }

            @RequiresApi(Build.VERSION_CODES.TIRAMISU)
            @Override
            public void onAssociationPending(@NonNull IntentSender chooserLauncher) {
                // Once the chooser is ready the scan phase is over, so the timer is cancelled, but
                // completed is left unset. The user's later choice still arrives through
                // onAssociationCreated or onFailure. If the timeout already fired, the pending
                // chooser is not forwarded.
                cancelTimeout();
                if (!completed.get()) {
                    callback.onAssociationPending(chooserLauncher);
                }
            }

            @RequiresApi(Build.VERSION_CODES.TIRAMISU)
            @Override
            public void onAssociationCreated(@NonNull AssociationInfo associationInfo) {
                cancelTimeout();
                if (completed.compareAndSet(false, true)) {
                    handleAssociationCreated(associationInfo, request.getDeviceType(), callback);
                }
            }

            // On API 26-32 the chooser arrives through this deprecated callback. It is forwarded
            // as onAssociationPending so callers handle one path on every API level.
            @Deprecated
            @Override
            public void onDeviceFound(@NonNull IntentSender chooserLauncher) {
                cancelTimeout();
                if (!completed.get()) {
                    callback.onAssociationPending(chooserLauncher);
                }
            }

            @RequiresApi(Build.VERSION_CODES.TIRAMISU)
            // onFailure(int, CharSequence) is API 36's; the SDK 35 this build compiles against lacks it.
            public void onFailure(int resultCode, @Nullable CharSequence error) {
                cancelTimeout();
                if (completed.compareAndSet(false, true)) {
                    String msg = (error != null) ? error.toString() : "Association failed";
                    // Map system resultCode to CdmBleError
                    CdmBleError mappedError = mapSystemResultCode(resultCode, msg);
                    callback.onFailure(mappedError, msg);
                    L.e(TAG, "Association failed: resultCode=" + resultCode + ", msg=" + msg);
                }
            }

            // The overload without a result code is classified only by message text.
            @Override
            public void onFailure(@Nullable CharSequence error) {
                cancelTimeout();
                if (completed.compareAndSet(false, true)) {
                    String msg = (error != null) ? error.toString() : "Association failed";
                    CdmBleError mappedError = CdmBleError.fromMessage(msg);
                    callback.onFailure(mappedError, msg);
                    L.e(TAG, "Association failed: " + msg);
                }
            }
        };

        try {
            // On API 33+: associate with the main executor
            // On API 26-32: associate through the Activity's CompanionDeviceManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                associateWithExecutor(associationRequest, cdmCallback);
            } else {
                associateWithHandler(associationRequest, cdmCallback);
            }

            // Set timeout after successful associate() call
            if (timeoutRunnable != null) {
                // The timer is armed only after associate() returned without throwing, so no timer
                // exists for a request that never started.
                mainHandler.postDelayed(timeoutRunnable, timeoutMs);
                L.i(TAG, "Association scan timeout set: " + timeoutMs + "ms");
            }
        } catch (Exception e) {
            // After this, no timeout for the failed request is left queued on mainHandler.
            if (timeoutRunnable != null) {
                mainHandler.removeCallbacks(timeoutRunnable);
            }
            L.e(TAG, "Failed to start association", e);
            callback.onFailure(CdmBleError.ASSOCIATION_FAILED,
                    "Failed to start association: " + e.getMessage());
        }
    }

    /**
     * Handles successful association creation.
     *
     * <p>Extracts the device address from AssociationInfo, resolves the
     * device name via BluetoothAdapter, builds a CdmBleDevice, persists
     * it to storage, and notifies the callback.
     *
     * @param associationInfo The CDM AssociationInfo from the callback
     * @param deviceType      The requested device type (CLASSIC or BLE)
     * @param callback        The caller's callback for result notification
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private void handleAssociationCreated(@NonNull AssociationInfo associationInfo,
                                          @NonNull CdmBleDeviceType deviceType,
                                          @NonNull ICdmBleAssociationCallback callback) {
        String addressString = getDeviceAddress(associationInfo);
        // Without a usable address nothing is stored, and the association is reported as failed
        // even though the platform created it.
        if (addressString == null) {
            callback.onFailure(CdmBleError.ASSOCIATION_FAILED, "Failed to get device address");
            return;
        }

        // Normalize the MAC address for consistent storage and lookup
        String normalizedAddress = MacAddressUtil.normalize(addressString);
        if (normalizedAddress == null) {
            callback.onFailure(CdmBleError.ASSOCIATION_FAILED,
                    "Invalid MAC address format: " + addressString);
            return;
        }

        // Get device name from BluetoothAdapter
        String name = null;
        // A failed name lookup, for example a SecurityException, leaves the name null but does not
        // fail the association.
        try {
            BluetoothDevice device = (bluetoothAdapter != null)
                    ? bluetoothAdapter.getRemoteDevice(normalizedAddress)
                    : null;
            if (device != null) {
                name = device.getName();
            }
        } catch (Exception e) {
            L.w(TAG, "Failed to get device name", e);
        }

        CdmBleDevice cdmBleDevice = new CdmBleDevice.Builder()
                .setDeviceType(deviceType)
                .setName(name)
                .setAddress(normalizedAddress) // Use normalized address
                .setAssociated(true)
                .build();

        // The device is stored before the callback, so a caller querying storage from
        // onAssociationCreated already finds it.
        storage.saveDevice(cdmBleDevice);
        L.i(TAG, "Association created: " + cdmBleDevice);
        callback.onAssociationCreated(cdmBleDevice);
    }

    /**
     * Executes the association on API 33+ using the main executor.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private void associateWithExecutor(@NonNull AssociationRequest request,
                                       @NonNull CompanionDeviceManager.Callback callback) {
        // With the main executor, platform callbacks run on the main thread, the same thread as
        // mainHandler. The timeout runnable and cancelTimeout therefore never run concurrently on
        // API 33+.
        companionDeviceManager.associate(request, context.getMainExecutor(), callback);
    }

    /**
     * Executes the association on API 26-32.
     * <p>
     * Uses the CompanionDeviceManager of the stored Activity context,
     * which is required on these API levels.
     */
    @SuppressLint("deprecation")
    @RequiresApi(Build.VERSION_CODES.O)
    private void associateWithHandler(@NonNull AssociationRequest request,
                                      @NonNull CompanionDeviceManager.Callback callback) {
        // Get a fresh CompanionDeviceManager from the original Activity context
        Context originalContext = originalContextRef.get();
        // The weak reference may already be cleared, or the constructor may have been given a
        // non-Activity context. Either way the exception is caught in executeAssociation and
        // reported as ASSOCIATION_FAILED.
        if (!(originalContext instanceof Activity)) {
            throw new IllegalStateException(
                    "CDM associate on API 26-32 requires Activity context. "
                            + "Pass an Activity to CdmBleManager constructor.");
        }
        android.companion.CompanionDeviceManager cdm = (android.companion.CompanionDeviceManager)
                originalContext.getSystemService("companiondevice");
        Objects.requireNonNull(cdm, "CompanionDeviceManager not available from Activity context");
        // A null handler makes the platform deliver callbacks on the calling thread's looper, so
        // this must be called from a thread that has one.
        cdm.associate(request, callback, null);
    }

    /**
     * Maps a CDM system result code to a structured CdmBleError.
     *
     * @param resultCode The system result code from onFailure
     * @param message    The error message string for context
     * @return The mapped CdmBleError
     */
    @NonNull
    private static CdmBleError mapSystemResultCode(int resultCode, @NonNull String message) {
        switch (resultCode) {
            case 1:
            case 0:
                return CdmBleError.ASSOCIATION_CANCELLED;
            case 2:
                return CdmBleError.SCAN_TIMEOUT;
            case 4:
                return CdmBleError.PERMISSION_DENIED;
            // Unlisted result codes fall back to matching the message text, so every failure still
            // gets some CdmBleError.
            default:
                return CdmBleError.fromMessage(message);
        }
    }

    // ========== Device Association Query Methods ==========

    /**
     * Gets all associated device addresses.
     *
     * <p>Uses {@code getMyAssociations()} on API 33+,
     * falling back to {@code getAssociations()} on older versions.
     *
     * @return List of associated device addresses (never null)
     */
    @SuppressLint("MissingPermission")
    @NonNull
    public List<String> getAssociatedDeviceAddresses() {
        // Below API 26, with no CDM service, or on any exception, this method reports no
        // associations.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || companionDeviceManager == null) {
            return Collections.emptyList();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Use getMyAssociations (API 33+)
                List<AssociationInfo> associationInfos = companionDeviceManager.getMyAssociations();
                List<String> addresses = new ArrayList<>();
                for (AssociationInfo assocInfo : associationInfos) {
                    // These addresses are passed on as the platform formats them, not normalized.
                    // Callers that compare them normalize both sides, as isDeviceAssociated does.
                    String addr = getDeviceAddress(assocInfo);
                    if (addr != null) {
                        addresses.add(addr);
                    }
                }
                L.d(TAG, "getAssociatedDeviceAddresses (API33+): " + addresses);
                return addresses;
            } else {
                // Fallback for API 26-32
                @SuppressWarnings("deprecation")
                List<String> associations = companionDeviceManager.getAssociations();
                L.d(TAG, "getAssociatedDeviceAddresses (legacy): " + associations);
                // The legacy API may return null, which is turned into an empty list so that
                // callers never get null.
                return (associations != null) ? associations : Collections.emptyList();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get associated device addresses", e);
            return Collections.emptyList();
        }
    }

    /**
     * Gets all associated devices as a list of CdmBleDevice objects.
     *
     * <p>Returns the stored device for each CDM association. Addresses
     * without stored info are included as minimal CdmBleDevice
     * entries with just the address.
     *
     * @return List of associated devices (never null)
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @NonNull
    public List<CdmBleDevice> getAssociatedDevices() {
        List<String> addresses = getAssociatedDeviceAddresses();
        List<CdmBleDevice> result = new ArrayList<>();
        for (String address : addresses) {
            CdmBleDevice storedDevice = storage.getDevice(address);
            if (storedDevice != null) {
                result.add(storedDevice);
            } else {
                // Device is associated but we don't have stored info
                result.add(new CdmBleDevice.Builder()
                        .setAddress(address)
                        .setAssociated(true)
                        .build());
            }
        }
        return result;
    }

    /**
     * Checks if a device is associated.
     *
     * @param address The MAC address to check (will be normalized)
     * @return true if the device is associated, false otherwise
     */
    @SuppressLint("MissingPermission")
    public boolean isDeviceAssociated(@NonNull String address) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || companionDeviceManager == null) {
            return false;
        }
        // Normalize address for consistent comparison
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            L.w(TAG, "Invalid MAC address format for isDeviceAssociated: " + address);
            return false;
        }
        try {
            List<String> addresses = getAssociatedDeviceAddresses();
            for (String storedAddress : addresses) {
                // Compare normalized addresses
                if (normalizedAddress.equals(MacAddressUtil.normalize(storedAddress))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            L.e(TAG, "Failed to check association status", e);
            return false;
        }
    }

    /**
     * Disassociates a device using CDM.
     *
     * <p>Uses the associationId-based API on API 33+,
     * falling back to the legacy address-based API otherwise.
     *
     * @param address The MAC address to disassociate (will be normalized)
     * @return true if disassociation was successful, false otherwise
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.O)
    public boolean disassociate(@NonNull String address) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || companionDeviceManager == null) {
            return false;
        }
        // Normalize address for consistent lookup
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            L.w(TAG, "Invalid MAC address format for disassociate: " + address);
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Use associationId-based disassociation (API 33+)
                int associationId = findAssociationIdForAddress(normalizedAddress);
                // -1 means no matching association was found. The address-based call is then tried
                // instead.
                if (associationId >= 0) {
                    companionDeviceManager.disassociate(associationId);
                } else {
                    L.w(TAG, "AssociationId not found, falling back to legacy disassociate: " + normalizedAddress);
                    companionDeviceManager.disassociate(normalizedAddress);
                }
            } else {
                companionDeviceManager.disassociate(normalizedAddress);
            }
            // The stored entry is removed only when the CDM call did not throw. On an exception
            // the method returns false and storage is left unchanged.
            storage.removeDevice(normalizedAddress);
            L.i(TAG, "Device disassociated: " + normalizedAddress);
            return true;
        } catch (Exception e) {
            L.e(TAG, "Failed to disassociate device", e);
            return false;
        }
    }

    /**
     * Finds the associationId for a given device address.
     *
     * @param normalizedAddress The normalized MAC address to find
     * @return The associationId, or -1 if not found
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private int findAssociationIdForAddress(@NonNull String normalizedAddress) {
        try {
            List<AssociationInfo> associations = companionDeviceManager.getMyAssociations();
            for (AssociationInfo info : associations) {
                String addr = getDeviceAddress(info);
                // Both sides are compared after normalization and without regard to case, so
                // format differences in the platform address do not break the match.
                if (addr != null && normalizedAddress.equalsIgnoreCase(MacAddressUtil.normalize(addr))) {
                    return info.getId();
                }
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to find associationId for: " + normalizedAddress, e);
        }
        return -1;
    }

    // ========== Presence Monitoring ==========

    /**
     * Registers a presence listener
     *
     * <p>
     * The first registered listener also registers this manager as an active manager.
     * </p>
     *
     * @param listener The listener to register
     */
    public void registerPresenceListener(@NonNull ICdmBluetoothPresenceListener listener) {
        // Duplicate registrations are ignored. Only the first listener adds this manager to the
        // static registry that dispatchPresenceEvent uses.
        if (!presenceListeners.contains(listener)) {
            presenceListeners.add(listener);
            L.d(TAG, "Presence listener registered, total: " + presenceListeners.size());
            if (presenceListeners.size() == 1) {
                registerConnectionStateReceiver();
                registerAsActiveManager();
            }
        }
    }

    /**
     * Unregisters a presence listener
     *
     * @param listener The listener to unregister
     */
    public void unregisterPresenceListener(@NonNull ICdmBluetoothPresenceListener listener) {
        presenceListeners.remove(listener);
        L.d(TAG, "Presence listener unregistered, remaining: " + presenceListeners.size());
        // With no listeners left, the receiver is unregistered and the manager leaves the
        // registry, so static events no longer reach it until a listener is added again.
        if (presenceListeners.isEmpty()) {
            unregisterConnectionStateReceiver();
            unregisterAsActiveManager();
        }
    }

    /**
     * Starts observing device presence (for BLE devices on Android 12+)
     *
     * <p>
     * This uses {@link CompanionDeviceManager#startObservingDevicePresence(String)},
     * or the associationId-based request on newer Android versions.
     * On app restart, this method should be called for each associated device
     * to re-register observation.
     * </p>
     *
     * @param address MAC address of the device to observe
     * @return true if observation started successfully, false if:
     *         - Android version < 12
     *         - CompanionDeviceManager not available
     *         - Device not found in associations
     *         - Exception thrown
     */
    @SuppressLint("MissingPermission")
    public boolean startObservingDevice(@NonNull String address) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            L.w(TAG, "Device presence observation requires Android 12 (API 31) or higher");
            return false;
        }

        if (companionDeviceManager == null) {
            L.e(TAG, "CompanionDeviceManager not available");
            return false;
        }

        // Normalize address for consistent comparison and matching
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            L.w(TAG, "Invalid MAC address format for startObservingDevice: " + address);
            return false;
        }

        try {
            // Add to device states
            DevicePresenceState state = getOrCreateState(normalizedAddress, null);
            state.setObserving(true);

            // Start observing device presence
            if (Build.VERSION.SDK_INT >= 36 /* Build.VERSION_CODES.BAKLAVA */) {
                int associationId = findAssociationIdForAddress(normalizedAddress);
                if (associationId < 0) {
                    L.e(TAG, "No CDM association found for address: " + normalizedAddress);
                    return false;
                }
                android.companion.ObservingDevicePresenceRequest request =
                        new android.companion.ObservingDevicePresenceRequest.Builder()
                                .setAssociationId(associationId)
                                .build();
                companionDeviceManager.startObservingDevicePresence(request);
                L.i(TAG, "startObservingDevicePresence with associationId=" + associationId);
            } else {
                companionDeviceManager.startObservingDevicePresence(normalizedAddress);
                L.i(TAG, "startObservingDevicePresence for: " + normalizedAddress);
            }
            return true;
        } catch (Exception e) {
            L.e(TAG, "Failed to start observing device: " + normalizedAddress, e);
            // Notify listeners about the error
            notifyPresenceError(normalizedAddress, "Failed to start observing: " + e.getMessage());
            return false;
        }
    }

    /**
     * Stops observing all device presences
     */
    public void stopObservingAllDevices() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || companionDeviceManager == null) {
            return;
        }

        // Stop observing all tracked devices
        for (String address : new ArrayList<>(deviceStates.keySet())) {
            stopObservingDevice(address);
        }

        deviceStates.clear();
        L.i(TAG, "Stopped observing all devices");
    }

    /**
     * Stops observing a specific device presence.
     *
     * @param address MAC address of the device to stop observing
     */
    @SuppressLint("MissingPermission")
    public void stopObservingDevice(@NonNull String address) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || companionDeviceManager == null) {
            return;
        }

        // Normalize address for consistent comparison
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            L.w(TAG, "Invalid MAC address format for stopObservingDevice: " + address);
            return;
        }

        try {
            DevicePresenceState state = deviceStates.get(normalizedAddress);
            if (state != null) {
                state.setObserving(false);
            }

            // Stop observing using correct API based on Android version
            if (Build.VERSION.SDK_INT >= 36 /* Build.VERSION_CODES.BAKLAVA */) {
                int associationId = findAssociationIdForAddress(normalizedAddress);
                // On BAKLAVA and later, an address with no association is only marked not
                // observing, and no platform call is made.
                if (associationId >= 0) {
                    android.companion.ObservingDevicePresenceRequest request =
                            new android.companion.ObservingDevicePresenceRequest.Builder()
                                    .setAssociationId(associationId)
                                    .build();
                    companionDeviceManager.stopObservingDevicePresence(request);
                }
            } else {
                companionDeviceManager.stopObservingDevicePresence(normalizedAddress);
            }
            L.i(TAG, "Stopped observing device presence: " + normalizedAddress);
        } catch (Exception e) {
            L.w(TAG, "Failed to stop observing device: " + normalizedAddress, e);
        }
    }

    /**
     * Gets the presence state of a device
     *
     * @param address MAC address of the device
     * @return Current presence state, or null if not tracked
     */
    @Nullable
    public DevicePresenceState getDeviceState(@NonNull String address) {
        // Normalize address for consistent lookup
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            L.w(TAG, "Invalid MAC address format for getDeviceState: " + address);
            return null;
        }
        return deviceStates.get(normalizedAddress);
    }

    // ========== Lifecycle Management ==========

    /**
     * Releases all resources held by this manager
     *
     * <p>
     * <strong>IMPORTANT:</strong> Call this method when the manager is no longer needed
     * to avoid resource leaks.
     * </p>
     *
     * <p>This method:
     * <ul>
     *   <li>Unregisters the BroadcastReceiver</li>
     *   <li>Stops all device presence observations</li>
     *   <li>Clears all listeners and state</li>
     *   <li>Makes the manager unusable after calling</li>
     * </ul>
     * </p>
     */
    public void release() {
        // release() is idempotent. After it runs, requestAssociation fails with RELEASED and
        // dispatchPresenceEvent skips this instance.
        if (released) {
            return; // Already released, idempotent
        }
        released = true;

        L.i(TAG, "Releasing CdmBleManager resources...");

        // Unregister from active managers registry
        unregisterAsActiveManager();

        // Stop all device observations
        stopObservingAllDevices();

        // Unregister connection state receiver
        unregisterConnectionStateReceiver();

        // Clear all listeners
        presenceListeners.clear();

        // Clear device states
        deviceStates.clear();

        // Flush any pending storage writes
        storage.flush();

        // Remove pending main thread tasks
        mainHandler.removeCallbacksAndMessages(null);

        L.i(TAG, "CdmBleManager released successfully");
    }

    /**
     * Checks if this manager has been released
     *
     * @return true if released, false otherwise
     */
    public boolean isReleased() {
        return released;
    }

    /**
     * Unregisters all presence listeners
     */
    public void unregisterAllPresenceListeners() {
        int count = presenceListeners.size();
        presenceListeners.clear();
        L.i(TAG, "All presence listeners unregistered: " + count);
        unregisterConnectionStateReceiver();
        unregisterAsActiveManager();
    }

    // ========== Private Helper Methods ==========

    /**
     * Extracts device address from AssociationInfo.
     *
     * @param associationInfo The AssociationInfo object
     * @return The device MAC address, or null if unavailable
     */
    @SuppressLint("MissingPermission")
    @Nullable
    @RequiresApi(Build.VERSION_CODES.O)
    private String getDeviceAddress(@NonNull AssociationInfo associationInfo) {
        try {
            android.net.MacAddress macAddress = associationInfo.getDeviceMacAddress();
            if (macAddress != null) {
                return macAddress.toString();
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get device address", e);
        }
        return null;
    }

    /**
     * Gets or creates a DevicePresenceState for the given address.
     *
     * @param address     MAC address of the device
     * @param displayName Display name of the device (nullable)
     * @return The device presence state
     */
    @NonNull
    private DevicePresenceState getOrCreateState(@NonNull String address, @Nullable String displayName) {
        // When two threads create a state for the same address, putIfAbsent keeps one instance and
        // both callers use it. This matters because the handlers synchronize on the state object
        // itself.
        DevicePresenceState state = deviceStates.get(address);
        if (state == null) {
            state = new DevicePresenceState(address, displayName);
            DevicePresenceState existing = deviceStates.putIfAbsent(address, state);
            if (existing != null) {
                state = existing;
            }
        }
        return state;
    }

    /**
     * Handles a device appeared event.
     * <p>
     * Dispatches DEVICE_APPEARED only when the device transitions from absent to present.
     *
     * @param address example: AA:BB:CC:DD:EE:FF
     * @param deviceName example: My Device
     * @param rssi example: -62 dBm
     */
    private void handleDeviceAppeared(@NonNull String address, @Nullable String deviceName, int rssi) {
        // Normalize incoming address for consistent state tracking
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            L.w(TAG, "Invalid MAC address in appeared event: " + address);
            return;
        }

        // Integer.MIN_VALUE is the "no RSSI" sentinel throughout this class, and it is never
        // stored or dispatched as a reading.
        L.i(TAG, "Device appeared: " + normalizedAddress + " (" + deviceName + "), RSSI: "
                + (rssi != Integer.MIN_VALUE ? rssi : "unknown"));

        // getOrCreateState is already called with normalized address
        DevicePresenceState state = getOrCreateState(normalizedAddress, deviceName);
        boolean wasPresent;
        // Reading wasPresent and setting present under one lock means that when appeared events
        // race, only one of them sees the absent-to-present transition and posts DEVICE_APPEARED.
        synchronized (state) {
            wasPresent = state.isPresent();
            state.setPresent(true);
            if (rssi != Integer.MIN_VALUE) {
                state.setLastRssi(rssi);
            }
            if (deviceName != null) {
                state.setName(deviceName);
            }
        }

        // Dispatch appeared event only on transition from absent to present
        if (!wasPresent) {
            // Listeners are always notified on the main thread. The name passed is the one from
            // this event, which may be null even when the state has a stored name.
            mainHandler.post(() -> notifyListenersAppeared(normalizedAddress, deviceName, rssi));
        } else if (rssi != Integer.MIN_VALUE) {
            // Already present - update RSSI if changed significantly
            handleRssiChanged(normalizedAddress, rssi);
        }
    }

    private void handleDeviceConnected(@NonNull String address, @Nullable String deviceName) {
        // Normalize incoming address for consistent state tracking
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            L.w(TAG, "Invalid MAC address in connection event: " + address);
            return;
        }

        L.i(TAG, "Device connected: " + normalizedAddress + " (" + deviceName + ")");

        // getOrCreateState is already called with normalized address
        DevicePresenceState state = getOrCreateState(normalizedAddress, deviceName);
        // A connection implies presence, but unlike appeared, connected is posted to listeners on
        // every event without checking the previous state.
        synchronized (state) {
            state.setConnected(true);
            state.setPresent(true);
            if (deviceName != null) {
                state.setName(deviceName);
            }
        }

        mainHandler.post(() -> notifyListenersConnected(normalizedAddress, deviceName));
    }

    private void handleDeviceDisappeared(@NonNull String address, @Nullable String deviceName) {
        // Normalize incoming address for consistent state tracking
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            L.w(TAG, "Invalid MAC address in disappeared event: " + address);
            return;
        }

        L.i(TAG, "Device disappeared: " + normalizedAddress + " (" + deviceName + ")");

        // Unknown addresses get no state entry here, but listeners are still notified of the
        // disappearance.
        DevicePresenceState state = deviceStates.get(normalizedAddress);
        if (state != null) {
            synchronized (state) {
                state.setPresent(false);
                state.setConnected(false);
            }
        }

        mainHandler.post(() -> notifyListenersDisappeared(normalizedAddress, deviceName));
    }

    private void handleDeviceDisconnected(@NonNull String address, @Nullable String deviceName) {
        // Normalize incoming address for consistent state tracking
        String normalizedAddress = MacAddressUtil.normalize(address);
        if (normalizedAddress == null) {
            L.w(TAG, "Invalid MAC address in disconnection event: " + address);
            return;
        }

        L.i(TAG, "Device disconnected: " + normalizedAddress + " (" + deviceName + ")");

        DevicePresenceState state = deviceStates.get(normalizedAddress);
        if (state != null) {
            // An ACL disconnect clears only the connected flag, so the device stays present until
            // a disappearance event.
            state.setConnected(false);
        }

        mainHandler.post(() -> notifyListenersDisconnected(normalizedAddress, deviceName));
    }

    private void handleRssiChanged(@NonNull String address, int rssi) {
        if (rssi == Integer.MIN_VALUE) {
            return;
        }

        DevicePresenceState state = deviceStates.get(address);
        if (state != null) {
            int lastRssi = state.getLastRssi();
            // Only dispatch if RSSI changed significantly (>= 5 dBm)
            if (lastRssi == Integer.MIN_VALUE || Math.abs(rssi - lastRssi) >= 5) {
                state.setLastRssi(rssi);
                mainHandler.post(() -> notifyListenersRssiChanged(address, rssi));
            }
        }
    }

    private void registerAsActiveManager() {
        // Check if already registered
        for (WeakReference<CdmBleManager> ref : sActiveManagers) {
            // Compared by identity, so a manager is never listed twice.
            if (ref.get() == this) {
                return;
            }
        }
        sActiveManagers.add(new WeakReference<>(this));
        L.d(TAG, "Registered as active manager, total: " + sActiveManagers.size());
    }

    private void unregisterAsActiveManager() {
        // Remove this manager and any garbage collected references
        List<WeakReference<CdmBleManager>> toRemove = new ArrayList<>();
        for (WeakReference<CdmBleManager> ref : sActiveManagers) {
            CdmBleManager manager = ref.get();
            // Entries whose manager has been garbage collected are purged in the same pass.
            if (manager == null || manager == this) {
                toRemove.add(ref);
            }
        }
        sActiveManagers.removeAll(toRemove);
        L.d(TAG, "Unregistered as active manager, remaining: " + sActiveManagers.size());
    }

    @SuppressLint("MissingPermission")
    private void registerConnectionStateReceiver() {
        // At most one receiver is registered per manager.
        if (connectionStateReceiver != null) {
            return;
        }

        connectionStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }

                BluetoothDevice device = getBluetoothDeviceFromIntent(intent);
                if (device == null) {
                    return;
                }

                // Protect against SecurityException when app doesn't have
                // BLUETOOTH_CONNECT permission
                try {
                    String address = device.getAddress();
                    String name = device.getName();

                    switch (action) {
                        case BluetoothDevice.ACTION_ACL_CONNECTED:
                            handleDeviceConnected(address, name);
                            break;
                        case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                            handleDeviceDisconnected(address, name);
                            break;
                    }
                } catch (SecurityException e) {
                    L.w(TAG, "Missing BLUETOOTH_CONNECT permission for device info", e);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        // Register receiver with proper flags for Android 13+
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // ACL broadcasts come from the system, so a not-exported receiver still gets them
                // on API 33+.
                context.registerReceiver(connectionStateReceiver, filter,
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(connectionStateReceiver, filter);
            }
            L.i(TAG, "Connection state receiver registered");
        } catch (Exception e) {
            L.e(TAG, "Failed to register connection state receiver", e);
            // Reset so that a later call can try registering again.
            connectionStateReceiver = null;
        }
    }

    private void unregisterConnectionStateReceiver() {
        if (connectionStateReceiver != null) {
            try {
                context.unregisterReceiver(connectionStateReceiver);
                L.i(TAG, "Connection state receiver unregistered");
            } catch (Exception e) {
                L.w(TAG, "Failed to unregister connection state receiver", e);
            }
            // The field is cleared even if unregistering threw, so the next registration starts
            // fresh.
            connectionStateReceiver = null;
        }
    }

    /**
     * Dispatches a presence event to all active manager instances.
     *
     * <p>This static method is meant for callers without a direct
     * instance reference. The event is routed to all active manager instances.</p>
     *
     * @param address   The MAC address of the device (will be normalized internally)
     * @param modelName The device name/model
     * @param eventType The type of presence event (BLE appeared/disappeared, BT connected/disconnected)
     * @see CdmPresenceEventType
     */
    public static void dispatchPresenceEvent(@Nullable String address, @Nullable String modelName,
                                             @NonNull CdmPresenceEventType eventType) {
        // Null or empty addresses are dropped before any manager sees them. Other malformed
        // addresses are rejected by each handler after normalization.
        if (address == null || address.isEmpty()) {
            L.w(TAG, "dispatchPresenceEvent: empty address, ignored");
            return;
        }

        L.i(TAG, "Dispatching presence event: address=" + address + ", name=" + modelName 
                + ", eventType=" + eventType);

        // Collect active managers and clean up stale references
        List<CdmBleManager> activeManagers = new ArrayList<>();
        List<WeakReference<CdmBleManager>> toRemove = new ArrayList<>();
        for (WeakReference<CdmBleManager> ref : sActiveManagers) {
            CdmBleManager manager = ref.get();
            // Released managers are skipped and purged from the registry even if something still
            // references them.
            if (manager != null && !manager.released) {
                activeManagers.add(manager);
            } else {
                toRemove.add(ref);
            }
        }
        sActiveManagers.removeAll(toRemove);

        if (activeManagers.isEmpty()) {
            L.w(TAG, "No active CdmBleManager instances to dispatch event");
            return;
        }

        L.d(TAG, "Dispatching to " + activeManagers.size() + " active manager(s)");
        for (CdmBleManager manager : activeManagers) {
            // An exception from one manager is logged and does not stop delivery to the remaining
            // managers.
            try {
                manager.onPresenceEventReceived(address, modelName, eventType);
            } catch (Exception e) {
                L.e(TAG, "Error dispatching presence event to manager", e);
            }
        }
    }

    /**
     * Handles a presence event received via the active manager registry.
     *
     * <p>Routes the event to the appropriate internal handler method
     * (appeared, disappeared, connected, disconnected) based on {@link CdmPresenceEventType}.
     * Deduplication of repeated appeared events is handled by
     * {@link #handleDeviceAppeared(String, String, int)} which checks the previous
     * presence state before dispatching.</p>
     *
     * @param address   The MAC address of the device
     * @param modelName The device name/model
     * @param eventType The type of presence event
     */
    private void onPresenceEventReceived(@NonNull String address, @Nullable String modelName,
                                         @NonNull CdmPresenceEventType eventType) {
        switch (eventType) {
            case BLE_APPEARED:
                // Events from the static dispatch carry no RSSI, so the MIN_VALUE sentinel is
                // passed. It leaves lastRssi untouched and limits the event to the
                // absent-to-present transition.
                handleDeviceAppeared(address, modelName, Integer.MIN_VALUE);
                break;
            case BLE_DISAPPEARED:
                handleDeviceDisappeared(address, modelName);
                break;
            case BT_CONNECTED:
                handleDeviceConnected(address, modelName);
                break;
            case BT_DISCONNECTED:
                handleDeviceDisconnected(address, modelName);
                break;
        }
    }

    // ========== Internal State Dispatch Helpers ==========

    private void notifyListenersAppeared(String address, String name, int rssi) {
        // A listener that throws is logged and skipped. The remaining listeners are still
        // notified.
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceAppeared(address, name, rssi);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    private void notifyListenersDisappeared(String address, String name) {
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceDisappeared(address, name);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    private void notifyListenersConnected(String address, String name) {
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceConnected(address, name);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    private void notifyListenersDisconnected(String address, String name) {
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceDisconnected(address, name);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    private void notifyListenersRssiChanged(String address, int rssi) {
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onDeviceRssiChanged(address, rssi);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    private void notifyListenersError(String address, String error) {
        for (ICdmBluetoothPresenceListener listener : presenceListeners) {
            try {
                listener.onError(address, error);
            } catch (Exception e) {
                L.e(TAG, "Error in presence listener", e);
            }
        }
    }

    // ========== Utility Methods ==========

    /**
     * Gets a BluetoothDevice from an intent, handling API level differences.
     *
     * <p>On API 33+ (Tiramisu) the typed {@link BluetoothDevice#EXTRA_DEVICE} extra is read;
     * on older API levels {@link Intent#getParcelableExtra(String)} is used.
     *
     * @param intent The intent from ACL connected/disconnected broadcast
     * @return BluetoothDevice, or null if unavailable
     */
    @Nullable
    private BluetoothDevice getBluetoothDeviceFromIntent(@NonNull Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33+ the typed overload reads the extra. On older versions the untyped
                // call is used, and any exception yields null.
                return intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice.class);
            } else {
                @SuppressWarnings("deprecation")
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                return device;
            }
        } catch (Exception e) {
            L.e(TAG, "Failed to get BluetoothDevice from intent", e);
            return null;
        }
    }

    private void notifyPresenceError(@NonNull String address, @NonNull String errorMessage) {
        mainHandler.post(() -> notifyListenersError(address, errorMessage));
    }
}
