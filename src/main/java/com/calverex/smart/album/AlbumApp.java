/*
 * Routes the camera_local_video_photo path to AlbumActivity, passing the route extras as the
 * intent bundle. It picks how to start the activity from the context type and the request code.
 */
package com.calverex.smart.album;

import util.DebugLogUtil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.calverex.smart.album.activity.AlbumActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@Keep
@ThingRouter(AlbumApp.ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO)
public class AlbumApp extends ModuleApp {
    public static final String ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO = "camera_local_video_photo";

    private void startActivity (Context context, Bundle bundle, int requestCode) {
        Intent intent = DebugLogUtil.createIntent(context, AlbumActivity.class, bundle);
        // A result is requested only from an Activity with a positive requestCode; an Activity
        // with 0 or less falls through to the plain start in the last branch.
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent,requestCode);
        } else if (context instanceof Application) {
            // An Application context has no task of its own, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void route(Context context, String urlPath, Bundle extras, int requestCode) {
        // Any other path is ignored, and TextUtils.equals also tolerates a null urlPath.
        if (TextUtils.equals(urlPath, ACTIVITY_CAMERA_LOCAL_VIDEO_PHOTO)) {
            startActivity(context,extras,requestCode);
        }
    }

}
