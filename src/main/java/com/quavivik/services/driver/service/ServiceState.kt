/*
 * Two-value state: a service is either started or stopped.
 */
package com.quavivik.services.driver.service

enum class ServiceState {
    STARTED, STOPPED
}
