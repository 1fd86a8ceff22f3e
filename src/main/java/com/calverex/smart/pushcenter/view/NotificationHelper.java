/*
 * Builds and posts system notifications from a CommonMeta. getNotificationCampt turns the title,
 * text, vibration, click intent, sound, rotated large icon and big picture into a
 * NotificationCompat builder, and notify posts it under the caller's id. A sound given as a number
 * picks both a PlayMediaEnum file and the channel at the matching index, through
 * getChannelIdByMediaType. The NotificationManager is fetched once and cached.
 */
package com.calverex.smart.pushcenter.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.push.api.ThingPushChnnels;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.utils.PendingIntentFlagsUtil;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.security.SecureRandom;

public class NotificationHelper extends ContextWrapper {

    private NotificationManager manager;

    private Context context;

    private static final String TAG = "Push-NotificationHelper";

    public NotificationHelper(Context context) {
        super(context);
        this.context = context;
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private int getSmallIcon() {
        return R.drawable.notification_icon;
    }

    public static final String[] channels = ThingPushChnnels.channelIds;

    /**
     * channels and ThingPushChnnels.medialFileTypes are read as parallel arrays, so
     * medialFileTypes must be at least as long as channels, and channels must not be empty. The
     * first index whose file type equals medialType picks the channel; with no match the result is
     * channels[0]. Example: if medialFileTypes[2] equals 3, medialType 3 gives channels[2].
     */
    public String getChannelIdByMediaType(int medialType) {
        String channelId = channels[0];
        for (int i = 0; i < channels.length; i++) {
            if (medialType == ThingPushChnnels.medialFileTypes[i]) {
                channelId = channels[i];
                break;
            }

            if (i == channels.length - 1) {
                channelId = channels[0];
            }
        }
        return channelId;
    }

    public NotificationCompat.Builder getNotificationCampt(CommonMeta commonMeta) {
        L.i(TAG, "getNotificationCampt");
        SecureRandom random = new SecureRandom();
        // A random request code from 0 to 9999 makes PendingIntents for different notifications
        // less likely to collide, since the system shares a PendingIntent when both the intent and
        // the request code match.
        int requestCode = random.nextInt(10000);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channels[0]);
        builder.setSmallIcon(getSmallIcon());
        builder.setContentText(commonMeta.getContent());
        builder.setContentTitle(commonMeta.getTitle());
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(false);
        // Vibration happens only when play media is present and flagged to shake; the pattern
        // waits 300 ms, vibrates 1000 ms, and repeats that once.
        if (commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().isShake()) {
            long[] pattern = {300, 1000, 300, 1000};
            builder.setVibrate(pattern);
            L.i(TAG, "Shake");
        }

        if (commonMeta.getIntent() != null) {
            L.i(TAG, "commonMeta.getIntent() != null");
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, commonMeta.getIntent(), PendingIntentFlagsUtil.getFlags()));
        } else {
            L.e(TAG, "commonMeta.getIntent() == null");
        }

        // "default" uses the common media file, "nosound" sets no sound, and any other value must
        // be an integer media type. A value that is not a number falls back to the default sound
        // on the first channel.
        String sound = commonMeta.getPlayMedia() != null ? commonMeta.getPlayMedia().getSound() : null;
        L.i(TAG, "sound: " + sound);
        if ("default".equals(sound)) {
            builder.setSound(Uri.parse(PlayMediaEnum.COMMON.medialFile));
        } else if (!"nosound".equals(sound)) {
            try {
                L.i(TAG, "parse sound");
                int medialType = Integer.parseInt(sound);
                PlayMediaEnum playMediaEnum = PlayMediaEnum.to(medialType);
                builder.setSound(Uri.parse(playMediaEnum.medialFile));
                // The channel is changed only for numeric sounds; "default" and "nosound" keep
                // the first channel, which the builder starts with.
                builder.setChannelId(this.getChannelIdByMediaType(medialType));
            } catch (Exception ex) {
                L.e(TAG, "sound parse fail");
                builder.setDefaults(Notification.DEFAULT_SOUND);
                builder.setChannelId(channels[0]);
            }
        }

        if (commonMeta.getLargeIcon() != null) {
            Matrix matrix = new Matrix();
            if (null != commonMeta.getExtInfo()) {
                // extInfo is read as a rotation in degrees. Only 90, 180 and 270 rotate the
                // bitmap; other numbers leave it unchanged. A non-numeric value throws here, and
                // notify catches and logs it, so nothing is posted.
                int rotate = Integer.parseInt(commonMeta.getExtInfo());
                if (rotate == 90 || rotate == 180 || rotate == 270) {
                    matrix.postRotate(rotate);
                } else {
                    matrix.postRotate(0);
                }
            }
            Bitmap sourceBitmap = commonMeta.getLargeIcon();
            // createBitmap applies the matrix to a copy, so a 200x100 icon with extInfo "90"
            // becomes 100x200; filtering is turned on for the transformed pixels.
            Bitmap tempBitmap = Bitmap.createBitmap(
                    sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
            builder.setLargeIcon(tempBitmap);
        }

        if (commonMeta.getBigPicture() != null) {
            Matrix matrix = new Matrix();
            if (null != commonMeta.getExtInfo()) {
                int rotate = Integer.parseInt(commonMeta.getExtInfo());
                if (rotate == 90 || rotate == 180 || rotate == 270) {
                    matrix.postRotate(rotate);
                } else {
                    matrix.postRotate(0);
                }
            }
            Bitmap sourceBitmap = commonMeta.getBigPicture();
            Bitmap tempBitmap = Bitmap.createBitmap(
                    sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true
            );
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(tempBitmap);
            // Clearing bigLargeIcon hides the large icon while the notification is expanded,
            // leaving only the big picture.
            bigPictureStyle.bigLargeIcon((Bitmap) null);
            builder.setStyle(bigPictureStyle);
        }

        return builder;
    }

    public void notify(int notificationId, CommonMeta commonMeta) {
        try {
            // Any exception while building or posting, including those from the steps above, is
            // logged and the notification is skipped.
            getManager().notify(notificationId, getNotificationCampt(commonMeta).build());
        } catch (Exception e) {
            L.e(TAG, "notify ERROR!");
        }
    }
}
