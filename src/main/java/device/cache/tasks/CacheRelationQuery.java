/*
 * Cache action bound to one cache id, key and limit which, when run, either calls queryRelations
 * or calls deleteKeyRelations on a SmartCacheRelationManager, returning the manager's result
 * unchanged.
 */
package device.cache.tasks;

import com.calverex.sdk.device.cache.SmartCacheRelationManager;

public final class CacheRelationQuery implements SmartCacheRelationManager.CacheAction {

    public final int cacheId;
    public final String key;
    public final int limit;
    public final SmartCacheRelationManager manager;
    public final int mode;


    public CacheRelationQuery(SmartCacheRelationManager smartCacheRelationManager, int cacheId, String key, int limit, int mode) {
        this.mode = mode;
        this.manager = smartCacheRelationManager;
        this.cacheId = cacheId;
        this.key = key;
        this.limit = limit;
    }

    @Override // com.calverex.sdk.device.cache.SmartCacheRelationManager.CacheAction
    public final Object run() {
        switch (this.mode) {
            case 0:
                return this.manager.queryRelations(this.cacheId, this.key, this.limit);
            // Mode 0 reads and every other value deletes, so an unexpected mode removes data
            // instead of querying it.
            default:
                return this.manager.deleteKeyRelations(this.cacheId, this.key, this.limit);
        }
    }
}
