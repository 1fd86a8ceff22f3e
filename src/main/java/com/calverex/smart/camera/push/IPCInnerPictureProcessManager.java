/*
 * Fetches the picture attached to a push message as a Bitmap, choosing the thumbnail or the
 * big-image URL according to a mode set before the fetch. Callers create one instance per push
 * bean, call thumbnail() or bigImage(), then call fetchImage(). Unencrypted pictures go to the
 * push center's picture process for a null type. Encrypted ones need the device's key, which a
 * worker on the IO pool requests from the server before downloading. Meanwhile the calling thread
 * waits on a latch for up to 30 seconds.
 */
package com.calverex.smart.camera.push;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.calverex.smart.api.bean.PushImageInfoBean;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.push.bean.IPCPushPictureSecretBean;
import com.calverex.smart.camera.push.utils.IPCPushPictureUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.spec.IPushPictureProcess;
import com.calverex.smart.pushcenter.spec.PushPictureProcessFactory;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class IPCInnerPictureProcessManager {

    private static final String IPC_TYPE = "ipc";
    public final static String TAG = "IPCInnerPictureProcessManager";
    private static final int ENCRPTED = 1;

    private PushCenterBean pushCenterBean;
    private Bitmap mBitmap = null;
    //0 为缩略图；1为大图
    private int pictureType = -1;

    public IPCInnerPictureProcessManager(PushCenterBean pushCenterBean){
        this.pushCenterBean = pushCenterBean;
    }

    /**
     * Returns null when no mode was chosen, because pictureType stays -1 until thumbnail() or
     * bigImage() runs; fetchImage then stops at the empty-source check.
     */
    private String getSouce(){
        if(pushCenterBean != null && pushCenterBean.getPic() != null){
            if(pictureType == 0){
                L.i(TAG,"get thumbnail source: " + pushCenterBean.getPic().getThumbnail());
                return pushCenterBean.getPic().getThumbnail();
            }
            else if(1 == pictureType){
                L.i(TAG,"get bigimage source: " + pushCenterBean.getPic().getBigImage());
                return pushCenterBean.getPic().getBigImage();
            }
        }
        return null;
    }

    public IPCInnerPictureProcessManager bigImage(){
        pictureType = 1;
        return this;
    }

    public IPCInnerPictureProcessManager thumbnail(){
        pictureType = 0;
        return this;
    }

    public Bitmap fetchImage(){
        L.i(TAG,"start fetchImage");
        if(pushCenterBean == null){
            L.i(TAG,"pushcenterbean is null");
            return null;
        }
        PushImageInfoBean imageInfoBean = pushCenterBean.getPic();
        if(imageInfoBean == null){
            L.i(TAG,"imageinfobean is null");
            return null;
        }

        final String source = getSouce();

        if(TextUtils.isEmpty(source)){
            L.i(TAG,"source is empty");
            return null;
        }

        // Any encrypted value other than 1 counts as plain, so 0 takes this branch.
        if(ENCRPTED != imageInfoBean.getEncrypted()){
            L.i(TAG,"not need encrypted");
            //设置普通图片
            imageInfoBean.setType(null);
            pushCenterBean.setPic(imageInfoBean);
            // The default process fetches the picture of the mode set: the big image or the thumbnail.
            IPushPictureProcess process = PushPictureProcessFactory.getInstance().getProcess(null);
            return 1 == pictureType ? process.fetchBigPicture(pushCenterBean) : process.fetchLargeIcon(pushCenterBean);
        }


        if(TextUtils.isEmpty(pushCenterBean.getDevId())) {
            L.i(TAG,"devid is empty");
            return null;
        }

        // Every exit of the worker counts this down exactly once, so the wait below ends as soon
        // as the worker has set mBitmap.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                IPCPicturePushBusiness business = new IPCPicturePushBusiness();
                IPCPushPictureSecretBean bean = business.getSecret(pushCenterBean.getDevId());
                if(bean == null){
                    L.w(TAG,"secret is null");
                    mBitmap =  null;
                    countDownLatch.countDown();
                    return;
                }
                String key = bean.getEncryptKey();
                if(TextUtils.isEmpty(key)){
                    L.w(TAG,"secret is null");
                    mBitmap =  null;
                    countDownLatch.countDown();
                    return;
                }
                IPCPushPictureUtils ipcPushPictureUtils = new IPCPushPictureUtils();
                mBitmap =   ipcPushPictureUtils.downloadEncryptedImg(source,key);
                L.i(TAG,"encrypted img download success");
                countDownLatch.countDown();
            }
        });
        try {
            // If 30 seconds pass without a count-down, execution continues and returns mBitmap as
            // it stands, which is null for a fresh instance.
            countDownLatch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupted wait gives null even if the worker finishes later.
            L.w(TAG,e.getMessage());
            return null;
        }
        return mBitmap;
    }


}
