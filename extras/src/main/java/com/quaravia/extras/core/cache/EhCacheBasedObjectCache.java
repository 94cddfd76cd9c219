/*
 * Adapts an Ehcache instance to IObjectCache: each object is stored in an Element under its key
 * and unwrapped on read. A cache must be given through setCache before afterPropertiesSet, which
 * rejects a null one. Read failures surface as Spring's DataRetrievalFailureException, while put
 * and remove pass the calls straight to the cache.
 */
package com.quaravia.extras.core.cache;

import net.sf.ehcache.CacheException;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.util.Assert;

/**
 * EhCache-based implementation of {@link IObjectCache}.
 */
public class EhCacheBasedObjectCache<T> implements InitializingBean,
        IObjectCache<T> {
    private static final Log logger = LogFactory
            .getLog(EhCacheBasedObjectCache.class);

    private Ehcache cache = null;

    public void afterPropertiesSet() throws Exception {
        Assert.notNull(this.cache, "cache mandatory");
    }

    public Ehcache getCache() {
        return cache;
    }

    @Override
    public T getObjectFromCache(Object key) {
        Element element = null;

        try {
            element = this.cache.get(key);
        } catch (CacheException cacheException) {
            // Keeps only the CacheException's message; the original exception is not attached as
            // the cause.
            throw new DataRetrievalFailureException("Cache failure: "
                    + cacheException.getMessage());
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Cache hit: " + (element != null) + "; key: " + key);
        }

        // A missing key returns null, so callers cannot tell a miss from a stored null value.
        if (element == null) {
            return null;
        } else {
            return (T) element.getValue();
        }
    }

    @Override
    public void putObjectInCache(Object key, T object) {
        Element element = new Element(key, object);

        if (logger.isDebugEnabled()) {
            logger.debug("Cache put: " + element.getKey());
        }

        // Putting an element under an existing key replaces the earlier one in Ehcache.
        this.cache.put(element);
    }

    @Override
    public void removeObjectFromCache(Object key) {
        if (logger.isDebugEnabled()) {
            logger.debug("Cache remove: " + key);
        }

        this.cache.remove(key);
    }

    public void setCache(Ehcache cache) {
        this.cache = cache;
    }
}
