/*
 * Lists sort options with their display labels; PICASC and PICDSC share labels with NEWEST and
 * OLDEST.
 */
package com.quavivik.services.driver.domain.task.entity

enum class FilterSortType(val piority: String) {
    LCTASC("Lokasi Terdekat"),
    LCTDSC("Lokasi Terjauh"),
    NEWEST("Waktu Terbaru"),
    OLDEST("Waktu Terlama"),
    PICASC("Waktu Terbaru"),
    PICDSC("Waktu Terlama"),
    QTYDSC("Paket Terbanyak")
}
