package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.android.scloud.quota.servicemanager.QuotaServiceManager;
import com.samsung.android.scloud.quota.stubs.QuotaServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/* QuotaServiceManager's handling of the server's rcodes and of a server that does not answer */
@RunWith(RobolectricTestRunner.class)
public class QuotaServiceManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private QuotaServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	private QuotaServiceManager manager(String token) throws QuotaException {
		AuthManager auth = AuthManager.create();
		auth.updateAuthInformation(0, "u1", "did-1", token, server.baseUrl(), null);
		return new QuotaServiceManager(RuntimeEnvironment.getApplication(), auth);
	}

	private static void assertFails(int code, Call call) {
		try {
			call.run();
			fail("no QuotaException");
		} catch (QuotaException e) {
			assertEquals(code, e.getmExceptionCode());
		}
	}

	interface Call {
		void run() throws QuotaException;
	}

	@Test
	public void rcodesAreKeptAndTurnedIntoExceptions() throws Exception {
		server = StorageListTest.startServer(folder, "user u1 tok 1000", "usage u1 KEqLhXhtEP 400");
		QuotaServiceManager good = manager("tok");
		long[] total = good.getTotalUsage();
		assertEquals(400, total[0]);
		assertEquals(600, total[2]);
		assertTrue(good.getApiSuccess());
		assertEquals(QuotaConstants.API.USER_QUOTA_TOTAL, good.getLastApi());

		QuotaServiceManager bad = manager("wrong");
		assertFails(Exceptions.CODE.SERVER_AUTHENTICATION, bad::getAllUsage);
		assertFalse(bad.getApiSuccess());
		assertEquals(19008, bad.getApiResult());
		assertEquals(QuotaConstants.API.USER_QUOTA_ALL, bad.getLastApi());

		// the end call reports the last call: r and its rcode, 0 on success, e without an answer
		QuotaServiceManager other = manager("tok");
		other.serviceEnd(bad.getApiResult(), "c1", bad.getApiSuccess(), bad.getLastApi());
		other.serviceEnd(0, "c2", true, QuotaConstants.API.BNR_DETAILS);
		other.serviceEnd(0, "c3", false, QuotaConstants.API.BNR_DETAILS);
		assertEquals(Arrays.asList("c1 r19008", "c2 0", "c3 e"), server.cloudEnds());

		assertFails(Exceptions.CODE.OTHER, () -> other.clearBackup("no-such-device", "ctid"));
		// the state is shared, so another instance reports the same last call
		assertEquals(QuotaServer.NO_SUCH_BACKUP, bad.getApiResult());
		assertEquals(QuotaConstants.API.BNR_CLEAR, bad.getLastApi());
	}

	@Test
	public void noAnswerIsAnIoErrorWithoutRcode() throws Exception {
		server = StorageListTest.startServer(folder, "user u1 tok 1000");
		QuotaServiceManager manager = manager("tok");
		server.stop();
		assertFails(Exceptions.CODE.IO_ERROR, manager::getTotalUsage);
		assertFalse(manager.getApiSuccess());
		assertEquals(0, manager.getApiResult());
	}
}
