/*
 * Tests that driver preferences keep the access token encrypted in their shared preferences file,
 * can be read back by a new instance, and that clearing the session spares the push token; they
 * also check when a user session counts as expired.
 */
package driver.storage

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import security.SecureStore
import session.UserSession

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriverPreferencesTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun accessTokenIsStoredEncryptedReadBackAndClearedWithTheSession() {
        val preferences = DriverPreferences(context, SecureStore(context))
        preferences.accessToken = "token-123"
        preferences.driverExpiredAt = "2030-01-01T00:00:00"
        preferences.fcmToken = "fcm-1"

        val stored = context.getSharedPreferences("DriverSharedPreferences", Context.MODE_PRIVATE)
        // The raw stored value must differ from the plain token, so it is not kept as written.
        assertNotEquals("token-123", stored.getString("driver_access_token2", null))
        // A new instance reading the same file must decrypt the same token.
        val reopened = DriverPreferences(context, SecureStore(context))
        assertTrue(reopened.hasAccessToken())
        assertEquals("token-123", reopened.accessToken)

        // Clearing through one instance is seen by the other, while the push token is kept.
        reopened.clear()
        assertFalse(preferences.hasAccessToken())
        assertEquals("", preferences.accessToken)
        assertEquals("", preferences.driverExpiredAt)
        assertEquals("fcm-1", preferences.fcmToken)
    }

    @Test
    fun sessionIsExpiredWhenItsDateHasPassedOrDoesNotParse() {
        // A past date or text that does not parse counts as expired; a far future date does not.
        assertTrue(UserSession("t", "2020-01-01T00:00:00").isExpired)
        assertFalse(UserSession("t", "2999-01-01T00:00:00").isExpired)
        assertTrue(UserSession("t", "soon").isExpired)
        assertTrue(UserSession("t", "").isExpired)
    }
}
