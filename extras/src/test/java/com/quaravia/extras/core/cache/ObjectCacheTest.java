/*
 * Tests the object caches: one backed by Ehcache that stores, reads and removes entries and must
 * be given a cache before use, and a null cache that keeps nothing.
 */
package com.quaravia.extras.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.sf.ehcache.CacheManager;

import org.junit.Test;

public class ObjectCacheTest {

	@Test
	public void ehCacheBackedCachePutsGetsAndRemoves() throws Exception {
		CacheManager manager = CacheManager.newInstance();
		// The manager is shut down in finally, even if an assertion fails.
		try {
			manager.addCache("objects");
			EhCacheBasedObjectCache<String> cache = new EhCacheBasedObjectCache<String>();
			cache.setCache(manager.getEhcache("objects"));
			// Initialization runs after setCache; without a cache it is refused, as the next test
			// shows.
			cache.afterPropertiesSet();
			cache.putObjectInCache("k", "v");
			assertEquals("v", cache.getObjectFromCache("k"));
			cache.removeObjectFromCache("k");
			// After removal the lookup gives null, not a stale value.
			assertNull(cache.getObjectFromCache("k"));
		} finally {
			manager.shutdown();
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void ehCacheBackedCacheRefusesToStartWithoutACache() throws Exception {
		new EhCacheBasedObjectCache<String>().afterPropertiesSet();
	}

	@Test
	public void nullCacheNeverHoldsAnything() {
		NullObjectCache<String> cache = new NullObjectCache<String>();
		// The put is silently dropped, so reads always miss.
		cache.putObjectInCache("k", "v");
		assertNull(cache.getObjectFromCache("k"));
	}
}
