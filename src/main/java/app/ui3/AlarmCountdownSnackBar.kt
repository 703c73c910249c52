/*
 * Shows an indefinite top snackbar with a thin progress strip along its bottom edge that fills
 * step by step while an alarm sound plays. create builds the snackbar, attaches the strip, starts
 * the alarm and registers a dismiss callback, then calls updateProgress to seed the strip from the
 * elapsed time and start an interval ticker. The ticker and dismiss share one CompositeDisposable.
 * Any dismissal disposes the ticker and stops the alarm, including the one dismiss triggers once
 * progress reaches 10000.
 */
package app.ui3

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.pickup.AlarmSoundHelper
import com.quavivik.services.driver.widget.topsnackbar.BaseTransientBottomBar
import com.quavivik.services.driver.widget.topsnackbar.TopSnackBar
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AlarmCountdownSnackBar {
    /**
     * Holds the interval subscription. Once disposed, the container also disposes anything added
     * to it later.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set in create after show; a tick may call dismiss, which reads it, so it must be assigned
     * before updateProgress runs.
     */
    private lateinit var topSnackBar: TopSnackBar
    private lateinit var lineView: ProgressBar
    private lateinit var alarmSoundHelper: AlarmSoundHelper

    companion object {
        fun create(
            parentView: View,
            context: Context,
            lifecycle: androidx.lifecycle.Lifecycle,
            elapsedMillSecond: Long,
            totalSecond: Long
        ): TopSnackBar {
            val summarySnackbar = AlarmCountdownSnackBar()
            val message = context.getString(R.string.hi_you_want_request_new_pickup)

            val alertSnackbar = TopSnackBar.make(parentView, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(context.getString(R.string.ok)) { }
                .setActionTextColor(ContextCompat.getColor(context, R.color.interpack7))

            // Inflated without a parent, so the layout params below are set by hand: full width, 8
            // pixels high, anchored to the bottom of the snackbar's FrameLayout.
            val v = LayoutInflater.from(context).inflate(R.layout.progress_snackbar, null, false)
            summarySnackbar.lineView = v as ProgressBar
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8)
            params.gravity = Gravity.BOTTOM
            summarySnackbar.lineView.layoutParams = params
            val snackbarLayout = alertSnackbar.view as FrameLayout
            snackbarLayout.addView(summarySnackbar.lineView)

            alertSnackbar.show()
            summarySnackbar.alarmSoundHelper = AlarmSoundHelper(lifecycle, context)
            summarySnackbar.alarmSoundHelper.startAlarm()
            summarySnackbar.topSnackBar = alertSnackbar

            // Runs on every dismissal route, so the ticker and alarm stop whether the strip
            // finished or the snackbar was closed another way; disposing an already disposed
            // container again is harmless.
            alertSnackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<TopSnackBar>() {
                override fun onDismissed(transientBottomBar: TopSnackBar, event: Int) {
                    summarySnackbar.disposables.dispose()
                    summarySnackbar.alarmSoundHelper.stopAlarm()
                    super.onDismissed(transientBottomBar, event)
                }
            })

            summarySnackbar.updateProgress(elapsedMillSecond, totalSecond)

            return summarySnackbar.topSnackBar
        }
    }

    /**
     * Returns false and disposes d if the container was already disposed.
     */
    private fun addDisposable(d: Disposable): Boolean {
        return disposables.add(d)
    }

    private fun updateProgress(elapsedMillSecond: Long, totalSecond: Long) {
        // The bar has 10000 steps; one step per tick spreads them over totalSecond
        val millisecond = TimeUnit.SECONDS.toMillis(totalSecond) / 10000
        // Under 10 seconds the integer division yields 0, so this guard avoids dividing by zero
        // and starts from 0.
        val millisecondLeft = if (millisecond == 0L) {
            0
        } else {
            (elapsedMillSecond / millisecond).toInt()
        }

        // Negative elapsed values clamp to 0.
        lineView.progress = if (millisecondLeft > 0) millisecondLeft else 0
        addDisposable(
            Observable
                .interval(0, millisecond, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Each tick advances one step; a tick that finds 10000 already shown
                        // dismisses instead.
                        if (lineView.progress == 10000) {
                            dismiss()
                        } else {
                            lineView.progress += 1
                        }
                    },
                    { it.printStackTrace() }
                )
        )
    }

    private fun dismiss() {
        disposables.dispose()
        topSnackBar.dismiss()
    }
}
