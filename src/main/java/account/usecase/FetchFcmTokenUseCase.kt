/*
 * Turns the Firebase Messaging token lookup into a Single that emits the token on success. A null
 * result or any failure is tracked to Mixpanel as a TokenUpdatedEvent, passed to RxErrorHandler
 * and emitted as an error. If the emitter is already disposed, nothing is emitted and only an
 * "emitter disposed" event is tracked. The companion helpers take the use case as an argument to
 * reach its private trackError.
 */
package account.usecase

import app.util2.RxErrorHandler
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.analytics.MixpanelTracker
import app.tracking.TokenUpdatedEvent
import core.usecase.SingleUseCase
import io.reactivex.Single
import io.reactivex.SingleEmitter

class FetchFcmTokenUseCase(private val mixpanelTracker: MixpanelTracker) : SingleUseCase<String>() {
    public override fun buildSingle(): Single<String> {
        // Single.create runs this lambda on each subscription, so every subscriber starts its own
        // token lookup.
        return Single.create { fetchToken(this, it) }
    }

    private companion object {
        private fun fetchToken(
            useCase: FetchFcmTokenUseCase,
            emitter: SingleEmitter<String>
        ) {
            // Auto-init is switched on before each lookup.
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
            // The complete listener runs for failed tasks too, and reading result on a failed task
            // throws, so onTokenSuccess can emit the error first. The failure listener then sees a
            // disposed emitter and only tracks "emitter disposed".
            FirebaseMessaging.getInstance().token
                .addOnCompleteListener { onTokenSuccess(emitter, useCase, it) }
                .addOnFailureListener { onTokenFailure(emitter, useCase, it) }
        }

        private fun onTokenSuccess(
            emitter: SingleEmitter<String>,
            useCase: FetchFcmTokenUseCase,
            task: Task<String>
        ) {
            try {
                val result = task.result
                // A null token falls to the elvis branch, which raises a new NullPointerException
                // instead of emitting null.
                result?.let {
                    if (!emitter.isDisposed)
                        emitter.onSuccess(result)
                } ?: if (!emitter.isDisposed) {
                    useCase.trackError(NullPointerException().toString())
                    RxErrorHandler.instance.handleError(NullPointerException())
                    emitter.onError(NullPointerException())
                } else useCase.trackError("emitter disposed")
            } catch (e: Exception) {
                // Exceptions from reading the task result land here, tracked and reported in the
                // same way as onTokenFailure.
                if (!emitter.isDisposed) {
                    useCase.trackError(e.toString())
                    RxErrorHandler.instance.handleError(e)
                    emitter.onError(e)
                } else useCase.trackError("emitter disposed")
            }
        }

        private fun onTokenFailure(
            emitter: SingleEmitter<String>,
            useCase: FetchFcmTokenUseCase,
            exception: Exception
        ) {
            if (!emitter.isDisposed) {
                useCase.trackError(exception.toString())
                RxErrorHandler.instance.handleError(exception)
                emitter.onError(exception)
            } else useCase.trackError("emitter disposed")
        }
    }

    private fun trackError(response: String) {
        mixpanelTracker.track(
            TokenUpdatedEvent(
                response
            )
        )
    }
}
