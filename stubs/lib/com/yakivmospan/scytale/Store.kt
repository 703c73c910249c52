// Stand-in for Store of the Scytale key-store library (com.yakivmospan:scytale), which security.SecureStore
// uses. The library is served, but on API 23 and up it keeps its keys in the device's "AndroidKeyStore"
// provider, which Robolectric does not give; this keeps symmetric keys by alias in a PKCS12 key store file
// in the app's files folder. Called members only.
package com.yakivmospan.scytale

import android.content.Context
import java.io.File
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class Store(context: Context) {
    private val file = File(context.filesDir, "secure_store.p12")
    private val storePassword = CharArray(0)

    private fun load(): KeyStore = KeyStore.getInstance("PKCS12").apply {
        if (file.exists()) file.inputStream().use { load(it, storePassword) } else load(null, storePassword)
    }

    fun hasKey(alias: String): Boolean = load().containsAlias(alias)

    fun getSymmetricKey(alias: String, password: CharArray?): SecretKey? =
        load().getKey(alias, password ?: storePassword) as SecretKey?

    fun generateSymmetricKey(alias: String, password: CharArray?): SecretKey {
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val keyStore = load()
        keyStore.setEntry(alias, KeyStore.SecretKeyEntry(key), KeyStore.PasswordProtection(password ?: storePassword))
        file.outputStream().use { keyStore.store(it, storePassword) }
        return key
    }
}
