package app.util2

import android.content.Context
import android.graphics.Color
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavivik.services.driver.R

/*
 * Helpers for badges on a BottomNavigationView.
 */

/* Convenience so you don't need to remember the 99+ rule */
fun formatBadgeCount(count: Int): String =
    if (count >= 100) "99+" else count.toString()

fun selectItem(bottomNavigationView: BottomNavigationView, itemId: Int) {
    bottomNavigationView.g(itemId)
}

/**
 * Show (or update) a badge on a menu item.
 *
 * @param value   Count to show. When `null` the number is left unchanged.
 */
fun showBadge(
    context: Context,
    bottomNavigationView: BottomNavigationView,
    @IdRes menuItemId: Int,
    value: Int? = null
) {
    // Runs on every call, both when creating a badge and when updating one that is already shown.
    selectItem(bottomNavigationView, menuItemId)

    /* Create or fetch the badge */
    val badge: w4.a_2 = bottomNavigationView.getOrCreateBadge(menuItemId)

    /* Style */
    badge.apply {
        D(true)
        x(ContextCompat.getColor(context, R.color.yellow3))
        y(Color.BLACK)
        z(3)
        if (value != null) A(value)
    }
}
