/*
 * Wraps the callback-based DeviceSharedService in suspend functions. Each call suspends with
 * suspendCoroutine, starts the matching service request, and resumes with the result or throws
 * when the callback fires. The repository creates and owns its own service instance, and onDestroy
 * passes straight through to it.
 */
package com.calverex.smart.thingsmart_device_detail.repo

import com.calverex.smart.device.detail.bean.ShareInfoBean
import com.calverex.smart.thingsmart_device_detail.api.DeviceSharedService
import com.calverex.smart.thingsmart_device_detail.api.IDeviceSharedService
import com.calverex.smart.thingsmart_device_detail.api.IResultCallback
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceSharedRepository

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class DeviceSharedRepository: IDeviceSharedRepository {
    /**
     * Built with the repository, so each repository has its own service and its own share of the
     * underlying manager.
     */
    private val service: IDeviceSharedService = DeviceSharedService()

    override suspend fun getShareDevFromInfo(devId: String): ShareInfoBean? {
        // suspendCoroutine is not cancellable, so the caller stays suspended until the callback
        // fires. A second callback would throw IllegalStateException.
        return suspendCoroutine {
            service.getShareDevFromInfo(devId, object : IResultCallback<ShareInfoBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Only errorMessage becomes the exception text, and errorCode is discarded. A
                    // null message produces an Exception whose message is null.
                    it.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: ShareInfoBean?) {
                    // A null result resumes normally with null, so callers must check for null as
                    // well as catch exceptions.
                    it.resume(result)
                }
            })

        }
    }

    override suspend fun getShareGroupFromInfo(groupId: Long): ShareInfoBean? {
        return suspendCoroutine {
            service.getShareGroupFromInfo(groupId, object : IResultCallback<ShareInfoBean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    it.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: ShareInfoBean?) {
                    it.resume(result)
                }
            })

        }
    }

    override fun onDestroy() {
        service.onDestroy()
    }

    override suspend fun removeShareGroup(groupId: Long): Boolean? {
        return suspendCoroutine {
            service.removeShareGroup(groupId, object : IResultCallback<Boolean> {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    // Removal failures surface the same way, as a plain Exception carrying only
                    // the message.
                    it.resumeWithException(Exception(errorMessage))
                }

                override fun onSuccess(result: Boolean?) {
                    it.resume(result)
                }
            })

        }
    }
}
