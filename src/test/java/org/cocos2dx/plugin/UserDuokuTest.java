package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.quamevo.android.hjsg.HJSG;

import java.util.Hashtable;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserDuokuTest {
	private UserDuoku user;

	@Before
	public void configure() {
		user = new UserDuoku(Robolectric.buildActivity(HJSG.class).setup().get());
		user.configDeveloperInfo(info("123"));
		shadowOf(Looper.getMainLooper()).idle();
		BDGameSDK.loginResult = 0;
	}

	private static Hashtable<String, String> info(String appId) {
		Hashtable<String, String> cpInfo = new Hashtable<String, String>();
		cpInfo.put("appId", appId);
		cpInfo.put("appKey", "key");
		return cpInfo;
	}

	/** What the game was last told, as UserWrapper passes it on. */
	private static String reported() {
		// Idles first so results posted to the main thread have been logged; returns null when
		// nothing has been reported yet.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UserWrapper");
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void configRegistersListenersAndNeedsANumericAppId() {
		assertNotNull(BDGameSDK.changeAccountListener);
		assertNotNull(BDGameSDK.sessionInvalidListener);
		// A non-numeric appId makes configDeveloperInfo throw NumberFormatException.
		assertThrows(NumberFormatException.class, () -> user.configDeveloperInfo(info("abc")));
	}

	@Test
	public void loginReportsUidOrCancelOrLogout() {
		user.login();
		String msg = reported();
		assertEquals("UserDuoku ret=0 msg=" + BDGameSDK.getLoginUid(), msg);
		assertEquals(BDGameSDK.getLoginAccessToken(), user.getSessionID());
		BDGameSDK.loginResult = -20;
		user.login();
		assertEquals("UserDuoku ret=100 msg=", reported());
		BDGameSDK.loginResult = -21;
		user.login();
		assertEquals("UserDuoku ret=2 msg=", reported());
		assertNull(BDGameSDK.getLoginUid());
	}

	@Test
	public void logoutReportsTwo() {
		user.login();
		user.logout();
		assertEquals("UserDuoku ret=2 msg=", reported());
		assertNull(BDGameSDK.getLoginAccessToken());
	}

	@Test
	public void accountSwitchAndLostSession() {
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		assertEquals("UserDuoku ret=2 msg=", reported());
		user.login();
		// After a sign-in, a lost session with code 1 reports ret 0; with code 0 it reports ret 2,
		// like the account switch above.
		BDGameSDK.sessionInvalidListener.onResponse(1, "", null);
		assertEquals(0, reported().indexOf("UserDuoku ret=0"));
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals("UserDuoku ret=2 msg=", reported());
	}
}
