package app.util2

import android.content.Context

/**
 * Heights for bottom sheets: the screen's height, and the height a sheet opens at (the whole
 * screen, so a long list in the sheet shows at once and scrolls inside).
 */
fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun getPeekHeight(context: Context): Int = getScreenHeight(context)

@JvmName("screenHeightOf")
fun Context.screenHeight(): Int = getScreenHeight(this)

@JvmName("peekHeightOf")
fun Context.peekHeight(): Int = getPeekHeight(this)
