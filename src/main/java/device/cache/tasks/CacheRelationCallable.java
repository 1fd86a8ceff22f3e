/*
 * Cache action that performs one write on a SmartCacheRelationManager for a fixed cache id, key
 * and limit, and returns the manager's result from run(). values is held as Object because its
 * expected type depends on mode: a String array for save or delete, a LinkedHashSet for saving a
 * set.
 */
package device.cache.tasks;

import com.calverex.sdk.device.cache.SmartCacheRelationManager;

import java.util.LinkedHashSet;

public final class CacheRelationCallable implements SmartCacheRelationManager.CacheAction {

    public final int cacheId;
    public final String key;
    public final int limit;
    public final SmartCacheRelationManager manager;
    public final int mode;
    public final Object values;


    public CacheRelationCallable(SmartCacheRelationManager smartCacheRelationManager, int cacheId, String key, int limit, Object values, int mode) {
        this.mode = mode;
        this.manager = smartCacheRelationManager;
        this.cacheId = cacheId;
        this.key = key;
        this.limit = limit;
        // values is not checked here, so a value of the wrong type for the mode only fails with
        // ClassCastException when run() casts it.
        this.values = values;
    }

    @Override // com.calverex.sdk.device.cache.SmartCacheRelationManager.CacheAction
    public final Object run() {
        switch (this.mode) {
            case 0:
                return this.manager.saveRelations(this.cacheId, this.key, this.limit, (String[]) this.values);
            case 1:
                return this.manager.deleteRelations(this.cacheId, this.key, this.limit, (String[]) this.values);
            // Any mode other than 0 or 1 saves a set.
            default:
                return this.manager.saveRelationSet(this.cacheId, this.key, this.limit, (LinkedHashSet) this.values);
        }
    }
}
