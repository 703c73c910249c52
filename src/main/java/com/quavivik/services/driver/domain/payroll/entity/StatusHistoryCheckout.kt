/*
 * Three checkout history states, each carrying its display label in piority.
 */
package com.quavivik.services.driver.domain.payroll.entity

enum class StatusHistoryCheckout(val piority: String) {
    COMPLETED("Berhasil"),
    PROCESSED("Diproses"),
    FAILED("Gagal")
}
