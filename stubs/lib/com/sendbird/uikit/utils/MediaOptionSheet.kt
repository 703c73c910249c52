// Stand-in for the chat UI kit's list bottom sheet, which no registry
// serves: a bottom sheet with one row a menu item (icon and title); a tap hands the row, its position and its item to
// the listener and closes the sheet.
package com.sendbird.uikit.utils

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sendbird.uikit.model.SheetMenuItem

object MediaOptionSheet {
    @JvmStatic
    fun create(
        context: Context,
        items: Array<SheetMenuItem>,
        listener: (View, Int, SheetMenuItem) -> Unit
    ): BottomSheetDialog {
        val dialog = BottomSheetDialog(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        items.forEachIndexed { pos, item ->
            list.addView(TextView(context).apply {
                setText(item.titleRes())
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                setPadding(48, 36, 48, 36)
                setOnClickListener {
                    dialog.dismiss()
                    listener(it, pos, item)
                }
            })
        }
        dialog.setContentView(list)
        return dialog
    }
}
