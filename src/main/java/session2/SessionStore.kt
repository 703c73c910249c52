/*
 * Persists one session key in shared preferences, encrypted with SessionCipher under a seed that
 * is the Base64 form of the caller's key. saveSession writes the seed first, then the ciphertext.
 * loadSession decrypts only when the stored seed matches the given key's encoding, and wipes all
 * stored values when it does not.
 */
package session2

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import chat.logger.Logger

private const val PREFERENCE_KEY_SESSION_KEY = "PREFERENCE_KEY_SESSION_KEY"
private const val PREFERENCE_KEY_SEED = "PREFERENCE_KEY_SEED"

/**
 * This shall have an unique responsibility of storing/retrieving session key.
 */
internal class SessionStore(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE)

    private fun encodeKey(key: String): String {
        return Base64.encodeToString(key.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    private fun saveSeed(key: String): String {
        val seed = encodeKey(key)
        prefs.edit {
            putString(PREFERENCE_KEY_SEED, seed)
        }

        return seed
    }

    fun clear() {
        prefs.edit {
            clear()
        }
    }

    /**
     * Returns null when no seed or session is stored, when the key does not match (after clearing
     * everything), or when decryption throws.
     */
    fun loadSession(key: String): String? {
        val seed = prefs.getString(PREFERENCE_KEY_SEED, null)?.takeIf { it.isNotEmpty() }
        if (seed == null) {
            return null
        }

        if (encodeKey(key) != seed) {
            clear()
            return null
        }

        val encodedSessionKey = prefs.getString(PREFERENCE_KEY_SESSION_KEY, null)?.takeIf { it.isNotEmpty() }
        if (encodedSessionKey == null) {
            return null
        }

        return try {
            SessionCipher.decrypt(seed, encodedSessionKey)

        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    /**
     * Errors are logged and swallowed, so the seed can already be saved when encryption fails.
     */
    fun saveSession(key: String, sessionKey: String) {
        try {
            val seed = saveSeed(key)
            val encoded = SessionCipher.encrypt(seed, sessionKey)
            prefs.edit {
                putString(PREFERENCE_KEY_SESSION_KEY, encoded)
            }

        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
