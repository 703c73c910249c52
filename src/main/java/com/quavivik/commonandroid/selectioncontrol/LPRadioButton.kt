/*
 * An AppCompatRadioButton subclass with only a protected no-argument constructor.
 */
package com.quavivik.commonandroid.selectioncontrol

import androidx.appcompat.widget.AppCompatRadioButton

class LPRadioButton : AppCompatRadioButton {
    protected constructor(): super(null, null)
}
