/*
 * Process-wide holder for one cached recipe string, created on first use under a class lock.
 */
package com.solvivik.smart.manager;

public class RecipeCacheManager {
    public static RecipeCacheManager instance;
    public RecipeCacheManager(){
    }

    public static RecipeCacheManager getInstance() {
        if(instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized(RecipeCacheManager.class) {
                if(instance == null) {
                    instance = new RecipeCacheManager();
                }
            }
        }

        return instance;
    }

    public String cache;

    public void clear(){
        // After clear, getCache returns null, as before any setCache.
        cache = null;
    }

    public String getCache() {
        return cache;
    }
    public void setCache(String cache) {
        this.cache = cache;
    }
}
