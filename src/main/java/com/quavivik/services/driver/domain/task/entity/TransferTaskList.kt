/*
 * Pairs one page of ActorTransferTask items with its Pagination details.
 */
package com.quavivik.services.driver.domain.task.entity

import app.rx.Pagination

data class TransferTaskList(
    val data: List<ActorTransferTask>,
    val pagination: Pagination
)
