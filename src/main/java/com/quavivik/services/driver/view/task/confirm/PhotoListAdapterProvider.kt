/*
 * Creates a fresh PhotoListAdapter each time it is invoked.
 */
package com.quavivik.services.driver.view.task.confirm

import app.courier.task2.PhotoListAdapter

private object PhotoListAdapterProvider : () -> PhotoListAdapter {
    override fun invoke(): PhotoListAdapter = PhotoListAdapter()
}
