package app.result

import api.error.ResponseException

/**
 * Each constructor sets at most one of data or exception; with status alone, both stay null.
 */
class Resource<T>(val status: ResourceStatus) {

    var data: T? = null
        private set

    var exception: ResponseException? = null
        private set

    constructor(status: ResourceStatus, item: T) : this(status) {
        this.data = item
    }

    constructor(status: ResourceStatus, exception: ResponseException) : this(status) {
        this.exception = exception
    }
}
