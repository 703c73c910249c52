/*
 * Declares one inject method that receives the MyFirebaseMessagingService instance.
 */
package di.component

import com.quavivik.services.driver.fcm.MyFirebaseMessagingService

interface FcmServiceInjector {
    fun inject(mFirebaseMessagingService: MyFirebaseMessagingService)
}
