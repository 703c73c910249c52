/*
 * Holds a mutable auth token and host URL pair; update replaces both together.
 */
package app.connection

data class ConnectionManagerData(
  var authToken: String? = null,
  var wsHostUrl: String? = null
) {
  fun update(authToken: String?, wsHostUrl: String?) {
    this.authToken = authToken
    this.wsHostUrl = wsHostUrl
  }
}
