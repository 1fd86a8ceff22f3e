/*
 * Lazily created singleton that picks a picture process by type. getProcess loads each listed
 * class by name through reflection, instantiates it and returns the first one whose getType equals
 * the requested type. If none matches, it returns a new PushPictureBaseProcess.
 */
package com.calverex.smart.pushcenter.spec;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;

import java.util.Arrays;
import java.util.List;

public class PushPictureProcessFactory {

    public static final String TAG = "Push-PushPictureProcessFactory";

    private final List<String> processClzNames = Arrays.asList("com.calverex.smart.camera.push.IPCPictureProcess");

    /**
     * Holder class: mInstance is created when getInstance first touches this class, and the JVM's
     * class initialization makes that happen once.
     */
    public static class InnerPushPictureProcessFactory {
        private static final PushPictureProcessFactory mInstance = new PushPictureProcessFactory();

        private InnerPushPictureProcessFactory() {
        }
    }

    private PushPictureProcessFactory() {
        // private constructor
    }

    public static PushPictureProcessFactory getInstance() {
        return InnerPushPictureProcessFactory.mInstance;
    }

    /**
     * 根据获取对应图片类型的处理类
     *
     * @param type 图片类型
     * @return 图片处理对象
     */
    public IPushPictureProcess getProcess(String type) {
        // Every call reflects and creates new instances. A class that is absent, cannot be
        // instantiated or does not implement IPushPictureProcess is logged and skipped. For
        // example, with type "x" and no listed class reporting "x", the base process is returned;
        // a null type also falls back, since equals(null) is false.
        IPushPictureProcess pictureProcess;
        Class clz;
        for (String clzName : processClzNames) {
            try {
                clz = Class.forName(clzName);
                pictureProcess = (IPushPictureProcess) clz.newInstance();
                if (!TextUtils.isEmpty(pictureProcess.getType()) && pictureProcess.getType().equals(type)) {
                    L.i(TAG, "pictureProcess: " + clzName);
                    return pictureProcess;
                }
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
        }
        L.i(TAG, "pictureProcess: PushPictureBaseProcess");
        return new PushPictureBaseProcess();
    }
}
