package com.quaravia.extras.core.cache;

/**
 * Caches objects.
 * 
 */
public interface IObjectCache<T> {
    /**
     * Gets an object from the cache.
     * 
     * @param key How the object is identified.
     * @return the object, <code>null</code> if no such object exists.
     */
    public abstract T getObjectFromCache(Object key);

    /**
     * Puts an object into the cache.
     * 
     * @param key How the object is identified.
     * @param object The object itself.
     */
    public void putObjectInCache(Object key, T object);

    /**
     * Removes an object from the cache.
     * 
     * @param key How the object is identified.
     */
    public void removeObjectFromCache(Object key);
}
