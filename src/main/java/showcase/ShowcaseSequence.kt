package showcase

import showcase.ShowCasePresenter.StepPosition

/**
 * Shows its steps one after the other on the activity of each step. A step goes on with its next
 * or finish button; its back button or the skip button ends the sequence. A single-use sequence
 * shows once; a later start does nothing.
 */
class ShowcaseSequence {

    private val steps = ArrayList<ShowCaseConfig>()
    private var singleUse = false
    private var skippable = false
    private var shown = false
    private var current = -1

    /** 1 while a step is on screen, 0 otherwise. */
    var state = 0
        private set

    fun addStep(config: ShowCaseConfig) = apply { steps.add(config) }

    fun add(config: ShowCaseConfig) = addStep(config)

    fun addShowcase(config: ShowCaseConfig) = addStep(config)

    fun addShowCase(config: ShowCaseConfig) = addStep(config)

    fun addConfig(config: ShowCaseConfig) = addStep(config)

    fun addItem(config: ShowCaseConfig) = addStep(config)

    fun setConfig(config: ShowCaseConfig) = addStep(config)

    fun setSingleUse(state: Boolean) = apply { singleUse = state }

    fun setSingleShot(state: Boolean) = setSingleUse(state)

    fun setSingle(state: Boolean) = setSingleUse(state)

    fun setSkippable(state: Boolean) = apply { skippable = state }

    /** Every step may be closed with its back button. */
    fun setCancelable(state: Boolean) = apply { steps.forEach { it.setDismissible(state) } }

    fun start() {
        if (steps.isEmpty() || (singleUse && shown)) return
        shown = true
        showStep(0)
    }

    fun show() = start()

    private fun showStep(index: Int) {
        current = index
        val step = steps[index]
        step.stepIndex = index + 1
        step.stepCount = steps.size
        step.stepPosition = when {
            steps.size == 1 -> StepPosition.FIRST_LAST
            index == 0 -> StepPosition.FIRST
            index == steps.size - 1 -> StepPosition.LAST
            else -> StepPosition.MIDDLE
        }
        step.hideSkip = !skippable
        step.stepListener = this
        step.skipListener = this
        state = 1
        ShowCasePresenter(step).show()
    }

    /** The current step went on: it is closed and the next one shown. */
    fun onAdvance() {
        steps[current].listener?.onDismiss()
        if (current + 1 < steps.size) showStep(current + 1) else state = 0
    }

    /** The current step was closed with its back button; its listener has been told. */
    fun onDismiss() {
        state = 0
    }

    fun onSkip() {
        state = 0
    }
}
