/*
 * Pairs one page of shuttles with the pagination data that describes it.
 */
package com.quavivik.services.driver.domain.dropoff.entity

import api.common.PaginationResponse

data class DropOffShuttleList(
    var pagination: PaginationResponse,
    var data: List<DropOffShuttle>
)
