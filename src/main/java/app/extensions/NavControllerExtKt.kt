/*
 * Navigates only while the current destination is the given fragment id; otherwise the call does
 * nothing.
 */
package app.extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates to resId by id; no back-stack pop is made here.
 */
internal fun NavController.popBackStackIfCurrent(resId: Int, currentFragmentResId: Int) {
    if (currentDestination?.id == currentFragmentResId) {
        navigate(resId)
    }
}

internal fun NavController.navigateIfCurrent(
    directions: NavDirections,
    currentFragmentResId: Int,
) {
    if (currentDestination?.id == currentFragmentResId) {
        navigate(directions)
    }
}
