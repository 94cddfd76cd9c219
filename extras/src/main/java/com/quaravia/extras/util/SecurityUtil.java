package com.quaravia.extras.util;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class SecurityUtil {

	/**
	 * The name of the current Spring Security authentication, or null when there is none.
	 */
	public static String getLoginUser() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		return authentication == null ? null : authentication.getName();
	}
}
