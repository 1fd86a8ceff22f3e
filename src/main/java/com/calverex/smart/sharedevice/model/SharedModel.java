/*
 * Model for device-sharing screens. Each operation forwards a request to the device share use case
 * found through MicroContext and turns its callback into a handler message. A WHAT_* code marks
 * the success of each operation, and WHAT_ERROR carries failures as code and message. The use case
 * is looked up once in the constructor and may be null; most methods then return without sending
 * anything. A cross-region sharing error gets its own message, which packs the target email with
 * the first device id or the group id. getSharedCount chains a shared-user query with a Matter
 * fabric read, so Matter devices report the sum of both.
 */
package com.calverex.smart.sharedevice.model;

import android.content.Context;
import android.os.Message;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoListBean;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SharedModel extends BaseModel implements ISharedModel {

    /**
     * Negative codes mark failures; 48 to 57 mark the success of individual operations.
     */
    public static final int WHAT_ERROR = -30;
    public static final int WHAT_USER_DIFFIENT_COUNTRY = -31;

    public static final int WHAT_ADD_SENT_SUCCESS = 48;
    public static final int WHAT_REMOVE_SENT_SUCCESS = 49;
    public static final int WHAT_GET_SENT_LIST_SUCCESS = 50;
    public static final int WHAT_GET_RECEIVED_LIST_SUCCESS = 51;
    public static final int WHAT_UPDATE_NICKNAME_SUCCESS = 52;
    public static final int WHAT_SHARE_DEV_TO_USER_SUCCESS = 53;
    public static final int WHAT_SHARE_DEV_CREATE_LINK_SUCCESS = 54;
    public static final int WHAT_DEV_SHARE_USER_LIST_SUCCESS = 55;
    public static final int WHAT_DELETE_SHARED_CONTRACT_SUCCESS = 56;
    public static final int WHAT_GET_SHARED_COUNT_SUCCESS = 57;

    /**
     * Error code from the use case that picks WHAT_USER_DIFFIENT_COUNTRY instead of WHAT_ERROR.
     */
    public static final String ERROR_USER_DIFFIENT_COUNTRY ="USER_DIFFIENT_COUNTRY_URL";

    /**
     * Null when no AbsDeviceShareUseCaseService is registered.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;
    /**
     * getSharedCount creates this for the Matter device passed to each call.
     */
    private IThingMatterMultipleFabricDevice mMatterMultipleFabricDevice;

    public SharedModel(Context context, SafeHandler handler) {
        super(context, handler);
        AbsDeviceShareUseCaseService absDeviceShareUseCaseService = (AbsDeviceShareUseCaseService) MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (absDeviceShareUseCaseService != null) {
            mDeviceShareUseCase = absDeviceShareUseCaseService.obtainDeviceShareUseCase();
        }
    }

    /**
     * Splits the list into consecutive groups of groupSize; the last group holds the remainder.
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int groupSize) {
        // Example: 7 items with groupSize 3 give number 2 and remainder 1, so the groups are
        // [0,3), [3,6) and [6,7). A groupSize of 0 throws ArithmeticException here.
        int remaider = source.size() % groupSize;
        int number = source.size() / groupSize;
        int offset = 0;
        List<List<T>> segmentList = new ArrayList<>();
        List<T> value;
        for (int i = 0; i < number; i++) {
            // subList returns views backed by source, so structural changes to source afterwards
            // invalidate these groups.
            value = source.subList(i * groupSize, (i + 1) * groupSize);
            segmentList.add(value);
        }
        // Skipped when the size divides evenly, so there is never an empty trailing group. An
        // empty source gives an empty list.
        if (remaider > 0) {
            offset = number * groupSize;
            value = source.subList(offset, offset + remaider);
            segmentList.add(value);
        }
        return segmentList;
    }

    private IThingMatterMultipleFabricDevice getMatterSdkInstance(String deviceId) {
        // Returns null when no Matter device plugin is available.
        IThingMatterDevicePlugin matterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (matterDevicePlugin != null) {
            return matterDevicePlugin.newMatterMultipleFabricDeviceInstance(deviceId);
        }
        return null;
    }

    public void addDevsToMember(final long relationId, final String countryCode, final String email, final List<String> devIds, final String sharedText) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        // Success posts the SharedUserInfoBean under WHAT_SHARE_DEV_TO_USER_SUCCESS.
        mDeviceShareUseCase.addDeviceShare(relationId, countryCode, email, devIds, sharedText, new IThingResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean bean) {
                resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS, bean);
                // The success message goes out first, then the Matter ACL is written for the first
                // device id only.
                if(devIds!=null&& devIds.size()>0) {
                    DeviceShareDataHelper.writeMatterAcl(devIds.get(0));
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                //userDiffentCountry
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(errorCode)) {
                    Message msg = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result result1 = new Result(errorCode, error);
                    // The cross-region path reads devIds.get(0), so devIds must hold at least one
                    // id here. Example: email E and first device D give "E&D", so the receiver
                    // gets the target back together with the error.
                    result1.obj = email + "&" + devIds.get(0);
                    msg.obj = result1;
                    mHandler.sendMessage(msg);
                } else {
                    resultError(WHAT_ERROR, errorCode, error);
                }
            }
        });
    }

    public void addGroupToMember(final long relationId, final String countryCode, final String email, final long groupId) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        // Errors are handled as in addDevsToMember, except that the packed object ends with the
        // group id. Success carries no payload.
        mDeviceShareUseCase.addGroupShare(relationId, countryCode, email, groupId, new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                //userDiffentCountry
                if (ERROR_USER_DIFFIENT_COUNTRY.equals(errorCode)) {
                    Message msg = mHandler.obtainMessage(WHAT_USER_DIFFIENT_COUNTRY);
                    Result result1 = new Result(errorCode, error);
                    result1.obj = email + "&" + groupId;
                    msg.obj = result1;
                    mHandler.sendMessage(msg);
                } else {
                    resultError(WHAT_ERROR, errorCode, error);
                }


            }

            @Override
            public void onSuccess() {
                resultSuccess(WHAT_SHARE_DEV_TO_USER_SUCCESS, null);
            }
        });
    }

    public void deleteSharedContract(String id) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        // Success sends no payload; the Boolean from the use case is not forwarded.
        mDeviceShareUseCase.deleteSharedContact(id, new IThingResultCallback<Boolean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Boolean deleted) {
                resultSuccess(WHAT_DELETE_SHARED_CONTRACT_SUCCESS, null);
            }
        });
    }

    @Override
    public void getReceivedList() {
        if (mDeviceShareUseCase == null) {
            return;
        }
        // The whole list goes out as the message obj under WHAT_GET_RECEIVED_LIST_SUCCESS.
        mDeviceShareUseCase.getShareReceivedUserList(new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                resultSuccess(WHAT_GET_RECEIVED_LIST_SUCCESS, result);

            }
        });
    }

    @Override
    public void getSentList() {
        // Read before the null check, then passed as the home whose sharers are listed.
        final long currentRelationId = DeviceShareDataHelper.getCurrentRelationId();
        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.getSharerListInHome(currentRelationId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                resultSuccess(WHAT_GET_SENT_LIST_SUCCESS, result);
            }
        });
    }

    /**
     * Counts shared users of the device, plus Matter fabrics for Matter devices.
     */
    public void getSharedCount(final DeviceBean deviceBean) {
        // A null device is reported as WHAT_ERROR with an empty code. A device with a null devId
        // sends no message at all.
        if (deviceBean == null) {
            resultError(WHAT_ERROR, "", "devicebean is null");
            return;
        }
        if (mDeviceShareUseCase == null) {
            return;
        }
        if (deviceBean.devId != null) {
            // AtomicInteger lets the nested anonymous callbacks update the total, since the locals
            // they capture must be effectively final.
            final AtomicInteger count = new AtomicInteger(0);
            mDeviceShareUseCase.getDevSharedUserList(deviceBean.devId, 1, 1, 20, new IThingResultCallback<SharedUserInfoListBean>() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(WHAT_ERROR, errorCode, errorMessage);
                }

                @Override
                public void onSuccess(SharedUserInfoListBean result) {
                    // Only total is used, not the returned page of users.
                    count.set(result.total);
                    if (deviceBean != null && deviceBean.isMatter()) {
                        mMatterMultipleFabricDevice = getMatterSdkInstance(deviceBean.devId);

                        // With no plugin instance, or with its pipeline unavailable, only the user
                        // count is reported.
                        if (mMatterMultipleFabricDevice != null && mMatterMultipleFabricDevice.checkPipelineAvailable()) {
                            mMatterMultipleFabricDevice.readFabrics(new IThingDataCallback<List<OperationalFabricInfo>>() {
                                @Override
                                public void onSuccess(List<OperationalFabricInfo> result) {
                                    // A null fabric list posts no count message.
                                    if (result != null) {
                                        // Example: a total of 2 users and 3 fabrics reports 5.
                                        count.set(count.get() + result.size());
                                        resultSuccess(WHAT_GET_SHARED_COUNT_SUCCESS, count.get());
                                    }
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    // A failed fabric read still reports the user count alone, as
                                    // a success.
                                    resultSuccess(WHAT_GET_SHARED_COUNT_SUCCESS, count.get());
                                }
                            });
                            // Returning here stops the success at the end of the method from also
                            // sending a count before the fabrics arrive.
                            return;
                        } else {
                            resultSuccess(WHAT_GET_SHARED_COUNT_SUCCESS, count.get());
                            return;
                        }

                    }
                    // Reached only for devices that are not Matter devices.
                    resultSuccess(WHAT_GET_SHARED_COUNT_SUCCESS, count.get());
                }
            });
        }
    }

    /**
     * @param deviceId dev id
     * @param expire   expire time
     */
    public void getSharedLink(String deviceId, int type, long relationId, int expire, int limitTimes) {
        // All arguments go to the use case unchanged. The link result bean is posted under
        // WHAT_SHARE_DEV_CREATE_LINK_SUCCESS.
        if (mDeviceShareUseCase == null) {
            return;
        }
        mDeviceShareUseCase.getDeviceShareMessage(deviceId, type, relationId, expire, limitTimes, new IThingResultCallback<ShareDeviceLinkResultBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(WHAT_ERROR, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(ShareDeviceLinkResultBean result) {
                resultSuccess(WHAT_SHARE_DEV_CREATE_LINK_SUCCESS, result);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Forwards destruction to the use case, if one was found.
        if (mDeviceShareUseCase != null) {
            mDeviceShareUseCase.onDestroy();
        }
    }

    public void queryContactByPage(int page, int pageSize) {
        if (mDeviceShareUseCase == null) {
            return;
        }
        // page and pageSize go through as given, and the whole result bean is posted.
        mDeviceShareUseCase.getRecentSharedContactList(page, pageSize, new IThingResultCallback<ShareDevicesContactListResultBean>() {
            @Override
            public void onError(String errorCode, String s1) {
                resultError(WHAT_ERROR, errorCode, s1);
            }

            @Override
            public void onSuccess(ShareDevicesContactListResultBean shareDevicesContactListResultBean) {
                resultSuccess(WHAT_DEV_SHARE_USER_LIST_SUCCESS, shareDevicesContactListResultBean);
            }
        });
    }

    @Override
    public void removeMember(String id) {
        // id must not be null. An empty id sends nothing, and a non-numeric id throws
        // NumberFormatException from parseLong.
        if (!id.isEmpty()) {
            long ddid = Long.parseLong(id);
            if (mDeviceShareUseCase != null) {
                mDeviceShareUseCase.removeUserShare(ddid, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String error) {
                        resultError(WHAT_ERROR, errorCode, error);
                    }

                    @Override
                    public void onSuccess() {
                        // Sent with no payload through the one-argument resultSuccess below.
                        resultSuccess(WHAT_REMOVE_SENT_SUCCESS);
                    }
                });
            }
        }
    }

    public void removeReceiveMember(String id) {
        if (!id.isEmpty()) {
            // Parsing follows the same rules as removeMember. Success reuses
            // WHAT_REMOVE_SENT_SUCCESS, so the receiver cannot tell the two removals apart by
            // code.
            long ddid = Long.parseLong(id);
            if (mDeviceShareUseCase != null) {
                mDeviceShareUseCase.removeDevicesFromUser(ddid, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String error) {
                        resultError(WHAT_ERROR, errorCode, error);
                    }

                    @Override
                    public void onSuccess() {
                        resultSuccess(WHAT_REMOVE_SENT_SUCCESS);
                    }
                });
            }
        }
    }

    /**
     * Sends a message with only what set, and does nothing when there is no handler.
     */
    public void resultSuccess(int what) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what);
            mHandler.sendMessage(msg);
        }

    }
}
