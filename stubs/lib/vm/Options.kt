// Stand-in for the unserved key-store library that security.SecureStore uses (package vm): its
// cipher settings. Called members only.
package vm

object Options {
    const val TRANSFORMATION_SYMMETRIC = "AES/CBC/PKCS5Padding"
}
