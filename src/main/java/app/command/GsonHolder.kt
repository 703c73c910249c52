package app.command

import com.sendbird.android.shadow.com.google.gson.p_2

/**
 * One instance shared across the package, created once on first access.
 */
val gson: p_2 = p_2()
