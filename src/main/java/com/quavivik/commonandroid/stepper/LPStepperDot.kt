/*
 * Shows or hides one connector view of a step depending on orientation, direction and the step's
 * position. Orientation 0 acts on the horizontal pair of views and orientation 1 on the vertical
 * pair. Within a pair, direction 0 targets the end view and direction 1 the start view. A NORMAL
 * position makes the targeted view visible, and LAST removes it from layout with GONE.
 */
package com.quavivik.commonandroid.stepper

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavivik.commonandroid.stepper.utils.StepperPosition

class LPStepperDot protected constructor() : ConstraintLayout(null!!) {

    /**
     * Only 0 and 1 are handled; any other value leaves every view unchanged.
     */
    private var orientation = 0

    /**
     * Only 0 and 1 are handled; any other value leaves every view unchanged.
     */
    private var direction = 0

    /**
     * lateinit, so reading any of these four views before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var horizontalStartView: View

    private lateinit var horizontalEndView: View

    private lateinit var verticalStartView: View

    private lateinit var verticalEndView: View


    /**
     * Only the one targeted view changes; the opposite view of the pair, and the other pair, keep
     * their current visibility.
     */
    private fun setStepperOrientationAndDirection(position: StepperPosition?) {
        if (this.orientation == 0) {
            when (position) {
                StepperPosition.NORMAL -> {
                    when (this.direction) {
                        0 -> {
                            this.horizontalEndView.visibility = View.VISIBLE
                        }
                        1 -> {
                            this.horizontalStartView.visibility = View.VISIBLE
                        }
                    }
                }
                // GONE, unlike INVISIBLE, frees the view's space, so the last step has no trailing
                // connector taking room.
                StepperPosition.LAST -> {
                    when (this.direction) {
                        0 -> {
                            this.horizontalEndView.visibility = View.GONE
                        }
                        1 -> {
                            this.horizontalStartView.visibility = View.GONE
                        }
                    }
                }
                else -> {
                    /* no - op */
                }
            }
        } else if (this.orientation == 1) {
            when (position) {
                StepperPosition.NORMAL -> {
                    when (this.direction) {
                        0 -> {
                            this.verticalEndView.visibility = View.VISIBLE
                        }
                        1 -> {
                            this.verticalStartView.visibility = View.VISIBLE
                        }
                    }
                }
                StepperPosition.LAST -> {
                    when (this.direction) {
                        0 -> {
                            this.verticalEndView.visibility = View.GONE
                        }
                        1 -> {
                            this.verticalStartView.visibility = View.GONE
                        }
                    }
                }
                else -> {
                    /* no - op */
                }
            }
        }
    }
}
