package com.renmevo.littlestore.biz.pro.verfication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // LSApp is not in the build yet
public class ActivationManagerTest {
	private Context context;
	private ActivationManager manager;

	@Before
	public void setUp() {
		// as LSUIMainActivity.initVerification starts it
		context = RuntimeEnvironment.getApplication();
		// Singleton: init, then refresh, every time before use.
		manager = ActivationManager.getInstance();
		manager.init(context);
		manager.refresh();
	}

	// a fresh install is locked; a share only opens the share rule, not Pro
	@Test
	public void freshInstallIsLocked() {
		assertFalse(manager.isActivated() || manager.isShared());
		// commit writes synchronously, so the flag is in place before refresh reads it.
		context.getSharedPreferences("lsData", Context.MODE_PRIVATE).edit().putBoolean("isShared", true).commit();
		manager.refresh();
		assertTrue(manager.isShared());
		assertFalse(manager.isActivated());
	}

	// the activation is kept on the device, and the periodic REGULAR check, refused by the server, resets it
	@Test
	public void regularCheckRefusedResets() {
		manager.activate();
		// Setting up again shows the activation was stored on the device, not only held in memory.
		manager.init(context);
		manager.refresh();
		assertTrue(manager.isActivated());
		// An array lets the listener write the answer; it is checked right after the call returns.
		final int[] answer = {-1};
		manager.checkPeriodically(new LSProVerificationListener() {
			public void LSProVerificationOnStart(LSProPayCheckType type) {
			}

			// what LSUIMainActivity does with the answer
			public void LSProVerificationOnCompleted(LSProPayCheckType type, int flag) {
				answer[0] = flag;
				if (type == LSProPayCheckType.REGULAR && (flag == LSProPayState.NO_PAY.getCode()
						|| flag == LSProPayState.DEVICE_UNABLE.getCode())) {
					// Only a REGULAR check answered NO_PAY or DEVICE_UNABLE resets; other answers
					// keep the activation.
					ActivationManager.getInstance().reset();
				}
			}

			public void LSProVerificationOnFailure(LSProPayCheckType type, int flag, String msg) {
			}
		});
		assertEquals(LSProPayState.NO_PAY.getCode(), answer[0]);
		manager.refresh();
		assertFalse(manager.isActivated());
	}
}
