/*
 * Implements many callback interfaces with one class that stores a type code, a receiver and an
 * argument. Each callback casts the two stored objects to the classes it expects and forwards them
 * to a handler. Only get, run and the text item click read the type code; every other callback
 * ignores it and always forwards the same way. The casts happen only when a callback fires, so a
 * receiver or argument of the wrong class fails then with ClassCastException, not at construction.
 * The caller must pick the type and both objects to fit the callback that will fire.
 */
package com.calverex.smart.message.base.widget;

import android.content.Context;

import androidx.camera.core.impl.Config;

import com.tencent.tvs.common.iplist.HostPortProvider;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;
import com.tencent.tvs.common.iplist.helper.IpListLog;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback;
import com.calverex.sdk.device.cache.SmartCacheEntityManager;
import com.calverex.sdk.device.cache.SmartCacheRelationManager;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.ICommRodSchemaListener;
import com.calverex.smart.cache.bean.CacheObj;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.personal.account.security.plug.cell.authorize.AuthorizeManagerCell;
import com.calverex.smart.personal.account.security.plug.cell.gesture.GestureManagerCell;
import com.calverex.smart.personal.account.security.plug.cell.ha.HomeAssistantCell;
import com.calverex.smart.personal.account.security.plug.cell.third.ThirdAccountCell;
import com.calverex.smart.plugin.tuniauthorizemanager.TUNIAuthorizeManager;
import com.calverex.smart.plugin.tunibluetoothmanager.TUNIBluetoothManager;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.CommRodConnectParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.bean.SubFunctionParams;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.DispatchSubFunctionUtils;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugins.videoplayer.VideoPlayer;
import io.flutter.plugins.videoplayer.VideoPlayerPlugin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.EmptyFileFilter;
import org.apache.commons.io.filefilter.HiddenFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.SizeFileFilter;
import org.apache.commons.io.function.IOSupplier;

import qrom.component.wup.iplist.NetworkStateChecker;

/**
 * Shared implementation of several callback interfaces; {@code type} selects the target
 * for callbacks that have more than one variant.
 */
public final class MultiCallbackAdapter implements SecurityMessageFilterContentLayout.OnItemClickListener, OnTextItemClickListener, ITUNIChannelCallback, ICommRodSchemaListener, BleRssiListener, UpdateViewCallback, SmartCacheRelationManager.Factory, VideoPlayer.DisposeHandler, Config.OptionMatcher, IOSupplier, OnSwitchListener, HostPortProvider.FailureListener {
    /**
     * Selects the branch inside get, run and the text item click; a value no case names takes that
     * switch's default branch.
     */
    public final int type;
    /**
     * First forwarded object, whose required class depends on the callback that fires and, where
     * it is read, on type.
     */
    public final Object receiver;
    /**
     * Second forwarded object, cast like receiver only when a callback fires.
     */
    public final Object argument;

    public MultiCallbackAdapter(int i, Object obj, Object obj2) {
        this.type = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    /**
     * Turns a Commons IO filter test on the path held in argument into a file-visit result: 13
     * selects the age filter, 14 empty, 15 hidden and any other value the size filter. IOException
     * from the Files calls passes straight to the caller.
     */
    @Override // org.apache.commons.io.function.IOSupplier
    public Object get() throws IOException {
        boolean z = true;
        Object obj2 = this.receiver;
        Object obj3 = this.argument;
        switch (this.type) {
            case 13:
                return AgeFileFilter.a((AgeFileFilter) obj2, (Path) obj3);
            case 14: {
                Path path = (Path) obj3;
                IOFileFilter emptyFilter = EmptyFileFilter.EMPTY;
                EmptyFileFilter emptyFileFilter = (EmptyFileFilter) obj2;
                // A directory is empty when it has no entries, a file when its size is zero
                if (Files.isDirectory(path)) {
                    // Files.list holds an open directory handle, so try-with-resources closes it;
                    // findFirst stops after one entry instead of reading the whole directory.
                    try (Stream<Path> stream = Files.list(path)) {
                        return emptyFileFilter.toFileVisitResult(!stream.findFirst().isPresent());
                    }
                }
                // Files.size throws IOException when the path is missing or unreadable.
                return emptyFileFilter.toFileVisitResult(Files.size(path) == 0L);
            }
            case 15:
                Path hiddenPath = (Path) obj3;
                IOFileFilter hiddenFilter = HiddenFileFilter.HIDDEN;
                HiddenFileFilter hiddenFileFilter = (HiddenFileFilter) obj2;
                // z starts true, so a null path is reported as hidden without touching the file
                // system; otherwise Files.isHidden decides, and its rule depends on the platform.
                if (hiddenPath != null) {
                    // getClass throws NullPointerException here if receiver is null, before any
                    // file check.
                    hiddenFileFilter.getClass();
                    if (!Files.isHidden(hiddenPath)) {
                        z = false;
                    }
                }
                return hiddenFileFilter.toFileVisitResult(z);
            default:
                SizeFileFilter sizeFileFilter = (SizeFileFilter) obj2;
                Path path2 = (Path) obj3;
                sizeFileFilter.getClass();
                // Files.size runs first, so a missing or unreadable path throws before the
                // filter's helper gets a value.
                return sizeFileFilter.toFileVisitResult(sizeFileFilter.a(Files.size(path2)));
        }
    }

    /**
     * Forwards disposal of a video player to the plugin's static helper, passing the messenger and
     * the string kept in argument.
     */
    @Override // io.flutter.plugins.videoplayer.VideoPlayer.DisposeHandler
    public final void onDispose() {
        VideoPlayerPlugin.a((BinaryMessenger) this.receiver, (String) this.argument);
    }

    /**
     * Logs the failing domain and then reports a failure for its resolved address only when all
     * three checks pass. The network must be connected, a resolved entry must exist, and its
     * source must not be preset. In each other case one reason line is logged and nothing is
     * reported.
     */
    @Override // com.tencent.tvs.common.iplist.HostPortProvider.FailureListener
    public final void onFailure(String str) {
        String str2;
        HostPortProvider hostPortProvider = (HostPortProvider) this.receiver;
        hostPortProvider.getClass();
        IpListLog.log("HostPortProvider", "FindNewCandidateCallback: Find Candidate starts: domain = " + str);
        if (((NetworkStateChecker) this.argument).isNetworkDisconnected()) {
            str2 = "FindNewCandidateCallback: network disconnected";
        } else {
            ResolvedIpPort resolvedIpPort = hostPortProvider.getResolvedIpPort(str);
            if (resolvedIpPort == null) {
                str2 = "FindNewCandidateCallback: resolvedIpPort = null";
            } else if ("preset".equals(resolvedIpPort.source)) {
                str2 = "FindNewCandidateCallback: resolvedIpPort is from Preset";
            } else {
                hostPortProvider.reportFailure(resolvedIpPort);
                // Returning here skips the final log, so a reported failure leaves only the
                // starting log line.
                return;
            }
        }
        IpListLog.log("HostPortProvider", str2);
    }

    /**
     * Passes the stored string first and the channel result second, with receiver as the map.
     */
    @Override // com.calverex.android.universal.base.ITUNIChannelCallback
    public void invoke(String str) {
        Map map = (Map) this.receiver;
        TUNIAuthorizeManager.handleChannelInvoke((String) this.argument, str, map);
    }

    /**
     * Hands both stored callbacks to the bluetooth manager together with the result flag and
     * value.
     */
    @Override // com.calverex.smart.android.ble.api.BleRssiListener
    public final void onResult(boolean z, int i) {
        TUNIBluetoothManager.handleRssiResult((ITUNIChannelCallback) this.receiver, (ITUNIChannelCallback) this.argument, z, i);
    }

    /**
     * Forwards to the layout's static dispatcher with the layout and the wrapped listener, passing
     * both ints and the bean unchanged.
     */
    @Override // com.calverex.smart.message.base.widget.SecurityMessageFilterContentLayout.OnItemClickListener
    public final void onItemClick(int i, int i2, SecurityFilterItemBean securityFilterItemBean) {
        SecurityMessageFilterContentLayout.dispatchItemClick((SecurityMessageFilterContentLayout) this.receiver, (SecurityMessageFilterContentLayout.OnItemClickListener) this.argument, i, i2, securityFilterItemBean);
    }

    /**
     * Hands the gesture cell, its Context and the changed switch bean to the cell's static
     * handler.
     */
    @Override // com.calverex.smart.uispec.list.plug.text.switchbt.OnSwitchListener
    public final void onSwitchChanged(SwitchTextBean switchTextBean) {
        GestureManagerCell.handleSwitchChanged((GestureManagerCell) this.receiver, (Context) this.argument, switchTextBean);
    }

    /**
     * Chooses the entity manager method by type: 8 takes an ArrayList, 9 an entity key and any
     * other value a CacheObj. The raw ArrayList cast checks only the list class, never its
     * elements.
     */
    @Override // com.calverex.sdk.device.cache.SmartCacheRelationManager.Factory
    public final Object run() {
        int i = this.type;
        Object obj = this.receiver;
        Object obj2 = this.argument;
        switch (i) {
            case 8:
                return ((SmartCacheEntityManager) obj).processEntityList((ArrayList) obj2);
            case 9:
                return ((SmartCacheEntityManager) obj).processEntityKey((SmartCacheEntityManager.EntityKey) obj2);
            default:
                return ((SmartCacheEntityManager) obj).processCacheObj((CacheObj) obj2);
        }
    }

    /**
     * The item is cast to TextBean before the switch, so an item of any other class throws
     * whatever the type. Type 1 goes to the authorize cell, 2 to the home assistant cell and any
     * other value to the third-party account cell. Each cell gets argument as its Context.
     */
    @Override // com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
    public final void onItemClick(Object itemObj) {
        int i = this.type;
        TextBean textBean = (TextBean) itemObj;
        Object obj = this.receiver;
        Object obj2 = this.argument;
        switch (i) {
            case 1:
                AuthorizeManagerCell.handleItemClick((AuthorizeManagerCell) obj, (Context) obj2, textBean);
                return;
            case 2:
                HomeAssistantCell.handleItemClick((HomeAssistantCell) obj, (Context) obj2, textBean);
                return;
            default:
                ThirdAccountCell.handleItemClick((ThirdAccountCell) obj, (Context) obj2, textBean);
                return;
        }
    }

    /**
     * Passes the manager, the connect parameters and the new schema string to the manager's static
     * handler.
     */
    @Override // com.calverex.smart.android.ble.api.ICommRodSchemaListener
    public final void updateSchemaMap(String str) {
        TUNIBluetoothManager.handleSchemaMapUpdate((TUNIBluetoothManager) this.receiver, (CommRodConnectParams) this.argument, str);
    }

    /**
     * Here receiver holds the sub-function parameters and argument the context, forwarded with the
     * update flag.
     */
    @Override // com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback
    public final void update(boolean z) {
        DispatchSubFunctionUtils.handleViewUpdate((SubFunctionParams) this.receiver, (TUNIContext) this.argument, z);
    }
}
