// Stand-in for Options of the Scytale key-store library (com.yakivmospan:scytale), which security.SecureStore
// uses; the library's keys need the device's "AndroidKeyStore" provider (see Store). Its cipher settings: the
// library's AES/CBC/PKCS7Padding under the JDK's name for the same padding. Called members only.
package com.yakivmospan.scytale

object Options {
    const val TRANSFORMATION_SYMMETRIC = "AES/CBC/PKCS5Padding"
}
