/*
 * Pages through AI text search results for the one device fixed at construction and keeps each
 * successful page in memory. Pages are keyed by search time, page number and page size, so the
 * same page asked for with a different size is a separate entry. queryFileList checks this cache
 * before calling PanelBusiness, while hasQueried, getCachedPageInfo and the two clearCache forms
 * read or drop entries without network access.
 */
package com.calverex.smart.ipc.messagecenter.newmessagecenter.network;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.base.business.PanelBusiness;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.ipc.panel.api.bean.AiPageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * AI 文本搜索文件列表分页查询，按 (searchTime, currentPage, pageSize) 缓存结果。
 */
public class ThingAiTextSearchService {
    private static final String TAG = "ThingAiTextSearchService";
    private PanelBusiness panelBusiness;
    private String devId;

    public interface QueryCallback {
        void onComplete(AiPageInfo result, Exception error);
    }

    public ThingAiTextSearchService(String devId) {
        this.devId = devId;
    }

    /**
     * A plain HashMap without synchronization, written from the network callback and read by the
     * public methods.
     */
    private final Map<String, AiPageInfo> cachedResults = new HashMap<>();

    private String getCacheKey(long searchTime, int currentPage, int pageSize) {
        // Example: searchTime 5000, page 2 and size 20 give the key 5000_2_20.
        return searchTime + "_" + currentPage + "_" + pageSize;
    }

    /**
     * 懒加载并复用 PanelBusiness。
     */
    private PanelBusiness getPanelBusiness() {
        if (panelBusiness == null) {
            panelBusiness = new PanelBusiness();
        }
        return panelBusiness;
    }

    public void clearCache() {
        cachedResults.clear();
    }

    public AiPageInfo getCachedPageInfo(long tag, int currentPage, int size) {
        String cacheKey = getCacheKey(tag, currentPage, size);
        return cachedResults.get(cacheKey);
    }

    public boolean hasQueried(long tag, int currentPage, int size) {
        String cacheKey = getCacheKey(tag, currentPage, size);
        // Unlike getCachedPageInfo, this tells a missing entry apart from one that was cached as
        // null.
        return cachedResults.containsKey(cacheKey);
    }


    /**
     * 获取 AI 文本搜索文件列表，命中缓存时直接回调。
     */
    public void queryFileList(long searchTime, int currentPage, int pageSize, QueryCallback callback) {
        String cacheKey = getCacheKey(searchTime, currentPage, pageSize);
        // A hit answers synchronously on the caller's thread, while a miss answers whenever
        // PanelBusiness calls back.
        if (cachedResults.containsKey(cacheKey)) {
            if (callback != null) {
                callback.onComplete(cachedResults.get(cacheKey), null);
            }
            return;
        }
        getPanelBusiness().getAiTextSearchFileList(devId, searchTime, currentPage, pageSize, new Business.ResultListener<AiPageInfo>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AiPageInfo result, String apiName) {
                L.e(TAG, "queryAiTextSearchFileList failed: " + bizResponse.toString() + " apiName: " + apiName);
                Exception ex = new Exception("getAiTextSearchFileList failed: " + bizResponse.getErrorCode());
                // Failures are not cached, so the same page is requested again on the next call.
                if (callback != null) callback.onComplete(null, ex);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AiPageInfo result, String apiName) {
                L.i(TAG, "queryAiTextSearchFileList success: " + result);
                // Stored before the callback runs, so the callback can already see this page
                // through hasQueried and getCachedPageInfo.
                cachedResults.put(cacheKey, result);
                if (callback != null) callback.onComplete(result, null);
            }
        });
    }

    /**
     * Drops only this one page so its next query goes to the network, and all other cached pages
     * are kept.
     */
    public void clearCache(long searchTime, int currentPage, int pageSize) {
        String cacheKey = getCacheKey(searchTime, currentPage, pageSize);
        cachedResults.remove(cacheKey);
    }
}
