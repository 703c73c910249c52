// Stand-in for the chat UI kit's menu item of a bottom sheet, which no
// registry serves: a title and an icon, as resource ids.
package com.sendbird.uikit.model

class SheetMenuItem(private val titleRes: Int, val iconRes: Int = 0) {
    fun titleRes(): Int = titleRes
}
