/*
 * Turns a 16-bit storage mask into readable drive names, where bit i stands for drive i+1 and its
 * name comes from string resources. getDevNameByCurrentValue and getValidBit both pick the lowest
 * set bit. parseSupportDev lists every set bit in ascending order. Bits above 15 are ignored
 * everywhere.
 */
package com.calverex.smart.ipc.panelmore.utils;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.bean.StorageSupportBean;

import java.util.ArrayList;
import java.util.List;

public class NVRStorageUtils {
    private static String TAG = "NVRStorageUtils";
    /**
     * Maps a bit position from 0 to 15 to the localized name for drives 1 to 16, using the
     * application context. Any other position returns an empty string.
     */
    public static String getDevNameByBit(int i) {
        switch(i) {
            case 0:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd1);
            case 1:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd2);
            case 2:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd3);
            case 3:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd4);
            case 4:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd5);
            case 5:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd6);
            case 6:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd7);
            case 7:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd8);
            case 8:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd9);
            case 9:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd10);
            case 10:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd11);
            case 11:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd12);
            case 12:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd13);
            case 13:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd14);
            case 14:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd15);
            case 15:
                return AppUtils.getContext().getString(R.string.ipc_bases_storage_hdd16);
            default:
                return "";
        }
    }

    /**
     * Returns the name for the lowest set bit. For example, 12 (binary 1100) gives bit 2 and the
     * third drive's name. Zero, or a value with only higher bits set, returns an empty string.
     */
    public static String getDevNameByCurrentValue(int currentValue){
        for (int i = 0; i < 16; i++) {
            int bitValue = 1 << i;
            L.d(TAG, "getDevNameBySupportValue i=" + i + " currentValue=" + currentValue + " bitValue=" + bitValue);
            if((bitValue & currentValue) != 0){
                String devName = getDevNameByBit(i);
                return devName;
            }
        }
        return "";
    }

    /**
     * Returns the position of the lowest set bit among bits 0 to 15, or -1 when none is set; for
     * example, 12 gives 2.
     */
    public static int getValidBit(int currentValue){
        for (int i = 0; i < 16; i++) {
            int bitValue = 1 << i;
            L.d(TAG, "getValidBit i=" + i + " currentValue=" + currentValue + " bitValue=" + bitValue);
            if((bitValue & currentValue) != 0){
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds one bean per set bit, holding its position, name and mask value, in ascending bit
     * order. For example, 5 gives (0, drive 1 name, 1) and (2, drive 3 name, 4), and 0 gives an
     * empty list.
     */
    public static List<StorageSupportBean> parseSupportDev(int supportValue){
        List<StorageSupportBean> mList = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            int bitValue = 1 << i;
            L.d(TAG, "parseSupportDev i=" + i + " bitValue=" + bitValue + " supportValue=" + supportValue);
            if((bitValue & supportValue) != 0){
                String devName = getDevNameByBit(i);

                StorageSupportBean bean = new StorageSupportBean(i, devName, bitValue);
                L.d(TAG, bean.toString());
                mList.add(bean);
            }
        }
        return mList;
    }

}
