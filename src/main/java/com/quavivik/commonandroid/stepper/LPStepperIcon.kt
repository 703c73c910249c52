/*
 * Declares LPStepperIcon as a ConstraintLayout subclass with no members of its own.
 */
package com.quavivik.commonandroid.stepper

import androidx.constraintlayout.widget.ConstraintLayout

class LPStepperIcon protected constructor() : ConstraintLayout(null!!)
