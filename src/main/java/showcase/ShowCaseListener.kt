package showcase

/**
 * Callbacks of one showcase step. Every member has a body, so a caller overrides only what it
 * needs. The message view reports its buttons through the *Clicked members: next and finish go
 * on, back closes the step. onDismiss, onDismissed and onShowcaseCompleted name one event, the
 * step going away, whichever way it went.
 */
interface ShowCaseListener {

    fun onNext() {}

    fun onPrevious() {}

    fun onDismiss() {
        onDismissed()
    }

    fun onDismissed() {
        onShowcaseCompleted()
    }

    fun onShowcaseCompleted() {}

    fun onNextClicked() = onNext()

    fun onFinishClicked() = onNext()

    fun onBackClicked() = onDismiss()
}
