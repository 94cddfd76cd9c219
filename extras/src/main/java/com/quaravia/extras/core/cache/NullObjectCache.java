package com.quaravia.extras.core.cache;

/**
 * Null implementation of {@link IObjectCache}.
 * 
 */
public class NullObjectCache<T> implements IObjectCache<T> {
    /**
     * This method always returns <code>null</code>.
     */
    @Override
    public T getObjectFromCache(Object key) {
        // Every lookup is a miss, so callers always go to the source; puts and removes are
        // discarded.
        return null;
    }

    @Override
    public void putObjectInCache(Object key, T object) {
        // intentionally do nothing
    }

    @Override
    public void removeObjectFromCache(Object key) {
        // intentionally do nothing
    }
}
