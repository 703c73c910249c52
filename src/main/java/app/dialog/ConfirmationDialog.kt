/*
 * Builder.build merges its many parameters into the private fields of a new dialog, picking the
 * first non-null value for each part. onCreateView later reads those fields once to fill the
 * layout, and every button click goes through click(). ConfirmationDialogBuilder, the companion
 * and Builder's own newInstance all reach that one build. Because the fields are set only by build
 * and its wrappers, a dialog made with the bare constructor shows an OK button and nothing else.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quavivik.services.driver.R

/**
 * The app's confirmation dialog: an illustration, a title, a message and one or two buttons.
 * The screens build it under several parameter names for the same parts (a message is also a
 * description or body, the positive button a primary or "yes" button); each name is taken here.
 * A button click runs its action and closes the dialog unless closeOnClick is false; closing
 * runs onDismiss.
 */
class ConfirmationDialog : DialogFragment() {

    /**
     * A null or empty title hides the title view through show.
     */
    private var title: String? = null
    private var message: String? = null
    /**
     * This is a drawable resource id; null hides the image view.
     */
    private var icon: Int? = null
    /**
     * When null, the button shows the platform's OK string.
     */
    private var positiveText: String? = null
    /**
     * When null, the negative button is hidden; build leaves it null whenever showCancelButton is
     * false or singleButton is true.
     */
    private var negativeText: String? = null
    /**
     * Each callback receives the dialog itself, so it can read or dismiss it, which matters when
     * closeOnClick is false.
     */
    private var onPositive: ((ConfirmationDialog) -> Unit)? = null
    private var onNegative: ((ConfirmationDialog) -> Unit)? = null
    private var onDismissed: ((ConfirmationDialog) -> Unit)? = null
    private var verticalButtons = false
    private var closeOnClick = true
    /**
     * Only the companion's newInstance changes this, through drawPositiveButton; when false, the
     * positive button is hidden.
     */
    private var drawPositive = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The texts and callbacks are not kept across re-creation, so a re-created dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * The fields are read only here, so changing them after the view exists does not update it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_confirmation, container, false)
        view.findViewById<TextView>(R.id.tvConfirmationTitle).show(title)
        view.findViewById<TextView>(R.id.tvConfirmationMessage).show(message)
        view.findViewById<ImageView>(R.id.ivConfirmationIcon).apply {
            visibility = if (icon == null) View.GONE else View.VISIBLE
            icon?.let { setImageResource(it) }
        }
        view.findViewById<LinearLayout>(R.id.llConfirmationButtons).orientation =
            if (verticalButtons) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        view.findViewById<Button>(R.id.btnConfirmationPositive).apply {
            visibility = if (drawPositive) View.VISIBLE else View.GONE
            // For example, positiveText = null gives the button the platform's OK text.
            text = positiveText ?: getString(android.R.string.ok)
            setOnClickListener { click(onPositive) }
        }
        view.findViewById<Button>(R.id.btnConfirmationNegative).apply {
            // Only null hides the button; an empty string still shows an empty button.
            visibility = if (negativeText == null) View.GONE else View.VISIBLE
            text = negativeText
            setOnClickListener { click(onNegative) }
        }
        return view
    }

    /**
     * Runs for every dismissal, including one caused by click(), so code in onDismiss runs after
     * the button's own action.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke(this)
    }

    /**
     * The action runs before dismissal, so it sees the dialog still open; a null action still
     * closes the dialog when closeOnClick is true.
     */
    private fun click(action: ((ConfirmationDialog) -> Unit)?) {
        action?.invoke(this)
        if (closeOnClick) dismissAllowingStateLoss()
    }

    /**
     * The text is set even when the view is hidden.
     */
    private fun TextView.show(value: String?) {
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        text = value
    }

    /**
     * Open so that ConfirmationDialogBuilder and the companion can inherit build.
     */
    open class Builder {
        /**
         * Each part takes the first non-null parameter in the order written below. The negative
         * action comes only from negativeButtonOnClick, and onDismiss only from onDismiss.
         */
        fun build(
            title: String? = null,
            message: String? = null,
            header: String? = null,
            body: String? = null,
            description: String? = null,
            icon: Int? = null,
            iconImage: Int? = null,
            iconDrawableRes: Int? = null,
            image: Int? = null,
            labelYes: String? = null,
            positiveText: String? = null,
            positiveButtonText: String? = null,
            positiveLabel: String? = null,
            btnPrimaryText: String? = null,
            primaryText: String? = null,
            leftButtonText: String? = null,
            labelNo: String? = null,
            negativeText: String? = null,
            negativeButtonText: String? = null,
            negativeLabel: String? = null,
            onDialogYesClickListener: ((ConfirmationDialog) -> Unit)? = null,
            onPositiveClicked: ((ConfirmationDialog) -> Unit)? = null,
            positiveButtonOnClick: ((ConfirmationDialog) -> Unit)? = null,
            positiveListener: ((ConfirmationDialog) -> Unit)? = null,
            btnPrimaryOnClick: ((ConfirmationDialog) -> Unit)? = null,
            primaryClick: ((ConfirmationDialog) -> Unit)? = null,
            onPositiveAction: ((ConfirmationDialog) -> Unit)? = null,
            onButtonLeftClick: ((ConfirmationDialog) -> Unit)? = null,
            negativeButtonOnClick: ((ConfirmationDialog) -> Unit)? = null,
            onDismiss: ((ConfirmationDialog) -> Unit)? = null,
            cancelable: Boolean? = null,
            isCancelable: Boolean? = null,
            showCancelButton: Boolean = true,
            singleButton: Boolean = false,
            isVerticalButtons: Boolean = false,
            isPrimaryOnLeft: Boolean = false,
            isupdate: Boolean = false,
            addDismiss: Boolean = false,
            closeOnClick: Boolean = true,
        ): ConfirmationDialog = ConfirmationDialog().also {
            it.title = title ?: header
            it.message = message ?: body ?: description
            it.icon = icon ?: iconImage ?: iconDrawableRes ?: image
            // For example, labelYes = "Send" with positiveText = "OK" gives "Send", because
            // labelYes is checked first.
            it.positiveText = labelYes ?: positiveText ?: positiveButtonText ?: positiveLabel ?: btnPrimaryText
                ?: primaryText ?: leftButtonText
            // For example, labelNo = "Cancel" with singleButton = true fails takeIf, which leaves
            // null and hides the negative button.
            it.negativeText = (labelNo ?: negativeText ?: negativeButtonText ?: negativeLabel)
                .takeIf { showCancelButton && !singleButton }
            it.onPositive = onDialogYesClickListener ?: onPositiveClicked ?: positiveButtonOnClick ?: positiveListener
                ?: btnPrimaryOnClick ?: primaryClick ?: onPositiveAction ?: onButtonLeftClick
            it.onNegative = negativeButtonOnClick
            it.onDismissed = onDismiss
            // Sets DialogFragment's isCancelable. The cancelable parameter wins over isCancelable,
            // and when both are null the dialog can be cancelled.
            it.isCancelable = cancelable ?: isCancelable ?: true
            it.verticalButtons = isVerticalButtons
            it.closeOnClick = closeOnClick
        }

        /**
         * Called as ConfirmationDialog.Builder.newInstance; the first six arguments are
         * positional, and cancelable wins over isCancelable.
         */
        companion object {
            /** The camera screen's form: the message, the icon and the two buttons' words and actions in order. */
            fun newInstance(
                title: String?,
                message: String?,
                cancelable: Boolean?,
                icon: Int?,
                positiveText: String?,
                negativeText: String?,
                onPositive: ((ConfirmationDialog) -> Unit)? = null,
                onNegative: ((ConfirmationDialog) -> Unit)? = null,
                isCancelable: Boolean? = null,
            ): ConfirmationDialog = ConfirmationDialogBuilder.build(
                title = title, message = message, icon = icon, positiveText = positiveText,
                negativeText = negativeText, onPositiveClicked = onPositive, negativeButtonOnClick = onNegative,
                cancelable = cancelable ?: isCancelable,
            )
        }
    }

    /**
     * Holds no state, so build makes a separate dialog on every call.
     */
    object ConfirmationDialogBuilder : Builder()

    /**
     * Because the companion is a Builder, ConfirmationDialog.build(...) can be called directly on
     * the class.
     */
    companion object : Builder() {

        /**
         * Returns the same ConfirmationDialogBuilder object every time.
         */
        val builder: Builder
            get() = ConfirmationDialogBuilder

        /**
         * Maps its own parameter names onto build's, taking the first non-null in each group; for
         * example, image = null and topIcon = 5 gives icon 5. drawPositive is set after build
         * returns, which is before the view is created.
         */
        fun newInstance(
            title: String? = null,
            message: String? = null,
            cancelable: Boolean? = null,
            image: Int? = null,
            positiveButtonLabel: String? = null,
            descriptions: String? = null,
            imageResources: Int? = null,
            topIcon: Int? = null,
            icon: Int? = null,
            positiveTitle: String? = null,
            positiveLabel: String? = null,
            primaryBtnText: String? = null,
            buttonMessage: String? = null,
            negativeTitle: String? = null,
            negativeLabel: String? = null,
            onPositiveButtonClick: ((ConfirmationDialog) -> Unit)? = null,
            onButtonClicked: ((ConfirmationDialog) -> Unit)? = null,
            onPrimaryClickListener: ((ConfirmationDialog) -> Unit)? = null,
            positiveListener: ((ConfirmationDialog) -> Unit)? = null,
            positiveClick: ((ConfirmationDialog) -> Unit)? = null,
            onClose: ((ConfirmationDialog) -> Unit)? = null,
            onDismissCallBack: ((ConfirmationDialog) -> Unit)? = null,
            isCancelable: Boolean? = null,
            isShowingCodRejectReason: Boolean = false,
            drawPositiveButton: Boolean = true,
        ): ConfirmationDialog = build(
            title = title,
            message = message ?: descriptions,
            icon = image ?: imageResources ?: topIcon ?: icon,
            positiveText = positiveButtonLabel ?: positiveTitle ?: positiveLabel ?: primaryBtnText ?: buttonMessage,
            negativeText = negativeTitle ?: negativeLabel,
            onPositiveClicked = onPositiveButtonClick ?: onButtonClicked ?: onPrimaryClickListener ?: positiveListener
                ?: positiveClick,
            onDismiss = onClose ?: onDismissCallBack,
            cancelable = cancelable ?: isCancelable,
        ).also { it.drawPositive = drawPositiveButton }

        /**
         * Passes only the last positive-text and positive-click names, so with no other names
         * given they win in build. No negative text is passed, so only one button shows.
         */
        fun create(
            title: String? = null,
            message: String? = null,
            icon: Int? = null,
            leftButtonText: String? = null,
            onButtonLeftClick: ((ConfirmationDialog) -> Unit)? = null,
            isCancelable: Boolean? = null,
        ): ConfirmationDialog = build(
            title = title, message = message, icon = icon, leftButtonText = leftButtonText,
            onButtonLeftClick = onButtonLeftClick, isCancelable = isCancelable,
        )
    }
}
