/*
 * Groups one page of courier tasks with its pagination response; both fields can be reassigned.
 */
package com.quavivik.services.driver.domain.task.entity

import api.common.PaginationResponse

data class CourierTaskList(
    var pagination: PaginationResponse,
    var data: List<CourierTask>
)
