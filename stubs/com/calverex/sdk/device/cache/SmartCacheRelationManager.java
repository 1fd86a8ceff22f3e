/*
 * Stand-in for the device SDK's relation cache: per cache id, each key keeps an ordered list of
 * related ids (at most limit, the newest last), in memory. The cache's changes and reads are
 * CacheActions (device.cache.tasks: CacheRelationCallable writes, CacheRelationQuery reads and
 * deletes) that call these members.
 */
package com.calverex.sdk.device.cache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class SmartCacheRelationManager {
    public interface CacheAction {
        Object run();
    }

    private final Map<String, LinkedHashSet<String>> relations = new HashMap<>();

    public synchronized Boolean saveRelations(int cacheId, String key, int limit, String[] values) {
        return saveRelationSet(cacheId, key, limit, new LinkedHashSet<>(Arrays.asList(values)));
    }

    public synchronized Boolean deleteRelations(int cacheId, String key, int limit, String[] values) {
        LinkedHashSet<String> set = relations.get(cacheId + "/" + key);
        return set != null && set.removeAll(Arrays.asList(values));
    }

    public synchronized Boolean saveRelationSet(int cacheId, String key, int limit, LinkedHashSet<String> values) {
        LinkedHashSet<String> set = relations.computeIfAbsent(cacheId + "/" + key, k -> new LinkedHashSet<>());
        for (String value : values) {
            set.remove(value);
            set.add(value);
        }
        while (limit > 0 && set.size() > limit) set.remove(set.iterator().next());
        return true;
    }

    public synchronized List<String> queryRelations(int cacheId, String key, int limit) {
        List<String> list = new ArrayList<>(relations.getOrDefault(cacheId + "/" + key, new LinkedHashSet<>()));
        return limit > 0 && list.size() > limit ? list.subList(list.size() - limit, list.size()) : list;
    }

    public synchronized Boolean deleteKeyRelations(int cacheId, String key, int limit) {
        return relations.remove(cacheId + "/" + key) != null;
    }
}
