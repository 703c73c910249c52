/*
 * Ties each navigation entry to a menu item id, and SUBSCRIPTION and PAYROLL share one id.
 */
package app.navigation

import com.quavivik.services.driver.R

enum class NavMenuItem(val menuRes: Int) {
    HOME(R.id.navHome),
    HISTORY(R.id.navHistory),
    SYNC_DATA(R.id.navSyncData),
    SUBSCRIPTION(R.id.navSubscriptionAndPayroll),
    PAYROLL(R.id.navSubscriptionAndPayroll),
    ACCOUNT(R.id.navAccount)
}
