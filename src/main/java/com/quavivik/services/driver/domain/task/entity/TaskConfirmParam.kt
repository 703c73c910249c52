/*
 * Gathers a task's confirmation inputs in one mutable holder: quantities, giver, reasons,
 * relation, a signature file and per-group quantity lists. Every field has a default, so an
 * instance can start empty and be filled one field at a time.
 */
package com.quavivik.services.driver.domain.task.entity

import com.quavivik.services.driver.data.task.entity.PickUpGroupStartTaskRequest
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.other.entity.Relation
import java.io.File

data class TaskConfirmParam(
  var collectQuantity: Int = -1,
  var giver: String? = null,
  var reasonCod: String? = null,
  var statusDoPaper: String? = null,
  var relation: Relation? = null,
  var signature: File? = null,
  var groupQuantity: List<PickUpGroupStartTaskRequest.QuantityRequest>? = null,
  var groupMarketplaceQuantity: List<PickUpGroupStartTaskRequest.QuantityRequest>? = null,
  var isCodRejected: Boolean = false,
  var reason: Reason? = null
)
