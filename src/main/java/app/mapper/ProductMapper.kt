/*
 * Maps a pickup product response to a Product tagged with the task id given at construction, and
 * refuses any response that lacks a required field.
 */
package app.mapper

import app.mapping.AbstractMapper
import api.error.MissingFieldsException
import com.quavivik.services.driver.data.task.entity.TaskPickUpProductResponse
import com.quavivik.services.driver.domain.task.entity.Product

/**
 * Use this mapper to map from ApiModel to [Product],
 * if any of mandatory parameter is missing / null
 * it will throw [MissingFieldsException]
 */

class ProductMapper(
  private val taskId: Long
) : AbstractMapper<TaskPickUpProductResponse, Product>() {
  override fun mapItem(response: TaskPickUpProductResponse): Product {

    // Every missing field is collected before throwing, so the exception names all of them at
    // once. For example, a response with no name and no image reports both.
    val missingFields = mutableListOf<String>()
    if (response.name == null) missingFields.add("name")
    if (response.code == null) missingFields.add("code")
    if (response.price == null) missingFields.add("price")
    if (response.quantity == null) missingFields.add("quantity")
    if (response.quoteId == null) missingFields.add("quoteId")
    if (response.image == null) missingFields.add("image")

    if (missingFields.isNotEmpty()) throw MissingFieldsException(missingFields)

    // The non-null assertions rely on the checks above. Note that image becomes imageUrl and
    // quoteId becomes productId.
    return Product(
        taskId = taskId,
        name = response.name!!,
        code = response.code!!,
        imageUrl = response.image!!,
        price = response.price!!,
        quantity = response.quantity!!,
        productId = response.quoteId!!
    )
  }
}
