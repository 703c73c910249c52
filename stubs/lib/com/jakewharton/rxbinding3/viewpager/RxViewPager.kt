// Stand-in for RxBinding's ViewPager bindings (rxbinding-viewpager is not served): the page
// selections of a ViewPager as a stream, starting with the current page, and its scroll-state
// changes. Called members only.
@file:JvmName("RxViewPager")

package com.jakewharton.rxbinding3.viewpager

import androidx.viewpager.widget.ViewPager
import io.reactivex.Observable

fun ViewPager.pageSelections(): Observable<Int> = Observable.create { emitter ->
    val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            emitter.onNext(position)
        }
    }
    emitter.setCancellable { removeOnPageChangeListener(listener) }
    addOnPageChangeListener(listener)
    emitter.onNext(currentItem)
}

fun ViewPager.pageScrollStateChanges(): Observable<Int> = Observable.create { emitter ->
    val listener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            emitter.onNext(state)
        }
    }
    emitter.setCancellable { removeOnPageChangeListener(listener) }
    addOnPageChangeListener(listener)
}
