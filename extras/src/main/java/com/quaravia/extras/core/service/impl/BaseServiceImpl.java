/*
 * Base class for services. Each subclass gets a logger named after its runtime class and can read
 * the logged-in username through SecurityUtil.
 */
package com.quaravia.extras.core.service.impl;

import com.quaravia.extras.util.SecurityUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseServiceImpl {

	protected final Log log = LogFactory.getLog(getClass());

	public String getLoggedInUsername() {

		return SecurityUtil.getLoginUser();
	}

}
