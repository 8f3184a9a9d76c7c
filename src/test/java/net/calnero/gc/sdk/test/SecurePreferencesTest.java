/*
 * Round-trips a token and a long through two PZCSecureSharedPreferences wrappers over one
 * preference file, then checks that the raw file shows neither the token nor any key containing
 * "session".
 */
package net.calnero.gc.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import net.calnero.gc.sdk.android.PZCSecureSharedPreferences;

import org.junit.Test;

/** The SDK's preferences are stored encrypted; the job tests read them back through the same class. */
public class SecurePreferencesTest extends SdkTestBase {

	@Test
	public void preferencesAreStoredEncryptedAndShared() {
		SharedPreferences file = activity.getSharedPreferences("KEY_GAME_DATA", 0);
		new PZCSecureSharedPreferences(file).edit().putString("key session token", "tok-123").putLong("key duration played", 42).commit();
		SharedPreferences two = new PZCSecureSharedPreferences(file);
		assertEquals("tok-123", two.getString("key session token", null));
		assertEquals(42, two.getLong("key duration played", 0));
		assertFalse(file.getAll().toString().contains("tok-123"));
		// Searching the raw map's text for part of a key name checks that the keys are unreadable
		// too, not only the values.
		assertFalse(file.getAll().toString().contains("session"));
	}
}
