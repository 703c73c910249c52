/*
 * Defines a module class whose constructor takes no parameters and that holds no state.
 */
package com.quavivik.services.driver.fcm.module

class FirebaseMessagingServiceModule(
)
