/*
 * The three states a Resource can report: success, loading or error.
 */
package app.result

enum class ResourceStatus {
    SUCCESS, LOADING, ERROR
}
