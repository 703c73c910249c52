package com.quavivik.commonandroid.stepper.utils

/**
 * Where a step stands in the stepper: the last step has no connector after it.
 */
enum class StepperPosition { NORMAL, LAST }
