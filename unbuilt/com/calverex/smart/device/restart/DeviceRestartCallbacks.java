/*
 * Gathers many unrelated single-method callbacks into one class whose behavior is chosen by the
 * final kind set at construction. Most methods forward straight to a static handler in another
 * class; where a method has two or more handlers, kind picks one and the default branch takes
 * every kind not named. accept and apply hold their own logic: accept runs Writer and file
 * operations and lets checked exceptions escape through rethrow, while apply formats a
 * DomainWithPreset or builds a DNS response whose environment type is chosen by host name.
 */
package com.calverex.smart.device.restart;

import TVS.DNS;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.getkeepsafe.relinker.ReLinker;
import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.IpListEntry;
import com.tencent.tvs.common.iplist.data.IpListResponse;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.message.base.activity.remind.dialog.RemindTimeDialogFragment;
import com.calverex.smart.native_uibizcomponents.NativeUiBizComponentLaunchPipeline;
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment;
import com.calverex.smart.panel.service.PanelFragmentContainerServiceImpl;
import com.calverex.smart.personal.center.plug.cell.MoreServiceCell;
import com.calverex.smart.personal.customer.service.CustomerServiceActivity;
import com.calverex.smart.personal.customer.service.common.Constants;
import com.calverex.smart.plugin.tunidevicedetailmanager.utils.DispatchSubFunctionUtils;
import com.calverex.smart.push.api.ITokenListener;
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost;
import com.calverex.smart.space.container.mix.SpaceFragment;
import com.calverex.smart.timer.ui.activity.TimerSettingActivity;
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils;
import com.calverex.smart.uispecs.component.NumberPicker;
import com.calverex.smart.utils.IThingDimenCalculationProxy;
import com.calverex.smart.widget.exposure.api.OnExposeCallback;

import io.flutter.util.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.file.Counters;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.file.StandardDeleteOption;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.input.ObservableInputStream;
import org.apache.commons.io.output.NullOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;

import qrom.component.wup.base.RunEnvType;

/**
 * Implementing all these interfaces lets one instance be passed wherever any of them is expected,
 * with every interface method reading the same kind.
 */
public final class DeviceRestartCallbacks implements NumberPicker.Formatter, OnApplyWindowInsetsListener, ThingPanelContainerFragment.OnFragmentBackListener, OnExposeCallback, ITokenListener, RemoveHandlerMessageCallback, NativeModuleCallExceptionHandler, ActivityResultCallback, IThingDimenCalculationProxy, ViewUtils.ViewVisitor, ReLinker.Logger, IOConsumer, IOFunction, Function, com.tencent.tvs.common.iplist.resolver.b_2.a_2, com.tencent.tvs.common.iplist.resolver.c_2.b_2, com.tencent.tvs.common.iplist.resolver.d_2.a_2 {
    // Selects which target this instance forwards to.
    public final int kind;
    public DeviceRestartCallbacks(final int kind) {
        this.kind = kind;
    }
    private final void discardObject(final Object object) {
    }
    private final void discardString(final String string) {
    }
    private final void discardMessage(final String string) {
    }
    /**
     * Has no branch beyond default, so it does nothing for every kind.
     */
    @Override
    public void a(final String string) {
        switch (this.kind) {
            default: {
                return;
            }
        }
    }
    /**
     * Serves as IOConsumer.accept: kind 20 closes the Writer argument, kinds outside the listed
     * cases flush it, and kind 17 returns without touching the argument.
     */
    @Override
    public void accept(final Object o) {
        // Everything runs inside this try so that checked exceptions, such as the IOException and
        // FileNotFoundException from kind 15, leave accept, which declares none, through rethrow
        // unchanged.
        try {
            switch (this.kind) {
                default: {
                    ((Writer)o).flush();
                    return;
                }
                case 20: {
                    ((Writer)o).close();
                    return;
                }
                case 19: {
                    ((ObservableInputStream.Observer)o).a();
                    return;
                }
                case 16: {
                    final ThresholdingOutputStream stream = (ThresholdingOutputStream)o;
                    final byte[] emptyBytes = IOUtils.a;
                    throw new IllegalArgumentException(String.format("Cannot read more than %,d into a byte array", 2147483647));
                }
                case 15: {
                    final File file = (File)o;
                    final File[] emptyFiles = FileUtils.a;
                    // A null file is rejected with a NullPointerException whose message is file
                    // before any path is built from it.
                    Objects.requireNonNull(file, "file");
                    final Counters.PathCounters counters;
                    // An IOException from the PathUtils call is wrapped in a new IOException with
                    // the file in its message and the original as cause.
                    try {
                        counters = PathUtils.b(file.toPath(), PathUtils.f, StandardDeleteOption.OVERRIDE_READ_ONLY);
                    }
                    catch (IOException i) {
                        throw new IOException(androidx.camera.camera2.internal.b_2.m(file, "Cannot delete file: "), i);
                    }
                    // When both counts read from the returned PathCounters are below 1 the file is
                    // reported as not existing: counts 0 and 0 throw FileNotFoundException, while
                    // 0 and 1 return normally.
                    if (counters.a().get() < 1L && counters.c().get() < 1L) {
                        throw new FileNotFoundException(androidx.camera.camera2.internal.b_2.m(file, "File does not exist: "));
                    }
                    return;
                }
                // Only dereferences the argument: a non-null observer leaves the switch and
                // returns, while null throws NullPointerException, which the catch rethrows.
                case 18: {
                    ((ObservableInputStream.Observer)o).getClass();
                    break;
                }
                case 17: {}
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    /**
     * Serves both the stream Function and IOFunction, since each declares a one-argument apply;
     * kind 23 builds a DNS response and every other kind formats a DomainWithPreset.
     */
    @Override
    public Object apply(final Object o) {
        switch (this.kind) {
            default: {
                final DomainWithPreset domainWithPreset = (DomainWithPreset)o;
                final StringBuilder append = new StringBuilder("Domain: ").append(domainWithPreset.a).append(", preset: [");
                final Stream stream = Stream.b(domainWithPreset.c);
                Object joined = null;
                while (true) {
                    final Iterator iterator = stream.e;
                    if (!iterator.hasNext()) {
                        return androidx.camera.camera2.internal.b_2.s(append, joined, "]");
                    }
                    final IpListEntry entry = (IpListEntry)iterator.next();
                    // The first entry is kept as is and each later one is appended after a comma
                    // and space, so entries A, B, C give A, B, C; with no entries, joined is still
                    // null when passed on with the closing bracket.
                    if (joined == null) {
                        joined = entry;
                        continue;
                    }
                    joined = joined + ", " + entry;
                }
            }
            case 23: {
                final DNS dns = (DNS)o;
                // The environment type comes from an exact, case-sensitive match of the domain
                // against four fixed host names, each mapped to a different RunEnvType; any other
                // domain, null included, yields null before the value is passed on.
                final String domain = dns.domain;
                return new IpListResponse.DNS(domain, dns.ip,
                        qrom.component.wup.iplist.b_2.a_2.b("147wup.dobby.qq.com".equals(domain) ? RunEnvType.Gamma
                        : "wup.dobby.qq.com".equals(domain) ? RunEnvType.IDC
                        : "dobbywupexp.html5.qq.com".equals(domain) ? RunEnvType.EX
                        : "dobbywup147.sparta.html5.qq.com".equals(domain) ? RunEnvType.INNERDEV : null),
                        dns.ispName);
            }
        }
    }
    /**
     * Forwards to PanelFragmentContainerServiceImpl.onPanelBack for every kind, as the other
     * switchless methods below also ignore kind.
     */
    @Override
    public void back(final Activity activity) {
        PanelFragmentContainerServiceImpl.onPanelBack(activity);
    }
    @Override
    public void onActivityResult(final Object o) {
        SpaceFragment.onActivityResultReceived((ActivityResult)o);
    }
    @Override
    public String format(final int n) {
        // Kind 0 uses DeviceRestartTimerSettingActivity.formatHourLabel, kind 1 its
        // formatMinuteLabel, kind 10 TimerSettingActivity.formatMinute, and any other kind
        // TimerSettingActivity.formatHour.
        switch (kind) {
            default: {
                return TimerSettingActivity.formatHour(n);
            }
            case 1: {
                return DeviceRestartTimerSettingActivity.formatMinuteLabel(n);
            }
            case 10: {
                return TimerSettingActivity.formatMinute(n);
            }
            case 0: {
                return DeviceRestartTimerSettingActivity.formatHourLabel(n);
            }
        }
    }
    @Override
    public float getDimen(final String s) {
        // Kind 12 forwards the string to UIBizComponentUtils.calculateDimenExpressionDp; every
        // other kind to NativeUiBizComponentLaunchPipeline.calculateDimen.
        switch (this.kind) {
            default: {
                return NativeUiBizComponentLaunchPipeline.calculateDimen(s);
            }
            case 12: {
                return UIBizComponentUtils.calculateDimenExpressionDp(s);
            }
        }
    }
    @Override
    public void handleException(final Exception ex) {
        ThingReactNativeHost.onNativeModuleException(ex);
    }
    @Override
    public void handlerMessageStatus(final Integer n) {
        DispatchSubFunctionUtils.onRemoveMessageStatus(n);
    }
    @Override
    public WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsetsCompat) {
        // Kind 2 hands the insets to RemindTimeDialogFragment and every other kind to
        // CustomerServiceActivity, returning that handler's result.
        switch (this.kind) {
            default: {
                return CustomerServiceActivity.applyWindowInsets(view, windowInsetsCompat);
            }
            case 2: {
                return RemindTimeDialogFragment.applyWindowInsets(view, windowInsetsCompat);
            }
        }
    }
    @Override
    public void onExpose(final List list, final List list2) {
        MoreServiceCell.onServiceExposed(list, list2);
    }
    @Override
    public void onReceieved(final String s) {
        Constants.onTokenReceived(s);
    }
    @Override
    public boolean run(final View view) {
        return ViewUtils.a(view);
    }
    /**
     * Returns NullOutputStream.e for every kind and never reads the stream argument.
     */
    @Override
    public Object u(final ThresholdingOutputStream thresholdingOutputStream) {
        final DeviceRestartCallbacks noOpGetter = ThresholdingOutputStream.j;
        return NullOutputStream.e;
    }
    /**
     * Empty for every kind, so strings passed here are dropped.
     */
    @Override
    public void w(final String string) {
    }
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Generic casts are erased, so this throws the original throwable as is even when it is
        // checked; the RuntimeException return type only lets callers write throw rethrow(...) to
        // end a branch.
        throw (T) thrown;
    }
}
