/*
 * Pairs a dropdown spinner with a hint-bearing text field and an optional left icon: choosing a
 * spinner item writes its text into the field, and the input layout is marked selected while that
 * text is non-empty. Hint and icon come from styled attributes at construction. Spinner and text
 * listeners are subscribed on attach and cleared on detach. setData appends a trailing null item
 * that shows as blank, and a spinner position restored from saved state is applied only when
 * setData next runs.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.base.ViewBindingProvider
import com.jakewharton.rxbinding3.widget.itemSelections
import com.jakewharton.rxbinding3.widget.textChangeEvents
import app.ui.binding.LayoutCustomSpinnerBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.ui3.ListSpinnerAdapter
import com.quavivik.services.driver.R

class CustomSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewBindingProvider<LayoutCustomSpinnerBinding> {

    override lateinit var binding : LayoutCustomSpinnerBinding

    /**
     * Cleared rather than disposed on detach, so the same container accepts new subscriptions when
     * the view is attached again.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    private val items: MutableList<Any?> = mutableListOf()
    var onItemSelectedListener: AdapterView.OnItemSelectedListener? = null
    /**
     * Position restored from saved state; -1 means none, so setData falls back to the trailing
     * blank item.
     */
    private var selectedPosition: Int = -1

    private val adapter = ListSpinnerAdapter(context, items)

    init {
        val layoutInflater = LayoutInflater.from(context)
        inflateBinding(layoutInflater)

        // Retrieve Attrs
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomSpinner)
        // Styleable index 0 is read as the hint and index 2 as the left icon; a result of 0 means
        // the attribute was not set.
        setHintText(typedArray.getResourceId(0, 0))

        val leftImageResID = typedArray.getResourceId(2, 0)
        setLeftImageResource(leftImageResID)

        typedArray.recycle()

        binding.spinner.adapter = adapter
    }

    /**
     * Takes top and bottom padding from dimension resources and keeps the current left and right
     * padding; it runs only once the field holds text.
     */
    private fun adjustEditTextPadding() {
        binding.contentInput.apply {
            val bottomPadding = context.resources.getDimension(R.dimen.edittext_margin_bottom)
            val topPadding = context.resources.getDimension(R.dimen.edittext_margin_top)
            setPadding(paddingLeft, topPadding.toInt(), paddingRight, bottomPadding.toInt())
        }
    }

    private fun setHintText(@StringRes hintText: Int) {
        // Skipped in edit mode (layout preview) and when no hint resource was given.
        if (hintText != 0 && !isInEditMode) {
            binding.inputLayout.hint = context.getString(hintText)
        }
    }

    private fun setLeftImageResource(@DrawableRes leftImageResId: Int) {
        binding.iconImage.apply {
            if (leftImageResId != 0) {
                visibility = View.VISIBLE
                setImageResource(leftImageResId)
            } else {
                visibility = View.GONE
            }
        }
    }

    /**
     * A null or empty text clears the field and deselects the input layout but leaves the padding,
     * so padding set for earlier text stays.
     */
    private fun setText(text: CharSequence?) {
        if (isInEditMode) return
        binding.contentInput.setText(text)
        binding.inputLayout.isSelected = !text.isNullOrEmpty()
        if (!text.isNullOrEmpty()) {
            adjustEditTextPadding()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutCustomSpinnerBinding {
        binding = LayoutCustomSpinnerBinding.inflate(inflater, this, true)
        return binding
    }

    fun getEditText() = binding.contentInput

    fun getSpinner() = binding.spinner

    fun getText() = binding.contentInput.text.toString()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // skipInitialValue drops the emission made on subscribe, so only later edits toggle the
        // selected state.
        addDisposable(
                binding.contentInput.textChangeEvents()
                        .skipInitialValue()
                        .doOnError { it.printStackTrace() }
                        .doOnNext { binding.inputLayout.isSelected = !it.text.isNullOrEmpty() }
                        .subscribe()
        )

        addDisposable(
                binding.spinner.itemSelections()
                        .skipInitialValue()
                        .subscribe(
                                {
                                    // Forwards only the position; parent and view are passed as
                                    // null and the id as 0, so listeners must not rely on them.
                                    onItemSelectedListener?.onItemSelected(null, null, it, 0)
                                    // Selecting the trailing null item added by setData writes an
                                    // empty string, which deselects the input layout.
                                    setText(items[it]?.toString() ?: "")
                                },
                                Throwable::printStackTrace
                        )
        )
    }

    override fun onDetachedFromWindow() {
        compositeDisposable.clear()
        super.onDetachedFromWindow()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only a Bundle built by onSaveInstanceState is unpacked; the position is stored here and
        // takes effect only when setData runs.
        if (state is Bundle) {
            selectedPosition = state.getInt(BUNDLE_CURRENTLY_EDITING)
            super.onRestoreInstanceState(state.getParcelable(BUNDLE_SAVED_INSTANCE))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val position = binding.spinner.selectedItemPosition
        return bundleOf(
                BUNDLE_SAVED_INSTANCE to super.onSaveInstanceState(),
                BUNDLE_CURRENTLY_EDITING to position
        )
    }

    /**
     * Example: three entries give four items, the last null; with no restored position the spinner
     * selects index 3, the blank entry, and with a restored 1 it selects index 1. The restored
     * position is never reset, so it applies to every later call.
     */
    fun <T> setData(data: List<T>) {
        this.items.clear()
        this.items.addAll(data)
        this.items.add(data.size, null)
        binding.spinner.setSelection(if (selectedPosition > -1) selectedPosition else this.items.lastIndex)
        adapter.notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        binding.spinner.setSelection(position)
        // Clickable is set to false here, and nothing in this class sets it back.
        binding.spinner.isClickable = false
    }

    private fun addDisposable(disposable: Disposable) =
            compositeDisposable.add(disposable)

    companion object {
        private const val BUNDLE_SAVED_INSTANCE = "BUNDLE_INSTANCE"
        private const val BUNDLE_CURRENTLY_EDITING = "BUNDLE_CURRENT_EDIT"
    }
}
