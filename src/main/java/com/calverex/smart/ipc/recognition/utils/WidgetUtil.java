/*
 * Builds shared pieces for the face recognition screens: the "more" menu entries for a person, an
 * image height read from a JSON object, a seconds timestamp formatted as text, and an image load
 * that decrypts when a key is present. All methods are static and keep no state, so they can be
 * called in any order.
 */
package com.calverex.smart.ipc.recognition.utils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.glide.view.GlideDecryptImageView;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.calverex.stencil.bean.PanelMenuBean;

import java.util.ArrayList;

public final class WidgetUtil {

    private WidgetUtil() {
    }

    /**
     * Each menu bean's id is its position in the list, so callers must map ids by index:
     * faceStatus 1 gives edit=0 and rename=1, while any other status adds delete=2.
     */
    public static ArrayList<PanelMenuBean> getCameraFaceRecognitionMenu(int faceStatus) {
        ArrayList<PanelMenuBean> menuBeansList = new ArrayList<>();
        int[] stringIds = faceStatus == 1 ? new int[]{
                R.string.ipc_ai_fr_list_person_more_edit,
                R.string.ipc_ai_fr_list_person_more_rename
        } : new int[]{
                R.string.ipc_ai_fr_list_person_more_edit,
                R.string.ipc_ai_fr_list_person_more_rename,
                R.string.ipc_ai_fr_list_person_more_delete
        };
        for (int i = 0; i < stringIds.length; i++) {
            PanelMenuBean bean = new PanelMenuBean();
            bean.setId(i);
            bean.setStringId(stringIds[i]);
            menuBeansList.add(bean);
        }
        return menuBeansList;
    }


    /**
     * The argument must be a fastjson JSONObject or the cast throws. A missing "height" key, a
     * value of 0, or a negative value all return -1, so -1 means no usable height.
     */
    public static int getHeight(Object jsonObject) {
        JSONObject jsonMap = (JSONObject) jsonObject;
        int height = jsonMap.get("height") != null ? ((JSONObject) jsonMap).getInteger("height") : -1;
        if (height > 0) {
            return height;
        }
        return -1;
    }

    public static String parseTime(int time) {
        // The cast to long comes before the multiply, so large second counts do not overflow int;
        // 1700000000 s becomes 1700000000000 ms.
        String parseTime = CameraTimeUtil.parseTime((long) time * 1000, "yyyy-MM-dd HH:mm:ss");
        return parseTime;
    }

    public static void setDecryptImage(FaceDetectItem item, GlideDecryptImageView imageView) {
        setDecryptImage(item.getEncryption(), item.getAver(), imageView);
    }


    /**
     * The encryption argument must be a JSONObject. When it has a "key" entry, its string is
     * turned into bytes with the platform default charset and passed as the access key. Without a
     * key the plain URI load is used, and any exception from it is only printed.
     */
    public static void setDecryptImage(Object encryption, String aver, GlideDecryptImageView view) {
        String currentPwd = null;
        JSONObject decryptionJsonData = (JSONObject) encryption;
        if (decryptionJsonData.get("key") != null) currentPwd = decryptionJsonData.getString("key");
        if (currentPwd == null) {
            try {
                view.setImageURI(aver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            view.setImageURI(aver, currentPwd.getBytes());
        }
    }
}
