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
    bottomNavigationView.selectedItemId = itemId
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
    /* Create or fetch the badge */
    val badge: com.google.android.material.badge.BadgeDrawable = bottomNavigationView.getOrCreateBadge(menuItemId)

    /* Style */
    badge.apply {
        setVisible(true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.yellow3))
        setBadgeTextColor(Color.BLACK)
        setMaxCharacterCount(3)
        if (value != null) setNumber(value)
    }
}
