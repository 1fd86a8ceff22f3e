/*
 * Builds the sub-device list of a camera base station or NVR. updateData turns each DeviceBean
 * into a StationSubDeviceBean holding a snapshot path and three battery data-point values, and an
 * add-device cell may follow the rows depending on device type and count. Each row shows
 * connection state, name, an NVR channel number, battery icon and text, and a cover from a remote
 * record or a local encrypted file decrypted off the UI thread. Host flags are read at bind or tap
 * time. Taps only prompt a loading view until setNvrConnectEnd(true).
 */
package com.calverex.smart.ipc.station.adapter;

import format.PercentFormat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.functions.Call;
import com.calverex.smart.asynclib.rx.observers.Finish;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.utils.Constants;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.ImageEncryptionUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.station.bean.StationSubDeviceBean;
import com.calverex.smart.ipc.station.bean.SubDeviceCoverBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.util.Utils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class CameraStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int NORMAL_VIEW_ITEM = 10000;
    private static final int FOOTER_VIEW_ITEM = 10001;
    /**
     * Raw battery thresholds for the icon in displayElectricView: below 30 one icon, 30 to 59
     * another, otherwise a third.
     */
    private static final int BATTERY_PERCENT_MEDIUM = 60;
    private static final int BATTERY_PERCENT_LOW = 30;

    private List<StationSubDeviceBean> deviceBeanList;
    /**
     * Remote cover records matched by device id in updateSnapshot; null or empty means only local
     * snapshot files are used.
     */
    private ArrayList<SubDeviceCoverBean> subDeviceCover;
    private Context mContext;
    private LayoutInflater mInflater;

    private boolean isVideoGateway;
    private boolean nvrDevice;
    private boolean offline;
    private boolean share;

    /**
     * Stays false until the host calls setNvrConnectEnd(true); while false, every row button only
     * asks the listener to show a loading view.
     */
    private boolean isNvrConnectEnd;

    private OnItemClickListener mOnItemClickListener;

    public CameraStationAdapter(Context context) {
        deviceBeanList = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null list leaves the previous rows untouched, while a non-null one replaces them all;
     * share is updated either way. No refresh is issued here, so rows change on screen only after
     * the adapter is notified, e.g. through updateDeviceCover.
     */
    public void updateData(List<DeviceBean> listDevBean, boolean isShare) {
        share = isShare;
        if (listDevBean != null) {
            deviceBeanList.clear();
            for (DeviceBean bean : listDevBean) {
                // Path of the encrypted local snapshot; updateSnapshot checks whether it exists
                // before choosing between local and remote images.
                String snapshotPath = IPCCameraUtils.silenceSnapshotPath(bean.getDevId()) + "encrypt_thing_camera.jpg";
                StationSubDeviceBean stationSubDeviceBean = new StationSubDeviceBean();
                stationSubDeviceBean.setSnapshot(snapshotPath);
                stationSubDeviceBean.setDeviceBean(bean);

                // Each value is -1 when the data point has no current value, which
                // displayElectricView treats as unknown.
                int electricValue = getDpCurrentValue(bean.getDevId(), "wireless_electricity");
                int electricMode = getDpCurrentValue(bean.getDevId(), "wireless_powermode");
                int electricReportCap = getDpCurrentValue(bean.getDevId(), "battery_report_cap");
                stationSubDeviceBean.setElectricMode(electricMode);
                stationSubDeviceBean.setElectricValue(electricValue);
                stationSubDeviceBean.setElectricReportCap(electricReportCap);

                deviceBeanList.add(stationSubDeviceBean);
            }
        }
    }

    private int getDpCurrentValue(String devId, String dpId) {
        Integer sourceMode = DpStaticHelper.getCurrentValue(devId, dpId, Integer.class);
        return sourceMode == null ? -1 : sourceMode;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public boolean isNvrDevice() {
        return nvrDevice;
    }

    public void setNvrDevice(boolean nvrDevice) {
        this.nvrDevice = nvrDevice;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setVideoGateway(boolean videoGateway) {
        isVideoGateway = videoGateway;
    }

    /** A sub-device's battery data points as they come (level, power mode, report capability); the page refreshes the rows. */
    public void updateElectricValue(String devId, int electricValue) {
        StationSubDeviceBean bean = findSubDevice(devId);
        if (bean != null) bean.setElectricValue(electricValue);
    }

    public void updateElectricMode(String devId, int electricMode) {
        StationSubDeviceBean bean = findSubDevice(devId);
        if (bean != null) bean.setElectricMode(electricMode);
    }

    public void updateElectricReportCap(String devId, int electricReportCap) {
        StationSubDeviceBean bean = findSubDevice(devId);
        if (bean != null) bean.setElectricReportCap(electricReportCap);
    }

    private StationSubDeviceBean findSubDevice(String devId) {
        for (StationSubDeviceBean bean : deviceBeanList) {
            if (bean.getDeviceBean() != null && bean.getDeviceBean().getDevId().equals(devId)) return bean;
        }
        return null;
    }

    public void updateDeviceCover(ArrayList<SubDeviceCoverBean> deviceCover) {
        this.subDeviceCover = deviceCover;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // NVR parents never get an add cell; otherwise it is appended unless a non video gateway
        // already has four or more devices. E.g. three cameras on a station give 4 items, four
        // give 4, and a video gateway with four gives 5.
        if (nvrDevice) {//网关不能添加设备
            return deviceBeanList.size();
        } else {
            if (deviceBeanList.size() >= 4 && !isVideoGateway) {
                return deviceBeanList.size();
            }
            return deviceBeanList.size() + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == FOOTER_VIEW_ITEM ? new AddViewHolder(mInflater.inflate(R.layout.camera_activity_station_add_item, parent, false)) :
                new ViewHolder(mInflater.inflate(R.layout.camera_activity_station_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).update(deviceBeanList.get(position), position);
        } else if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).update();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: the footer is only the last position past the device rows.
        // With two devices on a station the count is 3 and position 2 is the footer; for an NVR
        // the count equals the device count, so no position qualifies.
        if (nvrDevice || deviceBeanList.size() >= 4) {
            if (isVideoGateway && position > deviceBeanList.size() - 1 && position == getItemCount() - 1) {
                return FOOTER_VIEW_ITEM;
            }
        } else {
            if (position > deviceBeanList.size() - 1 && position == getItemCount() - 1) {
                return FOOTER_VIEW_ITEM;
            }
        }
        return NORMAL_VIEW_ITEM;
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(View itemView) {
            super(itemView);
        }

        public void update() {
            // Hidden for shared devices, and disabled and dimmed to 40% while the parent is
            // offline.
            itemView.setVisibility(share ? View.GONE : View.VISIBLE);
            itemView.setEnabled(!isOffline());
            itemView.setAlpha(isOffline() ? 0.4f : 1f);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onAddClick();
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView devicePlayIv;
        private TextView deviceNameTxt, deviceStateTxt, deviceCloud, deviceAlert, devicePlayback, channelName, deviceSetting;
        private ImageView deviceStateIv;
        private GlideDecryptImageView mSnapshot;
        private LinearLayout deviceOffline;

        private ImageView devicePowerIv;
        private TextView devicePowerTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            deviceStateIv = itemView.findViewById(R.id.device_state_Iv);
            deviceStateTxt = itemView.findViewById(R.id.device_state_Txt);

            devicePowerIv = itemView.findViewById(R.id.device_power_Iv);
            devicePowerTxt = itemView.findViewById(R.id.device_power_Txt);

            RelativeLayout devicePlayerRl = itemView.findViewById(R.id.devicePlayer_Rl);
            deviceNameTxt = itemView.findViewById(R.id.device_name_Txt);
            mSnapshot = itemView.findViewById(R.id.device_snapshot_sdv);
            deviceOffline = itemView.findViewById(R.id.device_offline);
            channelName = itemView.findViewById(R.id.channel_name);
            devicePlayIv = itemView.findViewById(R.id.iv_device_play);
            deviceAlert = itemView.findViewById(R.id.device_alert);
            devicePlayback = itemView.findViewById(R.id.device_playback);
            deviceCloud = itemView.findViewById(R.id.device_cloud);

            deviceSetting = itemView.findViewById(R.id.device_setting);

            // Player area spans the screen width minus DensityUtil.dip2px(16f) with a 16:9 height;
            // e.g. a 1080 px screen and a 48 px margin give 1032 by 580, integer division dropping
            // the half pixel.
            int displayWidth = Utils.getScreenWidth(mContext) - DensityUtil.dip2px(16f);
            devicePlayerRl.getLayoutParams().width = displayWidth;
            devicePlayerRl.getLayoutParams().height = displayWidth * 9 / 16;
        }

        public void update(final StationSubDeviceBean stationSubDeviceBean, final int pos) {
            if (stationSubDeviceBean == null || stationSubDeviceBean.getDeviceBean() == null) return;
            final DeviceBean deviceBean = stationSubDeviceBean.getDeviceBean();
            // Connected only when the parent is online and this sub-device reports online; the
            // same flag drives the play icon and offline overlay below.
            boolean onlineCondition = !isOffline() && deviceBean.getIsOnline();
            deviceStateIv.setImageResource(onlineCondition ? R.drawable.camera_station_sub_device_connected : R.drawable.camera_station_sub_device_disconnected);
            deviceStateTxt.setText(onlineCondition ? R.string.ipc_bases_connected : R.string.ipc_bases_disconnected);
            deviceNameTxt.setText(deviceBean.getName());

            deviceCloud.setVisibility(isSupportCloudStorage(stationSubDeviceBean.getDeviceBean()) ? View.VISIBLE : View.GONE);

            deviceAlert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isNvrConnectEnd){
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onShowLoadingView();
                        }
                    } else {
                        UrlRouterUtils.gotoCameraMessageCenter(mContext, deviceBean.getDevId(), null);
                    }
                }
            });

            devicePlayback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isNvrConnectEnd){
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onShowLoadingView();
                        }
                    } else {
                        UrlRouterUtils.gotoCameraPlaybackActivity(mContext, deviceBean.getDevId(), true);
                    }
                }
            });

            deviceCloud.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isNvrConnectEnd){
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onShowLoadingView();
                        }
                    } else {
                        UrlRouterUtils.gotoCameraCloudStorageActivity(mContext, deviceBean.getDevId(), -1, true);
                    }
                }
            });

            deviceSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isNvrConnectEnd){
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onShowLoadingView();
                        }
                    } else {
                        if(mOnItemClickListener != null && !TextUtils.isEmpty(deviceBean.getDevId()))
                            mOnItemClickListener.onClickSubDeviceSetting(deviceBean.getDevId());
                    }
                }
            });

            itemView.setTag(deviceBean);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isNvrConnectEnd){
                        if(mOnItemClickListener != null){
                            mOnItemClickListener.onShowLoadingView();
                        }
                    } else {
                        mOnItemClickListener.onClick(deviceBean, pos);
                    }
                }
            });
            //加载图片
            updateSnapshot(deviceBean.getDevId(), stationSubDeviceBean, mSnapshot);

            if (isNvrDevice()) {//NVR子服务显示通道信息
                try {
                    channelName.setVisibility(View.VISIBLE);
                    // The channel label uses the last three characters of the node id as a number,
                    // e.g. a node id ending in "012" shows the channel string followed by 12. A
                    // null node id or a non-numeric tail throws, and the label is hidden instead.
                    String channelValue = deviceBean.getNodeId();
                    if (channelValue.length() >= 3) {
                        channelValue = channelValue.substring(channelValue.length() - 3);
                    }
                    channelName.setText(mContext.getString(R.string.ipc_nvr_channel) + Integer.parseInt(channelValue));
                } catch (Exception e) {
                    channelName.setVisibility(View.GONE);
                }
            } else {
                channelName.setVisibility(View.GONE);
            }

            devicePlayIv.setVisibility(onlineCondition ? View.VISIBLE : View.GONE);
            deviceOffline.setVisibility(onlineCondition ? View.GONE : View.VISIBLE);

            // Battery values were captured in updateData, so they reflect the data points at that
            // time, not at bind time.
            displayElectricView(stationSubDeviceBean.getElectricValue(),stationSubDeviceBean.getElectricMode(),stationSubDeviceBean.getElectricReportCap(),devicePowerIv, devicePowerTxt);
        }
    }

    /**
     * Both value and mode at -1 hide the battery views, though icon and text are still set. Report
     * cap 1 shows the raw value; otherwise Constants.displayElectircValue converts it. Mode 1
     * always uses camera_electric_0, with blank text when the value is 0. Other modes pick the
     * icon from the raw value, not the shown one: 10 gives camera_electric_2, 45 gives
     * camera_electric_1, and 80 or -1 gives camera_electric_3.
     */
    public void displayElectricView(int electricValue, int electricMode, int electricReportCap, ImageView electricIv, TextView electricTxt) {
        if(electricValue == -1 && electricMode == -1){
            electricIv.setVisibility(View.GONE);
            electricTxt.setVisibility(View.GONE);
        } else {
            electricIv.setVisibility(View.VISIBLE);
            electricTxt.setVisibility(View.VISIBLE);
        }
        int aPowerInteger;
        int aViewId;
        String textValue;
        if(electricReportCap == 1){
            aPowerInteger = electricValue;
        } else {
            aPowerInteger = Constants.displayElectircValue(electricValue);
        }

        if(electricMode == 1) {
            aViewId = R.drawable.camera_electric_0;
            if(electricValue == 0)
                textValue="";
            else
                textValue=PercentFormat.format(aPowerInteger, "%");
        } else {
            textValue=PercentFormat.format(aPowerInteger, "%");

            if (electricValue >= 0 && electricValue < BATTERY_PERCENT_LOW) {
                aViewId = R.drawable.camera_electric_2;
            } else if (electricValue >= BATTERY_PERCENT_LOW && electricValue < BATTERY_PERCENT_MEDIUM) {
                aViewId = R.drawable.camera_electric_1;
            } else {
                aViewId = R.drawable.camera_electric_3;
            }
        }
        electricIv.setImageResource(aViewId);
        electricTxt.setText(textValue);
    }

    /**
     * Looks up the parent device in the home data; for an nvr or dvr parent, bit 13 of the
     * parent's attribute decides, otherwise bit 13 of the device's own attribute. Returns false
     * when the device or its parent is not found.
     */
    private boolean isSupportCloudStorage(DeviceBean mDevice) {
        if (null == mDevice)
            return false;
        DeviceBean items=ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(mDevice.getParentDevId());
        if (null == items)
            return false;
        String Category=items.getProductBean().getCategory();
        if(Category.equals("nvr")||Category.equals("dvr"))
        return (items.getAttribute() & 1 << 13) != 0;
        else
        return (mDevice.getAttribute() & 1 << 13) != 0;
    }


    /**
     * An empty key makes Glide load the remote picture directly; otherwise the key bytes are
     * passed to GlideDecryptImageView to decrypt it.
     */
    private void showRemoteImg(String path, String k, GlideDecryptImageView mSnapshot) {
        mSnapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (TextUtils.isEmpty(k)) {
            Glide.with(mSnapshot).load(path).into(mSnapshot);
        } else {
            mSnapshot.setImageURI(path, k.getBytes());
        }
    }

    private void updateSnapshot(final String devId, final StationSubDeviceBean stationSubDeviceBean, final GlideDecryptImageView mSnapshot) {

       final String finalSnapshotUrl = stationSubDeviceBean.getSnapshot();
        mSnapshot.setTag(null);

        // With a matching cover record, the remote picture wins when the local encrypted snapshot
        // is missing or older, comparing the cover time with the file's modification time in
        // seconds. E.g. cover time 1000 against a file modified at 990 s loads the remote image;
        // 1000 against 1005 breaks out and uses the local file.
        if (subDeviceCover != null && subDeviceCover.size() > 0) {
            for (int i = 0; i < subDeviceCover.size(); i++) {
                if (devId.equals(subDeviceCover.get(i).getDevId())) {
                    long nowTime = subDeviceCover.get(i).getTime();
                    SubDeviceCoverBean.EncryptionBean encryptionBean = subDeviceCover.get(i).getEncryption();
                    String k = encryptionBean == null ? null : encryptionBean.getKey();

                    File snapshotTime = new File(finalSnapshotUrl);
                    if (!snapshotTime.exists()) {//本地截图不存在，呈现远程图片
                        showRemoteImg(subDeviceCover.get(i).getPicUrl(), k, mSnapshot);
                        return;
                    } else {
                        //远程的图片 > 本地的图片，拉取远程图片
                        long localTime = snapshotTime.lastModified() / 1000;
                        boolean needRequest = nowTime > localTime;
                        if (needRequest) {
                            showRemoteImg(subDeviceCover.get(i).getPicUrl(), k, mSnapshot);
                            return;
                        }
                        break;
                    }
                }
            }
        }

        File file = new File(finalSnapshotUrl);
        if (file.exists() && file.isFile()) {
            // The tag marks which bean this view is bound to, so a late result for a recycled view
            // can be dropped in finish.
            mSnapshot.setTag(stationSubDeviceBean);

            Async.action(new Call<Bitmap>() {
                @Override
                public Bitmap call() {
                    // Decrypts only when the SoftReference is absent or its bitmap was reclaimed,
                    // using the key from ImageEncryptionUtil.getK for this device.
                    if (stationSubDeviceBean.getCoverSoftRef() == null
                            || stationSubDeviceBean.getCoverSoftRef().get() == null) {
                        String k = ImageEncryptionUtil.getK(devId);
                        Bitmap bmp = ImageEncryptionUtil.decryptImage(finalSnapshotUrl, k);
                        stationSubDeviceBean.setCoverSoftRef(new SoftReference<Bitmap>(bmp));
                    }
                    // Runs on the computation thread; finish then runs on the UI thread.
                    return stationSubDeviceBean.getCoverSoftRef().get();
                }
            }).actionOn(ThreadEnv.computation()).nextOn(ThreadEnv.ui())
                    .finish(new Finish<Bitmap>() {
                        @Override
                        public void finish(Bitmap input) {
                            // Identity check against the tag set above: if the row was rebound to
                            // another device meanwhile, the bitmap is discarded.
                            if (mSnapshot.getTag() == stationSubDeviceBean) {
                                mSnapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                mSnapshot.setImageBitmap(input);
                            }
                        }
                    });
        } else {
            // Without the encrypted snapshot, falls back to the plain snapshot file in the same
            // directory, loaded by file URI.
            String defaultSnapshotUrl = IPCCameraUtils.silenceSnapshotPath(devId) + "thing_camera.jpg";

            Uri imageUri = Uri.parse("file://" + defaultSnapshotUrl);
            mSnapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mSnapshot.setImageURI(imageUri);
        }
    }

    /**
     * Host callbacks for a row tap, a settings tap with a non-empty device id, an add cell tap,
     * and a loading prompt for taps made before the connection finished.
     */
    public interface OnItemClickListener {
        void onClick(DeviceBean Bean, int position);

        void onClickSubDeviceSetting(String DevId);

        void onAddClick();

        void onShowLoadingView();
    }

    /**
     * Only stores the flag; the bound click listeners read it when tapped, so no rebind is needed
     * for it to take effect.
     */
    public void setNvrConnectEnd(boolean nvrConnectEnd) {
        isNvrConnectEnd = nvrConnectEnd;
    }
}
