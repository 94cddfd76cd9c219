package com.quaravia.extras.core.security;

import java.util.Collection;
import java.util.LinkedHashMap;

import org.springframework.security.access.ConfigAttribute;

/**
 * Supplies an ordered map from request keys to the Spring Security attributes guarding each.
 */
public interface SecurityMetadataSourceService {

	LinkedHashMap<Object, Collection<ConfigAttribute>> getRequestMapping();
}
