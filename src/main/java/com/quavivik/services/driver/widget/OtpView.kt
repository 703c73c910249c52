/*
 * Presents a six-slot PIN entry. Digits are typed into edtOtp, and each text change redraws the
 * slots in flxOtp: entered digits, a blinking cursor in the next empty slot, and blanks after it.
 * The constructor inflates the binding first, then builds the slots and attaches the watcher,
 * because slot work needs binding to exist. Tapping the slot row hands the edit field to
 * onShowKeyboard, and reaching six characters passes the code to callbackOnPinNumberCompleted.
 */
package com.quavivik.services.driver.widget

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import app.base.ViewBindingProvider
import app.ui.binding.OtpViewLayoutBinding
import com.quavivik.services.driver.R
import app.extensions.inflateView

class OtpView : FrameLayout, ViewBindingProvider<OtpViewLayoutBinding> {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Assigns binding through inflateBinding; the apply block below reads it, so this call
        // must come first.
        inflateBinding(LayoutInflater.from(this.context))
        binding.apply {
            // Removes whatever the layout put in flxOtp so the row holds exactly the six slots
            // built here; updateDigitViews and resetOutlines walk these children by index.
            flxOtp.removeAllViews()
            val digitViews = mutableListOf<View>().apply {
                repeat(6) {
                    add(flxOtp.inflateView(R.layout.otp_item_view, false))
                }
            }
            digitViews.forEach {
                flxOtp.addView(it)
            }

            edtOtp.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs on every edit, including the programmatic one from clear().
                    updateDigitViews()
                }
                override fun afterTextChanged(s: Editable?) {}
            })

            // Only the slot row is tappable; the callback decides how to raise the keyboard for
            // the edit field.
            flxOtp.setOnClickListener { onShowKeyboard?.invoke(binding.edtOtp) }
        }
    }

    override lateinit var binding: OtpViewLayoutBinding

    var onShowKeyboard: ((editText: EditText) -> Unit)? = null
    var callbackOnPinNumberCompleted: ((pinNumber: String) -> Unit)? = null
    /**
     * Loaded on first use, which is the first time a cursor slot is drawn.
     */
    private val blinkingAnim by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.blinking_view) } }

    // Shows the entered digits, a blinking cursor in the next slot, and reports a complete PIN.
    private fun updateDigitViews() {
        val enteredLength = binding.edtOtp.text.toString().length

        binding.flxOtp.forEachIndexed { index, view ->
            val tvDigit = view.findViewById<TextView>(R.id.txtNumber)
            val ivNumberOutline = view.findViewById<ImageView>(R.id.ivNumberOutline)
            // Example with text "123": slots 0 to 2 show the digits in bold, slot 3 shows a
            // blinking "|", and slots 4 and 5 go blank.
            when {
                index < binding.edtOtp.text.toString().length -> {
                    tvDigit.text = binding.edtOtp.text.toString()[index].toString()
                    tvDigit.setTextColor(ContextCompat.getColor(context, R.color.shades5))
                    tvDigit.setTypeface(tvDigit.typeface, Typeface.BOLD)
                    ivNumberOutline.setImageResource(R.drawable.bg_shades5_outline_rounded_3)
                    tvDigit.clearAnimation()
                }

                // There is no cursor once six characters are entered, because there is no next
                // slot.
                index == enteredLength && enteredLength != 6 -> {
                    tvDigit.setTextColor(ContextCompat.getColor(context, R.color.interpack7))
                    ivNumberOutline.setImageResource(R.drawable.bg_shades2_outline_rounded_3)
                    tvDigit.text = "|"
                    tvDigit.startAnimation(blinkingAnim)
                }

                else -> {
                    // Only the text and animation are reset here; the outline and text color keep
                    // whatever an earlier pass set.
                    tvDigit.text = ""
                    tvDigit.clearAnimation()
                }
            }
        }

        // Fires on each change that leaves exactly six characters, so setting the same full code
        // again reports it again.
        if (binding.edtOtp.length() == 6) {
            callbackOnPinNumberCompleted?.invoke(binding.edtOtp.text.toString())
        }
    }

    /** Empties the entered code; the slots redraw with the cursor in the first. */
    fun clear() = binding.edtOtp.setText("")

    /**
     * Puts the same outline on every slot without touching text or animation; the next text change
     * overwrites the outlines of filled and cursor slots.
     */
    fun resetOutlines() {
        binding.flxOtp.forEachIndexed { _, view ->
            val ivNumberOutline = view.findViewById<ImageView>(R.id.ivNumberOutline)
            ivNumberOutline.setImageResource(R.drawable.bg_interpack7_outline_rounded_3)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): OtpViewLayoutBinding {
        // Inflates into this view with attach set to true and stores the result in binding before
        // returning it.
        return OtpViewLayoutBinding.inflate(inflater, this, true).also { binding = it }
    }
}
