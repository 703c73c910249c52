package extension

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only while the graph still stands on [currentDestination], so a second tap or a
 * re-delivered event does not navigate twice.
 */
fun navigateSafely(navController: NavController, directions: NavDirections, @IdRes currentDestination: Int) {
    if (navController.currentDestination?.id == currentDestination) {
        navController.navigate(directions)
    }
}
