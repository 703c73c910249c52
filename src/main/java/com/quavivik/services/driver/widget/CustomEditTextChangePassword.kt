/*
 * A password input view built on ConstraintLayout: it inflates its own layout, configures the
 * inner edit text from styled attributes at construction, and listens to that edit text only while
 * attached. The init block runs readAttributes, which inflates the binding, assigns etContent and
 * applies hint, icon, input type, limits, the clean button, the note and the error label before
 * masking the text. onAttachedToWindow subscribes to text and focus streams into
 * compositeDisposable, and onDetachedFromWindow clears it. Text, focus and superclass state are
 * saved into one Bundle and read back with the same keys.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.base.ViewBindingProvider
import app.ui.binding.LayoutCustomEdittextPasswordBinding
import app.util2.MaskedPasswordTransformation
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quavivik.services.driver.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class CustomEditTextChangePassword(
  context: Context,
  attrs: AttributeSet?
) :
  ConstraintLayout(context, attrs),
  ViewBindingProvider<LayoutCustomEdittextPasswordBinding> {

  /**
   * Lazy, so it is created on first add; it is cleared rather than disposed, so it keeps accepting
   * subscriptions after each re-attach.
   */
  private val compositeDisposable by lazy { CompositeDisposable() }
  /**
   * Invoked from the focus stream, so a listener registered before attach only fires while the
   * view is attached.
   */
  private var focusChangeListener: OnFocusChangeListener? = null
  override lateinit var binding: LayoutCustomEdittextPasswordBinding
  override fun inflateBinding(
    layoutInflater: LayoutInflater,
    parent: ViewGroup?
  ): LayoutCustomEdittextPasswordBinding {
    // attachToParent is true, so the layout's children go straight into this view; the result is
    // stored so binding is set before readAttributes reads it.
    binding = LayoutCustomEdittextPasswordBinding.inflate(
      layoutInflater,
      this,
      true
    )
    return binding
  }

  /**
   * Assigned in readAttributes right after inflation; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var etContent: TextInputEditText
  /**
   * Only setCleanButton(true) sets it, and onAttachedToWindow reads it, so it must be set before
   * the view is attached.
   */
  private var cleanEnabled: Boolean = false
  val editText get() = etContent
  /**
   * Renames the JVM getter to text() so it does not clash with getText() below, which would
   * otherwise have the same JVM signature.
   */
  @get:JvmName("text")
  val text get() = etContent.text.toString()

  fun getText(): String = text

  init {
    readAttributes(context, attrs)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Made on each attach, as onDetachedFromWindow clears it with the others.
    if (cleanEnabled) {
      // textChanges emits the current text on subscribe, so the clean button's visibility is
      // correct as soon as the view attaches.
      RxTextView.textChanges(etContent)
        .subscribe { updateCleanButtonVisibility() }
        .addDisposable()
    }

    with(etContent) {
      // The initial value is skipped because setText already updates the selected state for
      // programmatic text.
      RxTextView.textChangeEvents(etContent)
        .skipInitialValue()
        .doOnError { it.printStackTrace() }
        .doOnNext { textChangeObj ->
          with(binding.textInputLayout) {
            // "abc" marks the layout selected; "" clears it.
            isSelected =
              textChangeObj.text().isNullOrEmpty().not()
          }
        }
        .subscribe()
        .addDisposable()

      RxView.focusChanges(this@with)
        .skipInitialValue()
        .doOnError { it.printStackTrace() }
        .doOnNext { hasFocus ->
          focusChangeListener?.onFocusChange(etContent, hasFocus)

          if (cleanEnabled) {
            updateCleanButtonVisibility()
          }

          // Padding changes only while the field is empty: focused uses the delayed edit padding,
          // unfocused restores the hint padding; non-empty text leaves padding unchanged.
          if (text.isNullOrEmpty() && etContent.text.isNullOrEmpty()) {
            if (hasFocus) {
              setPaddingStateShowEditText()
            } else {
              resetPaddingBottom()
            }
          }
        }
        .subscribe()
        .addDisposable()
    }
  }

  private fun updateCleanButtonVisibility() {
    val text = etContent.text ?: return
    // For "ab", the button is VISIBLE while focused and GONE when focus is lost; empty text always
    // hides it.
    binding.btnClean.visibility =
      if (text.isNotEmpty() and etContent.hasFocus()) View.VISIBLE else View.GONE
  }

  private fun resetPaddingBottom() {
    val dimensionBottom = context.resources.getDimension(R.dimen.hint_margin_bottom)
    // Sets the top padding to 0 and the bottom padding to hint_margin_bottom, truncated to whole
    // pixels.
    etContent.setPadding(etContent.paddingLeft, 0, etContent.paddingRight, dimensionBottom.toInt())
  }

  override fun onDetachedFromWindow() {
    compositeDisposable.clear()
    super.onDetachedFromWindow()
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // Any state that is not a Bundle was not produced by onSaveInstanceState here, so it goes
    // straight to the superclass.
    if (state !is Bundle) return super.onRestoreInstanceState(state)
    // getString returns String?, so this calls the CharSequence? overload, which also restores the
    // selected state and the padding.
    setText(state.getString(BUNDLE_CURRENT_EDIT))

    if (state.getBoolean(BUNDLE_IS_FOCUSED)) {
      etContent.requestFocus()
      // Passes false so the padding is applied at once instead of after the 100 ms delay.
      setPaddingStateShowEditText(false)
    }
    // The superclass receives only the nested state it saved under BUNDLE_INSTANCE.
    super.onRestoreInstanceState(state.getParcelable(BUNDLE_INSTANCE))
  }

  override fun onSaveInstanceState(): Parcelable? {
    return bundleOf(
      BUNDLE_INSTANCE to super.onSaveInstanceState(),
      BUNDLE_CURRENT_EDIT to text,
      BUNDLE_IS_FOCUSED to etContent.hasFocus()
    )
  }

  private fun Disposable.addDisposable(): Boolean = compositeDisposable.add(this)

  /**
   * When hasValue is false, only the right padding is set to 0; when true, padding is left
   * unchanged.
   */
  private fun updatePaddingForState(hasValue: Boolean) {
    if (hasValue.not()) {
      etContent.setPadding(
        etContent.paddingLeft,
        etContent.paddingTop,
        0,
        etContent.paddingBottom
      )
    }
  }

  private fun readAttributes(context: Context, attrs: AttributeSet?) {
    val layoutInflater = LayoutInflater.from(context)
    inflateBinding(layoutInflater)
    etContent = binding.textInputEditTextPassword

    // Attributes are read by raw index into this styleable array, so each index must match the
    // declaration order; a missing attribute yields the given default.
    val array = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextChangePassword)

    val hintResId = array.getResourceId(1, 0)
    setHintText(hintResId)

    // Reads index 7; the default 0 hides the icon.
    val leftResId = array.getResourceId(4 + 3, 0)
    setLeftImageResource(leftResId)

    val inputType = array.getInt(1 + 3, InputType.TYPE_CLASS_TEXT)
    setInputType(inputType)

    val text = array.getString(0)
    // Only non-empty text is applied, so an empty attribute leaves the field untouched.
    if (text.isNullOrEmpty().not()) {
      setText(text)
    }

    val imeAction = array.getInt(1 + 4, EditorInfo.IME_ACTION_NEXT)
    setImeAction(imeAction)

    // -1 means no length filter is installed.
    val maxLength = array.getInt(1 + 2, -1)
    setMaxLength(maxLength)

    val maxLine = array.getInt(1 + 1, 1)
    setMaxLine(maxLine)

    val showCleanButton = array.getBoolean(4 + 2, false)
    setCleanButton(showCleanButton)

    updatePaddingForState(array.getBoolean(9, true))

    val note = array.getString(10)
    setNote(note)

    val hasError = array.getBoolean(8, true) // default true untuk tetap tampil
    binding.tvError.visibility = if (hasError) View.VISIBLE else View.GONE

    // Recycled only after the last read, because reading a recycled array fails.
    array.recycle()

    etContent.apply {
      typeface = Typeface.create("@montserrat_regular", Typeface.NORMAL)
      setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
      setTextColor(ContextCompat.getColor(context, R.color.shades6))
      // Assigned after setInputType, which may install its own transformation for password types,
      // so the custom masking is the one kept.
      transformationMethod = MaskedPasswordTransformation()
    }
  }

  /**
   * The default true shows the cursor and pads after 100 ms; false pads immediately, as used on
   * restore and by setText.
   */
  private fun setPaddingStateShowEditText(hasFocus: Boolean = true) {
    with(etContent) {
      val dimensionBottom = context.resources.getDimension(R.dimen.edittext_margin_bottom)
      val dimensionTop = context.resources.getDimension(R.dimen.edittext_margin_top)
      if (hasFocus) {
        postDelayed(
          {
            isCursorVisible = true
            setPadding(paddingLeft, dimensionTop.toInt(), paddingRight, dimensionBottom.toInt())
          },
          100
        )
      } else {
        setPadding(paddingLeft, dimensionTop.toInt(), paddingRight, dimensionBottom.toInt())
      }
    }
  }

  private fun setNote(note: String?) {
    if (note != null) {
      with(binding.tvNote) {
        visibility = View.VISIBLE
        text = note
      }
    }
  }

  private fun setMaxLine(maxLine: Int) {
    etContent.maxLines = maxLine
  }

  private fun setMaxLength(maxLength: Int) {
    if (maxLength != -1) {
      // Replaces any existing input filters with a single length filter.
      etContent.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
  }

  private fun setLeftImageResource(leftResId: Int) {
    with(binding.imgIcon) {
      if (leftResId != 0) {
        visibility = View.VISIBLE
        setImageResource(leftResId)
      } else {
        visibility = View.GONE
      }
    }
  }

  private fun setHintText(hintResId: Int) {
    if (hintResId != 0 && isInEditMode.not()) {
      binding.textInputLayout.hint = context.getString(hintResId)
    }
  }

  private fun setImeAction(imeAction: Int) {
    etContent.imeOptions = imeAction
  }

  private fun setInputType(inputType: Int) {
    etContent.inputType = inputType

    // An exact match: only TEXT|PASSWORD shows the toggle, so any extra flag leaves it hidden.
    if (inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
      with(binding.ivArrowDown) {
        visibility = View.VISIBLE
        val view = this
        setOnClickListener { togglePasswordVisibility(view) }
      }
    }
  }

  private fun togglePasswordVisibility(view: View) {
    with(etContent) {
      // The selection is saved and reapplied so the cursor stays in place when the transformation
      // is swapped.
      val selectionStart = selectionStart
      val selectionEnd = selectionEnd

      // A null transformation means plain text is shown; the icon is selected while the text is
      // revealed.
      if (transformationMethod == null) {
        transformationMethod = MaskedPasswordTransformation()
        view.isSelected = false
      } else {
        transformationMethod = null
        view.isSelected = true
      }

      setSelection(selectionStart, selectionEnd)
    }
  }

  private fun setCleanButton(showCleanButton: Boolean) {
    binding.btnClean.apply {
      if (showCleanButton) {
        // cleanEnabled is never reset to false, so a later call with false only hides the button.
        cleanEnabled = showCleanButton
        setOnClickListener {
          // Clearing fires textChanges, and that subscription hides the button again.
          etContent.text?.clear()
        }
      } else {
        visibility = View.GONE
      }
    }
  }

  /**
   * String arguments resolve here, which skips the edit-mode guard and the selected-state and
   * padding updates of the overload below.
   */
  fun setText(value: String) {
    etContent.setText(value)
  }

  fun setText(value: CharSequence?) {
    if (isInEditMode) return
    etContent.setText(value)

    with(binding.textInputLayout) {
      isSelected = value.isNullOrEmpty().not()
    }

    if (value.isNullOrEmpty().not()) {
      setPaddingStateShowEditText(false)
    }
  }

  fun setFocusChangeListener(focus: (Boolean) -> Unit) {
    // Replaces any previously set listener.
    focusChangeListener = OnFocusChangeListener { _, hasFocus -> focus(hasFocus) }
  }

  var error: String?
    get() = binding.tvError.text?.toString()
    set(error) {
    with(binding.tvError) {
      // Null or empty text makes the label INVISIBLE, so it keeps its layout space; any other text
      // shows it.
      visibility = if (error.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
      text = error
    }
  }

  companion object {
    private const val BUNDLE_INSTANCE = "BUNDLE_INSTANCE"
    private const val BUNDLE_CURRENT_EDIT = "BUNDLE_CURRENT_EDIT"
    private const val BUNDLE_IS_FOCUSED = "BUNDLE_IS_FOCUSED"
  }
}
