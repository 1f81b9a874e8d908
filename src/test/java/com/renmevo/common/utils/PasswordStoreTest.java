/*
 * Stores a lock password through one PasswordStore in Robolectric's application context and checks
 * it through a second instance, so the value must persist beyond the instance that wrote it.
 */
package com.renmevo.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordStoreTest {
	// the lock password is kept encoded, checked by a new store, and cleared by an empty one
	@Test
	public void keepsAndChecksPassword() {
		Context context = RuntimeEnvironment.getApplication();
		new PasswordStore(context).setPassword("1234");

		PasswordStore store = new PasswordStore(context);
		// getPassword hands back the encoded form rather than the digits that were set.
		assertFalse("1234".equals(store.getPassword()));
		assertTrue(store.checkPassword("1234"));
		assertFalse(store.checkPassword("4321"));

		// A value of only spaces clears the password, and afterwards even the empty string fails
		// checkPassword.
		store.setPassword("  ");
		assertEquals("", store.getPassword());
		assertFalse(store.checkPassword(""));
	}
}
