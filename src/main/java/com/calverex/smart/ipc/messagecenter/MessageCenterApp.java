/*
 * Router entry for the camera message module: route turns a target name from the ThingRouter
 * annotation into an Activity class. It rewrites keys in the incoming Bundle into the names those
 * Activities read, then starts the class through IntentUtils with the same bundle and requestCode.
 * The bundle is changed in place, so keys added here reach the started Activity. A config flag
 * from ThingConfigUtils picks between the "2" media Activities and the older ones, and the message
 * and AI search targets also set the global camera UI theme first. Deep-link fields come from the
 * bundle or, failing that, from the query of its "link" string.
 */
package com.calverex.smart.ipc.messagecenter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraAudioActivity2;
import com.calverex.smart.ipc.messagecenter.activity.CameraMJEPGActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraPhotoActivity2;
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity;
import com.calverex.smart.ipc.messagecenter.activity.CameraVideoActivity2;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.activity.AiDenfenMessageActivity;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.activity.AiProtectMessageActivity;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.activity.HomeCareEventDetailActivity;
import com.calverex.smart.ipc.messagecenter.newmessagecenter.activity.NewMessageCenterActivity;
import com.calverex.smart.ipc.messagecenter.utils.ThingConfigUtils;
import com.calverex.smart.ipc.messagecenter.utils.TypeParseUtil;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.theme.util.NightModeUtil;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

/**
 * Each name listed here is a target string that route compares with TextUtils.equals.
 */
@ThingRouter({"camera_video_panel",
        "camera_audio_panel",
        "camera_video_ai_search",
        "camera_photo_panel",
        "camera_message_panel",
        "msg_media_play",
        "camera_mjpeg_panel",
        "camera_video_ai_events"})
public class MessageCenterApp extends ModuleApp {

    /**
     * Whether the app UI is dark: mode 1 forces night, mode 3 follows the system.
     */
    private static boolean isAppCurrentDark() {
        ThingTheme theme = ThingTheme.INSTANCE;
        int defaultMode = theme.getAppUiMode();
        boolean isDark;
        switch (defaultMode) {
            case 1:
                isDark = true;
                break;
            case 3:
                isDark = NightModeUtil.INSTANCE.isSystemNightYesMode();
                break;
            default:
                // Any mode other than 1 or 3 counts as light.
                isDark = false;
        }
        return isDark;
    }

    private static String queryFromBundleOrLink(Bundle bundle, String key) {
        // A non-empty bundle value wins and only then is "link" parsed. For a bundle with no
        // "eventTime" but a link whose query has eventTime=12345, the result is "12345".
        String value = bundle.getString(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        String link = bundle.getString("link");
        if (link != null && !link.isEmpty()) {
            try {
                // A missing parameter or a parse error gives null, which callers treat like an
                // empty value.
                return Uri.parse(link).getQueryParameter(key);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        // bundle must be non-null: it is logged here, read and changed by the branches below, then
        // passed on.
        L.i("route", "target= " + target + " bundle= " + bundle.toString());
        Class<? extends Activity> clazz = null;
        // Read once per call and reused for the video, audio, photo and msg_media_play choices.
        boolean isSupportVideoMessageMediaPlayer = ThingConfigUtils.isSupportVideoMessageMediaPlayerByNG();
        if (TextUtils.equals(target, "camera_video_panel")) {

            clazz = isSupportVideoMessageMediaPlayer ? CameraVideoActivity2.class
                    : CameraVideoActivity.class;

            String qualifiedUrl = bundle.getString("message_media_url");
            TypeParseUtil instance = TypeParseUtil.INSTANCE;

            // An MJPEG media URL overrides the flag-based choice, so such messages always open
            // CameraMJEPGActivity.
            if (instance.isMTEPGMediaType(qualifiedUrl)) {
                clazz = CameraMJEPGActivity.class;
            }
        } else if (TextUtils.equals(target, "camera_audio_panel")) {
            clazz = isSupportVideoMessageMediaPlayer ? CameraAudioActivity2.class : CameraAudioActivity.class;
        } else if (TextUtils.equals(target, "camera_photo_panel")) {
            clazz = isSupportVideoMessageMediaPlayer ? CameraPhotoActivity2.class : CameraPhotoActivity.class;
        } else if (TextUtils.equals(target, "camera_message_panel")) {
            // Errors anywhere in this branch are logged and not rethrown, so routing still reaches
            // the start call at the end.
            try {
                // Extract devId from bundle or from the link parameter
                String devId = bundle.getString("devId");
                // Same lookup order as queryFromBundleOrLink: the bundle value first, then the
                // "devId" parameter of the link query.
                if (TextUtils.isEmpty(devId)) {
                    // Try to extract from link field
                    String link = bundle.getString("link");
                    if (link != null && !link.isEmpty()) {
                        try {
                            Uri linkUri = Uri.parse(link);
                            devId = linkUri.getQueryParameter("devId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!TextUtils.isEmpty(devId)) {
                    // Copied to the key the message center reads only when a value was found;
                    // otherwise that key is not added.
                    bundle.putString("extra_camera_uuid", devId);
                }
                // 从 push 深链的 query 透传 bizMsgId（后端字段） -> 映射到播放器需要的 MESSAGE_MEDIA_ID
                String bizMsgId = queryFromBundleOrLink(bundle, "bizMsgId");
                // A message_media_id already in the bundle is kept; bizMsgId fills it only when it
                // is absent.
                if (!TextUtils.isEmpty(bizMsgId) && TextUtils.isEmpty(bundle.getString("message_media_id"))) {
                    bundle.putString("message_media_id", bizMsgId);
                }
                // 从 push 深链的 query 透传 eventTime（毫秒时间戳） -> 映射到播放器需要的 MESSAGE_MEDIA_DATE
                String eventTime = queryFromBundleOrLink(bundle, "eventTime");
                // getLong defaults to 0, so a missing or non-positive date is replaced; for
                // eventTime "12345" and no date the bundle gets 12345L. A non-numeric eventTime
                // leaves the date as it was.
                if (!TextUtils.isEmpty(eventTime) && bundle.getLong("message_media_date", 0L) <= 0L) {
                    try {
                        bundle.putLong("message_media_date", Long.parseLong(eventTime));
                    } catch (NumberFormatException ignored) {
                    }
                }
                // 标记被动呼叫进入
                if (!TextUtils.isEmpty(bizMsgId)) {
                    // Set whenever bizMsgId is present, even if message_media_id came from the
                    // bundle instead.
                    bundle.putBoolean("passive_call_locate", true);
                    L.i("PassiveCallRoute",
                            "[PassiveCallRoute] route mapping: bizMsgId=" + bizMsgId
                            + " eventTime=" + eventTime
                            + " -> MESSAGE_MEDIA_ID=" + bundle.getString("message_media_id")
                            + " MESSAGE_MEDIA_DATE=" + bundle.getLong("message_media_date", 0L)
                            + " passive_call_locate=true");
                }

                // A missing theme reads as 0, so unless the caller passes 1 the id follows the
                // app's dark setting: 1 when dark, 2 otherwise.
                int themeId = bundle.getInt("theme");
                if (themeId == 1) {
                    CameraUIThemeUtils.setCurrentThemeId(1);
                } else {
                    CameraUIThemeUtils.setCurrentThemeId(isAppCurrentDark() ? 1 : 2);
                }

                // Falls back to the phone layout if the HD variant is missing or the check fails
                clazz = NewMessageCenterActivity.class;
                if (LargeScreenUtil.showAsPad(context)) {
                    try {
                        // The HD class name is the phone class name with "HD" appended, resolved
                        // at runtime with Class.forName.
                        Class<?> NewMessageCenterActivityClassHD = Class.forName(NewMessageCenterActivity.class.getName() + "HD");
                        clazz = NewMessageCenterActivityClassHD.asSubclass(Activity.class);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable throwable) {
                L.e("route", throwable.toString());
            }
        } else if (TextUtils.equals(target, "camera_mjpeg_panel")) {
            clazz = CameraMJEPGActivity.class;
        }else if (TextUtils.equals(target, "msg_media_play")) {
            // The type string must parse as an int; a non-numeric type returns without starting
            // any Activity.
            String type = bundle.getString("type");
            if (!TextUtils.isEmpty(type)) {
                int typeInt = 0;
                try {
                    typeInt = Integer.parseInt(type);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                // Copies the external key names onto the keys the media players read, overwriting
                // any values already stored under those keys.
                bundle.putString("extra_camera_uuid", bundle.getString("devId"));
                bundle.putString("message_media_url", bundle.getString("mediaUrl"));
                bundle.putInt("message_media_type", typeInt);
                String msgTime = bundle.getString("msgTime");
                String msgTimeInterval = bundle.getString("msgTimeInterval");
                if (TextUtils.isEmpty(msgTime)) {
                    // msgTimeInterval is used only when msgTime is empty.
                    msgTime = msgTimeInterval;
                }
                if (!TextUtils.isEmpty(msgTime)) {
                    long time = 0;
                    try {
                        time = Long.parseLong(msgTime);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // An unparsable time is still stored, as 0.
                    bundle.putLong("message_media_date", time);
                }
                bundle.putString("message_media_title", bundle.getString("msgTitle"));
                bundle.putString("message_media_id", bundle.getString("msgId"));
                String showDelete = bundle.getString("showDelete");
                if (!TextUtils.isEmpty(showDelete)) {
                    boolean showDel = false;
                    try {
                        showDel = Boolean.parseBoolean(showDelete);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // message_obj is the inverse of showDelete. Boolean.parseBoolean gives true
                    // only for "true" ignoring case, so "false" or any other text stores true.
                    bundle.putBoolean("message_obj", !showDel);
                }

                String showShare = bundle.getString("showShare");
                if (!TextUtils.isEmpty(showShare)) {
                    boolean share = true;
                    try {
                        share = Boolean.parseBoolean(showShare);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Replaces the incoming String under "showShare" with a boolean under the same
                    // key; "TRUE", for example, becomes true.
                    bundle.putBoolean("showShare", share);
                }
                String showDownload = bundle.getString("showDownload");
                if (!TextUtils.isEmpty(showDownload)) {
                    boolean download = false;
                    try {
                        download = Boolean.parseBoolean(showDownload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // As with showShare, the String is replaced by a boolean; any text other than
                    // "true" ignoring case gives false.
                    bundle.putBoolean("showDownload", download);
                }
                if (isSupportVideoMessageMediaPlayer) {
                    // Type codes 0 to 3 select the video, audio, photo and MJPEG Activities; code
                    // 3 opens CameraMJEPGActivity whichever way the flag is set.
                    if (typeInt == 0) {
                        clazz = CameraVideoActivity2.class;
                    } else if (typeInt == 1) {
                        clazz = CameraAudioActivity2.class;
                    } else if (typeInt == 2) {
                        clazz = CameraPhotoActivity2.class;
                    } else if (typeInt == 3) {
                        clazz = CameraMJEPGActivity.class;
                    }
                } else {
                    if (typeInt == 0) {
                        clazz =CameraVideoActivity.class;
                    } else if (typeInt == 1) {
                        clazz =CameraAudioActivity.class;
                    } else if (typeInt == 2) {
                        clazz =CameraPhotoActivity.class;
                    } else if (typeInt == 3) {
                        clazz = CameraMJEPGActivity.class;
                    }
                }
            }
        } else if (TextUtils.equals(target, "camera_video_ai_search")) {
            // Same theme selection as in the message panel branch.
            int themeId = bundle.getInt("theme");
            if (themeId == 1) {
                CameraUIThemeUtils.setCurrentThemeId(1);
            } else {
                CameraUIThemeUtils.setCurrentThemeId(isAppCurrentDark() ? 1 : 2);
            }
            // Check if fromAIProtect is true (supports Boolean or String)
            final String fromAIProtectKey = "fromAIProtect";
            // Accepts a boolean true or the exact string "true"; a string such as "TRUE" does not
            // match.
            boolean fromAIProtect = bundle.getBoolean(fromAIProtectKey, false)
                    || "true".equals(bundle.getString(fromAIProtectKey));
            L.i("MessageCenterApp", "camera_video_ai_search fromAIProtect=" + fromAIProtect + ", bundle=" + bundle);
            if (fromAIProtect) {
                clazz = AiProtectMessageActivity.class;
            } else {
                // Outside AI protect a devId key is required; without it nothing is started.
                if (bundle.getString("devId") == null) {
                    L.i("MessageCenterApp", " no devid ,return ");
                    return;
                }
                // The page's camera, under the key its base reads.
                bundle.putString("extra_camera_uuid", bundle.getString("devId"));
                clazz = AiDenfenMessageActivity.class;
            }
        } else if (TextUtils.equals(target, "camera_video_ai_events")) {
            String devId = bundle.getString("devId");
            // An empty or missing devId ends routing here without starting anything.
            if (TextUtils.isEmpty(devId)) {
                L.e("MessageCenterApp", "camera_video_ai_events no devId, return");
                return;
            }
            bundle.putString("extra_camera_uuid", devId);
            clazz = HomeCareEventDetailActivity.class;
        }
        // Starts the chosen class with the bundle as modified above and the caller's requestCode.
        IntentUtils.startActivity(context, bundle, requestCode, clazz);

    }
}
