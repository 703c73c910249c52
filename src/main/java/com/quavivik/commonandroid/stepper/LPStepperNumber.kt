/*
 * Declares LPStepperNumber as a ConstraintLayout subclass with no members of its own.
 */
package com.quavivik.commonandroid.stepper

import androidx.constraintlayout.widget.ConstraintLayout

class LPStepperNumber protected constructor() : ConstraintLayout(null!!)
