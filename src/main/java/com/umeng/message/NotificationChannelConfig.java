/*
 * Reads a JSON description of notification channels from a raw resource named in the app's
 * manifest meta-data, and turns it into channel groups, channels and a map from message action to
 * channel id. A built-in single-channel setup is used whenever that input is absent or fails to
 * load. load is the entry point and always returns an instance. On Android O and later,
 * createChannels registers that instance's groups and then its channels with NotificationManager.
 * resolveChannelId picks a channel id for each incoming message from its extra.msgAction value.
 * All fields are final, and nothing in the class changes the lists or map after construction.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.message.common.UPLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class NotificationChannelConfig {

    /**
     * Manifest meta-data key whose integer value load treats as a raw resource id; if the key is
     * absent or its value is 0, the built-in setup is used.
     */
    static final String META_DATA_RESOURCE = "com.umeng.message.NOTIFICATION_CHANNEL_CONFIG";

    private static final String TAG = "UPush.ChannelConfig";
    /**
     * Used as defaultChannelId by fallback(), and by fromJson when the JSON has no
     * "defaultChannelId".
     */
    private static final String FALLBACK_CHANNEL_ID = "upush_default";
    /**
     * Display name of the built-in channel, and fromJson's default for "defaultChannelName".
     */
    private static final String FALLBACK_CHANNEL_NAME = "\u901a\u77e5";
    /**
     * Only fallback() uses this; fromJson instead defaults the silence name to the resolved
     * default channel name.
     */
    private static final String FALLBACK_SILENCE_CHANNEL_NAME = "\u9759\u9ed8\u901a\u77e5";

    /**
     * Returned by resolveChannelId when no action mapping applies; nothing here checks that it
     * matches an id in channels.
     */
    final String defaultChannelId;
    final String defaultChannelName;
    final String silenceChannelName;

    private final List<GroupSpec> groups;
    private final List<ChannelSpec> channels;
    /**
     * Keys are msgAction values and values are channel ids; empty in the built-in setup.
     */
    private final Map<String, String> actionChannels;

    private NotificationChannelConfig(String defaultChannelId,
                                      String defaultChannelName,
                                      String silenceChannelName,
                                      List<GroupSpec> groups,
                                      List<ChannelSpec> channels,
                                      Map<String, String> actionChannels) {
        this.defaultChannelId = defaultChannelId;
        this.defaultChannelName = defaultChannelName;
        this.silenceChannelName = silenceChannelName;
        this.groups = groups;
        this.channels = channels;
        this.actionChannels = actionChannels;
    }

    /**
     * An id and display name pair, turned into a NotificationChannelGroup by createChannels.
     */
    public static final class GroupSpec {
        final String id;
        final String name;

        public GroupSpec(final String id,
                         final String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Settings for one NotificationChannel; createChannels applies every field.
     */
    public static final class ChannelSpec {

        final String id;
        final String name;
        final String description;
        final int importance;
        final String groupId;
        final boolean vibration;
        final boolean lights;
        final int lockscreenVisibility;

        public ChannelSpec(final String id,
                           final String name,
                           final String description,
                           final int importance,
                           final String groupId,
                           final boolean vibration,
                           final boolean lights,
                           final int lockscreenVisibility) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.importance = importance;
            this.groupId = groupId;
            this.vibration = vibration;
            this.lights = lights;
            this.lockscreenVisibility = lockscreenVisibility;
        }

        /**
         * High importance, vibration and lights on, public on the lock screen, with an empty
         * description and group; an empty groupId means createChannels never calls setGroup for
         * it.
         */
        public static ChannelSpec fallback(final String id,
                                           final String name) {
            return new ChannelSpec(id,
                    name,
                    "",
                    NotificationManager.IMPORTANCE_HIGH,
                    "",
                    true,
                    true,
                    Notification.VISIBILITY_PUBLIC);
        }

        /**
         * Missing string keys become "", importance defaults to "default", and vibration and
         * lights default to true. Lock-screen visibility is always public whatever the JSON says.
         * For example, {"id":"news","importance":"LOW"} gives id "news" with IMPORTANCE_LOW,
         * vibration and lights on.
         */
        public static ChannelSpec fromJson(final JSONObject jO) {
            return new ChannelSpec(jO.optString("id"),
                    jO.optString("name"),
                    jO.optString("description"),
                    parseImportance(jO.optString("importance","default")),
                    jO.optString("groupId"),
                    jO.optBoolean("vibration",true),
                    jO.optBoolean("lights", true),
                    Notification.VISIBILITY_PUBLIC);
        }

        /**
         * Matching ignores case, so "High" gives IMPORTANCE_HIGH; any other text, such as "urgent"
         * or "", gives IMPORTANCE_DEFAULT.
         */
        private static int parseImportance(final String value) {
            if ("high".equalsIgnoreCase(value)) {
                return NotificationManager.IMPORTANCE_HIGH;
            } else if ("low".equalsIgnoreCase(value)) {
                return NotificationManager.IMPORTANCE_LOW;
            } else if ("min".equalsIgnoreCase(value)) {
                return NotificationManager.IMPORTANCE_MIN;
            } else {
                return NotificationManager.IMPORTANCE_DEFAULT;
            }
        }
    }

    /**
     * Has no groups and no action mappings, so resolveChannelId on this instance always returns
     * FALLBACK_CHANNEL_ID.
     */
    private static NotificationChannelConfig fallback() {
        final ArrayList<ChannelSpec> channels = new ArrayList<>();
        channels.add(ChannelSpec.fallback(FALLBACK_CHANNEL_ID,
                FALLBACK_CHANNEL_NAME));
        return new NotificationChannelConfig(FALLBACK_CHANNEL_ID,
                FALLBACK_CHANNEL_NAME,
                FALLBACK_SILENCE_CHANNEL_NAME,
                new ArrayList<GroupSpec>(),
                channels,
                new HashMap<String, String>());
    }

    /**
     * Throws JSONException only when the whole text is not a JSON object; malformed nested parts
     * are read through opt* calls and skipped or defaulted.
     */
    private static NotificationChannelConfig fromJson(String json) throws JSONException {
        final JSONObject jO = new JSONObject(json);
        final String defaultChannelId = jO.optString("defaultChannelId", FALLBACK_CHANNEL_ID);
        final String defaultChannelName = jO.optString("defaultChannelName", FALLBACK_CHANNEL_NAME);
        // Defaults to the already resolved default name, so {"defaultChannelName":"Alerts"} gives
        // the silence name "Alerts" as well.
        final String silenceChannelName = jO.optString("silenceChannelName", defaultChannelName);
        final ArrayList<GroupSpec> groups = new ArrayList<>();
        final JSONArray jArrayGService = jO.optJSONArray("groups");
        if (jArrayGService != null) {
            for (int i=0; i < jArrayGService.length(); i++) {
                final JSONObject group = jArrayGService.optJSONObject(i);
                // Array entries that are not objects are skipped; duplicate group ids are kept and
                // passed to the system in order.
                if (group == null) {
                    continue;
                }
                groups.add(new GroupSpec(group.optString("id"),
                        group.optString("name")));
            }
        }

        final ArrayList<ChannelSpec> channels = new ArrayList<>();
        final JSONArray jArrayCService = jO.optJSONArray("channels");
        if (jArrayCService != null) {
            for (int i=0; i < jArrayCService.length(); i++) {
                final JSONObject jOService = jArrayCService.optJSONObject(i);
                if (jOService != null) {
                    channels.add(ChannelSpec.fromJson(jOService));
                }
            }
        }
        // Ensures at least one channel exists, built from the default id and name. JSON with no
        // usable "channels" array therefore still yields one high-importance channel with
        // defaultChannelId.
        if (channels.isEmpty()) {
            channels.add(ChannelSpec.fallback(defaultChannelId,
                    defaultChannelName));
        }
        final HashMap<String, String> actionChannels = new HashMap<>();
        final JSONObject jOActionChannels = jO.optJSONObject("actionChannels");
        if (jOActionChannels != null) {
            // names() gives null for an empty object, hence the check. Values are read with
            // optString, so {"promo":"marketing"} maps "promo" to "marketing".
            final JSONArray jSONArray = jOActionChannels.names();
            if(jSONArray != null) {
                for (int i=0; i < jSONArray.length(); i++) {
                    final String key = jSONArray.optString(i);
                    actionChannels.put(key, jOActionChannels.optString(key));
                }
            }
        }
        return new NotificationChannelConfig(defaultChannelId,
                defaultChannelName,
                silenceChannelName,
                groups,
                channels,
                actionChannels);
    }

    /**
     * Falls back when the context is null, the app has no meta-data, the resource id is 0, or any
     * Throwable is raised, such as a missing package, a missing resource or bad JSON. It never
     * returns null.
     */
    public static NotificationChannelConfig load(Context context) {
        if (context == null) {
            return fallback();
        }
        try {
            final PackageManager pm = context.getPackageManager();
            final ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            final Bundle metadata = appInfo.metaData;
            if (metadata == null) {
                return fallback();
            }
            // The key must arrive as an int, as it does when declared with android:resource; if
            // the key is absent, the value is 0.
            final int rawId = metadata.getInt(META_DATA_RESOURCE,0);
            if (rawId == 0) {
                return fallback();
            }
            return fromJson(readRawResource(context.getResources(), rawId));
        } catch (Throwable t) {
            UPLog.e(TAG, "load config failed:", t.getMessage());
            return fallback();
        }
    }

    /**
     * Reads the whole resource into memory in 4096-byte chunks and decodes it as UTF-8;
     * try-with-resources closes both streams, even when reading throws.
     */
    private static String readRawResource(final Resources resources,
                                          final int rawId) throws IOException {
        try (InputStream is = resources.openRawResource(rawId);
             final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    /**
     * Does nothing on a null context or below API 26, where channel APIs don't exist. Groups are
     * registered before channels so that a channel's setGroup refers to a group already known to
     * the system.
     */
    public void createChannels(final Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        final NotificationManager nM =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nM == null) {
            return;
        }
        for (final GroupSpec group : groups) {
            nM.createNotificationChannelGroup(
                    new NotificationChannelGroup(group.id,group.name));
        }
        // All channels are collected and registered in one createNotificationChannels call, in
        // list order.
        final ArrayList<NotificationChannel> nChannels = new ArrayList<>();
        for (final ChannelSpec channel : channels) {
            NotificationChannel nChannel =
                    new NotificationChannel(channel.id,channel.name,channel.importance);
            nChannel.setDescription(channel.description);
            // An empty or missing groupId leaves the channel outside any group.
            if (!TextUtils.isEmpty(channel.groupId)) {
                nChannel.setGroup(channel.groupId);
            }
            nChannel.enableVibration(channel.vibration);
            nChannel.enableLights(channel.lights);
            nChannel.setLockscreenVisibility(channel.lockscreenVisibility);
            nChannels.add(nChannel);
        }
        nM.createNotificationChannels(nChannels);
    }

    /**
     * A null message or missing extra gives the action "", which is still looked up as a key. A
     * missing or empty mapping returns defaultChannelId. For example, with promo→marketing,
     * msgAction "promo" yields "marketing" and "other" yields the default.
     */
    public String resolveChannelId(final JSONObject jO) {
        final JSONObject extra = jO == null ? null : jO.optJSONObject("extra");
        final String action = extra == null ? "" : extra.optString("msgAction", "");
        final String channelId = actionChannels.get(action);
        return TextUtils.isEmpty(channelId) ? defaultChannelId : channelId;
    }

}
