/*
 * A compound text field that inflates a layout holding a TextInputLayout, a TextInputEditText and
 * several icons, then configures them once from XML attributes while it is being built. While the
 * view is attached to a window, RxBinding streams on the inner edit text drive the input layout's
 * selected state, the clear button's visibility and the padding on focus changes. All of those
 * subscriptions live in one CompositeDisposable that is cleared on detach and refilled on the next
 * attach. Saved state wraps the superclass state in a Bundle together with the current text and
 * focus.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.base.ViewBindingProvider
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.jakewharton.rxbinding3.widget.textChanges
import com.quavivik.services.driver.R
import app.ui.binding.CustomEditTextBinding
import io.reactivex.disposables.CompositeDisposable

class CustomEditText(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    ViewBindingProvider<CustomEditTextBinding> {

    /**
     * Assigned inside inflateBinding, which runs from the init path, so it is ready before any
     * setter touches it.
     */
    override lateinit var binding: CustomEditTextBinding
    /**
     * Alias for binding.textInputEditText. Every setter below goes through it, so it must be
     * assigned before the attribute reads.
     */
    lateinit var etContent: TextInputEditText
    /**
     * Only called from the focus stream, which runs while the view is attached and skips the
     * initial value, so the listener sees changes but not the starting focus state.
     */
    private var focusChangeListener: OnFocusChangeListener? = null
    /**
     * Lazy and reused across attach cycles, because clear() leaves it open for later add calls.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Only setCleanButton sets this, and only to true. It is read when the view attaches to decide
     * whether the textChanges subscription is created.
     */
    private var showCleanButton: Boolean = false

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflateBinding(inflater)

        etContent = binding.textInputEditText
        // The TypedArray is read by index positions within R.styleable.CustomEditText and must be
        // recycled, which happens further down.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText)

        setHintText(ta.getResourceId(1, 0))
        setLeftImageResource(ta.getResourceId(7, 0))
        setInputType(ta.getInt(4, InputType.TYPE_CLASS_TEXT))
        val initialText: CharSequence? = ta.getString(0)
        // A missing or empty initial text skips setText, so the padding stays as inflated.
        if (!initialText.isNullOrEmpty()) setText(initialText)
        setImeAction(
            ta.getInt(
                5,
                EditorInfo.IME_ACTION_NEXT
            )
        )
        // The default sentinel leaves the edit text without a LengthFilter.
        setMaxLength(ta.getInt(3, INPUT_DISABLE_MAX_LENGTH))
        setMaxLine(ta.getInt(2, 1))
        // Must run before attach, because the flag it sets is read in onAttachedToWindow.
        setCleanButton(ta.getBoolean(6, false))
        clearRightPadding(ta.getBoolean(9, true))
        setShowRightIcon(ta.getBoolean(12, false))
        setRightIcon(ta.getResourceId(11, R.drawable.ics_o_chevron_right))
        setNote(ta.getString(10))

        // The error view is visible by default. The error setter later uses isInvisible, so the
        // view keeps its space when it is empty.
        val showError = ta.getBoolean(8, true)
        binding.tvError.isVisible = showError

        ta.recycle()

        etContent.run {
            typeface = Typeface.create("@montserrat_regular", Typeface.NORMAL)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(
                ContextCompat.getColor(context, R.color.custom_edit_text_state_color)
            )
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // textChanges emits the current text on subscribe, so the button starts in the right state.
        // Made on each attach, as onDetachedFromWindow clears it with the others.
        if (showCleanButton) {
            etContent.textChanges()
                .subscribe {
                    updateCleanButtonVisibility()
                }.also(::addDisposable)
        }

        // The selected state follows whether the text is non-empty, the same rule setText applies
        // directly.
        compositeDisposable.add(etContent.afterTextChangeEvents().skipInitialValue()
            .doOnError { it.printStackTrace() }.doOnNext {
                binding.textInputLayout.isSelected = it.editable.isNullOrEmpty().not()
            }
            .subscribe()
        )

        // skipInitialValue keeps the handler from running at attach time, so it reacts only to
        // real focus changes.
        compositeDisposable.add(etContent.focusChanges().skipInitialValue()
            .doOnError { it.printStackTrace() }.doOnNext {
                focusChangeListener?.onFocusChange(etContent, it)
                // Show cancel button if are editable
                if (showCleanButton) {
                    updateCleanButtonVisibility()
                }

                // Change padding size
                if (etContent.text.isNullOrEmpty()) {
                    // Gaining focus applies the edit padding after a 100 ms delay. Losing focus
                    // with empty text falls back to the hint padding.
                    if (it) setPaddingStateShowEditText() else applyHintPadding()
                }
            }
            .subscribe()
        )
    }

    override fun onDetachedFromWindow() {
        // Clearing before super disposes every stream but keeps the composite usable for the next
        // attach.
        compositeDisposable.clear()
        super.onDetachedFromWindow()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CustomEditTextBinding {
        // attachToParent is true, so the inflated views become children of this layout. The
        // container argument is ignored.
        binding = CustomEditTextBinding.inflate(inflater, this, true)
        return binding
    }

    /**
     * Only a Bundle built by onSaveInstanceState takes the custom path. Any other Parcelable goes
     * to super unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            setText(state.getString(BUNDLE_CURRENT_EDIT))
            if (state.getBoolean(BUNDLE_IS_FOCUSED)) {
                etContent.requestFocus()
                // No delay here, because the padding must be right before the first frame after
                // restore.
                setPaddingStateShowEditText(false)
            }
            // Unwraps the superclass state that onSaveInstanceState stored under BUNDLE_INSTANCE.
            super.onRestoreInstanceState(state.getParcelable(BUNDLE_INSTANCE))
            return
        }
        super.onRestoreInstanceState(state)
    }

    /**
     * For example, text "abc" with focus saves the super state, "abc" and true.
     */
    override fun onSaveInstanceState(): Parcelable = bundleOf(
        BUNDLE_INSTANCE to super.onSaveInstanceState(),
        BUNDLE_CURRENT_EDIT to getText(),
        BUNDLE_IS_FOCUSED to etContent.hasFocus()
    )


    /**
     * A null note leaves tvNote in its inflated state.
     */
    private fun setNote(note: String?) {
        note?.let {
            binding.tvNote.isVisible = true
            binding.tvNote.text = it
        }
    }

    private fun setMaxLength(maxLenght: Int) {
        if (maxLenght == INPUT_DISABLE_MAX_LENGTH) return
        // Replaces any existing filters. For example, 10 truncates input at ten characters.
        etContent.filters = arrayOf(InputFilter.LengthFilter(maxLenght))
    }

    private fun setMaxLine(maxLine: Int) {
        etContent.maxLines = maxLine
    }

    fun setText(value: String) {
        etContent.setText(value)
    }


    /**
     * Also sets the selected state and padding right away. Null or empty text leaves the padding
     * untouched.
     */
    fun setText(value: CharSequence?) {
        if (isInEditMode) return
        etContent.setText(value)
        binding.textInputLayout.isSelected = value.isNullOrEmpty().not()
        if (value.isNullOrEmpty().not()) {
            setPaddingStateShowEditText(false)
        }
    }

    /**
     * Never null: a null Editable becomes the string "null" through toString.
     */
    fun getText(): String = etContent.text.toString()

    /**
     * The JvmName keeps the property getter from clashing with getText() on the JVM.
     */
    @get:JvmName("text")
    val text: String get() = getText()

    val editText get() = etContent

    var error: String?
        get() = binding.tvError.text?.toString()
        set(value) = with(binding.tvError) {
            // Null or empty text hides the view but keeps its layout space.
            isInvisible = value.isNullOrEmpty()
            text = value
        }

    fun setFocusChangeListener(focus: (Boolean) -> Unit) {
        // Wraps the lambda in a view listener and replaces any earlier one.
        focusChangeListener = OnFocusChangeListener { _, hasFocus ->
            focus(hasFocus)
        }
    }

    fun setShowRightIcon(value: Boolean) {
        binding.rightIcon.isVisible = value
    }

    private fun setHintText(stringRes: Int) {
        // Resource id 0 means the attribute was absent, so the inflated hint stays.
        if (stringRes == 0 || isInEditMode) return
        binding.textInputLayout.hint = context.getString(stringRes)
    }

    private fun setImeAction(imeActionType: Int) {
        etContent.imeOptions = (imeActionType)
    }

    private fun setInputType(value: Int) {
        etContent.inputType = value
        // Matches only this exact flag combination. Adding another flag, such as a no-suggestions
        // flag, leaves the toggle hidden.
        if (value == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            binding.ivArrowDown.isVisible = true
            binding.ivArrowDown.setOnClickListener { togglePasswordVisibility(it) }
        }
    }

    private fun setLeftImageResource(drawableId: Int) {
        with(binding.imgIcon) {
            if (drawableId == 0) {
                isVisible = false
            } else {
                isVisible = true
                setImageResource(drawableId)
            }
        }
    }

    /**
     * Sets the top padding to 0 and the bottom to hint_margin_bottom, keeping left and right as
     * they are.
     */
    private fun applyHintPadding() {
        val bottomPaddingInPx = context.resources.getDimension(R.dimen.hint_margin_bottom)
        etContent.setPadding(etContent.paddingLeft, 0, etContent.paddingRight, bottomPaddingInPx.toInt())
    }

    /**
     * With needDelay true, the padding and cursor visibility are applied after 100 ms through
     * postDelayed. With false, only the padding is set, immediately.
     */
    private fun setPaddingStateShowEditText(needDelay: Boolean = true) {
        etContent.run {
            val bottomPaddingInPx = context.resources.getDimension(R.dimen.edittext_margin_bottom)
            val topPadding = context.resources.getDimension(R.dimen.edittext_margin_top)

            if (needDelay) {
                postDelayed({
                    isCursorVisible = true
                    setPadding(
                        etContent.paddingLeft,
                        topPadding.toInt(),
                        etContent.paddingRight,
                        bottomPaddingInPx.toInt()
                    )
                }, 100)
            } else {
                setPadding(
                    etContent.paddingLeft,
                    topPadding.toInt(),
                    etContent.paddingRight,
                    bottomPaddingInPx.toInt()
                )
            }
        }
    }

    /**
     * When false, the button is hidden for good. When true, only the click listener is set, and
     * visibility is left to updateCleanButtonVisibility.
     */
    private fun setCleanButton(isNeedCleanButton: Boolean) {
        if (isNeedCleanButton) {
            showCleanButton = isNeedCleanButton
            binding.btnClean.setOnClickListener { etContent.text?.clear() }
        } else {
            binding.btnClean.isVisible = false
        }
    }

    /**
     * Shows the button only when the text is non-empty and the edit text has focus. A null
     * Editable leaves it unchanged.
     */
    private fun updateCleanButtonVisibility() {
        val text = etContent.text

        text?.let { editable ->
            binding.btnClean.isVisible = editable.isNotEmpty() && etContent.hasFocus()
        }
    }

    private fun clearRightPadding(isIconAlignParent: Boolean) {
        // When the attribute is false, the right padding drops to 0. When true, the padding is
        // kept.
        if (!isIconAlignParent) etContent.setPadding(etContent.paddingLeft, etContent.paddingTop, 0, etContent.paddingBottom)
    }

    private fun addDisposable(disposable: io.reactivex.disposables.Disposable) = compositeDisposable.add(disposable)

    private fun setRightIcon(resource: Int) {
        binding.rightIcon.setImageResource(resource)
    }

    /**
     * Changing transformationMethod resets the cursor, so the selection is saved first and
     * restored afterwards. A null method means plain text is shown, and the toggle is then marked
     * selected.
     */
    private fun togglePasswordVisibility(view: View) {
        val selectionStart = etContent.selectionStart
        val selectionEnd = etContent.selectionEnd
        if (etContent.transformationMethod == null) {
            etContent.transformationMethod = PasswordTransformationMethod.getInstance()
            view.isSelected = false
        } else {
            etContent.transformationMethod = null
            view.isSelected = true
        }
        etContent.setSelection(selectionStart, selectionEnd)
    }

    companion object {
        private const val BUNDLE_INSTANCE = "BUNDLE_INSTANCE"
        private const val BUNDLE_CURRENT_EDIT = "BUNDLE_CURRENT_EDIT"
        private const val BUNDLE_IS_FOCUSED = "BUNDLE_IS_FOCUSED"
        /**
         * Sentinel default for the max-length attribute, checked in setMaxLength.
         */
        private const val INPUT_DISABLE_MAX_LENGTH = -1
    }
}
