/*
 * Provides one shared Gson instance at package level for JSON conversion.
 */
package app.command

import com.sendbird.android.shadow.com.google.gson.Gson

val gson: Gson = Gson()
