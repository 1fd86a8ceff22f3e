/*
 * The rows of the cloud stand-in: each API name (or REST path) the app calls, with what it does to
 * the store. A part adds its rows here, with the plain verbs below or its own CloudServer.Handler.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CloudApis {
    private CloudApis() {
    }

    static void register() {
        // Accounts: the native app's REST service and the device cloud's user.* APIs
        AccountApis.register();
        SocialLoginApis.register(); // the account service's WeChat links and WeChat sign-in
        // The native app's home (com.solvivik.sq_home)
        HomeApis.register();
        NativeDeviceApis.register(); // the native app's device sharing
        DeviceDetailApis.register(); // the device detail page
        DeviceNetApis.register(); // a device's networks
        DeviceAccessoryApis.register(); // a device's accessories
        DeviceShareApis.register(); // device share links and their acceptance
        DevicePositionApis.register(); // a device or group put into a room
        GroupApis.register(); // a home's groups of devices
        DeviceControlApis.register(); // linked control of a home's devices
        AiStreamApis.register(); // the AI stream's connection info
        HealthApis.register(); // the health data center
        ValueAddApis.register(); // an outdoor device's value-added services
        // A product's panel UI (the panel caller): rows of panelUi (pid, ui, type, name)
        get("thing.p.ui.info.get", "panelUi", "pid");

        // Device offline reminder (com.calverex.smart.device.offline)
        get("thing.m.device.offline.warn.support", "offlineWarnSupport", "devId");
        list("thing.m.device.offline.warn.status.get", "offlineWarn", "devId");
        put("thing.m.device.offline.warn.status.update", "offlineWarn", "devId");
        get("thing.m.device.offline.warn.text", "offlineWarnText", null);
        // A gateway's migration state (the panel "more" page): rows of gatewayMigration (devId, support)
        get("thing.m.gateway.migration.state.get", "gatewayMigration", "devId");
        // The web container (jsbridge/business/BrowserBusiness): a new token for each page that asks,
        // kept as a webToken row; the hosts its pages may open are the clientUrlConf row (whiteList)
        CloudServer.api("thing.m.token.get", (store, request) ->
                store.add("webToken", new JSONObject().fluentPut("token", java.util.UUID.randomUUID().toString())));
        get("thing.m.client.url.conf.get", "clientUrlConf", null);

        // Homes (com.calverex.smart.home.sdk.ThingHomeSdk)
        CloudServer.api("thing.m.location.add", (store, request) -> {
            JSONObject home = store.add("home", request);
            home.put("homeId", home.get("id"));
            home.put("role", 2); // the user who adds a home is its owner, an administrator of it
            home.put("admin", true);
            JSONArray rooms = new JSONArray();
            JSONArray names = request.getJSONArray("rooms");
            for (int i = 0; names != null && i < names.size(); i++) {
                JSONObject room = store.add("room", new JSONObject().fluentPut("name", names.get(i)).fluentPut("homeId", home.get("id")));
                rooms.add(room.fluentPut("roomId", room.get("id")));
            }
            home.put("rooms", rooms);
            return home;
        });
        list("thing.m.location.list", "home", null);
        get("thing.m.location.get", "home", "homeId");

        // Families: rooms, members, custom roles and permission password (com.calverex.smart.family)
        FamilyApis.register();
        // The message center (com.calverex.smart.message)
        MessageApis.register();
        AlarmApis.register(); // the paid phone and SMS alarm service
        SpaceApis.register(); // a home's space panels and ability edits
        HomeMenuApis.register(); // the home menu's energy and health entrances
        CameraCloudDiskApis.register(); // a camera's cloud disk
        DoorbellApis.register(); // the doorbell call panel's locks and voice messages
        FirmwareApis.register(); // a device's firmware upgrades (the camera's OTA manager)
        // The camera's video edit files: rows of videoEditFile (type "AlgoModel" or "Music", fileName, fileUrl)
        list("thing.m.ipc.video.edit.file.list", "videoEditFile", "type");

        // Users, homes, push switches and domains (the Flutter shell's tuya_home_sdk_flutter plugin;
        // user.register, user.login, user.sendCode and user.logout are AccountApis' rows)
        CloudServer.api("user.login.auth2", (store, request) -> {
            String token = request.getString("accessToken");
            if (token == null || token.isEmpty()) throw new CloudServer.CloudError("AUTH_FAILED", "no access token");
            for (JSONObject user : store.list("user", "accessToken", token)) {
                if (user.get("type").equals(request.get("type"))) return withoutSecrets(user);
            }
            // A first sign-in with a third-party account opens an account for it.
            JSONObject user = store.add("user", request);
            user.put("uid", user.get("id"));
            user.put("userName", request.get("type") + "_" + user.get("id"));
            return withoutSecrets(user);
        });
        update("user.profile.update", "user", "uid");
        CloudServer.api("thing.m.app.domain.query", (store, request) -> CloudServer.url());
        // The business lines' domains ("bizDomain" rows: bizCode, appDomain, uri, mappedDomain, path).
        CloudServer.api("thing.m.app.biz.domain.list", (store, request) -> store.list("bizDomain", null, null));
        CloudServer.api("thing.m.location.join", (store, request) -> {
            JSONObject home = store.find("home", "inviteCode", request.get("code"));
            if (home == null) throw new CloudServer.CloudError("INVITATION_CODE_INVALID_OR_NOT_EXIST", "no home for this code");
            if (home.getBooleanValue("inviteExpired")) throw new CloudServer.CloudError("INVITATION_CODE_EXPIRED", "the invitation code has expired");
            store.add("member", new JSONObject().fluentPut("homeId", home.get("homeId")));
            return true;
        });
        update("thing.m.location.update", "home", "homeId");
        CloudServer.api("thing.m.location.transfer", (store, request) -> {
            JSONObject home = store.find("home", "homeId", request.get("homeId"));
            if (home == null) throw new CloudServer.CloudError("NOT_FOUND", "no home " + request.get("homeId"));
            home.put("ownerId", request.get("memberId"));
            return true;
        });
        update("thing.m.room.update", "room", "roomId");
        put("thing.m.push.status.set", "pushStatus", "type");
        CloudServer.api("thing.m.push.status.get", (store, request) -> { // a switch never set is on
            JSONObject row = store.find("pushStatus", "type", request.get("type"));
            return row == null || !Boolean.FALSE.equals(row.getBoolean("open"));
        });
        SceneApis.register(); // the plugin's scenes
        TimerApis.register(); // the timer module's device and group timers

        // One device (ThingHomeSdk.newDeviceInstance): the data points sent to it are kept on its
        // row, as is a new name.
        CloudServer.api("thing.m.device.dp.publish", (store, request) -> {
            JSONObject device = store.find("device", "devId", request.get("devId"));
            if (device == null) throw new CloudServer.CloudError("DEVICE_NOT_FOUND", "no device " + request.get("devId"));
            JSONObject dps = device.getJSONObject("dps");
            if (dps == null) device.put("dps", dps = new JSONObject());
            dps.putAll(JSON.parseObject(request.getString("dps")));
            return true;
        });
        update("thing.m.device.rename", "device", "devId");

        // Pairing (com.calverex.smart.home.sdk.ThingActivatorManager): a device being paired is a
        // "device" row that reports its pairing token, its uuid (QR code) or its gateway
        // (parentDevId), or a Matter device's row with its setup code (matterCode); a pairing run
        // binds such rows to the home, which then holds them.
        CloudServer.api("thing.m.device.token.create", (store, request) -> {
            if (store.find("home", "homeId", request.get("homeId")) == null) {
                throw new CloudServer.CloudError("NOT_FOUND", "no home " + request.get("homeId"));
            }
            String token = Long.toHexString(new java.security.SecureRandom().nextLong());
            store.add("activatorToken", new JSONObject().fluentPut("token", token).fluentPut("homeId", request.get("homeId")));
            return token;
        });
        CloudServer.api("thing.m.qrcode.parse", (store, request) -> {
            String uuid = request.getString("code") == null ? null
                    : android.net.Uri.parse(request.getString("code")).getQueryParameter("uuid");
            if (uuid == null) return new JSONObject().fluentPut("actionName", "unknown").fluentPut("actionData", request.get("code"));
            return new JSONObject().fluentPut("actionName", "device_net_conn_bind_uuid")
                    .fluentPut("actionData", new JSONObject().fluentPut("uuid", uuid));
        });
        CloudServer.api("thing.m.device.activated", (store, request) -> {
            String field = request.containsKey("uuid") ? "uuid" : request.containsKey("matterCode") ? "matterCode"
                    : request.containsKey("token") ? "token" : "parentDevId";
            Object homeId = request.get("homeId");
            if (request.containsKey("token")) {
                JSONObject token = store.find("activatorToken", "token", request.get("token"));
                if (token == null) throw new CloudServer.CloudError("TOKEN_INVALID", "no such pairing token");
                homeId = token.get("homeId");
            } else if ("parentDevId".equals(field)) {
                JSONObject gateway = store.find("device", "devId", request.get("parentDevId"));
                if (gateway == null) throw new CloudServer.CloudError("NOT_FOUND", "no gateway " + request.get("parentDevId"));
                homeId = gateway.get("homeId");
            }
            JSONObject home = store.find("home", "homeId", homeId);
            if (home == null) throw new CloudServer.CloudError("NOT_FOUND", "no home " + homeId);
            JSONArray bound = new JSONArray();
            for (JSONObject device : store.list("device", field, request.get(field))) {
                if (device.getBooleanValue("bound")) continue;
                device.put("bound", true);
                device.put("homeId", homeId);
                JSONArray devices = home.getJSONArray("deviceList");
                if (devices == null) home.put("deviceList", devices = new JSONArray());
                devices.add(device);
                bound.add(device);
            }
            return bound;
        });
        ActivatorApis.register(); // the activator's network layer: binds, products
        // The radios' stand-in: unbound devices with a mac advertise over BLE, Matter devices with a
        // setup code ("via": "matter") are discovered, gateways with an ip
        // ("via": "lan") answer the network search with their uuid as gateway id and, as the search's
        // gateway bean reads it, their product's key: the "productConfig" row of their productId.
        CloudServer.api("thing.m.device.nearby", (store, request) -> {
            boolean lan = "lan".equals(request.get("via"));
            String key = lan ? "ip" : "matter".equals(request.get("via")) ? "matterCode" : "mac";
            JSONArray nearby = new JSONArray();
            for (JSONObject device : store.list("device", null, null)) {
                if (device.getBooleanValue("bound") || device.get(key) == null) continue;
                if (!lan) {
                    nearby.add(device);
                    continue;
                }
                JSONObject product = store.find("productConfig", "productId", device.get("productId"));
                nearby.add(new JSONObject(new java.util.LinkedHashMap<>(device)).fluentPut("gwId", device.get("uuid"))
                        .fluentPut("productKey", product == null ? null : product.get("productId")));
            }
            return nearby;
        });
        // The native app's services: help, feedback, recipes, forum, and its device SDK's home and device calls
        CommunityApis.register();
        UserCenterApis.register(); // the native app's Me tab
        WorkorderApis.register(); // the native app's after-sales work orders
        CiotNfcApis.register(); // the cloud partner's NFC tags and the network probe (native home, settings)
        PersonalApis.register(); // the personal center's config and services
        FeedbackApis.register(); // the calverex feedback pages
        FootprintApis.register(); // the native app's browsing history (views kept by CommunityApis' topic and recipe rows)
        FollowListApis.register(); // the forum's follow and fan lists (the Me tab's follow and fans rows)
        AppStartApis.register(); // the native app's splash images
        FileUploadApis.register(); // the file uploader's signed uploads
        TcUploadApis.register(); // a device's encrypted file storage (the mini app's image encrypt upload)
        AppLogApis.register(); // the log uploader's app log uploads (the mini app's log feedback)
        ProductCategoryApis.register(); // the native app's product categories (the voice speaker's list)
        MapApis.register(); // the map service's place search (the map module's address search)
        MiniProgramApis.register(); // the mini-app container's mini-program service
        PanelI18nApis.register(); // the panel texts by language
        EvaluationApis.register(); // the device evaluation
        DoorbellLockApis.register(); // a doorbell's remote unlock locks
        CloudAIDetectApis.register(); // a camera's cloud AI detection setting
        CameraMessageApis.register(); // a camera's messages and event video files
        CameraAiRecordApis.register(); // the AI text search and AI protect records of cameras
        CameraHomeApis.register(); // a home's camera privacy mode and the cameras' covers
        CameraPanoramaApis.register(); // a camera's panorama upload
        ProductAbilityApis.register(); // a device's product abilities (the camera's bird identification)
        PushRecommendApis.register(); // a camera's recommended mini apps (the camera panel's prefetch)
        MemoryPointApis.register(); // a PTZ camera's collection points
        // IoT cards (zalrivex.ZalriVexManagerImpl): rows of simCard (iccid, deviceId; a sync keeps its
        // userSource) and devAuthInfo (devId)
        get("thing.m.simcenter.card.info", "simCard", "iccid");
        get("thing.m.app.dev.authInfo.get", "devAuthInfo", "devId");
        put("thing.m.simcenter.card.auth.sync", "simCard", "iccid");
        // Calls (com.calverex.smart.call): a call's events and door commands sent to its
        // device, kept as rows of callEvent and doorOperate (devId, sessionId, event, index)
        add("thing.m.call.event.send", "callEvent");
        add("thing.m.call.door.operate", "doorOperate");
        // A camera push picture's key (com.calverex.smart.camera.push): rows of ipcStorageSecret (devId, encryptKey)
        get("thing.m.ipc.storage.secret.get", "ipcStorageSecret", "devId");
        // The P2P pre-connect switch of the home's cameras (camera/optimize's OptimizeTime): a row of
        // p2pPreConnect (status) tells; without one it is off
        CloudServer.api("thing.m.ipc.p2p.preconnect.status", (store, request) -> {
            JSONObject row = store.find("p2pPreConnect", null, null);
            return row != null && row.getBooleanValue("status");
        });
        // The rights a camera's owner gave the users it is shared with (the cloud storage and SD card pages of a shared
        // camera): rows of sharedAuthorize (devId, authorizedCode, authorizedValue: 1 given)
        CloudServer.api("m.ipc.shared.authorize.get", (store, request) ->
                new JSONArray(new java.util.ArrayList<>(store.list("sharedAuthorize", "devId", request.get("devId")))));
        // A camera's recording timers kept by the cloud (the settings' record page): a row of ipcCloudTimer
        // (devId, businessResult) tells; without one the cloud keeps them
        CloudServer.api("thing.m.ipc.cloud.timer.status.get", (store, request) -> {
            JSONObject row = store.find("ipcCloudTimer", "devId", request.get("devId"));
            return new JSONObject().fluentPut("businessResult", row == null || row.getBooleanValue("businessResult"));
        });
        // A camera's cloud-stored media (the message center's cloud video): rows of ipcCloudMedia (devId,
        // timestamp, files, payloadInfo), the files of an event's time; a time with no row has none
        CloudServer.api("thing.m.ipc.cloud.storage.media.get", (store, request) -> {
            for (JSONObject row : store.list("ipcCloudMedia", "devId", request.get("devId"))) {
                if (row.getLongValue("timestamp") == request.getLongValue("timestamp")) return row;
            }
            throw new CloudServer.CloudError("NOT_FOUND", "no cloud media at " + request.get("timestamp"));
        });
        CloudServer.api("thing.m.ipc.cloud.storage.media.query", (store, request) -> {
            JSONObject answer = new JSONObject();
            for (Object time : JSON.parseArray(request.getString("timestamps"))) answer.put(String.valueOf(time), false);
            for (JSONObject row : store.list("ipcCloudMedia", "devId", request.get("devId"))) {
                if (answer.containsKey(row.getString("timestamp"))) answer.put(row.getString("timestamp"), true);
            }
            return answer;
        });
    }

    /**
     * A REST path of the native app's services, under /api/v1/, answering the BaseResponse envelope
     * as BaseStringResponseCallback reads it: code "ok" with the data, or a failure's code and message.
     */
    static void rest(String method, String path, CloudServer.Handler handler) {
        CloudServer.rest(method, "/api/v1/" + path, (store, request) -> {
            try {
                return new JSONObject().fluentPut("code", "ok").fluentPut("msg", "success").fluentPut("data", handler.handle(store, request));
            } catch (CloudServer.CloudError e) {
                return new JSONObject().fluentPut("code", e.code).fluentPut("msg", e.getMessage());
            }
        });
    }

    /** A user row as it is answered: without its password. */
    private static JSONObject withoutSecrets(JSONObject user) {
        JSONObject answer = new JSONObject(new java.util.LinkedHashMap<>(user));
        answer.remove("password");
        return answer;
    }

    /** Merges the post data into the row with the request's key and answers true; none is an error. */
    static void update(String name, String table, String key) {
        CloudServer.api(name, (store, request) -> {
            JSONObject row = store.find(table, key, request.get(key));
            if (row == null) throw new CloudServer.CloudError("NOT_FOUND", name + ": nothing for " + key);
            request.remove("gid");
            row.putAll(request);
            return true;
        });
    }

    /** Adds the post data as a new row and answers the row. */
    static void add(String name, String table) {
        CloudServer.api(name, (store, request) -> store.add(table, request));
    }

    /** Answers the rows whose key equals the request's (every row for a null key). */
    static void list(String name, String table, String key) {
        CloudServer.api(name, (store, request) -> store.list(table, key, key == null ? null : request.get(key)));
    }

    /** Answers the first row whose key equals the request's; none is an error. */
    static void get(String name, String table, String key) {
        CloudServer.api(name, (store, request) -> {
            JSONObject row = store.find(table, key, key == null ? null : request.get(key));
            if (row == null) throw new CloudServer.CloudError("NOT_FOUND", name + ": nothing for " + key);
            return row;
        });
    }

    /** Keeps the post data in the row with the same key and answers true. */
    static void put(String name, String table, String key) {
        CloudServer.api(name, (store, request) -> store.put(table, key, request) != null);
    }

    /** Removes the rows with the request's key; none is an error. */
    static void remove(String name, String table, String key) {
        CloudServer.api(name, (store, request) -> {
            if (!store.remove(table, key, request.get(key))) throw new CloudServer.CloudError("NOT_FOUND", name + ": nothing for " + key);
            return true;
        });
    }
}
