/*
 * Moves a device or group into or out of a room for the screen it was built with, and loads the
 * room list for the current home. Every successful change follows the same order: refresh homepage
 * family data, broadcast the position change through sendEvent, return the room name and id as the
 * activity result, finish the activity, then tell RoomDeviceRelationNotifier about the new
 * relation. Adding uses an AbsDevEditCustomService when one is registered and otherwise falls back
 * to the IThingHomePlugin room instance. Removal always goes through the plugin. Failures only
 * show a network error tip and leave the activity open.
 */
package com.calverex.device.base.info.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calverex.device.base.info.api.AbsDevBaseInfoService;
import com.calverex.device.base.info.api.bean.PositionChangedModel;
import com.calverex.device.base.info.api.custom.AbsDevEditCustomService;
import com.calverex.device.base.info.view.IConfigRoomDevView;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.RoomDeviceRelationNotifier;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.commonbiz.relation.api.IRelationService;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetRoomListCallback;
import com.calverex.smart.homepage.api.AbsHomepageService;
import com.calverex.smart.homepage.api.HomepageServiceListener;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Collections;
import java.util.List;

public class ConfigPositionPresenter extends BasePresenter {
    /**
     * Both fields are fixed at construction; mActivity is the one that receives the result and is
     * finished after every successful change.
     */
    protected final IConfigRoomDevView mView;
    protected final Activity mActivity;


    /**
     * The context must be an Activity; any other Context makes the cast throw ClassCastException.
     */
    public ConfigPositionPresenter(Context context, IConfigRoomDevView view) {
        mActivity = (Activity) context;
        mView = view;
    }

    /**
     * Uses home id 0 when no relation service is registered. If the home plugin is missing, the
     * method returns without touching the view, so neither a list nor an error tip appears.
     */
    public void getRoomList() {
        IRelationService relationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        long gid = 0L;
        if (relationService != null)
            gid = relationService.getCurrentGid();
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        if (plugin == null) return;
        plugin.newHomeInstance(gid).queryRoomList(new IThingGetRoomListCallback() {

            @Override
            public void onSuccess(List<RoomBean> roomBeanList) {
                // The list is passed to the view as received, with no filtering or sorting.
                mView.updateRoomList(roomBeanList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                NetworkErrorHandler.showErrorTip(mActivity, errorCode, errorMessage);
            }
        });
    }

    public void setDeviceToRoom(long roomId, final String devId, final String roomName) {
        AbsDevEditCustomService devEditCustomService = MicroServiceManager.getInstance().findServiceByInterface(AbsDevEditCustomService.class.getName());
        // A registered custom edit service fully replaces the plugin path, and the return below
        // stops the request from also going through the plugin.
        if (devEditCustomService != null) {
            devEditCustomService.setDeviceToRoom(roomId, devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    NetworkErrorHandler.showErrorTip(mActivity, code, error);
                }

                @Override
                public void onSuccess() {
                    updateDataOnFamily();
                    // Device changes pass groupId 0 together with a real devId, while group
                    // changes pass the group id with a null devId; the two cases are told apart
                    // only by these values.
                    sendEvent(0L, devId, roomName);
                    Intent intent = new Intent();
                    intent.putExtra("intent_action_roomname", roomName);
                    intent.putExtra("intent_action_roomid", roomId);
                    // The result is set before finish so that the calling screen gets the room
                    // name and id under intent_action_roomname and intent_action_roomid.
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                    // Runs after finish and reads the home id fresh, which is 0 without a relation
                    // service. Example: adding device d1 to room 42 notifies (homeId, 42, [d1],
                    // []).
                    RoomDeviceRelationNotifier.notify(getCurrentHomeId(), roomId, Collections.singletonList(devId), Collections.emptyList());
                }
            });
            return;
        }
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        if (plugin == null) return;
        // Reached only when no custom edit service exists; without the home plugin the request is
        // dropped silently.
        plugin.newRoomInstance(roomId).addDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mActivity, code, error);
            }

            @Override
            public void onSuccess() {
                updateDataOnFamily();
                sendEvent(0L, devId, roomName);
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                intent.putExtra("intent_action_roomid", roomId);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                RoomDeviceRelationNotifier.notify(getCurrentHomeId(), roomId, Collections.singletonList(devId), Collections.emptyList());
            }
        });
    }

    /**
     * Unlike the add methods, removal has no custom-service path.
     */
    public void removeDeviceFromRoom(long roomId, final String devId, final String roomName) {
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        if (plugin == null) return;
        plugin.newRoomInstance(roomId).removeDevice(devId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mActivity, code, error);
            }

            @Override
            public void onSuccess() {
                updateDataOnFamily();
                sendEvent(0L, devId, roomName);
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                // The result still carries the roomId that was passed in, which is the room the
                // device left.
                intent.putExtra("intent_action_roomid", roomId);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                // Passes null instead of roomId; this is the only difference from the add
                // notification.
                RoomDeviceRelationNotifier.notify(getCurrentHomeId(), null, Collections.singletonList(devId), Collections.emptyList());
            }
        });
    }

    public void setGroupToRoom(long roomId, final long groupId, final String roomName) {
        AbsDevEditCustomService devEditCustomService = MicroServiceManager.getInstance().findServiceByInterface(AbsDevEditCustomService.class.getName());
        if (devEditCustomService != null) {
            devEditCustomService.setGroupToRoom(roomId, groupId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    NetworkErrorHandler.showErrorTip(mActivity, code, error);
                }

                @Override
                public void onSuccess() {
                    updateDataOnFamily();
                    sendEvent(groupId, null, roomName);
                    Intent intent = new Intent();
                    intent.putExtra("intent_action_roomname", roomName);
                    intent.putExtra("intent_action_roomid", roomId);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                    // Group ids are sent as strings, so group 1005 becomes the single-element list
                    // ["1005"] next to an empty device list.
                    RoomDeviceRelationNotifier.notify(getCurrentHomeId(), roomId, Collections.emptyList(), Collections.singletonList(groupId + ""));
                }
            });
            return;
        }
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        if (plugin == null) return;
        plugin.newRoomInstance(roomId).addGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mActivity, code, error);
            }

            @Override
            public void onSuccess() {
                updateDataOnFamily();
                sendEvent(groupId, null, roomName);
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                intent.putExtra("intent_action_roomid", roomId);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                RoomDeviceRelationNotifier.notify(getCurrentHomeId(), roomId, Collections.emptyList(), Collections.singletonList(groupId + ""));
            }
        });
    }

    public void removeGroupFromRoom(long roomId, final long groupId, final String roomName) {
        IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
        if (plugin == null) return;
        plugin.newRoomInstance(roomId).removeGroup(groupId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mActivity, code, error);
            }

            @Override
            public void onSuccess() {
                updateDataOnFamily();
                sendEvent(groupId, null, roomName);
                Intent intent = new Intent();
                intent.putExtra("intent_action_roomname", roomName);
                intent.putExtra("intent_action_roomid", roomId);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                // Same as the device removal: null room id, with the group id sent as a string.
                RoomDeviceRelationNotifier.notify(getCurrentHomeId(), null, Collections.emptyList(), Collections.singletonList(groupId + ""));
            }
        });
    }

    /**
     * Looked up on every call rather than cached, so it reflects the home selected when the
     * callback fires; returns 0 when the relation service is missing.
     */
    private long getCurrentHomeId() {
        IRelationService relationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        if (relationService == null) return 0L;
        return relationService.getCurrentGid();
    }

    /**
     * Only signals that family devices changed, and does nothing when the homepage service is
     * absent.
     */
    private void updateDataOnFamily() {
        AbsHomepageService homeService = MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (homeService != null) {
            homeService.onFamilyDevsChanged();
        }
    }

    /**
     * Sends one change to three receivers in order: the homepage service's onRoomRelationChanged,
     * the SDK event bus and AbsDevBaseInfoService. The two services are skipped when absent, but
     * the event bus is always posted to.
     */
    public void sendEvent(long groupId, String devId, String roomName) {
        HomepageServiceListener service = MicroServiceManager.getInstance().findServiceByInterface(AbsHomepageService.class.getName());
        if (service != null) {
            service.onRoomRelationChanged();
        }
        ThingSdk.getEventBus().post(new PositionChangedModel(devId, roomName, groupId));

        AbsDevBaseInfoService devBaseInfoService = MicroServiceManager.getInstance().findServiceByInterface(AbsDevBaseInfoService.class.getName());
        if (devBaseInfoService != null) {
            // A separate PositionChangedModel is built for this receiver instead of reusing the
            // one posted on the event bus.
            devBaseInfoService.notifyPositionChanged(new PositionChangedModel(devId, roomName, groupId));
        }
    }
}
