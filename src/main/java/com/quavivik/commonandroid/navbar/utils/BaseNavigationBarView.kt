package com.quavivik.commonandroid.navbar.utils

/**
 * Base of the navigation bars; each bar names its kind.
 */
abstract class BaseNavigationBarView {

    abstract val type: NavbarType

    enum class NavbarType { CA, DA, TA }
}
