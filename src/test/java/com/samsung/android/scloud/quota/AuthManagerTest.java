/*
 * Checks updateAuthInformation's refusals one field at a time, then the query strings and base
 * URLs it yields once accepted.
 */
package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/* AuthManager refuses auth details whose status is not 0 or that lack a field */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

	private static void assertRefused(int status, String userId, String regId, String token, String baseUrl) {
		try {
			// The last argument is the second base URL, left null here.
			AuthManager.create().updateAuthInformation(status, userId, regId, token, baseUrl, null);
			fail("accepted");
		} catch (QuotaException e) {
			assertEquals(Exceptions.CODE.AUTHENTICATION, e.getmExceptionCode());
		}
	}

	@Test
	public void statusAndFieldsAreChecked() throws Exception {
		assertRefused(1, "u", "d", "t", "http://h");
		assertRefused(0, null, "d", "t", "http://h");
		assertRefused(0, "u", null, "t", "http://h");
		assertRefused(0, "u", "d", null, "http://h");
		assertRefused(0, "u", "d", "t", null);

		AuthManager auth = AuthManager.create();
		auth.updateAuthInformation(0, "u", "d", "t", "http://h", null);
		// GET parameters carry only uid and token; the PUT ones append did taken from the regId.
		assertEquals("&uid=u&access_token=t", auth.getGetApiParamsWithoutCid());
		assertEquals("&uid=u&access_token=t&did=d", auth.getPutAPIParamsWithoutCid());
	}

	@Test
	public void secondBaseUrlServesBackups() throws Exception {
		AuthManager auth = AuthManager.create();
		// With both URLs given, getBaseUrl keeps the first and getBackupBaseUrl returns the
		// second.
		auth.updateAuthInformation(0, "u", "d", "t", "http://h", "http://b");
		assertEquals("http://h", auth.getBaseUrl());
		assertEquals("http://b", auth.getBackupBaseUrl());
	}
}
