/*
 * Lists the three commands a service can be asked to perform.
 */
package com.quavivik.services.driver.service

enum class ServiceAction {
    START,
    STOP,
    START_ONLINE_SYNC
}
