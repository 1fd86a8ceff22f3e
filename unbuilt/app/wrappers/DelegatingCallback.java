/*
 * One object that implements fifteen unrelated callback interfaces; every method casts the single
 * stored target to the type its callback expects and hands it on, mostly to a static helper. An
 * instance works only through the interface whose target type it was built with, since any other
 * method's cast throws ClassCastException. mode is read only by accept, listenerBind and
 * onApplyWindowInsets, and the other methods ignore it.
 */
package app.wrappers;

import android.graphics.Bitmap;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.push.sdk.BaseExtensionService;
import com.hihonor.push.sdk.RemoteNotificationContent;
import com.hihonor.push.sdk.c_2;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.tskm.TVSTSKM;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity;
import com.calverex.smart.ai.podcast.api.DrawOverlaysPermissionHelper;
import com.calverex.smart.asynclib.rx.Observer;
import com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback;
import com.calverex.smart.camera.middleware.BaseLayoutManager;
import com.calverex.smart.camera.middleware.utils.EncryptImageUtil;
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextDelegate;
import com.calverex.smart.family.main.view.adapter.role.cell.select.SelectTextViewHolder;
import com.calverex.smart.family.main.view.adapter.role.cell.subtitle.SubtitleDelegate;
import com.calverex.smart.family.main.view.adapter.role.cell.subtitle.SubtitleViewHolder;
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextDelegate;
import com.calverex.smart.family.main.view.adapter.role.cell.switch_.SwitchTextViewHolder;
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleDelegate;
import com.calverex.smart.family.main.view.adapter.role.cell.title.TitleViewHolder;
import com.calverex.smart.floatingx.imp.app.FxAppPlatformProvider;
import com.calverex.smart.location.plug.CheckBoxTextUIDelegate;
import com.calverex.smart.location.plug.CheckBoxTextViewHolder;
import com.calverex.smart.personal.account.security.plug.cell.gesture.GestureManagerCell;
import com.calverex.smart.uispec.list.operate.IOperator;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.widget.toast.ThingToast;
import com.calverex.smart.widget.utils.ToastUtils;

import io.flutter.util.ViewUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import okhttp3.AsyncDns;
import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

import org.apache.commons.compress.compressors.lz77support.AbstractLZ77CompressorInputStream;
import org.apache.commons.compress.utils.ByteUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.input.ObservableInputStream;
import org.apache.commons.io.input.XmlStreamReader;
import org.apache.commons.io.output.FilterCollectionWriter;
import org.apache.commons.io.output.ThresholdingOutputStream;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

// Forwards each callback to the target object; where several callbacks share a method, mode picks the target's type.
public final class DelegatingCallback implements IOperator, ViewUtils.ViewVisitor, OnApplyWindowInsetsListener, BaseExtensionService.IExtensionCallback, Dns, EventListener.Factory, ByteUtils.ByteSupplier, IOFunction, IOConsumer, ActivityResultCallback, TVSTSKM.TSKMCallback, MonitorClickCallback, OnTextItemClickListener, ToastUtils.CallBack, Observer {

    /**
     * The explicit cases are 13 to 15 in accept, 0, 1, 3 and 4 in listenerBind, and 5 in
     * onApplyWindowInsets; any other value takes that switch's default branch.
     */
    public final int mode;
    /**
     * Held as Object and cast on each call, so its real type must match the interface and mode in
     * use.
     */
    public final Object target;

    public DelegatingCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // org.apache.commons.compress.utils.ByteUtils.ByteSupplier
    public int a() {
        // Returns the int from m() on the target stream unchanged.
        return ((AbstractLZ77CompressorInputStream) target).m();
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public void accept(Object o) throws IOException {
        Object other = o;
        switch (mode) {
            // getClass on the observer throws NullPointerException when the observer is null;
            // otherwise the stored IOException is thrown as this consumer's failure, and the
            // observer is not used further.
            case 13: ((ObservableInputStream.Observer) other).getClass(); throw ((IOException) target);
            // Each string is followed by one space, so accepting "a" and then "b" leaves "a b "
            // with a trailing space.
            case 14: String str = (String) other; ((StringBuilder) target).append(str).append(' '); return;
            // In modes 15 and default the argument is the destination and the target is the data
            // written, the reverse of mode 14.
            case 15: ((Writer) other).append((CharSequence) target); return;
            default: ((Writer) other).write((char[]) target); return;
        }
    }

    /**
     * Status 0 is success and passes the string on; any other value, negative or positive, goes to
     * onError and the string is dropped. For example, (0, "ok") gives onSuccess("ok") and (3,
     * "ok") gives onError(3).
     */
    public void deliverResult(int i, String str) {
        TVSCallback1 callback = (TVSCallback1) target;
        if (i == 0) {
            callback.onSuccess(str);
        } else {
            callback.onError(i);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        DrawOverlaysPermissionHelper.onOverlayPermissionResult((DrawOverlaysPermissionHelper) target, (ActivityResult) obj);
    }

    @Override // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        // The same target listener is passed with each call to _UtilJvmKt.b, and whatever that
        // returns becomes the call's listener.
        return _UtilJvmKt.b((EventListener) target, call);
    }

    @Override // com.calverex.smart.widget.utils.ToastUtils.CallBack
    public void isThemeId(boolean z) {
        ThingToast.onThemeChecked((View) target, z);
    }

    @Override // com.calverex.smart.uispec.list.operate.IOperator
    public void listenerBind(RecyclerView.ViewHolder viewHolder) {
        // Mode 2 has no case, so like any value outside 0 to 4 it binds as a checkbox cell, and a
        // target of another type fails the cast.
        switch (mode) {
            case 0: SelectTextDelegate.bindSelectListener((SelectTextDelegate) target, (SelectTextViewHolder) viewHolder); return;
            case 1: SubtitleDelegate.bindSubtitleListener((SubtitleDelegate) target, (SubtitleViewHolder) viewHolder); return;
            case 3: SwitchTextDelegate.bindSwitchListener((SwitchTextDelegate) target, (SwitchTextViewHolder) viewHolder); return;
            case 4: TitleDelegate.bindTitleListener((TitleDelegate) target, (TitleViewHolder) viewHolder); return;
            default: CheckBoxTextUIDelegate.bindCheckBoxListener((CheckBoxTextUIDelegate) target, (CheckBoxTextViewHolder) viewHolder); return;
        }
    }

    @Override // okhttp3.Dns
    public List lookup(String str) {
        // The target is an AsyncDns array, and the host's address list comes from
        // AsyncDns.Companion.a over that array.
        return AsyncDns.Companion.a((AsyncDns[]) target, str);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Mode 5 treats the target as the floating-window provider; every other mode treats it as
        // the discovery activity.
        switch (mode) {
            case 5: return FxAppPlatformProvider.applyWindowInsets((FxAppPlatformProvider) target, view, windowInsetsCompat);
            default: return ThingDeviceDiscoverActivity.applyWindowInsets((ThingDeviceDiscoverActivity) target, view, windowInsetsCompat);
        }
    }

    @Override // com.calverex.smart.camera.ipccamerasdk.monitor.MonitorClickCallback
    public void onClick() {
        BaseLayoutManager.notifyVideoViewClick((BaseLayoutManager) target);
    }

    @Override // com.hihonor.push.sdk.BaseExtensionService.IExtensionCallback
    public void onFinish(RemoteNotificationContent remoteNotificationContent) {
        c_2.a((c_2) target, remoteNotificationContent);
    }

    @Override // com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
    public void onItemClick(Object obj) {
        GestureManagerCell.onTextItemClick((GestureManagerCell) target, (TextBean) obj);
    }

    @Override // com.calverex.smart.asynclib.rx.Observer
    public void push(Object obj) {
        EncryptImageUtil.showDecryptedBitmap((DecryptImageView) target, (Bitmap) obj);
    }

    @Override // io.flutter.util.ViewUtils.ViewVisitor
    public boolean run(View view) {
        // Each visited view is passed with the stored class array to ViewUtils.b, and its boolean
        // is returned.
        return ViewUtils.b((Class[]) target, view);
    }

    @Override // org.apache.commons.io.function.IOFunction
    public Object u(ThresholdingOutputStream thresholdingOutputStream) {
        // The given threshold stream is ignored, and every call returns the same stored byte-array
        // output stream.
        byte[] bytes = IOUtils.a;
        return (UnsynchronizedByteArrayOutputStream) target;
    }
}
