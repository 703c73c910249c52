package security

import android.content.Context
import vm.a_2
import vm.e_2
import vm.f_2

class SecureStore(context: Context) {
    private val keyManager = f_2(context)
    private val crypto = a_2(e_2.a)

    /**
     * Returns "" rather than throwing when data is empty, has no ']' separator, or the cipher
     * yields null.
     */
    fun decrypt(key: String, data: String): String {
        val secretKey = keyManager.i(key, null)
        // Only input containing the ']' separator is handed to the cipher
        return if (data.isNotEmpty() && data.split("]").size > 1) {
            crypto.f(data, secretKey) ?: ""
        } else ""
    }

    fun encrypt(key: String, value: String): String {
        val secretKey = keyManager.i(key, null)
        return crypto.h(value, secretKey)
    }

    fun remove(key: String) {
        if (!keyManager.l(key)) {
            keyManager.g(key, null)
        }
    }

    companion object
}
