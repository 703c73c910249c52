/*
 * Logout states: success, loading, or one of three separate error cases.
 */
package app.state

enum class LogoutStatus {
    LOGOUT_SUCCESS,
    LOGOUT_LOADING,
    ERROR_IN_PROGRESS,
    ERROR_HAS_OFFLINE_SYNC,
    ERROR_REQUEST,
}
