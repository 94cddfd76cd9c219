/*
 * Holds lookup descriptors in a HashMap keyed by type name, with no locking. As a Spring service
 * it warns after property injection if the map is empty. It also warns when a lookup misses and
 * when a name is registered again.
 */
package com.quaravia.extras.core.lookup;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Service;

/**
 * List descriptor registration center
 */
@Service
public class LookupClassRegistry implements ILookupClassRegistry, InitializingBean {

	private Map<String, ILookupDescriptor> clazzMaps = new HashMap<String, ILookupDescriptor>();
	private final Log log = LogFactory.getLog(getClass());

	/**
	 * Runs once after Spring sets properties, so only a map given through setClazzMaps can prevent
	 * the warning; later registrations are not seen here.
	 */
	public void afterPropertiesSet() throws Exception {
		if (clazzMaps.isEmpty()) {
			log.warn("No lookup class registered.");
		}
	}

	public Map<String, ILookupDescriptor> getClazzMaps() {
		return clazzMaps;
	}

	@Override
	public ILookupDescriptor getLookupClassDescriptor(String type) {
		ILookupDescriptor descriptor = clazzMaps.get(type);
		// A miss returns null after the warning, so callers must handle null.
		if (descriptor == null) {
			log.warn(new StringBuilder("Lookup class <").append(type).append("> not be registered yet.").toString());
		}
		return descriptor;
	}

	@Override
	public void registerLookupClassDescriptor(String type, ILookupDescriptor lookupClassDescriptor) {
		ILookupDescriptor meta = clazzMaps.get(type);
		if (meta != null) {
			log.warn(new StringBuilder("Lookup class <").append(type).append("> have bean registered.").toString());
		}
		log.debug(new StringBuilder("Lookup class <").append(type).append("> registered.").toString());
		// A duplicate name replaces the earlier descriptor, so the last registration wins.
		clazzMaps.put(type, lookupClassDescriptor);
	}

	/**
	 * Replaces the whole map with the caller's instance, dropping earlier registrations.
	 */
	public void setClazzMaps(Map<String, ILookupDescriptor> clazzMaps) {
		this.clazzMaps = clazzMaps;
	}
}
