/*
 * One Runnable type serves many unrelated targets: the kind fixed at construction picks the cast
 * applied to target and the handler that runs. Kinds 0 to 28 each have their own case, and every
 * other value, negative ones included, falls to the default branch. A target whose type does not
 * match its kind throws ClassCastException only when run, not when the task is built. Kinds 4 and
 * 5 carry their work inline; the rest delegate to a method of the target or a static method taking
 * it.
 */
package com.zenlanex.smart.gzlminiapp.webview.web;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.util.Log;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenlanex.smart.gzlminiapp.widget.dpc.GZLWidgetDPCProvider;
import com.zenlanex.smart.gzlminiapp.widget.dpc.MiniAppDPCProvider;
import com.zenlanex.smart.gzlminiapp.widget.view.SyneRelWebView;
import com.zenlevik.tuya_home_sdk_flutter.TuyaHomeSdkFlutterPlugin;
import com.llfbandit.record.record.container.IContainerWriter;
import com.llfbandit.record.record.encoder.MediaCodecEncoder;
import com.tencent.ai.tvs.web.TVSWebController;
import com.calverex.android.universal.apimanager2.ModuleInfoRepo;
import com.calverex.netdiagnosis.ui.NetDiagnosisUploadActivity;
import com.calverex.sdk.ble.core.blemesh.BleMeshController;
import com.calverex.sdk.ble.core.manager.NormalBleConnectManager;
import com.calverex.sdk.bluetooth.ppbqdbq;
import com.calverex.sdk.bluetooth.qpqbpdp;
import com.calverex.sdk.device.bbppbbd;
import com.calverex.sdk.device.dqdqbbq;
import com.calverex.sdk.device.dqqdbpp;
import com.calverex.sdk.device.ppbdqqp;
import com.calverex.sdk.device.pqdqpdp;
import com.calverex.sdk.device.qbbdpbq;
import com.calverex.sdk.hardware.bpbbpdd$bdpdqbp;
import com.calverex.sdk.hardware.dpdqppp;
import com.calverex.sdk.hardware.model.GwTransferModel;
import com.calverex.sdk.hardware.pppbppp;
import com.calverex.sdk.hardware.pppbppp$qpppdqb;
import com.calverex.sdk.home.OooOOO;
import com.calverex.sdk.home.o000;
import com.calverex.sensor.charts.core.ThingChartController;
import com.calverex.smart.activator.home.entrance.devicelist.contract.presenter.DeviceTypePresenter;
import com.calverex.smart.activator.home.entrance.livedata.NfcAnalyzeOperator;
import com.calverex.smart.activator.home.entrance.livedata.NfcAnalyzeOperator$activeLocalDevice$1;
import com.calverex.smart.activator.home.entrance.search.ui.CategorySearchFragment;
import com.calverex.smart.activator.input.wifi.fragment.WifiItemListFragment;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The argument order is target first and kind second.
     */
    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3 each pass the target to a static runPostedTask on the target's own
                // class.
                GZLJsBridgeWeb.runPostedTask((GZLJsBridgeWeb) this.target);
                return;
            case 1:
                GZLWidgetDPCProvider.runPostedTask((GZLWidgetDPCProvider) this.target);
                return;
            case 2:
                MiniAppDPCProvider.runPostedTask((MiniAppDPCProvider) this.target);
                return;
            case 3:
                SyneRelWebView.runPostedTask((SyneRelWebView) this.target);
                return;
            case 4:
                {
                    // Logs first, then, if the plugin's sink is set, emits a map with type
                    // needLogin and the current time in milliseconds. With a null sink, the event
                    // is dropped after logging.
                    Log.w("TuyaHomeSdkFlutter", "ThingHomeSdk onNeedLogin");
                    EventChannel.EventSink eventSink = ((TuyaHomeSdkFlutterPlugin) this.target).j;
                    if (eventSink != null) {
                        eventSink.success(MapsKt.mapOf(TuplesKt.to("type", "needLogin"),
                                TuplesKt.to("timestamp", Long.valueOf(System.currentTimeMillis()))));
                    }
                    return;
                }
            case 5:
                {
                    MediaCodecEncoder encoder = (MediaCodecEncoder) this.target;
                    // The rate below uses this format's sample rate and channel count. For 44100
                    // Hz with 2 channels, it is 2 × 44100 × 2 × 1e-6 = 0.1764.
                    MediaFormat format = encoder.g;
                    // 16-bit samples: bytes per microsecond of audio
                    encoder.n = 16 / 8.0F * format.getInteger("sample-rate") * format.getInteger("channel-count") * 1e-06F;
                    // Declared outside the try so the catch can release a codec that was created
                    // before a later step failed.
                    MediaCodec codec = null;
                    try {
                        codec = MediaCodec.createByCodecName(encoder.i);
                        // The callback is set before configure, as MediaCodec's asynchronous mode
                        // requires, and its handler runs on the encoder's own looper.
                        codec.setCallback(encoder.new AudioRecorderCodecCallback(), new Handler(encoder.getLooper()));
                        codec.configure(format, null, null, 1);
                        codec.start();
                        IContainerWriter writer = encoder.f.d(encoder.e.a);
                        // The codec and writer are stored only after start and writer creation
                        // both succeed, so a failure leaves them not assigned by this call.
                        encoder.k = codec;
                        encoder.l = writer;
                    } catch (Exception exception) {
                        if (codec != null) {
                            codec.release();
                        }
                        encoder.s = true;
                        encoder.e();
                        encoder.h.b(exception);
                    }
                    return;
                }
            case 6:
                ((TVSWebController) this.target).f();
                return;
            case 7:
                // Kinds 7, 14 and 17 take a collection as target and pass it to a static method.
                ModuleInfoRepo.a((Map) this.target);
                return;
            case 8:
                NetDiagnosisUploadActivity.h((BottomSheetDialog) this.target);
                return;
            case 9:
                BleMeshController.a((BleMeshController) this.target);
                return;
            case 10:
                NormalBleConnectManager.a((NormalBleConnectManager) this.target);
                return;
            case 11:
                ((ppbqdbq) this.target).pdqppqb();
                return;
            case 12:
                ((qpqbpdp) this.target).qddqppb();
                return;
            case 13:
                ((bbppbbd) this.target).bdpdqbp();
                return;
            case 14:
                dqdqbbq.bdpdqbp((ArrayList) this.target);
                return;
            case 15:
                ((dqqdbpp) this.target).pdqppqb();
                return;
            case 16:
                ((ppbdqqp) this.target).pbpdpdp();
                return;
            case 17:
                pqdqpdp.bdpdqbp((HashMap) this.target);
                return;
            case 18:
                ((qbbdpbq) this.target).qddqppb();
                return;
            case 19:
                ((bpbbpdd$bdpdqbp) this.target).bdpdqbp();
                return;
            case 20:
                ((dpdqppp) this.target).qqpddqd();
                return;
            case 21:
                ((GwTransferModel) this.target).bdpdqbp();
                return;
            case 22:
                ((pppbppp) this.target).pbpdbqp();
                return;
            case 23:
                ((pppbppp$qpppdqb) this.target).bdpdqbp();
                return;
            case 24:
                OooOOO.OooO0O0((o000) this.target);
                return;
            case 25:
                ThingChartController.a((ThingChartController) this.target);
                return;
            case 26:
                DeviceTypePresenter.b((DeviceTypePresenter) this.target);
                return;
            case 27:
                NfcAnalyzeOperator$activeLocalDevice$1.a((NfcAnalyzeOperator) this.target);
                return;
            case 28:
                CategorySearchFragment.n((CategorySearchFragment) this.target);
                return;
            // Reached by any kind other than 0 to 28, each of which casts target to
            // WifiItemListFragment.
            default:
                WifiItemListFragment.q((WifiItemListFragment) this.target);
                return;
        }
    }
}
