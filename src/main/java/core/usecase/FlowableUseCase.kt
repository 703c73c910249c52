/*
 * Base class for Flowable use cases. execute composes the subclass's stream with
 * FlowableIoMainTransformer before returning it.
 */
package core.usecase

import app.rx.FlowableIoMainTransformer
import io.reactivex.Flowable

abstract class FlowableUseCase<T> {

    fun execute(): Flowable<T> {
        return buildFlowable().compose(FlowableIoMainTransformer())
    }

    abstract fun buildFlowable(): Flowable<T>

}
