/*
 * Stand-in for the device SDK's home entry: the home manager (create, list and join homes), one
 * home's detail and its changes, rooms, members, the message center, the user manager, pairing, the push switches and the data last
 * fetched (homes, their devices and groups), all through Business against the cloud stand-in.
 */
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.api.IUserBusinessCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.MemberBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.ProductPanelInfoBean;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.push.PushType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/**
 * Static getters hand out shared managers for homes, cached data, the user, push switches,
 * members, messages and pairing, while each call to newHomeInstance, newRoomInstance or
 * newDeviceInstance builds a new object for the given id. Most operations build an ApiParams with
 * an API name and version, send it asynchronously through Business, and pass the result or error
 * to the caller's callback. Homes that are fetched are kept in DataManager's map, and the device,
 * room, group and product lookups search that map. When a home is kept again, devices it did not
 * hold before are reported to that home's listeners in STATUS_LISTENERS. A device with a
 * registered listener asks for its online state every two seconds on the main looper, and reports
 * each change to every listener registered for that device id.
 */
public final class ThingHomeSdk {
    private static final HomeManager HOME_MANAGER = new HomeManager();
    private static final DataManager DATA = new DataManager();
    private static final UserManager USER = new UserManager();
    private static final PushManager PUSH = new PushManager();
    private static final MemberManager MEMBER = new MemberManager();
    private static final MessageManager MESSAGE = new MessageManager();
    private static final ThingActivatorManager ACTIVATOR = new ThingActivatorManager();
    private static final ThingActivatorManager.BleOperator BLE = new ThingActivatorManager.BleOperator();

    private ThingHomeSdk() {
    }

    public static HomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static DataManager getDataInstance() {
        return DATA;
    }

    public static IThingHome newHomeInstance(long homeId) {
        return new Home(homeId);
    }

    public static IThingUser getUserInstance() {
        return USER;
    }

    public static ThingActivatorManager getActivatorInstance() {
        return ACTIVATOR;
    }

    public static ThingActivatorManager getActivator() {
        return ACTIVATOR;
    }

    public static ThingActivatorManager.BleOperator getBleOperator() {
        return BLE;
    }

    public static PushManager getPushInstance() {
        return PUSH;
    }

    public static Room newRoomInstance(long roomId) {
        return new Room(roomId);
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return new Device(devId);
    }

    /** The device instances that have a listener. */
    private static final List<Device> LISTENED = new CopyOnWriteArrayList<>();

    /** Tells the listeners of a device that it came online or went offline. */
    static void reportOnline(String devId, boolean online) {
        for (Device device : LISTENED) {
            IDevListener current = device.listener;
            if (current != null && device.devId.equals(devId)) current.onStatusChanged(devId, online);
        }
    }

    /** Answers a call whose result is only done or failed. */
    private static void done(ApiParams params, IResultCallback callback) {
        done(params, callback::onSuccess, callback::onError);
    }

    private static void done(ApiParams params, Runnable success, BiConsumer<String, String> error) {
        new Business().asyncRequest(params, Object.class, Business.answer(result -> success.run(), error));
    }

    public static final class HomeManager {
        private final List<IThingHomeChangeListener> listeners = new CopyOnWriteArrayList<>();

        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms,
                IThingHomeResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.location.add", "1.0", "name", name);
            params.putPostData("lon", lon);
            params.putPostData("lat", lat);
            params.putPostData("geoName", geoName);
            params.putPostData("rooms", rooms == null ? new ArrayList<String>() : rooms);
            new Business().asyncRequest(params, HomeBean.class, Business.answer(home -> {
                DATA.keep(home);
                callback.onSuccess(home);
                for (IThingHomeChangeListener listener : listeners) listener.onHomeAdded(home.getHomeId());
            }, callback::onError));
        }

        public void queryHomeList(IThingGetHomeListCallback callback) {
            new Business().asyncArrayList(new ApiParams("thing.m.location.list", "1.0"), HomeBean.class,
                    Business.answer(homes -> {
                        for (HomeBean home : homes) DATA.keep(home);
                        callback.onSuccess(homes);
                    }, callback::onError));
        }

        /** Joins the home whose invitation code this is; it is then listed. */
        public void joinHomeByInviteCode(String code, IResultCallback callback) {
            done(new ApiParams("thing.m.location.join", "1.0", "code", code), callback);
        }

        public void registerThingHomeChangeListener(IThingHomeChangeListener listener) {
            listeners.add(listener);
        }

        public void unRegisterThingHomeChangeListener(IThingHomeChangeListener listener) {
            listeners.remove(listener);
        }
    }

    /** The status listeners of each home (IThingHome.registerHomeStatusListener). */
    private static final java.util.Map<Long, java.util.Set<com.calverex.smart.home.sdk.api.IThingHomeStatusListener>> STATUS_LISTENERS =
            new java.util.concurrent.ConcurrentHashMap<>();

    private static final class Home implements IThingHome {
        private final long homeId;

        Home(long homeId) {
            this.homeId = homeId;
        }

        @Override
        public void getHomeDetail(IThingHomeResultCallback callback) {
            new Business().asyncRequest(new ApiParams("thing.m.location.get", "1.0", "homeId", homeId), HomeBean.class,
                    Business.answer(home -> {
                        DATA.keep(home);
                        callback.onSuccess(home);
                    }, callback::onError));
        }

        @Override
        public void getHomeLocalCache(IThingHomeResultCallback callback) {
            HomeBean home = DATA.getHomeBean(homeId);
            if (home == null) {
                callback.onError("NOT_FOUND", "home " + homeId + " not fetched yet");
            } else {
                callback.onSuccess(home);
            }
        }

        @Override
        public HomeBean getHomeBean() {
            return DATA.getHomeBean(homeId);
        }

        /** Changes the home's name and location; the home manager's listeners hear it. */
        @Override
        public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.location.update", "1.0", "homeId", homeId);
            params.putPostData("name", name);
            params.putPostData("lon", lon);
            params.putPostData("lat", lat);
            params.putPostData("geoName", geoName);
            done(params, () -> {
                callback.onSuccess();
                for (IThingHomeChangeListener listener : HOME_MANAGER.listeners) listener.onHomeInfoChanged(homeId);
            }, callback::onError);
        }

        @Override
        public void transferHome(long memberId, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.location.transfer", "1.0", "homeId", homeId);
            params.putPostData("memberId", memberId);
            done(params, callback);
        }

        @Override
        public void queryRoomList(com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback callback) {
            getHomeDetail(new IThingHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean home) {
                    callback.onSuccess(home.getRooms());
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        }

        @Override
        public void addRoom(String name, IThingResultCallback<RoomBean> callback) {
            ApiParams params = new ApiParams("thing.m.room.add", "1.0", "homeId", homeId);
            params.putPostData("name", name);
            new Business().asyncRequest(params, RoomBean.class, Business.answer(callback::onSuccess, callback::onError));
        }

        @Override
        public void registerHomeStatusListener(com.calverex.smart.home.sdk.api.IThingHomeStatusListener listener) {
            STATUS_LISTENERS.computeIfAbsent(homeId, id -> new java.util.concurrent.CopyOnWriteArraySet<>()).add(listener);
        }

        @Override
        public void unRegisterHomeStatusListener(com.calverex.smart.home.sdk.api.IThingHomeStatusListener listener) {
            java.util.Set<com.calverex.smart.home.sdk.api.IThingHomeStatusListener> set = STATUS_LISTENERS.get(homeId);
            if (set != null) set.remove(listener);
        }

        /** The room with the scenes shown in it (thing.m.room.scene.list). */
        @Override
        public void queryRoomDevSceneList(long roomId, IThingResultCallback<com.calverex.smart.home.sdk.bean.RoomInfoBean> callback) {
            ApiParams params = new ApiParams("thing.m.room.scene.list", "1.0", "homeId", homeId);
            params.putPostData("roomId", roomId);
            new Business().asyncRequest(params, com.calverex.smart.home.sdk.bean.RoomInfoBean.class,
                    Business.answer(callback::onSuccess, callback::onError));
        }

        /** Removes the home with its rooms and members; the home manager's listeners hear it. */
        @Override
        public void dismissHome(IResultCallback callback) {
            done(new ApiParams("thing.m.location.remove", "1.0", "homeId", homeId), () -> {
                DATA.homes.remove(homeId);
                callback.onSuccess();
                for (IThingHomeChangeListener listener : HOME_MANAGER.listeners) listener.onHomeRemoved(homeId);
            }, callback::onError);
        }
    }

    public static MessageManager getMessageInstance() {
        return MESSAGE;
    }

    /** The signed-in user's message center: its messages, newest first; read and deleted by id. */
    public static final class MessageManager {
        public void getMessageList(int offset, int limit, IThingDataCallback<List<MessageBean>> callback) {
            ApiParams params = new ApiParams("thing.m.msg.list", "1.0", "offset", offset);
            params.putPostData("limit", limit);
            new Business().asyncArrayList(params, MessageBean.class, Business.answer(callback::onSuccess, callback::onError));
        }

        public void readMessage(List<String> ids, IResultCallback callback) {
            done(new ApiParams("thing.m.msg.read", "1.0", "ids", ids), callback);
        }

        public void deleteMessage(List<String> ids, IResultCallback callback) {
            done(new ApiParams("thing.m.msg.remove", "1.0", "ids", ids), callback);
        }

        /** The user's do-not-disturb periods. */
        public void getAllDNDList(IThingDataCallback<ArrayList<com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO>> callback) {
            new Business().asyncArrayList(new ApiParams("thing.m.push.dnd.list", "1.0"),
                    com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO.class, Business.answer(callback::onSuccess, callback::onError));
        }

        /** Adds a period; answers its id. devIds is the JSON of the devices it silences. */
        public void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, String loops, IThingDataCallback<Long> callback) {
            ApiParams params = new ApiParams("thing.m.push.dnd.add", "1.0", "startTime", startTime);
            params.putPostData("endTime", endTime);
            params.putPostData("devIds", devIds);
            params.putPostData("loops", loops);
            new Business().asyncRequest(params, Long.class, Business.answer(callback::onSuccess, callback::onError));
        }

        public void modifyDNDWithTimerId(long id, String startTime, String endTime, String devIds, String loops, IThingDataCallback<Boolean> callback) {
            ApiParams params = new ApiParams("thing.m.push.dnd.update", "1.0", "id", id);
            params.putPostData("startTime", startTime);
            params.putPostData("endTime", endTime);
            params.putPostData("devIds", devIds);
            params.putPostData("loops", loops);
            new Business().asyncRequestBoolean(params, Business.answer(callback::onSuccess, callback::onError));
        }

        /** A period that is not repeated. */
        public void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, IThingDataCallback<Long> callback) {
            addOnceDNDWithStartTime(startTime, endTime, devIds, null, callback);
        }

        public void removeDNDWithTimerId(long id, IThingDataCallback<Boolean> callback) {
            new Business().asyncRequestBoolean(new ApiParams("thing.m.push.dnd.remove", "1.0", "id", id),
                    Business.answer(callback::onSuccess, callback::onError));
        }

        /** Whether the user's do-not-disturb periods are in force. */
        public void getDeviceDNDSetting(IThingDataCallback<Boolean> callback) {
            new Business().asyncRequestBoolean(new ApiParams("thing.m.push.status.get", "1.0", "type", "DND"),
                    Business.answer(callback::onSuccess, callback::onError));
        }

        public void setDeviceDNDSetting(boolean open, IThingDataCallback<Boolean> callback) {
            ApiParams params = new ApiParams("thing.m.push.status.set", "1.0", "type", "DND");
            params.putPostData("open", open);
            new Business().asyncRequestBoolean(params, Business.answer(callback::onSuccess, callback::onError));
        }

        /** The user's homes with the devices a period may silence. */
        public void getDNDDeviceList(IThingDataCallback<ArrayList<com.calverex.smart.sdk.bean.message.NodisturbDevicesBean>> callback) {
            new Business().asyncArrayList(new ApiParams("thing.m.push.dnd.device.list", "1.0"),
                    com.calverex.smart.sdk.bean.message.NodisturbDevicesBean.class, Business.answer(callback::onSuccess, callback::onError));
        }
    }

    public static MemberManager getMemberInstance() {
        return MEMBER;
    }

    /** The members of a home: listed, added by their account, and an invitation answered. */
    public static final class MemberManager {
        public void queryMemberList(long homeId, IThingDataCallback<List<MemberBean>> callback) {
            new Business().asyncArrayList(new ApiParams("thing.m.member.list", "1.0", "homeId", homeId), MemberBean.class,
                    Business.answer(callback::onSuccess, callback::onError));
        }

        public void addMember(long homeId, String countryCode, String account, String name, boolean admin,
                IThingDataCallback<MemberBean> callback) {
            ApiParams params = new ApiParams("thing.m.member.add", "1.0", "homeId", homeId);
            params.putPostData("countryCode", countryCode);
            params.putPostData("account", account);
            params.putPostData("name", name);
            params.putPostData("admin", admin);
            new Business().asyncRequest(params, MemberBean.class, Business.answer(callback::onSuccess, callback::onError));
        }

        /** Answers the invitation to a home: accepted, it is the account's; refused, it is gone. */
        public void processInvitation(long homeId, boolean accept, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.location.invitation.process", "1.0", "homeId", homeId);
            params.putPostData("accept", accept);
            done(params, callback);
        }
    }

    /** One room of a home: its name, and the devices and groups put into it. */
    public static final class Room {
        private final long roomId;

        Room(long roomId) {
            this.roomId = roomId;
        }

        public void updateRoom(String name, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.room.update", "1.0", "roomId", roomId);
            params.putPostData("name", name);
            done(params, callback);
        }

        public void addDevice(String devId, IResultCallback callback) {
            relation("thing.m.room.relation.add", "devId", devId, callback);
        }

        public void removeDevice(String devId, IResultCallback callback) {
            relation("thing.m.room.relation.remove", "devId", devId, callback);
        }

        public void addGroup(long groupId, IResultCallback callback) {
            relation("thing.m.room.relation.add", "groupId", groupId, callback);
        }

        public void removeGroup(long groupId, IResultCallback callback) {
            relation("thing.m.room.relation.remove", "groupId", groupId, callback);
        }

        /** Puts a device or group (key) into the room, or takes it out. */
        private void relation(String api, String key, Object value, IResultCallback callback) {
            ApiParams params = new ApiParams(api, "1.0", "roomId", roomId);
            params.putPostData(key, value);
            done(params, callback);
        }
    }

    /**
     * One device: data points sent through the cloud, which keeps them on the device's row; the
     * device then reports them back to the listener, as it does a new name. While a listener is
     * registered, the cloud's online state of the device is asked every two seconds (the SDK's
     * push), and a change from what the home's data holds is reported to it and kept there.
     */
    private static final class Device implements IThingDevice {
        private static final long STATUS_POLL_MS = 2000;
        private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());
        private final String devId;
        private volatile IDevListener listener;
        private Runnable statusPoll;
        private Boolean lastOnline;

        Device(String devId) {
            this.devId = devId;
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            this.listener = listener;
            if (!LISTENED.contains(this)) LISTENED.add(this);
            if (statusPoll == null) watchStatus();
        }

        @Override
        public void unRegisterDevListener() {
            listener = null;
            LISTENED.remove(this);
            stopWatching();
        }

        private void watchStatus() {
            DeviceBean known = DATA.getDeviceBean(devId);
            lastOnline = known == null ? null : known.getIsOnline();
            statusPoll = new Runnable() {
                @Override
                public void run() {
                    Runnable self = this;
                    new Business().asyncRequest(new ApiParams("thing.m.device.get", "1.0", "devId", devId), DeviceBean.class,
                            Business.answer(device -> {
                                if (statusPoll != self) return;
                                boolean online = device.getIsOnline();
                                if (lastOnline != null && lastOnline != online) {
                                    DeviceBean kept = DATA.getDeviceBean(devId);
                                    if (kept != null) kept.setIsOnline(online);
                                    reportOnline(devId, online);
                                }
                                lastOnline = online;
                                MAIN.postDelayed(self, STATUS_POLL_MS);
                            }, (code, message) -> {
                                if (statusPoll == self) MAIN.postDelayed(self, STATUS_POLL_MS);
                            }));
                }
            };
            statusPoll.run();
        }

        private void stopWatching() {
            if (statusPoll != null) MAIN.removeCallbacks(statusPoll);
            statusPoll = null;
            lastOnline = null;
        }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.device.dp.publish", "2.0", "devId", devId);
            params.putPostData("dps", dps);
            done(params, () -> {
                callback.onSuccess();
                IDevListener current = listener;
                if (current != null) current.onDpUpdate(devId, dps);
            }, callback::onError);
        }

        /** Asks the cloud for the device's data point; the device reports its value to its listeners. */
        @Override
        public void getDp(String dpId, IResultCallback callback) {
            new Business().asyncRequest(new ApiParams("thing.m.device.get", "1.0", "devId", devId), DeviceBean.class,
                    Business.answer(device -> {
                        java.util.Map<String, Object> dps = device.getDps();
                        if (dps == null || !dps.containsKey(dpId)) {
                            callback.onError("DP_NOT_FOUND", "no data point " + dpId);
                            return;
                        }
                        callback.onSuccess();
                        String report = new com.alibaba.fastjson.JSONObject().fluentPut(dpId, dps.get(dpId)).toJSONString();
                        for (Device held : LISTENED) {
                            IDevListener current = held.listener;
                            if (held.devId.equals(devId) && current != null) current.onDpUpdate(devId, report);
                        }
                    }, callback::onError));
        }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            ApiParams params = new ApiParams("thing.m.device.rename", "1.0", "devId", devId);
            params.putPostData("name", name);
            done(params, () -> {
                callback.onSuccess();
                IDevListener current = listener;
                if (current != null) current.onDevInfoUpdate(devId);
            }, callback::onError);
        }

        /** Takes the device out of its home in the cloud, then out of the data last fetched. */
        @Override
        public void removeDevice(IResultCallback callback) {
            done(new ApiParams("thing.m.device.remove", "1.0", "devId", devId), () -> {
                java.util.List<Long> held = new java.util.ArrayList<>();
                for (HomeBean home : DATA.homes.values()) {
                    if (home.getDeviceList().removeIf(device -> devId.equals(device.getDevId()))) held.add(home.getHomeId());
                }
                callback.onSuccess();
                for (Long homeId : held) {
                    java.util.Set<com.calverex.smart.home.sdk.api.IThingHomeStatusListener> set = STATUS_LISTENERS.get(homeId);
                    if (set != null) for (com.calverex.smart.home.sdk.api.IThingHomeStatusListener l : set) l.onDeviceRemoved(devId);
                }
            }, callback::onError);
        }

        @Override
        public void onDestroy() {
            listener = null;
            LISTENED.remove(this);
            stopWatching();
        }
    }

    /** The signed-in user, kept for this process. */
    private static final class UserManager implements IThingUser, IUser {
        private volatile User user;
        private volatile String domain;
        private volatile java.util.Map<String, java.util.List<com.calverex.sdk.user.bean.BizCodeDomainBean>> bizDomains;

        private void login(ApiParams params, ILoginCallback callback) {
            new Business().asyncRequest(params, User.class, Business.answer(signedIn -> {
                user = signedIn;
                userEvent(true);
                callback.onSuccess(signedIn);
            }, callback::onError));
        }

        /** The app's modules hear a sign-in or sign-out as the event "global_user_event" ("login"). */
        private static void userEvent(boolean login) {
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putBoolean("login", login);
            com.calverex.smart.api.MicroContext.invokeEvent("global_user_event", bundle);
        }

        private static ApiParams account(String countryCode, String userName) {
            ApiParams params = new ApiParams("user.login", "1.0", "countryCode", countryCode);
            params.putPostData("userName", userName);
            return params;
        }

        @Override
        public void loginWithPhone(String countryCode, String phone, String code, ILoginCallback callback) {
            ApiParams params = account(countryCode, phone);
            params.putPostData("code", code);
            login(params, callback);
        }

        @Override
        public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
            loginWithUserName(countryCode, phone, passwd, callback);
        }

        @Override
        public void loginWithUserName(String countryCode, String userName, String passwd, ILoginCallback callback) {
            ApiParams params = account(countryCode, userName);
            params.putPostData("password", passwd);
            login(params, callback);
        }

        @Override
        public void loginByAuth2(String type, String countryCode, String accessToken, ILoginCallback callback) {
            ApiParams params = new ApiParams("user.login.auth2", "1.0", "type", type);
            params.putPostData("countryCode", countryCode);
            params.putPostData("accessToken", accessToken);
            login(params, callback);
        }

        @Override
        public void logout(ILogoutCallback callback) {
            User current = user;
            if (current == null) {
                callback.onError("USER_NOT_LOGIN", "no user signed in");
                return;
            }
            done(new ApiParams("user.logout", "1.0", "uid", current.getUid()), () -> {
                user = null;
                domain = null;
                userEvent(false);
                callback.onSuccess();
            }, callback::onError);
        }

        /** Keeps a profile field in the cloud's row of the signed-in user, then in the user. */
        private void updateProfile(String field, String value, Runnable success, BiConsumer<String, String> error) {
            User current = user;
            if (current == null) {
                error.accept("USER_NOT_LOGIN", "no user signed in");
                return;
            }
            ApiParams params = new ApiParams("user.profile.update", "1.0", "uid", current.getUid());
            params.putPostData(field, value);
            done(params, () -> {
                if ("nickName".equals(field)) current.setNickName(value); else current.setHeadPic(value);
                success.run();
            }, error);
        }

        @Override
        public void updateNickName(String name, IReNickNameCallback callback) {
            updateProfile("nickName", name, callback::onSuccess, callback::onError);
        }

        @Override
        public void uploadUserAvatar(File file, IBooleanCallback callback) {
            if (file == null || !file.isFile()) {
                callback.onError("FILE_NOT_FOUND", "no avatar file " + file);
                return;
            }
            updateProfile("headPic", file.getName(), callback::onSuccess, callback::onError);
        }

        /** Queries the app's domain and keeps it with the business lines' domains, by business code. */
        @Override
        public void queryAllBizDomains(IQurryDomainCallback callback) {
            new Business().asyncRequest(new ApiParams("thing.m.app.domain.query", "1.0"), String.class,
                    Business.answer(queried -> new Business().asyncArrayList(new ApiParams("thing.m.app.biz.domain.list", "1.0"),
                            com.alibaba.fastjson.JSONObject.class, Business.answer(rows -> {
                                java.util.Map<String, java.util.List<com.calverex.sdk.user.bean.BizCodeDomainBean>> byCode = new java.util.LinkedHashMap<>();
                                for (com.alibaba.fastjson.JSONObject row : rows) {
                                    byCode.computeIfAbsent(row.getString("bizCode"), code -> new java.util.ArrayList<>())
                                            .add(row.toJavaObject(com.calverex.sdk.user.bean.BizCodeDomainBean.class));
                                }
                                bizDomains = byCode;
                                domain = queried;
                                callback.onSuccess(queried);
                            }, callback::onError)), callback::onError));
        }

        /** The business lines' domains of the last query; null before one. */
        @Override
        public java.util.Map<String, java.util.List<com.calverex.sdk.user.bean.BizCodeDomainBean>> queryAllBizDomainsFromCache() {
            return bizDomains;
        }

        /** The terminals the signed-in account is signed in on, as the cloud keeps them. */
        @Override
        public void getUserLoginMultiTerminal(IUserBusinessCallback<UserLoginMultiterminalVO> callback) {
            User current = user;
            if (current == null) {
                callback.onError("USER_NOT_LOGIN", "no user signed in");
                return;
            }
            new Business().asyncRequest(new ApiParams("thing.m.user.login.multiterminal.get", "1.0", "uid", current.getUid()),
                    UserLoginMultiterminalVO.class, Business.answer(callback::onSuccess, callback::onError));
        }

        /** A business's address under the queried domain; null before the domains are queried. */
        @Override
        public String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key) {
            String queried = domain;
            return queried == null ? null : queried + "/" + bizCode + "/" + key;
        }

        @Override
        public User getUser() {
            return user;
        }

        @Override
        public void saveUser(User changed) {
            user = changed;
        }

        @Override
        public boolean isLogin() {
            return user != null;
        }
    }

    /** The signed-in user's push switches, kept by the cloud. */
    public static final class PushManager {
        public void getPushStatusByType(PushType type, IThingDataCallback<Boolean> callback) {
            new Business().asyncRequestBoolean(new ApiParams("thing.m.push.status.get", "1.0", "type", type.name()),
                    Business.answer(callback::onSuccess, callback::onError));
        }

        public void setPushStatusByType(PushType type, boolean isOpen, IThingDataCallback<Boolean> callback) {
            ApiParams params = new ApiParams("thing.m.push.status.set", "1.0", "type", type.name());
            params.putPostData("open", isOpen);
            new Business().asyncRequestBoolean(params, Business.answer(callback::onSuccess, callback::onError));
        }

        /** The repeat reminder of a push kind, through the message module's push core. */
        public void getNonRepeatRemindByType(PushType type, IThingDataCallback<com.calverex.smart.sdk.bean.push.AlarmRemindBean> callback) {
            com.calverex.smart.personal.message.core.api.PersonalMessageCore.newThingSmartMessagePushCore().getNonRepeatRemindMinute(type, callback);
        }
    }

    /** The homes as last fetched, and their devices and groups. */
    public static final class DataManager implements com.calverex.smart.home.sdk.api.IThingHomeDataManager, com.calverex.smart.interior.device.IThingDeviceDataCacheManager {
        private final Map<Long, HomeBean> homes = new ConcurrentHashMap<>();

        /** Keeps the home fetched; a device it holds that its last fetch did not is told to the home's status listeners as added. */
        void keep(HomeBean home) {
            HomeBean last = homes.put(home.getHomeId(), home);
            java.util.Set<com.calverex.smart.home.sdk.api.IThingHomeStatusListener> set = STATUS_LISTENERS.get(home.getHomeId());
            if (last == null || set == null) return;
            java.util.Set<String> known = new java.util.HashSet<>();
            for (DeviceBean device : last.getDeviceList()) known.add(device.getDevId());
            for (DeviceBean device : home.getDeviceList()) {
                if (known.contains(device.getDevId())) continue;
                for (com.calverex.smart.home.sdk.api.IThingHomeStatusListener l : set) l.onDeviceAdded(device.getDevId());
            }
        }

        @Override
        public HomeBean getHomeBean(long homeId) {
            return homes.get(homeId);
        }

        /** A product's panel info (its UI type and name) from the product of a device the homes hold; an error for a product none holds. */
        public void getProductPanelInfoBean(String productId, String productVer, IThingDataCallback<ProductPanelInfoBean> callback) {
            for (HomeBean home : homes.values()) {
                for (DeviceBean device : home.getDeviceList()) {
                    if (productId != null && productId.equals(device.getProductId()) && device.getProductBean() != null) {
                        ProductPanelInfoBean info = new ProductPanelInfoBean();
                        info.setProductId(productId);
                        info.setUiInfo(device.getProductBean().getUiInfo());
                        callback.onSuccess(info);
                        return;
                    }
                }
            }
            callback.onError("PRODUCT_NOT_EXIST", "no product " + productId);
        }

        public List<RoomBean> getHomeRoomList(long homeId) {
            HomeBean home = homes.get(homeId);
            return home == null ? new ArrayList<>() : home.getRooms();
        }

        /** A room's devices and groups, in whichever loaded home holds the room. */
        public List<DeviceBean> getRoomDeviceList(long roomId) {
            RoomBean room = room(roomId);
            return room == null ? new ArrayList<>() : room.getDeviceList();
        }

        public List<GroupBean> getRoomGroupList(long roomId) {
            RoomBean room = room(roomId);
            return room == null ? new ArrayList<>() : room.getGroupList();
        }

        private RoomBean room(long roomId) {
            for (HomeBean home : homes.values()) {
                for (RoomBean room : home.getRooms()) {
                    if (room.getRoomId() == roomId) return room;
                }
            }
            return null;
        }

        public List<DeviceBean> getHomeDeviceList(long homeId) {
            HomeBean home = homes.get(homeId);
            return home == null ? new ArrayList<>() : home.getDeviceList();
        }

        public DeviceBean getDeviceBean(String devId) {
            for (HomeBean home : homes.values()) {
                for (DeviceBean device : home.getDeviceList()) {
                    if (device.getDevId() != null && device.getDevId().equals(devId)) return device;
                }
            }
            return null;
        }

        /** The devices of every home loaded. */
        public List<DeviceBean> getAllDevices() {
            List<DeviceBean> all = new ArrayList<>();
            for (HomeBean home : homes.values()) all.addAll(home.getDeviceList());
            return all;
        }

        /** The device list cache's name of getDeviceBean. */
        public DeviceBean getDev(String devId) {
            return getDeviceBean(devId);
        }

        /** A product's reference data (its config metas), as a cached device of the product holds it. */
        public DeviceBean.ProductRefBean getProductRefBean(String productId) {
            for (DeviceBean device : getAllDevices()) {
                if (productId != null && productId.equals(device.productId) && device.getProductRefBean() != null) return device.getProductRefBean();
            }
            return null;
        }

        /** A product of the cached devices, by its id. */
        /** The loaded devices whose parent (gateway) is the device. */
        public List<DeviceBean> getSubDevList(String devId) {
            List<DeviceBean> subDevices = new ArrayList<>();
            for (DeviceBean device : getAllDevices()) {
                if (devId != null && devId.equals(device.getParentDevId())) subDevices.add(device);
            }
            return subDevices;
        }

        /** A gateway's sub-device by its node id. */
        public DeviceBean getSubDeviceBeanByNodeId(String devId, String nodeId) {
            for (DeviceBean device : getSubDevList(devId)) {
                if (nodeId != null && nodeId.equals(device.getNodeId())) return device;
            }
            return null;
        }

        /** A loaded device as the cloud's device list gives it; null for one not loaded. */
        public com.calverex.smart.interior.device.bean.DeviceRespBean getDevRespBean(String devId) {
            DeviceBean device = getDeviceBean(devId);
            if (device == null) return null;
            com.calverex.smart.interior.device.bean.DeviceRespBean bean = new com.calverex.smart.interior.device.bean.DeviceRespBean();
            bean.devId = device.getDevId();
            bean.name = device.getName();
            bean.productId = device.getProductId();
            return bean;
        }

        public com.calverex.smart.sdk.bean.ProductBean getProductBean(String productId) {
            for (HomeBean home : homes.values()) {
                for (DeviceBean device : home.getDeviceList()) {
                    if (device.getProductBean() != null && productId != null && productId.equals(device.getProductBean().getId())) return device.getProductBean();
                }
            }
            return null;
        }

        /** A product of the cached devices by its id; the cache keeps one version of each product. */
        public com.calverex.smart.sdk.bean.ProductBean getProductBeanByVer(String productId, String productVer) {
            return getProductBean(productId);
        }

        public GroupBean getGroupBean(long groupId) {
            for (HomeBean home : homes.values()) {
                for (GroupBean group : home.getGroupList()) {
                    if (group.getId() == groupId) return group;
                }
            }
            return null;
        }
    }
}
