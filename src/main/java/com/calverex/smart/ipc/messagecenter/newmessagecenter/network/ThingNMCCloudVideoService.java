/*
 * Fetches and caches lists of cloud-stored video files for one device, keyed by timestamp, and
 * attaches a per-home encryption key to every entry. Each fetch first waits on
 * ensureEncryptionKey, which runs at most one key request at a time and queues callers until it
 * answers. fetchCloudVideoData then merges concurrent requests for the same timestamp into one
 * network call, caches a successful result until its URL expiry, and posts every completion to the
 * main thread. parseResponseData turns the server's grouped file and payload description into
 * CloudVideoData records. A batch call and a query call that returns a map of booleans build on
 * the same path and the same CloudBusiness client.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.ipccamerasdk.cloud.CloudBusiness;
import com.calverex.smart.camera.utils.chaos.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

public class ThingNMCCloudVideoService {

   private static final String TAG = "ThingNMCCloudVideoService";
   private final String deviceId;
   /**
    * Maps a timestamp key to the completions waiting on its in-flight request. A key is put only
    * just before a request starts and removed when its result arrives, and both steps happen under
    * requestLock.
    */
   private final Map<String, List<CloudVideoCompletion>> requestingTasks = new ConcurrentHashMap();
   private final ReentrantLock requestLock = new ReentrantLock();
   /**
    * Holds callers of ensureEncryptionKey that are queued while a key request runs. Both listener
    * branches drain and clear it under keyLock, then call each callback outside the lock.
    */
   private final List<KeyCallback> keyWaitingCallbacks = new ArrayList<>();
   private final ReentrantLock keyLock = new ReentrantLock();
   /**
    * Holds fetch results keyed by the decimal string of the timestamp, e.g. 1700 maps to "1700".
    * Entries are added only for non-empty successful fetches, and fetchCloudVideoData removes them
    * when it finds them expired.
    */
   private final Map<String, CacheItem> cache = new ConcurrentHashMap();
   private final ReentrantLock cacheLock = new ReentrantLock();
   /**
    * Every completion except KeyCallback goes through this handler, so callers receive results on
    * the main thread.
    */
   private final Handler mainHandler = new Handler(Looper.getMainLooper());
   private String encryptionKey;
   private String homeId = "";
   /**
    * Created lazily by getCloudBusiness and reused for key, media and query requests.
    */
   private CloudBusiness cloudBusiness;
   // 0 = idle, 1 = fetching, 2 = fetched, 3 = failed
   private int keyFetchingState = 0;
   // Raised under keyLock whenever setHomeId drops the key, so replies for an earlier home are dropped
   private volatile int keyGeneration = 0;

   /**
    * Runs each completion in order with the same result. The list has already been removed from
    * requestingTasks, so no new caller can be added to it while it is iterated.
    */
   private static void notifyAllCompletions(List<CloudVideoCompletion> list, List<CloudVideoData> dataList, Exception exc) {
      for (CloudVideoCompletion completion : list) {
         completion.onComplete(dataList, exc);
      }
   }

   private static void completeWithKeyError(CloudVideoCompletion cloudVideoCompletion) {
      cloudVideoCompletion.onComplete(null, new Exception("Failed to fetch encryption key"));
   }

   private static void completeEmptyBatch(CloudVideoBatchCompletion cloudVideoBatchCompletion) {
      cloudVideoBatchCompletion.onComplete(new HashMap<>(), new HashMap<>());
   }

   /**
    * The 0 in the expiry position carries no value; query callbacks always receive 0 there.
    */
   private static void completeEmptyQuery(QueryCallback queryCallback) {
      queryCallback.onComplete(new HashMap<>(), null, 0);
   }

   private static void completeBatch(CloudVideoBatchCompletion cloudVideoBatchCompletion, Map<String, List<CloudVideoData>> results, Map<String, Exception> errors) {
      cloudVideoBatchCompletion.onComplete(results, errors);
   }

   /**
    * Starts a key request at once with no callback, so the key is ready or already being fetched
    * before the first video request. homeId is still empty at this point.
    */
   public ThingNMCCloudVideoService(String deviceId) {
      this.deviceId = deviceId;
      ensureEncryptionKey(null);
   }

   /**
    * Every map in this class uses this string form as its key, so one timestamp always hits the
    * same cache entry and the same request entry.
    */
   private String keyForTimestamp(long timestamp) {
      return String.valueOf(timestamp);
   }

   private void runOnMainThread(Runnable runnable) {
      this.mainHandler.post(runnable);
   }

   private CloudBusiness getCloudBusiness() {
      if (this.cloudBusiness == null) {
         this.cloudBusiness = new CloudBusiness();
      }
      return this.cloudBusiness;
   }

   /**
    * Requests the key for the current deviceId and homeId. Both outcomes of a reply for the current
    * home move keyFetchingState out of 1 and notify every queued KeyCallback; a reply requested
    * before a home change is dropped. Success needs a non-empty encryptKey; otherwise the
    * state becomes 3, so the next ensureEncryptionKey tries again.
    */
   private void fetchEncryptionKeyFromServer() {
      final int generation = this.keyGeneration;
      getCloudBusiness().getCloudSecret(this.deviceId, this.homeId, new Business.ResultListener<JSONObject>() {
         @Override
         public void onFailure(BusinessResponse businessResponse, JSONObject response, String message) {
            L.e(ThingNMCCloudVideoService.TAG, "fetchEncryptionKeyFromServer failed, errorCode=" + (businessResponse != null ? businessResponse.getErrorCode() : "null") + ", homeId=" + ThingNMCCloudVideoService.this.homeId);
            List<KeyCallback> waitingCallbacks;
            ThingNMCCloudVideoService.this.keyLock.lock();
            try {
               if (generation != ThingNMCCloudVideoService.this.keyGeneration) {
                  ThingNMCCloudVideoService.this.mainHandler.post(() -> ThingNMCCloudVideoService.this.ensureEncryptionKey(null));
                  return;
               }
               ThingNMCCloudVideoService.this.keyFetchingState = 3;
               // Copying the queue and then unlocking lets the callbacks run without holding
               // keyLock. Anything queued after this point belongs to the next fetch.
               waitingCallbacks = new ArrayList(ThingNMCCloudVideoService.this.keyWaitingCallbacks);
               ThingNMCCloudVideoService.this.keyWaitingCallbacks.clear();
            } finally {
               ThingNMCCloudVideoService.this.keyLock.unlock();
            }
            for (KeyCallback callback : waitingCallbacks) {
               callback.onComplete(false);
            }
         }

         @Override
         public void onSuccess(BusinessResponse businessResponse, JSONObject response, String message) {
            // A null response, or a missing or empty encryptKey, counts as failure, and waiting
            // callers receive false.
            String string = response != null ? response.getString("encryptKey") : null;
            boolean isEmpty = TextUtils.isEmpty(string);
            boolean success = !isEmpty;
            List<KeyCallback> waitingCallbacks;
            ThingNMCCloudVideoService.this.keyLock.lock();
            try {
               if (generation != ThingNMCCloudVideoService.this.keyGeneration) {
                  ThingNMCCloudVideoService.this.mainHandler.post(() -> ThingNMCCloudVideoService.this.ensureEncryptionKey(null));
                  return;
               }
               if (!isEmpty) {
                  ThingNMCCloudVideoService.this.encryptionKey = string;
                  ThingNMCCloudVideoService.this.keyFetchingState = 2;
               } else {
                  ThingNMCCloudVideoService.this.keyFetchingState = 3;
               }
               waitingCallbacks = new ArrayList(ThingNMCCloudVideoService.this.keyWaitingCallbacks);
               ThingNMCCloudVideoService.this.keyWaitingCallbacks.clear();
            } finally {
               ThingNMCCloudVideoService.this.keyLock.unlock();
            }
            for (KeyCallback callback : waitingCallbacks) {
               callback.onComplete(success);
            }
         }
      });
   }

   /**
    * Makes sure a key exists and reports the outcome to keyCallback. Under keyLock it picks one of
    * three cases. If a key is already set, the callback gets true at once on the calling thread.
    * If a fetch is already running, the callback is queued. Otherwise the state becomes 1, the
    * callback is queued, and a fetch starts after unlocking, so the lock is never held across the
    * network call. A null callback is allowed and only triggers a fetch when one is needed.
    */
   public void ensureEncryptionKey(KeyCallback keyCallback) {
      boolean shouldFetch;
      boolean keyReady;
      this.keyLock.lock();
      try {
         if (!TextUtils.isEmpty(this.encryptionKey)) {
            keyReady = true;
            shouldFetch = false;
         } else if (this.keyFetchingState == 1) {
            if (keyCallback != null) {
               this.keyWaitingCallbacks.add(keyCallback);
            }
            keyReady = false;
            shouldFetch = false;
         } else {
            if (this.keyFetchingState == 3) {
               this.keyFetchingState = 0;
            }
            // Both the idle and the failed state arrive here, so a failed or reset key is fetched
            // again on the next call.
            this.keyFetchingState = 1;
            if (keyCallback != null) {
               this.keyWaitingCallbacks.add(keyCallback);
            }
            keyReady = false;
            shouldFetch = true;
         }
      } finally {
         this.keyLock.unlock();
      }
      if (keyReady) {
         if (keyCallback != null) {
            keyCallback.onComplete(true);
         }
      } else if (shouldFetch) {
         fetchEncryptionKeyFromServer();
      }
   }

   public String getEncryptionKey() {
      return this.encryptionKey;
   }

   /**
    * Stores null as an empty string. Switching to a different non-empty home clears the key and
    * sets the state back to idle, so the next ensureEncryptionKey fetches a key for that home.
    * Switching to an empty home keeps the current key.
    */
   public void setHomeId(String homeId) {
      if (homeId == null) {
         homeId = "";
      }
      // Compared before the assignment, so setting "h1" twice in a row resets the key only the
      // first time.
      boolean unchanged = homeId.equals(this.homeId);
      this.homeId = homeId;
      // A different home needs its own key
      if (!unchanged && !homeId.isEmpty()) {
         this.keyLock.lock();
         try {
            this.encryptionKey = null;
            this.keyFetchingState = 0;
            this.keyGeneration++;
         } finally {
            this.keyLock.unlock();
         }
      }
   }

   /**
    * Returns the entry whatever its expiry; callers decide whether it is still usable.
    */
   private CacheItem getCachedItem(long timestamp) {
      String keyForTimestamp = keyForTimestamp(timestamp);
      this.cacheLock.lock();
      try {
         return this.cache.get(keyForTimestamp);
      } finally {
         this.cacheLock.unlock();
      }
   }

   /**
    * A null list is ignored. urlExpireTime is stored as given, in the seconds unit that
    * fetchCloudVideoData compares against.
    */
   private void cacheVideoDataList(List<CloudVideoData> list, long timestamp, long urlExpireTime) {
      if (list != null) {
         String keyForTimestamp = keyForTimestamp(timestamp);
         CacheItem cacheItem = new CacheItem(list, urlExpireTime, timestamp);
         this.cacheLock.lock();
         try {
            this.cache.put(keyForTimestamp, cacheItem);
         } finally {
            this.cacheLock.unlock();
         }
      }
   }

   public void clearCache() {
      this.cacheLock.lock();
      try {
         this.cache.clear();
      } finally {
         this.cacheLock.unlock();
      }
   }

   public void clearCacheForTimestamp(long timestamp) {
      String keyForTimestamp = keyForTimestamp(timestamp);
      this.cacheLock.lock();
      try {
         this.cache.remove(keyForTimestamp);
      } finally {
         this.cacheLock.unlock();
      }
   }

   /**
    * Delivers the file list for one timestamp on the main thread. A fresh cache entry answers at
    * once. Otherwise the call waits for the key, then either joins the request already running for
    * that timestamp or starts a new one. A null completion still triggers the request but receives
    * nothing.
    */
   public void fetchCloudVideoData(long timestamp, CloudVideoCompletion cloudVideoCompletion) {
      String fetchKey = keyForTimestamp(timestamp);
      CacheItem cachedItem = getCachedItem(timestamp);
      if (cachedItem != null) {
         // Expiry is in seconds. With urlExpireTime 1000 and a clock of 999500 ms, 1000 > 999 and
         // the cache is used; at 1000000 ms it is not. An expiry of 0 is never fresh.
         if (cachedItem.urlExpireTime > System.currentTimeMillis() / 1000) {
            if (cloudVideoCompletion != null) {
               runOnMainThread(() -> cloudVideoCompletion.onComplete(cachedItem.videoDataList, null));
            }
            return;
         }
         // Removing the stale entry before fetching again means getCloudVideoInfoByTimestamp no
         // longer returns it while the new request runs.
         clearCacheForTimestamp(timestamp);
      }
      ensureEncryptionKey(new KeyCallback() {
         @Override
         public void onComplete(boolean success) {
            // A key failure answers only this caller. It never registers in requestingTasks, so it
            // cannot hold up other callers.
            if (!success) {
               if (cloudVideoCompletion != null) {
                  ThingNMCCloudVideoService.this.runOnMainThread(() -> completeWithKeyError(cloudVideoCompletion));
               }
               return;
            }
            // The check and the insert happen under one lock, so two callers with completions
            // cannot both start a request for the same timestamp.
            ThingNMCCloudVideoService.this.requestLock.lock();
            try {
               // A request for this timestamp is already running; wait for its result
               List<CloudVideoCompletion> list = ThingNMCCloudVideoService.this.requestingTasks.get(fetchKey);
               // Joining callers return here without a network call; the running request's result
               // reaches them through the shared list.
               if (list != null) {
                  if (cloudVideoCompletion != null) {
                     list.add(cloudVideoCompletion);
                  }
                  return;
               }
               // With a null completion no entry is made, so this request runs unshared and a
               // later caller for the same timestamp starts its own.
               if (cloudVideoCompletion != null) {
                  List<CloudVideoCompletion> arrayList = new ArrayList<>();
                  arrayList.add(cloudVideoCompletion);
                  ThingNMCCloudVideoService.this.requestingTasks.put(fetchKey, arrayList);
               }
            } finally {
               ThingNMCCloudVideoService.this.requestLock.unlock();
            }
            ThingNMCCloudVideoService.this.performNetworkRequest(timestamp, new NetworkCallback() {
               @Override
               public void onComplete(List<CloudVideoData> dataList, Exception exc, long urlExpireTime) {
                  // Failures and empty results are never cached, so the next call for that
                  // timestamp goes to the network again.
                  if (!(dataList == null || exc != null)) {
                     ThingNMCCloudVideoService.this.cacheVideoDataList(dataList, timestamp, urlExpireTime);
                  }
                  List<CloudVideoCompletion> waiting;
                  ThingNMCCloudVideoService.this.requestLock.lock();
                  try {
                     // Removing the entry under requestLock closes the merge window: callers that
                     // arrive after this start a new request instead of joining a list that is
                     // already being notified.
                     waiting = ThingNMCCloudVideoService.this.requestingTasks.remove(fetchKey);
                  } finally {
                     ThingNMCCloudVideoService.this.requestLock.unlock();
                  }
                  if (waiting != null) {
                     ThingNMCCloudVideoService.this.runOnMainThread(() -> notifyAllCompletions(waiting, dataList, exc));
                  }
               }
            });
         }
      });
   }

   /**
    * Fetches many timestamps through fetchCloudVideoData and calls the batch completion once, on
    * the main thread, after every timestamp has answered. Each fetch ends in exactly one of the
    * two maps, keyed by the timestamp string. A null or empty list completes at once with two
    * empty maps.
    */
   public void fetchCloudVideoDataBatch(List<Long> list, CloudVideoBatchCompletion cloudVideoBatchCompletion) {
      if (list == null || list.isEmpty()) {
         if (cloudVideoBatchCompletion != null) {
            runOnMainThread(() -> completeEmptyBatch(cloudVideoBatchCompletion));
         }
         return;
      }
      ConcurrentHashMap<String, List<CloudVideoData>> results = new ConcurrentHashMap<>();
      ConcurrentHashMap<String, Exception> errors = new ConcurrentHashMap<>();
      // A one-element array gives the lambdas a shared mutable counter. It starts at the number of
      // entries, duplicates included, e.g. [5, 5, 7] counts down from 3 while the maps hold at
      // most two keys.
      int[] pending = {list.size()};
      Object countLock = new Object();
      for (Long timestampValue : list) {
         long timestamp = timestampValue.longValue();
         String keyForTimestamp = keyForTimestamp(timestamp);
         fetchCloudVideoData(timestamp, (dataList, exc) -> {
            if (dataList != null) {
               results.put(keyForTimestamp, dataList);
            }
            if (exc != null) {
               errors.put(keyForTimestamp, exc);
            }
            // The decrement and the zero check happen together under countLock, so only the last
            // answer posts the batch completion.
            synchronized (countLock) {
               pending[0] = pending[0] - 1;
               if (pending[0] == 0 && cloudVideoBatchCompletion != null) {
                  runOnMainThread(() -> completeBatch(cloudVideoBatchCompletion, results, errors));
               }
            }
         });
      }
   }

   /**
    * Reads only the cache, with no network call and no expiry check. An uncached timestamp gives
    * an empty list.
    */
   public List<Map<String, Object>> getCloudVideoInfoByTimestamp(long timestamp) {
      ArrayList arrayList = new ArrayList();
      CacheItem cachedItem = getCachedItem(timestamp);
      if (cachedItem != null) {
         for (CloudVideoData data : cachedItem.videoDataList) {
            arrayList.add(data.convertCloudVideoInfo());
         }
      }
      return arrayList;
   }

   /**
    * Requests the media listing for one timestamp and reports the list, an error and the URL
    * expiry. Both outcomes reach networkCallback on the main thread; on failure the list is null
    * and the expiry is 0.
    */
   public void performNetworkRequest(long timestamp, NetworkCallback networkCallback) {
      getCloudBusiness().getCloudStorageMedia(this.deviceId, timestamp, new Business.ResultListener<JSONObject>() {
         @Override
         public void onFailure(BusinessResponse businessResponse, JSONObject response, String message) {
            Exception exc = new Exception("getCloudStorageMedia failed: " + (businessResponse != null ? businessResponse.getErrorCode() : "unknown"));
            NetworkCallback callback = networkCallback;
            if (callback != null) {
               ThingNMCCloudVideoService.this.runOnMainThread(() -> callback.onComplete(null, exc, 0));
            }
         }

         @Override
         public void onSuccess(BusinessResponse businessResponse, JSONObject response, String message) {
            // After the post, parsing runs on the main thread rather than on the listener's
            // thread.
            ThingNMCCloudVideoService.this.runOnMainThread(() -> handleMediaResponse(response));
         }

         private void handleMediaResponse(JSONObject response) {
            List<CloudVideoData> list = null;
            long urlExpireTime = 0;
            Exception exc = null;
            try {
               list = ThingNMCCloudVideoService.this.parseResponseData(response);
               // An empty parse counts as an error, so a successful call with no usable files is
               // reported with a null list and is not cached.
               if (list == null || list.isEmpty()) {
                  exc = new Exception("cloud media empty");
               } else {
                  // The expiry is read only when files were found; otherwise it stays 0.
                  urlExpireTime = ThingNMCCloudVideoService.this.extractUrlExpireTime(response);
               }
            } catch (Exception e) {
               // Any exception thrown while parsing, including one from a malformed response,
               // becomes the reported error.
               exc = e;
            }
            if (networkCallback != null) {
               networkCallback.onComplete(list, exc, urlExpireTime);
            }
         }
      });
   }

   /**
    * Sends the timestamps to the query endpoint as one JSON array string, e.g. [100, 200] becomes
    * "[100,200]", and returns the response as a String-to-Boolean map on the main thread. A null
    * or empty list completes with an empty map and no error, and no request is made.
    */
   public void queryCloudStorageMediaWithData(List<Long> list, QueryCallback queryCallback) {
      if (list == null || list.isEmpty()) {
         if (queryCallback != null) {
            runOnMainThread(() -> completeEmptyQuery(queryCallback));
         }
         return;
      }
      getCloudBusiness().queryCloudStorageMedia(this.deviceId, JSON.toJSONString(list), new Business.ResultListener<JSONObject>() {
         @Override
         public void onFailure(BusinessResponse businessResponse, JSONObject response, String message) {
            Exception exc = new Exception("queryCloudStorageMedia failed: " + (businessResponse != null ? businessResponse.getErrorCode() : "unknown"));
            QueryCallback callback = queryCallback;
            if (callback != null) {
               ThingNMCCloudVideoService.this.runOnMainThread(() -> callback.onComplete(null, exc, 0));
            }
         }

         @Override
         public void onSuccess(BusinessResponse businessResponse, JSONObject response, String message) {
            try {
               // A null response throws on toJSONString and ends in the catch below, as does a
               // body that fastjson cannot read as this map type.
               Map<String, Boolean> result = JSON.parseObject(response.toJSONString(), new TypeReference<Map<String, Boolean>>() {
               });
               // Makes sure a successful callback never receives a null map.
               if (result == null) {
                  result = new HashMap<>();
               }
               QueryCallback callback = queryCallback;
               if (callback != null) {
                  Map<String, Boolean> map = result;
                  ThingNMCCloudVideoService.this.runOnMainThread(() -> callback.onComplete(map, null, 0));
               }
            } catch (Exception e) {
               L.e(ThingNMCCloudVideoService.TAG, "Error parsing queryCloudStorageMedia response", e);
               QueryCallback callback = queryCallback;
               if (callback != null) {
                  ThingNMCCloudVideoService.this.runOnMainThread(() -> callback.onComplete(null, e, 0));
               }
            }
         }
      });
   }

   /**
    * Builds one CloudVideoData per file URL. The response holds a "files" array of groups; each
    * group has payloadId, startTime, endTime and its own "files" array of entries that carry
    * fileUrl. The payloadId selects an entry in the "payloadInfo" object, whose codec fields are
    * copied into every file of that group. Returns null, not an empty list, when nothing usable is
    * found.
    */
   private List<CloudVideoData> parseResponseData(JSONObject response) {
      JSONArray files;
      // Returns null when the response or its groups array is missing or there are no groups; a
      // missing payloadInfo also returns null just below.
      if (response == null || (files = response.getJSONArray("files")) == null || files.isEmpty()) {
         return null;
      }
      JSONObject payloadInfo = response.getJSONObject("payloadInfo");
      if (payloadInfo == null) {
         return null;
      }
      ArrayList arrayList = new ArrayList();
      for (int i = 0; i < files.size(); i++) {
         JSONObject fileGroup = files.getJSONObject(i);
         if (fileGroup != null) {
            // A group that lacks payloadId or its inner files array is skipped. Missing start or
            // end times default to 0.
            Integer payloadId = fileGroup.getInteger("payloadId");
            Long startTime = fileGroup.getLong("startTime");
            Long endTime = fileGroup.getLong("endTime");
            JSONArray groupFiles = fileGroup.getJSONArray("files");
            if (payloadId != null && groupFiles != null) {
               if (startTime == null) {
                  startTime = 0L;
               }
               if (endTime == null) {
                  endTime = 0L;
               }
               // payloadInfo is keyed by the string form of the id, e.g. payloadId 3 looks up "3".
               // A group with no matching payload is skipped entirely.
               JSONObject payload = payloadInfo.getJSONObject(String.valueOf(payloadId));
               if (payload != null) {
                  for (int j = 0; j < groupFiles.size(); j++) {
                     JSONObject fileEntry = groupFiles.getJSONObject(j);
                     if (fileEntry != null) {
                        String fileUrl = fileEntry.getString("fileUrl");
                        // Entries without a URL are dropped without any error.
                        if (!TextUtils.isEmpty(fileUrl)) {
                           CloudVideoData cloudVideoData = new CloudVideoData();
                           cloudVideoData.setFileUrl(fileUrl);
                           // The key is read at parse time, so entries carry whatever key is set
                           // when the response arrives. A missing key becomes an empty string.
                           String str = this.encryptionKey;
                           if (str == null) {
                              str = "";
                           }
                           cloudVideoData.setKey(str);
                           cloudVideoData.setVideoType(0);
                           // Absent fields fall back to 0 through safeGetInt.
                           cloudVideoData.setvType(safeGetInt(payload, "vType", 0));
                           cloudVideoData.setvWide(safeGetInt(payload, "vWide", 0));
                           cloudVideoData.setvHigh(safeGetInt(payload, "vHigh", 0));
                           cloudVideoData.setvFps(safeGetInt(payload, "vFps", 0));
                           cloudVideoData.setaType(safeGetInt(payload, "aType", 0));
                           cloudVideoData.setaSampling(safeGetInt(payload, "aSampling", 0));
                           // Channel counts of 0 and 1 both end up as 2
                           int safeGetInt = safeGetInt(payload, "aChannels", 0);
                           // Other counts pass through unchanged, e.g. 2 stays 2 and 6 stays 6.
                           if (safeGetInt == 0) {
                              safeGetInt = 1;
                           }
                           if (safeGetInt == 1) {
                              safeGetInt = 2;
                           }
                           cloudVideoData.setaChannels(safeGetInt);
                           cloudVideoData.setaBitwide(safeGetInt(payload, "aBitwide", 0));
                           cloudVideoData.setSecurityLevel(safeGetInt(payload, "securityLevel", 0));
                           cloudVideoData.setVersion(safeGetInt(payload, "version", 0));
                           // "oss." is tested first, so a URL that contains both markers gets
                           // "oss". A URL that matches neither also defaults to "oss".
                           if (fileUrl.contains("oss.")) {
                              cloudVideoData.setCloudProvider("oss");
                           } else if (fileUrl.contains("amazonaws.")) {
                              cloudVideoData.setCloudProvider("s3");
                           } else {
                              cloudVideoData.setCloudProvider("oss");
                           }
                           cloudVideoData.setStartTime(startTime);
                           cloudVideoData.setEndTime(endTime);
                           arrayList.add(cloudVideoData);
                        }
                     }
                  }
               }
            }
         }
      }
      // If every group fails the checks the list stays empty, and null is returned instead.
      if (arrayList.isEmpty()) {
         return null;
      }
      return arrayList;
   }

   /**
    * Takes urlExpireTime from the first group only and applies it to the whole result. Any missing
    * piece gives 0, which fetchCloudVideoData treats as already expired.
    */
   private long extractUrlExpireTime(JSONObject response) {
      JSONArray files;
      if (response == null || (files = response.getJSONArray("files")) == null || files.isEmpty()) {
         return 0;
      }
      JSONObject firstFile = files.getJSONObject(0);
      if (firstFile == null) {
         return 0;
      }
      Long urlExpireTime = firstFile.getLong("urlExpireTime");
      if (urlExpireTime == null) {
         return 0;
      }
      return urlExpireTime;
   }

   /**
    * Returns defaultValue when the key is absent or null. jsonObject must not be null;
    * parseResponseData checks payload before calling this.
    */
   private int safeGetInt(JSONObject jsonObject, String key, int defaultValue) {
      Integer integer = jsonObject.getInteger(key);
      return integer != null ? integer : defaultValue;
   }

   /**
    * One cached fetch result. urlExpireTime is in seconds and decides freshness in
    * fetchCloudVideoData.
    */
   public static class CacheItem {
      long timestamp;
      long urlExpireTime;
      List<CloudVideoData> videoDataList;

      public CacheItem(List<CloudVideoData> videoDataList, long urlExpireTime, long timestamp) {
         this.videoDataList = videoDataList;
         this.urlExpireTime = urlExpireTime;
         this.timestamp = timestamp;
      }
   }

   /**
    * Describes one file for playback, filled by parseResponseData: the file URL, the key copied
    * from encryptionKey, codec parameters from the group's payload, a provider tag, and the
    * group's start and end times. The parser always sets videoType to 0.
    */
   public static class CloudVideoData {
      private int aBitwide;
      private int aChannels;
      private int aSampling;
      private int aType;
      private String cloudProvider;
      private long endTime;
      private String fileUrl;
      private String key;
      private int securityLevel;
      private long startTime;
      private int version;
      private int vFps;
      private int vHigh;
      private int vType;
      private int vWide;
      private int videoType;

      public String getCloudProvider() {
         return this.cloudProvider;
      }

      public long getEndTime() {
         return this.endTime;
      }

      public String getFileUrl() {
         return this.fileUrl;
      }

      public String getKey() {
         return this.key;
      }

      public int getSecurityLevel() {
         return this.securityLevel;
      }

      public long getStartTime() {
         return this.startTime;
      }

      public int getVersion() {
         return this.version;
      }

      public int getVideoType() {
         return this.videoType;
      }

      public int getaBitwide() {
         return this.aBitwide;
      }

      public int getaChannels() {
         return this.aChannels;
      }

      public int getaSampling() {
         return this.aSampling;
      }

      public int getaType() {
         return this.aType;
      }

      public int getvFps() {
         return this.vFps;
      }

      public int getvHigh() {
         return this.vHigh;
      }

      public int getvType() {
         return this.vType;
      }

      public int getvWide() {
         return this.vWide;
      }

      public void setCloudProvider(String cloudProvider) {
         this.cloudProvider = cloudProvider;
      }

      public void setEndTime(long endTime) {
         this.endTime = endTime;
      }

      public void setFileUrl(String fileUrl) {
         this.fileUrl = fileUrl;
      }

      public void setKey(String key) {
         this.key = key;
      }

      public void setSecurityLevel(int securityLevel) {
         this.securityLevel = securityLevel;
      }

      public void setStartTime(long startTime) {
         this.startTime = startTime;
      }

      public void setVersion(int version) {
         this.version = version;
      }

      public void setVideoType(int videoType) {
         this.videoType = videoType;
      }

      public void setaBitwide(int aBitwide) {
         this.aBitwide = aBitwide;
      }

      public void setaChannels(int aChannels) {
         this.aChannels = aChannels;
      }

      public void setaSampling(int aSampling) {
         this.aSampling = aSampling;
      }

      public void setaType(int aType) {
         this.aType = aType;
      }

      public void setvFps(int vFps) {
         this.vFps = vFps;
      }

      public void setvHigh(int vHigh) {
         this.vHigh = vHigh;
      }

      public void setvType(int vType) {
         this.vType = vType;
      }

      public void setvWide(int vWide) {
         this.vWide = vWide;
      }

      /**
       * Flattens the record into a map whose codec keys match the JSON names parseResponseData
       * reads, plus fileUrl, key, videoType, cloudProvider and the times. Primitive values are
       * boxed.
       */
      public Map<String, Object> convertCloudVideoInfo() {
         HashMap<String, Object> hashMap = new HashMap<>();
         hashMap.put("fileUrl", this.fileUrl);
         hashMap.put("key", this.key);
         hashMap.put("videoType", this.videoType);
         hashMap.put("vType", this.vType);
         hashMap.put("vWide", this.vWide);
         hashMap.put("vHigh", this.vHigh);
         hashMap.put("vFps", this.vFps);
         hashMap.put("aType", this.aType);
         hashMap.put("aSampling", this.aSampling);
         hashMap.put("aChannels", this.aChannels);
         hashMap.put("aBitwide", this.aBitwide);
         hashMap.put("securityLevel", this.securityLevel);
         hashMap.put("version", this.version);
         hashMap.put("cloudProvider", this.cloudProvider);
         hashMap.put("startTime", this.startTime);
         hashMap.put("endTime", this.endTime);
         return hashMap;
      }
   }

   /**
    * Receives whether a non-empty key is available.
    */
   public interface KeyCallback {
      void onComplete(boolean success);
   }

   /**
    * list is null on any failure. urlExpireTime is in seconds and is 0 when unknown.
    */
   public interface NetworkCallback {
      void onComplete(List<CloudVideoData> list, Exception exc, long urlExpireTime);
   }

   /**
    * Receives the boolean map or an error. urlExpireTime is always 0 here.
    */
   public interface QueryCallback {
      void onComplete(Map<String, Boolean> map, Exception exc, long urlExpireTime);
   }

   /**
    * In every call this class makes, exactly one of list and exc is non-null.
    */
   public interface CloudVideoCompletion {
      void onComplete(List<CloudVideoData> list, Exception exc);
   }

   /**
    * Both maps are keyed by the timestamp string. Once all fetches finish, each requested
    * timestamp appears in one of the two maps.
    */
   public interface CloudVideoBatchCompletion {
      void onComplete(Map<String, List<CloudVideoData>> results, Map<String, Exception> errors);
   }
}
