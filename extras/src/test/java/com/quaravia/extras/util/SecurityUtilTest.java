/*
 * Tests that the login user is null without authentication and the token's name with one.
 */
package com.quaravia.extras.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

public class SecurityUtilTest {

	@After
	public void clear() {
		// The holder keeps the context per thread by default, so clearing stops authentication
		// from reaching later tests.
		SecurityContextHolder.clearContext();
	}

	@Test
	public void loginUserIsTheCurrentAuthenticationsName() {
		assertNull(SecurityUtil.getLoginUser());
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken("alice", "secret"));
		// The name comes from the token's principal, not its credentials.
		assertEquals("alice", SecurityUtil.getLoginUser());
	}
}
