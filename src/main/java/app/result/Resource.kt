/*
 * Wraps a value of type T with a ResourceStatus and an optional ResponseException, both settable
 * only through the constructors.
 */
package app.result

import api.error.ResponseException

class Resource<T>(val status: ResourceStatus) {

    var data: T? = null
        private set

    var exception: ResponseException? = null
        private set

    /**
     * The callers name the failure error or throwable as well as exception.
     */
    constructor(
        status: ResourceStatus,
        data: T? = null,
        error: ResponseException? = null,
        throwable: ResponseException? = null,
    ) : this(status) {
        this.data = data
        // When both error and throwable are passed, error takes precedence.
        this.exception = error ?: throwable
    }

    constructor(status: ResourceStatus, exception: ResponseException) : this(status) {
        this.exception = exception
    }
}
