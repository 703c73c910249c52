/*
 * Runs session use cases against one RemoteConfigRepository built on DriverPreferences (over
 * SecureStore) and FirebaseRemoteConfig. It then reads the preferences directly to check what was
 * stored. The first test follows login validity through four stages: nothing saved, saved with a
 * future expiry, logged out, and saved with a past expiry. The second checks the reminder count
 * with its default of 2, the SessionMaintenance flag and the session timeout reader. awaitSingle
 * waits on each execute, so every step finishes before the next one reads.
 */
package com.quavivik.services.driver.session

import android.app.Application
import configdata.RemoteConfigRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.awaitSingle
import driver.storage.DriverPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import security.SecureStore
import session.SendbirdSession
import session.UserSession
import session.usecase.LogoutUseCase
import session.usecase.RemainingCountManager
import session.usecase.SendbirdSessionUseCase
import session.usecase.SessionMaintenance
import session.usecase.SessionTimeoutReader
import session.usecase.SessionValidityUseCase
import session.usecase.UserSessionUseCase

/** The session the login saves and the splash checks, through the repository that RemoteConfigFactory builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionRulesTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val prefs = DriverPreferences(context, SecureStore(context))
    /**
     * Every use case shares this repository, so a value one writes is what the next one reads.
     */
    private val repository = RemoteConfigRepository(prefs, FirebaseRemoteConfig.getInstance())

    @Test
    fun savedSessionIsValidUntilItExpiresOrTheDriverLogsOut() {
        val isUserLogged = SessionValidityUseCase(repository)
        assertFalse(awaitSingle(isUserLogged.execute()))

        // The setters run inside apply before execute, so execute saves the session just given.
        awaitSingle(UserSessionUseCase(repository).apply { setUserSession(UserSession("token-1", "2999-01-01T00:00:00")) }.execute())
        awaitSingle(SendbirdSessionUseCase(repository).apply { setSendbirdSession(SendbirdSession("sb-7", "Budi")) }.execute())
        // With the expiry at 2999-01-01 the saved session counts as valid. The same save with
        // 2020-01-01 below does not.
        assertTrue(awaitSingle(isUserLogged.execute()))
        assertEquals("token-1", prefs.accessToken)
        assertEquals("sb-7", prefs.sendbirdUserId)

        awaitSingle(LogoutUseCase(repository).execute())
        assertFalse(awaitSingle(isUserLogged.execute()))
        // Logout leaves the Sendbird user id as an empty string, not null.
        assertEquals("", prefs.sendbirdUserId)

        awaitSingle(UserSessionUseCase(repository).apply { setUserSession(UserSession("token-2", "2020-01-01T00:00:00")) }.execute())
        // A past expiry makes the session invalid even though a token is saved.
        assertFalse(awaitSingle(isUserLogged.execute()))
    }

    @Test
    fun dropOffReminderCountAndTransferBadgeAndVersionGate() {
        val reminders = RemainingCountManager(repository)
        // With nothing stored the count is 2. Setting 0 keeps 0, and reset brings back 2.
        assertEquals(2, reminders.getRemainingCount())
        reminders.setRemainingCount(0)
        assertEquals(0, reminders.getRemainingCount())
        reminders.resetRemainingCount()
        assertEquals(2, reminders.getRemainingCount())

        val badge = SessionMaintenance(repository)
        assertTrue(badge.isSessionAlive)
        badge.refreshSession()
        // refreshSession turns isSessionAlive from true to false.
        assertFalse(badge.isSessionAlive)

        // No version is configured: the app counts as up to date.
        assertEquals(0L, SessionTimeoutReader(repository).getSessionTimeout())
    }
}
