/*
 * A CountDownTimer that passes each tick's remaining milliseconds, and then the finish event, to
 * two optional lambdas. A null lambda turns that event into a no-op, and create just forwards its
 * arguments to the constructor.
 */
package app.ui3

import android.os.CountDownTimer

class CallbackCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private var onTickTimer: ((Long) -> Unit)?,
        private var onFinishTimer: (() -> Unit)?
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        onTickTimer?.invoke(millisUntilFinished)
    }

    override fun onFinish() {
        onFinishTimer?.invoke()
    }

    companion object {

        fun create(
                millisInFuture: Long,
                countDownInterval: Long,
                onTickAction: ((Long) -> Unit)?,
                onFinishAction: (() -> Unit)?
        ): CallbackCountDownTimer = CallbackCountDownTimer(millisInFuture, countDownInterval, onTickAction, onFinishAction)
    }
}
