/*
 * Wraps a HomeFragment as a one-argument function that passes each drop-off parcel list resource
 * to handleLoadDropOffObserve.
 */
package com.quavivik.services.driver.view.home

import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import app.result.Resource

private class HomeFragmentLoadDropOffObserver(
    private val receiver: HomeFragment
) : Function1<Resource<List<DropOffParcel>>, Unit> {

    override fun invoke(responseResource: Resource<List<DropOffParcel>>) {
        receiver.handleLoadDropOffObserve(responseResource)
    }
}
