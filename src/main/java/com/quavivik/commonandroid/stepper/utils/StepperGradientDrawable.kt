package com.quavivik.commonandroid.stepper.utils

import android.graphics.drawable.GradientDrawable

/**
 * Background of one stepper dot: a rounded shape in one colour.
 */
class StepperGradientDrawable : GradientDrawable()
