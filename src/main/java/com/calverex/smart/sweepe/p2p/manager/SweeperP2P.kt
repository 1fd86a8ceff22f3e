/*
 * Keeps one peer-to-peer session to a sweeper device and a file-transfer channel on top of it, and
 * delivers downloaded album files to a data callback. The expected call order is initP2PSDK, then
 * connectDeviceByP2P, then startObserverSweeperDataByP2P. The album query answer arrives in the
 * listener's onP2pResponse, which calls downSweeperFile, and each finished file is handed to
 * receiveData from onFileFinished. Session status changes, a return to the foreground and network
 * recovery all lead into reConnectP2P, which is gated by isReconnecting, isEnterForeground and
 * isStopReconnect. deInitP2PSDK tears everything down again.
 */
package com.calverex.smart.sweepe.p2p.manager

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.event.NetWorkStatusEvent
import com.calverex.smart.android.base.event.NetWorkStatusEventModel
import com.calverex.smart.android.common.task.ThingExecutor
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.p2p.ThingP2PSdk
import com.calverex.smart.p2p.api.IThingP2P
import com.calverex.smart.p2p.callback.IThingP2PCallback
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransManager
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransSDKManager
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener
import com.calverex.smart.sweepe.p2p.bean.DownloadAlbumFiledBean2
import com.calverex.smart.sweepe.p2p.bean.LocalAlbumData
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback
import com.calverex.smart.sweepe.p2p.contact.P2PErrorCode
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @deprecated 老版本扫地机P2P模块的接口
 */
@Deprecated("old api")
class SweeperP2P : LifecycleObserver, NetWorkStatusEvent {

  companion object {
    const val SWEEPER_P2P_TAG = "SweeperP2P"
  }

  /**
   * Set by the ON_START and ON_STOP observers. It stays false until the first ON_START, so no
   * reconnect can start before the app has been in the foreground.
   */
  internal var isEnterForeground = false

  /**
   * Marks that a session status change arrived while reconnecting was not allowed, because the app
   * was in the background or reconnection had been stopped.
   */
  @Volatile
  internal var isSessionChange = false

  /**
   * Set through stopReconnect. While true, the foreground, network and session-status triggers all
   * skip reconnecting.
   */
  internal var isStopReconnect = false

  /**
   * Set when the network is lost. It is cleared only when a reconnect is actually started after
   * the network returns.
   */
  @Volatile
  private var isNeedReconnect = false

  /**
   * Assigned only in initP2PSDK when devId is non-empty. Reading it earlier throws, and
   * onEnterForeground, onEvent and the session listener all read it.
   */
  private lateinit var mDevId: String

  var mIThingP2P: IThingP2P? = null

  var mThingP2pFileTransInterface: ThingP2pFileTransInterface? = null

  /**
   * Handle from the latest successful connect, and 0 before one succeeds. activeCheck and
   * disConnect use it.
   */
  var mHandle = 0

  /**
   * Cache directory path ending in a separator, built in initP2PSDK. Downloads are written here,
   * and it is the root that cacheFileOf checks against.
   */
  internal lateinit var sweeperCacheFile: String

  //P2P连接回调
  var mSweeperP2PCallback: SweeperP2PCallback? = null

  //获取P2P数据回调
  var mSweeperP2PDataCallback: SweeperP2PDataCallback? = null

  //当前下载类型
  var mDownloadType: DownloadType = DownloadType.P2PDownloadTypeOnce

  /**
   * Null until initP2PSDK runs, so earlier launches are skipped. It is cancelled in deInitP2PSDK,
   * which also stops pending retry delays.
   */
  internal var scope: CoroutineScope? = null

  /**
   * Id returned by connect. connectBreak uses it to abort an attempt that is still pending.
   */
  var traceId: String? = ""

  /**
   * Counts consecutive failed reconnects. A success resets it, and so does every outside trigger
   * before it calls reConnectP2P.
   */
  internal var reIndex = 0

  /**
   * True from the start of a reconnect until its connect callback has run. It stops attempts from
   * overlapping.
   */
  var isReconnecting = false

  private var isFirstRegister = true

  /**
   * 开始连接P2P
   *
   * @param devId    当前devId
   * @param callback 连接P2P回调
   */

  private fun connectP2P(devId: String, callback: SweeperP2PCallback?) {
    L.i(SWEEPER_P2P_TAG, "start connect")

    // A negative handle is a failure and is passed on as the error code. A non-negative handle is
    // stored and bound to the file-transfer session, so later downloads use this connection.
    traceId = mIThingP2P?.connect(devId, 1, 15 * 1000, object : IThingP2PCallback {
      override fun onResult(handle: Int) {
        L.i(SWEEPER_P2P_TAG, "mIThingP2P connect=$handle")
        if (handle < 0) {
          callback?.onFailure(handle)
        } else {
          mHandle = handle
          mThingP2pFileTransInterface?.setSessionId(handle)
          callback?.onSuccess()
        }
      }
    })
  }


  internal fun reConnectP2P(devId: String, callback: SweeperP2PCallback?) {
    L.i(SWEEPER_P2P_TAG, "reConnectP2P ===========> $devId")
    // An attempt is skipped when the current handle still passes activeCheck, when one is already
    // running, or when the app is in the background.
    if (checkP2PActive()) {
      L.i(SWEEPER_P2P_TAG, "checkP2PActive is ok")
      return
    }
    if (isReconnecting) {
      L.i(SWEEPER_P2P_TAG, "isReconnecting do nothing $mHandle")
      return
    } else {
      if (!isEnterForeground) {
        isReconnecting = false
        L.e(SWEEPER_P2P_TAG, "reConnectP2P is onEnterBackground")
        return
      }
    }
    isReconnecting = true
    scope?.launch {
      // Any pending attempt is aborted and the old handle dropped before a new connect, so two
      // sessions are never left open.
      if (!TextUtils.isEmpty(traceId)) {
        L.i(SWEEPER_P2P_TAG, "connectBreak=$traceId")
        mIThingP2P?.connectBreak(traceId)
      }
      L.i(SWEEPER_P2P_TAG, "disConnect=$mHandle")
      mIThingP2P?.disConnect(mHandle)
      traceId = mIThingP2P?.connect(devId, 1, 15 * 1000, object : IThingP2PCallback {
        override fun onResult(handle: Int) {
          L.i(SWEEPER_P2P_TAG, "mIThingP2P reConnectP2P=$handle")
          if (handle < 0) {
            // A failure while in the background is neither retried nor reported.
            if (!isEnterForeground) {
              //如果当前是离开前台就不进行重连
              isReconnecting = false
              return
            }
            scope?.launch {
              delay(5000)
              // Retries are spaced 5 s apart. reIndex goes from 0 up to 6 over six retries, and
              // when the seventh attempt fails with reIndex at 6, onFailure is called.
              if (reIndex > 5) {
                callback?.onFailure(handle)
              } else {
                reIndex += 1
                L.i(SWEEPER_P2P_TAG, "start reconnect ===========> index:$reIndex")
                reConnectP2P(devId, callback)

              }
            }
          } else {
            reIndex = 0
            mHandle = handle
            mThingP2pFileTransInterface?.setSessionId(handle)
            // Observation restarts only if both callbacks were stored by an earlier
            // startObserverSweeperDataByP2P call. The album is queried again after 500 ms, using
            // mDevId and the stored download type.
            if (mSweeperP2PCallback != null && mSweeperP2PDataCallback != null) {
              scope?.launch {
                L.i(
                  SWEEPER_P2P_TAG, "mIThingP2P  restartObserverSweeperDataByP2P=" + handle + ", "
                    + "at thread:" + Thread.currentThread().name
                )
                delay(500)
                startObserverSweeperDataByP2P(
                  mDevId, mDownloadType, mSweeperP2PCallback, mSweeperP2PDataCallback
                )
              }

            } else {
              L.e(
                SWEEPER_P2P_TAG, "mSweeperP2PCallback or mSweeperP2PDataCallback " + "is null"
              )
            }
          }
          // Reached after a success, or after a retry has been scheduled. The scheduled retry runs
          // only after its delay, so by then the flag is clear and the retry can pass the guard.
          isReconnecting = false
        }
      })
      L.i(SWEEPER_P2P_TAG, "reconnecting, $mHandle：$traceId")
    }

  }

  /**
   * The session counts as active when activeCheck returns a non-negative value for mHandle.
   */
  fun checkP2PActive(): Boolean {
    val integer = mIThingP2P?.activeCheck(mHandle)
    return integer!! >= 0
  }

  /**
   * 连接P2P
   *
   * @param devId    当前devId(UUID)
   * @param callback 连接P2P回调
   */
  @Throws(InterruptedException::class)
  fun connectDeviceByP2P(devId: String, callback: SweeperP2PCallback?) {
    // Blocks the calling thread for 200 ms before setup, which is why InterruptedException is
    // declared.
    Thread.sleep(200)
    L.i(SWEEPER_P2P_TAG, "connectDeviceByP2P")
    // initP2PSDK must have run with a non-empty devId, otherwise there is no transfer interface
    // and the caller gets ErrorIsNoIPC.
    if (mThingP2pFileTransInterface == null) {
      callback?.onFailure(P2PErrorCode.ErrorIsNoIPC.code)
      return
    }
    if (TextUtils.isEmpty(devId)) {
      callback?.onFailure(P2PErrorCode.ErrorIsNoDevice.code)
      return
    } else {
      mThingP2pFileTransInterface!!.createP2pFileTransfer(
        devId,
        object : ThingP2pFileTransListener() {
          override fun onFileFinished(event: Int, filename: String, index: Int, errCode: Int) {

            val builder =
              StringBuilder().append("onFileFinished event=").append(event).append(" filename=")
                .append(filename).append(" index=").append(index).append(" errCode=")

            L.i(SWEEPER_P2P_TAG, builder.append(errCode).toString())
            // A negative errCode is passed to the data callback. 0 means the file is complete.
            // Positive codes are only logged.
            if (errCode < 0) {
              mSweeperP2PDataCallback?.onFailure(errCode)
            } else {
              if (errCode == 0) {
                // Names that would resolve outside the cache directory are ignored.
                val file = cacheFileOf(filename) ?: return
                if (file.exists()) {
                  val type = SweeperP2pUtil.fileType(filename)
                  L.i(SWEEPER_P2P_TAG, "onFileFinished file exists, type=$type")
                  // A file of unknown type, -1, is deleted and not delivered.
                  if (type == -1) {
                    file.delete()
                  } else {
                    if (mSweeperP2PDataCallback != null) {
                      L.i(
                        SWEEPER_P2P_TAG, "onFileFinished sweeperP2PDataCallback not null, "
                          + "receiveData"
                      )
                      val sweeperP2PBean =
                        SweeperP2pUtil.fileToByte(devId, type, file)
                      if (sweeperP2PBean != null) {
                        mSweeperP2PDataCallback?.receiveData(type, sweeperP2PBean)
                      } else {
                        L.w(
                          SWEEPER_P2P_TAG, "sweeperP2PBean is null, file:$file"
                        )
                      }
                    }
                  }
                }
              }
            }
          }

          override fun onFileProgress(event: Int, progress: Int, filename: String) {
            // Logs only multiples of 5: progress 10 is logged, 12 is not.
            if (progress % 5 != 0) {
              return
            }
            L.i(
              SWEEPER_P2P_TAG,
              "onFileProgress event=$event progress=$progress filename=$filename"
            )
          }

          override fun onP2pResponse(event: Int, errCode: Int, data: String?) {
            L.i(SWEEPER_P2P_TAG, "onP2pResponse event=$event errCode=$errCode")
            if (data == null || data.isEmpty()) {
              L.e(SWEEPER_P2P_TAG, "onP2pResponse data is null")
            } else {
              // Parsing and the download request run through ThingExecutor, not directly inside
              // the listener callback.
              ThingExecutor.getInstance().submitCallerRunsPolicy {
                try {
                  val albumData = JSON.parseObject(
                    data, LocalAlbumData::class.java
                  )
                  // A non-empty listing is downloaded using the stored download type. An empty
                  // listing, or data that cannot be parsed, is reported as ErrorIsNoFile.
                  if (albumData.count > 0) {
                    L.i(SWEEPER_P2P_TAG, "data count > 0 continue downSweeperFile")
                    downSweeperFile(
                      devId, mDownloadType.type, albumData,
                      mSweeperP2PDataCallback
                    )
                  } else {
                    L.i(SWEEPER_P2P_TAG, "data <= 0 need requeryfile")
                    mSweeperP2PDataCallback?.onFailure(P2PErrorCode.ErrorIsNoFile.code)
                  }
                } catch (e: Exception) {
                  e.printStackTrace()
                  L.i(SWEEPER_P2P_TAG, "data error need requeryfile")
                  mSweeperP2PDataCallback?.onFailure(P2PErrorCode.ErrorIsNoFile.code)
                }
              }

            }
          }

          override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
            L.i(
              SWEEPER_P2P_TAG,
              "onSessionStatusChanged sessionId=" + sessionId + " sessionStatus=" + sessionStatus
            )
            // A negative status is also reported to the caller. Any status change then reconnects
            // with the stored callback, and reConnectP2P returns at once if the handle is still
            // active.
            if (sessionStatus < 0) {
              callback?.onFailure(P2PErrorCode.ErrorSessionStatus.code)
            }
            if (isEnterForeground && !isStopReconnect) {
              reIndex = 0
              reConnectP2P(mDevId, mSweeperP2PCallback)
            } else {
              isSessionChange = true
            }
          }
        })
    }
    connectP2P(devId, callback)
  }

  /**
   * 销毁P2P和P2P模块
   *
   */
  fun deInitP2PSDK(devId: String) {
    // Does nothing unless init set up the transfer interface. The scope is cancelled first so
    // pending retries cannot reconnect during teardown.
    if (mThingP2pFileTransInterface == null) {
      return
    }
    L.i(SWEEPER_P2P_TAG, "deInitP2PSDK")
    scope?.cancel()
    ThingSmartSdk.getEventBus().unregister(this)
    // The lifecycle observer can only be removed on the main thread, so this is posted to
    // Dispatchers.Main.
    GlobalScope.launch(Dispatchers.Main) {
      L.i(SWEEPER_P2P_TAG, "remove lifecycle Observer, at " + Thread.currentThread().name)
      ProcessLifecycleOwner.get().lifecycle.removeObserver(this@SweeperP2P)
    }
    if (!TextUtils.isEmpty(traceId)) {
      L.i(SWEEPER_P2P_TAG, "deInitP2PSDK traceId=$traceId")
      mIThingP2P?.connectBreak(traceId)
    }
    // Order: destroy the transfer, disconnect the handle, deinit the P2P SDK, drop the callbacks,
    // then deinit the file-transfer SDK.
    mThingP2pFileTransInterface!!.destroyP2pFileTransfer()
    mIThingP2P?.disConnect(mHandle)
    mIThingP2P?.deInit()
    mThingP2pFileTransInterface = null
    mSweeperP2PCallback = null
    mSweeperP2PDataCallback = null

    ThingP2pFileTransSDKManager.getP2pFileTransSDK().deInitP2pFileTransSDK()
  }

  /**
   * 下载当前文件
   *
   * @param devId    当前devId
   * @param type     视频或者图片
   * @param datas    album数据
   * @param callback 下载回调
   */
  fun downSweeperFile(
    devId: String,
    type: Int,
    datas: LocalAlbumData,
    callback: SweeperP2PDataCallback?
  ) {
    if (mThingP2pFileTransInterface == null) {
      callback?.onFailure(P2PErrorCode.ErrorIsNoIPC.code)
      return
    }
    L.i(SWEEPER_P2P_TAG, "start down Sweeper File, devId=$devId")
    val list = ArrayList<String>()
    // Null or empty items return without any callback.
    datas.items?.let {
      if (it.isEmpty()) {
        return
      }
      it.forEach {
        if (!TextUtils.isEmpty(it.filename)) {
          // Any old copy is deleted so that onFileFinished only finds freshly transferred files.
          // Names that escape the cache directory are skipped.
          val deleteFile = cacheFileOf(it.filename!!) ?: return@forEach
          if (deleteFile.exists()) { //file exists
            deleteFile.delete()
          }
          // Type 1 keeps ".stream" names and type 0 keeps all others. For a.jpg and b.stream, type
          // 1 gives [b.stream] and type 0 gives [a.jpg]. Any other type selects nothing.
          if (type == 1) {
            it.filename?.let {
              if (it.endsWith(".stream")) {
                list.add(it)
              }
            }
          } else {
            if (type == 0) {
              if (it.filename?.endsWith(".stream") == false) {
                list.add(it.filename!!)
              }
            }
          }
        }
      }
      // A request is sent only if something was selected. The name list is sent as JSON, with
      // files going to sweeperCacheFile.
      if (list.size > 0) {
        val fileData = DownloadAlbumFiledBean2(list)
        val rec: String = JSON.toJSONString(fileData)
        mThingP2pFileTransInterface!!.startDownloadFiles(
          SweeperP2pUtil.ALBUM_NAME, sweeperCacheFile, rec
        )
      }
    }
  }

  /**
   * 初始化P2P模块
   *
   * @param devId    当前device
   * @param context  当前上下文
   */

  fun initP2PSDK(devId: String, context: Context) {
    L.i(SWEEPER_P2P_TAG, "current Version: 5.17.0")
    // Builds the path <sd path>/Sweeper/Cache/map/, with a trailing separator so file names can be
    // appended.
    val mSdPath = StringBuilder()
    mSdPath.append(FileUtil.getSDPath(context)).append(File.separator).append("Sweeper")
      .append(File.separator).append("Cache").append(File.separator).append("map")
      .append(File.separator)

    sweeperCacheFile = mSdPath.toString()

    FileUtil.createDir(sweeperCacheFile)
    FileUtil.deleteFile(File(sweeperCacheFile))
    isReconnecting = false

    // With an empty devId the SDKs, event bus and lifecycle observer are not set up, and only the
    // scope is created.
    if (!TextUtils.isEmpty(devId)) {
      mDevId = devId
      ThingP2pFileTransSDKManager.getBuilder().build()
      mThingP2pFileTransInterface = ThingP2pFileTransManager.getP2pFileTransfer()
      var iThingUserPlugin = PluginManager.service<IThingUserPlugin>(IThingUserPlugin::class.java)
      mIThingP2P = ThingP2PSdk.getP2P()
      mIThingP2P?.let {
        // The uid is null when no user plugin or user is available, and it is passed to init as it
        // is.
        val uid = iThingUserPlugin?.userInstance?.user?.uid
        it.init(uid)
      }
      ThingSmartSdk.getEventBus().register(this)
      // Observers must be added on the main thread. A newly added observer is replayed the current
      // state, so isFirstRegister makes that first ON_START skip reconnecting.
      GlobalScope.launch(Dispatchers.Main) {
        L.i(SWEEPER_P2P_TAG, "add lifecycle Observer, at " + Thread.currentThread().name)
        isFirstRegister = true
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@SweeperP2P)
      }
    }
    // A fresh scope is created on every init, replacing any scope cancelled by an earlier
    // deInitP2PSDK.
    scope = CoroutineScope(Dispatchers.Default)
  }

  fun stopReconnect(isStopReconnect: Boolean) {
    this.isStopReconnect = isStopReconnect
  }

  /**
   * Resolves the name against the canonical cache directory and accepts it only if the result
   * stays under it. With base /sd/map, "a.jpg" becomes /sd/map/a.jpg and is accepted, while "../x"
   * becomes /sd/x and gives null. An IOException also gives null.
   */
  private fun cacheFileOf(filename: String): File? {
    return try {
      val base = File(sweeperCacheFile).canonicalFile
      val file = File(base, filename).canonicalFile
      val prefix = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
      if (file.path.startsWith(prefix)) file else null
    } catch (e: IOException) {
      null
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onEnterBackground() {
    L.i(SWEEPER_P2P_TAG, "OnLifecycleEvent onEnterBackground")
    isEnterForeground = false
    // Once the app has gone to the background, every later ON_START counts as a real return to the
    // foreground.
    isFirstRegister = false
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onEnterForeground() {
    L.i(SWEEPER_P2P_TAG, "OnLifecycleEvent onEnterForeground")
    isEnterForeground = true
    // Only the ON_START replayed on registration is skipped, and it still marks the app as in the
    // foreground.
    if (isFirstRegister) {
      //解决第一次注册时调用onEnterForeground的问题
      return
    }
    if (!TextUtils.isEmpty(mDevId)) {
      if (!isStopReconnect) {
        reIndex = 0
        reConnectP2P(mDevId, mSweeperP2PCallback)
      }
    }
  }

  /**
   * On network loss the current handle is disconnected and a reconnect is flagged. On recovery it
   * reconnects only if flagged, the device is known and reconnecting is not stopped.
   */
  override fun onEvent(eventModel: NetWorkStatusEventModel) {
    eventModel.let {
      if (it.isAvailable) {
        L.i(SWEEPER_P2P_TAG, "onEvent network available")
        if (isNeedReconnect) {
          if (!TextUtils.isEmpty(mDevId)) {
            if (!isStopReconnect) {
              isNeedReconnect = false
              reIndex = 0
              reConnectP2P(mDevId, mSweeperP2PCallback)
            }
          }
        }
      } else {
        mIThingP2P?.disConnect(mHandle)
        isNeedReconnect = true
        L.i(SWEEPER_P2P_TAG, "onEvent network not available")
      }
    }
  }

  /**
   * 开始监听P2P
   *
   * @param devId        当前ID
   * @param downloadType 下载类型
   * @param callback     P2P连接回调
   * @param callbackData 获取P2P数据
   */
  fun startObserverSweeperDataByP2P(
    devId: String,
    downloadType: DownloadType,
    callback: SweeperP2PCallback?,
    callbackData: SweeperP2PDataCallback?,
  ) {
    L.i(SWEEPER_P2P_TAG, "mIThingP2P startObserverSweeperDataByP2P, devId = $devId")
    // Does nothing when there is no transfer interface. Null callback arguments keep the
    // previously stored ones. onSuccess means only that the query was sent, and the results arrive
    // in onP2pResponse.
    if (mThingP2pFileTransInterface != null) {
      val deviceInstance = PluginManager.service<IThingDevicePlugin>(
        IThingDevicePlugin::class.java
      )?.thingSmartDeviceInstance
      val device = deviceInstance?.getDev(devId)
      if (device == null) {
        callback?.onFailure(P2PErrorCode.ErrorIsNoDevice.code)
      } else {
        if (device.isOnline) {
          callback?.let { mSweeperP2PCallback = callback }
          callbackData?.let {
            mSweeperP2PDataCallback = callbackData
          }
          mDownloadType = downloadType

          val queryHandler =
            mThingP2pFileTransInterface!!.queryAlbumFile(SweeperP2pUtil.ALBUM_NAME)

          L.i(SWEEPER_P2P_TAG, "mIThingP2P queryAlbumFile, queryHandler = $queryHandler")
          callback?.onSuccess()
        } else {
          callback?.onFailure(P2PErrorCode.ErrorIsOffline.code)
        }
      }
    }
  }

  /**
   * 停止监听P2P
   *
   * @param callback 停止监听回调
   */
  fun stopObserverSweeperDataByP2P(callback: SweeperP2PCallback) {
    L.i(SWEEPER_P2P_TAG, "stopObserverSweeperDataByP2P")
    if (mThingP2pFileTransInterface == null) {
      callback.onFailure(P2PErrorCode.ErrorIsNoIPC.code)
      return
    }
    // Cancels transfers but keeps the stored callbacks, so a later successful reconnect still
    // restarts observation.
    mThingP2pFileTransInterface!!.cancelUpDownloadFile()
    callback.onSuccess()
  }
}
