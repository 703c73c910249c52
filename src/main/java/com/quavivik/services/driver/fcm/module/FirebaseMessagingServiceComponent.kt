/*
 * Declares an inject operation that takes a MyFirebaseMessagingService instance as its target.
 */
package com.quavivik.services.driver.fcm.module

import com.quavivik.services.driver.fcm.MyFirebaseMessagingService

interface FirebaseMessagingServiceComponent {
    fun inject(target: MyFirebaseMessagingService)
}
