/*
 * When applied with compose, subscribes the upstream Single on the IO scheduler and delivers its
 * result on the Android main thread.
 */
package app.rx

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SingleIoMainTransformer<T> : SingleTransformer<T, T> {
  override fun apply(upstream: Single<T>): SingleSource<T> =
      upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
