/*
 * Base class for Single use cases. execute composes the subclass's Single with
 * SingleIoMainTransformer before returning it.
 */
package core.usecase

import app.rx.SingleIoMainTransformer
import io.reactivex.Single

abstract class SingleUseCase<T> {

    fun execute(): Single<T> {
        return buildSingle()
            .compose(SingleIoMainTransformer())
    }

    abstract fun buildSingle(): Single<T>

}
