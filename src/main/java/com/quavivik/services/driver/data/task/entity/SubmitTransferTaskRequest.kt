package com.quavivik.services.driver.data.task.entity

import json.JsonKey

/**
 * The list is sent under the "data" key and has no default, so it must always be passed.
 */
data class SubmitTransferTaskRequest(
    @JsonKey("data")
    var data: List<DataRequestTransfer>
)
