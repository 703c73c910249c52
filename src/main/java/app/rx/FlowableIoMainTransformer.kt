/*
 * When applied with compose, subscribes the upstream Flowable on the IO scheduler and delivers its
 * items on the Android main thread.
 */
package app.rx

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

class FlowableIoMainTransformer<T> : FlowableTransformer<T, T> {
  override fun apply(upstream: Flowable<T>): Publisher<T> =
      upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
