/*
 * Creates a fresh ProductListAdapter each time it is invoked.
 */
package com.quavivik.services.driver.view.task.confirm

import ui.product.ProductListAdapter

private object ProductListAdapterProvider : () -> ProductListAdapter {
    override fun invoke(): ProductListAdapter = ProductListAdapter()
}
