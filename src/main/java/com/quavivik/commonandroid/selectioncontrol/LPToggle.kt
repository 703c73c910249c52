/*
 * A SwitchCompat subclass with only a protected no-argument constructor.
 */
package com.quavivik.commonandroid.selectioncontrol

import androidx.appcompat.widget.SwitchCompat

class LPToggle : SwitchCompat {
    protected constructor(): super(null!!, null)
}
