/*
 * Builds a full-screen dialog that shows an icon, message texts, an optional title, a link, a
 * close icon and up to two rows of buttons, using one of two layouts. Each companion factory
 * creates an instance, sets its listeners and flags directly on the fields, and puts the texts,
 * icon id and options into the arguments bundle under fixed keys. The base fragment inflates
 * layoutId and calls initViews. initViews looks up every view, applies the instance flags, and
 * then shows only the views whose argument key holds a value. The shown flag lets show succeed at
 * most once until onDismiss clears it. onStart turns the window into a transparent, undimmed,
 * screen-sized surface.
 */
package com.quavivik.services.driver.widget

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.result.HtmlFormatter
import com.quavivik.services.driver.R
import app.extensions.setClickableLinks
import app.ui3.BaseFragment

/**
 * Open, so it can be subclassed, but every factory below returns a plain CustomIconDialog.
 */
open class CustomIconDialog : BaseFragment() {

    /**
     * Read only by the key listener in onCreateDialog. When it is true, that listener returns true
     * for the back key, so the dialog handles the key itself.
     */
    private var consumeBackKey = false
    /**
     * Decides which negative button gets the negative text. When true, the text goes to the single
     * bordered button; otherwise it goes to the negative buttons of both rows.
     */
    private var borderButton = false
    /**
     * Listeners and callbacks live on the instance, not in the arguments bundle. Factories fill
     * them before the dialog is shown.
     */
    private var negativeListener: View.OnClickListener? = null
    private var positiveListener: View.OnClickListener? = null
    private var outsideClickListener: View.OnClickListener? = null
    private var onLinkPress: (() -> Unit)? = null
    private var onBackPress: (() -> Unit)? = null
    /**
     * Takes effect only if it is non-null when onCreateDialog runs. It is then wired at show time
     * and called before the fragment's own onDismiss.
     */
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var onClosePress: (() -> Unit)? = null

    /**
     * True from a successful show until onDismiss. It is also set when the dialog is rebuilt from
     * saved state, so show calls are skipped while that copy exists.
     */
    private var shown = false
    /**
     * Keeps its default of false until initViews copies the DIALOG_CANCELABLE_WHEN_TOUCH_OUTSIDE
     * argument into it. The tap handlers check it at tap time.
     */
    private var cancelableWhenTouchOutside = false
    /**
     * Picks the layout. It also decides whether the outer frame or llCustomDialog receives outside
     * taps, and whether the general close icon may appear.
     */
    private var transparent = false
    /**
     * Controls the visibility of the progress bar.
     */
    private var loading = false
    /**
     * Routes the icon to the custom-size ImageView instead of the standard one. Only
     * newTypedButtonDialog sets it.
     */
    private var customIconEnabled = false
    /**
     * Makes initViews run styleIndopaketViews before the general argument pass.
     */
    private var indopaket = false
    /**
     * Takes effect in initViews only together with transparent. The indopaket path shows its own
     * close icon regardless of this flag.
     */
    private var closeButtonShow = false

    /**
     * Filled by initViews. Any of them may be null when the inflated layout lacks that id, so
     * every later use goes through a safe call.
     */
    private var loadingIcon: ProgressBar? = null
    private var customIcon: ImageView? = null
    private var linkText: TextView? = null
    private var iconView: ImageView? = null
    private var closeButton: ImageView? = null

    private var contentFrame: FrameLayout? = null
    private var customDialogLayout: LinearLayout? = null
    private var buttonTypeOneLayout: LinearLayout? = null
    private var buttonTypeTwoLayout: LinearLayout? = null

    private var positiveButtonOne: Button? = null
    private var positiveButtonTwo: Button? = null
    private var borderNegativeButton: Button? = null
    private var negativeButtonOne: Button? = null
    private var negativeButtonTwo: Button? = null

    private var contentText: TextView? = null
    private var descriptionText: TextView? = null
    private var verificationTextOne: TextView? = null
    private var verificationTextTwo: TextView? = null
    private var titleText: TextView? = null
    private var contentTitleText: TextView? = null

    /**
     * Dismisses only when a dialog exists and is on screen. Button handlers and default back
     * callbacks can call it again after the first dismissal, and those extra calls do nothing.
     */
    fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    /**
     * Must be called before onCreateDialog runs, because the show-time wiring is installed only
     * when this field is non-null at that point.
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener) {
        dismissListener = listener
    }

    /**
     * A null value stored under a key, or a key left out, leaves the matching view at its layout
     * default. Example: DIALOG_ICON set to null reads back as -1 in initViews, so both icon views
     * are hidden.
     */
    companion object factory {

        /**
         * dialogContent goes under DIALOG_MESSAGE_CUSTOM_1, so it appears in verificationTextOne,
         * not in contentText. Because DIALOG_BUTTON_TYPE is absent, initViews still makes the
         * type-one row visible.
         */
        fun newIconDialog(
            iconDialog: Int,
            dialogContent: String,
            isLoading: Boolean,
            cancelableWhenTouchOutside: Boolean,
            isTransparant: Boolean
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.loading = isLoading
            dialog.transparent = isTransparant
            dialog.arguments = bundleOf(
                "DIALOG_ICON" to iconDialog,
                "DIALOG_MESSAGE_CUSTOM_1" to dialogContent,
                "DIALOG_CANCELABLE_WHEN_TOUCH_OUTSIDE" to cancelableWhenTouchOutside
            )
            return dialog
        }

        /** The alert dialog under the name the login screen calls. */
        fun newInstance(alertContent: String, alertIcon: Int, cancelableWhenTouchOutside: Boolean) =
            newAlertDialog(alertContent, alertIcon, cancelableWhenTouchOutside)

        /**
         * Sets only the message and the icon. transparent is set to false explicitly, which is
         * already its default, so the opaque layout is used.
         */
        fun newAlertDialog(
            alertContent: String,
            alertIcon: Int,
            cancelableWhenTouchOutside: Boolean
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.transparent = false
            dialog.arguments = bundleOf(
                "DIALOG_MESSAGE" to alertContent,
                "DIALOG_ICON" to alertIcon,
                "DIALOG_CANCELABLE_WHEN_TOUCH_OUTSIDE" to cancelableWhenTouchOutside
            )
            return dialog
        }

        /**
         * The only factory that sets customIconEnabled. buttonType 1 or 2 picks the row that
         * initViews makes visible; any other value makes neither row visible.
         */
        fun newTypedButtonDialog(
            alertContent: String,
            alertIcon: Int?,
            positiveContent: String?,
            negativeContent: String?,
            positiveOnClickListener: View.OnClickListener?,
            negativeOnClickListener: View.OnClickListener?,
            showBorderButton: Boolean = false,
            buttonType: Int = 1,
            isTransparant: Boolean = false,
            isIconSizeCustom: Boolean = false
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.transparent = isTransparant
            dialog.positiveListener = positiveOnClickListener
            dialog.negativeListener = negativeOnClickListener
            dialog.borderButton = showBorderButton
            dialog.customIconEnabled = isIconSizeCustom
            val bundle = Bundle().also { bundle ->
                bundle.putString("DIALOG_MESSAGE", alertContent)
                // The key is written only for a non-null icon. initViews reads a missing key as
                // -1, which means no icon, and hides both icon views.
                alertIcon?.let { bundle.putInt("DIALOG_ICON", alertIcon) }
                bundle.putString("DIALOG_POSITIVE_CONTENT", positiveContent)
                bundle.putString("DIALOG_NEGATIVE_CONTENT", negativeContent)
                bundle.putInt("DIALOG_BUTTON_TYPE", buttonType)
            }
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Works like newTypedButtonDialog but has no buttonType or custom icon size. The type-one
         * row is used because initViews defaults the button type to 1.
         */
        fun newButtonDialog(
            alertContent: String,
            alertIcon: Int? = null,
            positiveContent: String? = null,
            negativeContent: String? = null,
            positiveOnClickListener: View.OnClickListener?,
            negativeOnClickListener: View.OnClickListener?,
            showBorderButton: Boolean = false,
            isTransparant: Boolean = false,
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.transparent = isTransparant
            dialog.positiveListener = positiveOnClickListener
            dialog.negativeListener = negativeOnClickListener
            dialog.borderButton = showBorderButton
            val bundle = Bundle().also { bundle ->
                bundle.putString("DIALOG_MESSAGE", alertContent)
                alertIcon?.let { bundle.putInt("DIALOG_ICON", alertIcon) }
                bundle.putString("DIALOG_POSITIVE_CONTENT", positiveContent)
                bundle.putString("DIALOG_NEGATIVE_CONTENT", negativeContent)
            }
            dialog.arguments = bundle
            return dialog
        }

        /**
         * onLinkPress both makes the link text visible and runs when the link is tapped. A null
         * alertIcon is stored as a null entry, which getInt reads as -1.
         */
        fun newLinkDialog(
            alertContent: String,
            alertIcon: Int?,
            dialogMessageCustom: String?,
            onLinkPress: (() -> Unit)? = null,
            positiveContent: String?,
            negativeContent: String?,
            isTransparant: Boolean,
            onBackPress: (() -> Unit)? = null,
            closeButtonShow: Boolean,
            positiveOnClickListener: View.OnClickListener?,
            negativeOnClickListener: View.OnClickListener?,
            buttonType: Int = 1,
            borderButton: Boolean = true,
            dialogLink: String? = null,
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.positiveListener = positiveOnClickListener
            dialog.negativeListener = negativeOnClickListener
            dialog.transparent = isTransparant
            // When no back callback is given, back dismisses the dialog. This callback runs after
            // the Dialog's own back handling in onCreateDialog.
            dialog.onBackPress = onBackPress ?: { dialog.dismissDialog() }
            dialog.onLinkPress = onLinkPress
            dialog.closeButtonShow = closeButtonShow
            dialog.borderButton = borderButton
            dialog.arguments = bundleOf(
                "DIALOG_MESSAGE_CUSTOM_TITLE" to dialogMessageCustom,
                "DIALOG_MESSAGE" to alertContent,
                "DIALOG_ICON" to alertIcon,
                "DIALOG_POSITIVE_CONTENT" to positiveContent,
                "DIALOG_NEGATIVE_CONTENT" to negativeContent,
                "DIALOG_BUTTON_TYPE" to buttonType,
                "DIALOG_LINK" to dialogLink
            )
            return dialog
        }

        /**
         * Has no negative button and no button type, so the type-one row shows only the positive
         * text. onClosePress runs before the dismiss when the close icon is tapped.
         */
        fun newClosableLinkDialog(
            alertContent: String,
            alertIcon: Int?,
            dialogMessageCustom: String?,
            onLinkPress: (() -> Unit)? = null,
            positiveContent: String?,
            isTransparant: Boolean,
            onBackPress: (() -> Unit)? = null,
            positiveOnClickListener: View.OnClickListener?,
            closeButtonShow: Boolean,
            dialogLink: String? = null,
            onClosePress: (() -> Unit)? = null,
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.positiveListener = positiveOnClickListener
            dialog.transparent = isTransparant
            dialog.onBackPress = onBackPress ?: { dialog.dismissDialog() }
            dialog.onLinkPress = onLinkPress
            dialog.closeButtonShow = closeButtonShow
            dialog.onClosePress = onClosePress
            dialog.arguments = bundleOf(
                "DIALOG_MESSAGE_CUSTOM_TITLE" to dialogMessageCustom,
                "DIALOG_MESSAGE" to alertContent,
                "DIALOG_ICON" to alertIcon,
                "DIALOG_POSITIVE_CONTENT" to positiveContent,
                "DIALOG_LINK" to dialogLink
            )
            return dialog
        }

        /**
         * A null positive listener becomes a dismiss call. The button already dismisses before
         * calling its listener, so that default finds the dialog not showing and does nothing
         * more.
         */
        fun newSingleButtonDialog(
            alertContent: String,
            alertIcon: Int?,
            positiveContent: String?,
            isTransparant: Boolean,
            onBackPress: (() -> Unit)? = null,
            positiveOnClickListener: View.OnClickListener? = null,
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.positiveListener = positiveOnClickListener ?: View.OnClickListener { dialog.dismissDialog() }
            dialog.transparent = isTransparant
            dialog.onBackPress = onBackPress ?: { dialog.dismissDialog() }
            dialog.arguments = bundleOf(
                "DIALOG_MESSAGE" to alertContent,
                "DIALOG_ICON" to alertIcon,
                "DIALOG_POSITIVE_CONTENT" to positiveContent
            )
            return dialog
        }

        /**
         * Works like newSingleButtonDialog, and also stores dialogCustom as the content title
         * shown in contentTitleText.
         */
        fun newCustomTitleDialog(
            alertContent: String,
            alertIcon: Int?,
            positiveContent: String?,
            isTransparant: Boolean,
            onBackPress: (() -> Unit)? = null,
            positiveOnClickListener: View.OnClickListener? = null,
            dialogCustom: String
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.positiveListener = positiveOnClickListener ?: View.OnClickListener { dialog.dismissDialog() }
            dialog.transparent = isTransparant
            dialog.onBackPress = onBackPress ?: { dialog.dismissDialog() }
            dialog.arguments = bundleOf(
                "DIALOG_MESSAGE" to alertContent,
                "DIALOG_ICON" to alertIcon,
                "DIALOG_POSITIVE_CONTENT" to positiveContent,
                "DIALOG_MESSAGE_CUSTOM_TITLE" to dialogCustom
            )
            return dialog
        }

        /**
         * The close icon requested by closeButtonShow appears only when isTransparant is true.
         * Tapping it dismisses; no onClosePress is set here.
         */
        fun newCloseButtonDialog(
            alertContent: String,
            alertIcon: Int?,
            positiveContent: String?,
            isTransparant: Boolean,
            onBackPress: (() -> Unit)? = null,
            positiveOnClickListener: View.OnClickListener?,
            closeButtonShow: Boolean
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.positiveListener = positiveOnClickListener
            dialog.transparent = isTransparant
            dialog.onBackPress = onBackPress ?: { dialog.dismissDialog() }
            dialog.closeButtonShow = closeButtonShow
            dialog.arguments = bundleOf(
                "DIALOG_MESSAGE" to alertContent,
                "DIALOG_ICON" to alertIcon,
                "DIALOG_POSITIVE_CONTENT" to positiveContent
            )
            return dialog
        }

        /**
         * The four texts map, in order, to the content title, the message, the first verification
         * text and the second verification text. Only styleIndopaketViews reads
         * DIALOG_MESSAGE_CUSTOM_2, so the fourth text shows only when isIndopaket is true.
         */
        fun newVerificationDialog(
            isLoading: Boolean,
            cancelableWhenTouchOutside: Boolean,
            isTransparant: Boolean,
            dialogIcon: Int,
            alertContentFirst: String,
            alertContentSecond: String,
            alertContentThird: String,
            alertContentFourth: String,
            isIndopaket: Boolean,
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.loading = isLoading
            dialog.transparent = isTransparant
            dialog.indopaket = isIndopaket
            dialog.arguments = bundleOf(
                "DIALOG_ICON" to dialogIcon,
                "DIALOG_CANCELABLE_WHEN_TOUCH_OUTSIDE" to cancelableWhenTouchOutside,
                "DIALOG_MESSAGE_CUSTOM_TITLE" to alertContentFirst,
                "DIALOG_MESSAGE" to alertContentSecond,
                "DIALOG_MESSAGE_CUSTOM_1" to alertContentThird,
                "DIALOG_MESSAGE_CUSTOM_2" to alertContentFourth
            )
            return dialog
        }

        /**
         * No icon key is stored, so both icon views are hidden. A null description leaves
         * descriptionText in its layout state.
         */
        fun newDescriptionDialog(
            isLoading: Boolean = false,
            cancelableWhenTouchOutside: Boolean = false,
            isTransparant: Boolean = false,
            dialogDescription: String? = null
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.loading = isLoading
            dialog.transparent = isTransparant
            dialog.arguments = bundleOf(
                "DIALOG_CANCELABLE_WHEN_TOUCH_OUTSIDE" to cancelableWhenTouchOutside,
                "DIALOG_DESCRIPTION" to dialogDescription
            )
            return dialog
        }

        /**
         * onBackPress is stored as given, so a null value leaves back with only the Dialog's
         * default behaviour. On the transparent layout, an outside tap calls
         * outsideClickListenerAction before dismissing, and only when cancelable.
         */
        fun newTitledDialog(
            isLoading: Boolean,
            cancelableWhenTouchOutside: Boolean,
            isTransparant: Boolean,
            dialogTitle: String,
            dialogIcon: Int,
            dialogMessage: String,
            onBackPress: (() -> Unit)?,
            outsideClickListenerAction: View.OnClickListener?,
            positiveContent: String?,
            positiveOnClickListener: View.OnClickListener?,
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.positiveListener = positiveOnClickListener
            dialog.loading = isLoading
            dialog.transparent = isTransparant
            dialog.outsideClickListener = outsideClickListenerAction
            dialog.onBackPress = onBackPress
            dialog.arguments = bundleOf(
                "DIALOG_TITLE" to dialogTitle,
                "DIALOG_ICON" to dialogIcon,
                "DIALOG_MESSAGE" to dialogMessage,
                "DIALOG_POSITIVE_CONTENT" to positiveContent,
                "DIALOG_CANCELABLE_WHEN_TOUCH_OUTSIDE" to cancelableWhenTouchOutside
            )
            return dialog
        }

        /**
         * The titled dialog as the home screen calls it: one button (when shown) and a callback
         * when the dialog closes.
         */
        fun newTitledIconDialog(
            dialogMessage: String,
            dialogIcon: Int,
            dialogTitle: String,
            buttonText: String? = null,
            showButton: Boolean,
            onButtonClick: View.OnClickListener?,
            isCancelable: Boolean,
            onDismiss: (() -> Unit)? = null
        ): CustomIconDialog = newTitledDialog(
            false, isCancelable, false, dialogTitle, dialogIcon, dialogMessage, null, null,
            if (showButton) buttonText else null, onButtonClick
        ).also { dialog -> onDismiss?.let { callback -> dialog.dismissListener = DialogInterface.OnDismissListener { callback() } } }

        /**
         * The success dialog as the PIN screens call it: icon, title, message and its button (the
         * platform's "OK" when no text is given); the listener runs however the dialog closes.
         */
        fun newSuccessDialog(
            message: String,
            drawableRes: Int,
            title: String,
            buttonOkText: String?,
            buttonCancelText: String?,
            listener: () -> Unit,
            isOnlyOneButton: Boolean,
            cancelable: Boolean
        ): CustomIconDialog = newTitledIconDialog(
            message, drawableRes, title, buttonOkText ?: Resources.getSystem().getString(android.R.string.ok),
            true, null, cancelable, listener
        ).also { if (!isOnlyOneButton) it.arguments?.putString("DIALOG_NEGATIVE_CONTENT", buttonCancelText) }

        /** The success dialog as the forgotten-PIN screen calls it; the layout already centres it. */
        fun newIconActionDialog(
            message: String,
            icon: Int,
            title: String,
            buttonText: String?,
            margin: Boolean,
            secondaryButtonText: String?,
            centerHorizontal: Boolean,
            listPositiveButton: () -> Unit
        ): CustomIconDialog = newSuccessDialog(
            message, icon, title, buttonText, secondaryButtonText, listPositiveButton, secondaryButtonText == null, false
        )

        /**
         * Uses the platform's OK string as the button text. When showButton is false,
         * newTitledIconDialog stores null for the positive text, so no positive button is set up.
         */
        fun newActivatedDialog(
            dialogMessage: String,
            dialogIcon: Int,
            dialogTitle: String,
            showButton: Boolean,
            onButtonClick: View.OnClickListener?,
            isCancelable: Boolean
        ): CustomIconDialog = newTitledIconDialog(dialogMessage, dialogIcon, dialogTitle, Resources.getSystem().getString(android.R.string.ok), showButton, onButtonClick, isCancelable)

        /**
         * Title and icon only, with no message or buttons. With the transparent layout and
         * cancelable set to true, a tap on the frame runs the outside listener and then dismisses.
         */
        fun newTitledOutsideDialog(
            isLoading: Boolean,
            cancelableWhenTouchOutside: Boolean,
            isTransparant: Boolean,
            dialogTitle: String,
            dialogIcon: Int,
            onBackPress: (() -> Unit)?,
            outsideClickListenerAction: View.OnClickListener?,
        ): CustomIconDialog {
            val dialog = CustomIconDialog()
            dialog.loading = isLoading
            dialog.transparent = isTransparant
            dialog.outsideClickListener = outsideClickListenerAction
            dialog.onBackPress = onBackPress
            dialog.arguments = bundleOf(
                "DIALOG_TITLE" to dialogTitle,
                "DIALOG_ICON" to dialogIcon,
                "DIALOG_CANCELABLE_WHEN_TOUCH_OUTSIDE" to cancelableWhenTouchOutside
            )
            return dialog
        }
    }

    /**
     * Builds a plain Dialog with the fragment's theme. Its back override runs the platform back
     * handling first and then onBackPress.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                super.onBackPressed()
                onBackPress?.invoke()
            }
        }
        // A non-null saved state means the fragment and its dialog were restored, so the dialog
        // counts as shown. show then ignores further calls, and onDismiss passes through.
        if (savedInstanceState != null) shown = true
        // Must come before any content is put into the window, because requestFeature throws after
        // that.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Uses the value the field holds at this call. The argument value is copied into the field
        // only in initViews.
        dialog.setCanceledOnTouchOutside(cancelableWhenTouchOutside)
        // Returning true consumes the event. When consumeBackKey is set, the back key then never
        // reaches onBackPressed, and onBackPress does not run.
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK && consumeBackKey
        }
        // Deferred to show time so that it replaces the dismiss listener DialogFragment installs
        // on the dialog after onCreateDialog returns. Set here directly, it would be overwritten.
        // From then on, dismissals report to dismissListener and then to the fragment.
        if (dismissListener != null)
            dialog.setOnShowListener {
                dialog.setOnDismissListener {
                    dismissListener?.onDismiss(it)
                    // Forwarding to the fragment's onDismiss keeps the shown flag reset and the
                    // fragment teardown running, since the listener being replaced would otherwise
                    // have done that.
                    this@CustomIconDialog.onDismiss(it)
                }
            }
        return dialog
    }

    /**
     * Skipped while shown is true, and skipped when the manager has already saved its state, since
     * committing then would throw. A skipped call leaves shown unchanged, so a later call can
     * still succeed.
     */
    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        if (!shown) {
            if (!manager.isStateSaved) {
                super.show(manager, tag)
                shown = true
            }
        }
    }

    /**
     * The transparent variant is also the only one that can show the general close icon and that
     * routes outside taps through contentFrame.
     */
    override val layoutId: Int get() {
        return if (transparent) R.layout.custom_icon_transparant_dialog else R.layout.custom_icon_dialog
    }

    /**
     * Runs after the base class inflates layoutId. It first resolves the views, then applies the
     * instance flags, then reads each argument key in turn. Later steps therefore override
     * visibility set by earlier ones.
     */
    override fun initViews() {
        super.initViews()
        rootView?.apply {
            // Both layouts are searched for the same ids. findViewById returns null for any id a
            // layout lacks.
            loadingIcon = findViewById(R.id.ivLoadingDialogIcon)
            customIcon = findViewById(R.id.ivDialogIconCustom)
            linkText = findViewById(R.id.tvDialogContentLink)
            closeButton = findViewById(R.id.ivCloseDialogTransparant)
            contentFrame = findViewById(R.id.frameLayout)
            customDialogLayout = findViewById(R.id.llCustomDialog)
            contentText = findViewById(R.id.tvDialogContent)
            descriptionText = findViewById(R.id.tvDialogDescription)
            iconView = findViewById(R.id.ivDialogIcon)
            buttonTypeOneLayout = findViewById(R.id.llButtonType1)
            buttonTypeTwoLayout = findViewById(R.id.llButtonType2)
            positiveButtonOne = findViewById(R.id.btnPositiveType1)
            positiveButtonTwo = findViewById(R.id.btnPositiveType2)
            borderNegativeButton = findViewById(R.id.btnBorderNegative)
            negativeButtonOne = findViewById(R.id.btnNegativeType1)
            negativeButtonTwo = findViewById(R.id.btnNegativeType2)
            verificationTextOne = findViewById(R.id.tvDialogContentVerification1)
            verificationTextTwo = findViewById(R.id.tvDialogContentVerification2)
            titleText = findViewById(R.id.tvDialogTitle)
            contentTitleText = findViewById(R.id.tvDialogContentTitle)
        }

        loadingIcon?.visibility = if (loading) View.VISIBLE else View.GONE
        customIcon?.visibility = if (customIconEnabled) View.VISIBLE else View.GONE
        // Visibility follows onLinkPress, not DIALOG_LINK. A link text without a callback stays
        // hidden, and a callback without a link text shows the view with whatever text the layout
        // gives it.
        linkText?.visibility = if (onLinkPress != null) View.VISIBLE else View.GONE

        // Runs before the argument pass, so contentText and verificationTextOne are filled twice.
        // The message ends up HTML-formatted because the later pass sets it last.
        if (indopaket) styleIndopaketViews()

        // Tapping the icon runs onClosePress first and then dismisses.
        if (closeButtonShow && transparent) {
            closeButton?.apply {
                this.visibility = View.VISIBLE
                this.setOnClickListener {
                    onClosePress?.invoke()
                    dismissDialog()
                }
            }
        }

        arguments?.run {
            // Read before the tap handlers below are attached. Those handlers check the field each
            // time a tap happens.
            cancelableWhenTouchOutside =
                getBoolean("DIALOG_CANCELABLE_WHEN_TOUCH_OUTSIDE", false)

            // On the transparent layout, the outer frame takes the tap and runs
            // outsideClickListener before dismissing. On the opaque layout, a tap on
            // llCustomDialog dismisses with no callback. Both ignore taps when the dialog is not
            // cancelable.
            if (transparent) {
                contentFrame?.setOnClickListener {
                    if (cancelableWhenTouchOutside) {
                        outsideClickListener?.onClick(it)
                        dismissDialog()
                    }
                }
            } else {
                customDialogLayout?.setOnClickListener {
                    if (cancelableWhenTouchOutside)
                        dismissDialog()
                }
            }

            val dialogLink = getString("DIALOG_LINK")
            dialogLink?.let {
                linkText?.text = dialogLink

                // The whole link string is passed, together with one listener, to
                // setClickableLinks. That listener only runs onLinkPress; it does not dismiss.
                linkText?.setClickableLinks(
                    dialogLink to View.OnClickListener {
                        onLinkPress?.invoke()
                    }
                )
            }

            val dialogMessage = getString("DIALOG_MESSAGE")
            dialogMessage?.let {
                // Only the main message goes through HtmlFormatter; every other text is set as a
                // plain string.
                contentText?.text = HtmlFormatter.fromHtml(it)
                contentText?.visibility = View.VISIBLE
            }

            val dialogDescription = getString("DIALOG_DESCRIPTION")
            dialogDescription?.let {
                descriptionText?.text = it
                descriptionText?.visibility = View.VISIBLE
            }

            // -1 marks no icon. A missing key and a null entry both read as -1 and become null
            // here; for example, newButtonDialog with alertIcon null hides both icon views below.
            val dialogIcon = getInt("DIALOG_ICON", -1).takeIf { it != -1 }
            dialogIcon?.let {
                // Exactly one of the two icon views stays visible, chosen by customIconEnabled.
                if (customIconEnabled) {
                    customIcon?.setImageResource(dialogIcon)
                    customIcon?.visibility = View.VISIBLE
                    iconView?.visibility = View.GONE
                } else {
                    iconView?.setImageResource(dialogIcon)
                    iconView?.visibility = View.VISIBLE
                    customIcon?.visibility = View.GONE
                }
            }
            if (dialogIcon == null) {
                iconView?.visibility = View.GONE
                customIcon?.visibility = View.GONE
            }

            // A missing key defaults to 1. A value other than 1 or 2 makes neither row visible,
            // and no branch hides a row that the layout already shows.
            when (getInt("DIALOG_BUTTON_TYPE", 1)) {
                1 -> buttonTypeOneLayout?.visibility = View.VISIBLE
                2 -> buttonTypeTwoLayout?.visibility = View.VISIBLE
            }

            val positiveButtonText = getString("DIALOG_POSITIVE_CONTENT")
            // Both rows' positive buttons get the same text and handler, so the button works in
            // whichever row is visible. The dialog is dismissed before positiveListener receives
            // the tapped view.
            positiveButtonText?.let { text ->
                val buttonOne = positiveButtonOne
                val buttonTwo = positiveButtonTwo
                // Both layout variants must be present before either gets set up
                if (buttonOne != null && buttonTwo != null) {
                    listOf(buttonOne, buttonTwo).forEach {
                        it.text = text
                        it.visibility = View.VISIBLE
                        it.setOnClickListener { view ->
                            dismissDialog()
                            positiveListener?.onClick(view)
                        }
                    }
                }
            }

            val negativeButtonText = getString("DIALOG_NEGATIVE_CONTENT")
            // With borderButton set, only the bordered button is filled and the row buttons keep
            // their layout state. Otherwise, both row buttons are filled, but only when both
            // exist.
            negativeButtonText?.let { text ->
                if (borderButton) {
                    borderNegativeButton?.text = text
                    borderNegativeButton?.visibility = View.VISIBLE
                    // Dismisses first, then passes the tapped view to negativeListener, the same
                    // order the positive buttons use.
                    borderNegativeButton?.setOnClickListener { view ->
                        dismissDialog()
                        negativeListener?.onClick(view)
                    }
                } else {
                    val buttonOne = negativeButtonOne
                    val buttonTwo = negativeButtonTwo
                    if (buttonOne != null && buttonTwo != null) {
                        listOf(buttonOne, buttonTwo).forEach {
                            it.text = text
                            it.visibility = View.VISIBLE
                            it.setOnClickListener { view ->
                                dismissDialog()
                                negativeListener?.onClick(view)
                            }
                        }
                    }
                }
            }

            // Only the first verification text is read here. The second is filled only in
            // styleIndopaketViews.
            val verificationFirst = getString("DIALOG_MESSAGE_CUSTOM_1")
            verificationFirst?.let {
                verificationTextOne?.text = it
                verificationTextOne?.visibility = View.VISIBLE
            }

            // Only newTitledDialog and the factories built on it store a title.
            val dialogTitle = getString("DIALOG_TITLE")
            dialogTitle?.let {
                titleText?.text = it
                titleText?.visibility = View.VISIBLE
            }

            // In the indopaket case this repeats what styleIndopaketViews set, and the 14sp size
            // applied there stays in place.
            val dialogMessageCustomTitle = getString("DIALOG_MESSAGE_CUSTOM_TITLE")
            dialogMessageCustomTitle?.let {
                contentTitleText?.text = it
                contentTitleText?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Ignores dismissals while the dialog is not marked shown, so repeated reports after the first
     * stop here. Otherwise it clears the flag so show can run again, then lets the base class
     * finish.
     */
    override fun onDismiss(onDismissDialog: DialogInterface) {
        if (!shown) return
        shown = false
        super.onDismiss(onDismissDialog)
    }

    /**
     * Runs each time the fragment starts, once the dialog window exists.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null && dialog?.window != null) {
            val layoutParams: WindowManager.LayoutParams? =
                dialog?.window?.attributes
            if (layoutParams != null) {
                // Turns off the window dim. The attributes must be assigned back to the window for
                // the change to apply.
                layoutParams.dimAmount = 0.0f
                dialog?.window?.attributes = layoutParams
            }
        }
        // With a transparent background and a MATCH_PARENT size, the window covers the screen.
        // Taps around the content therefore land on the layout's own root views, which initViews
        // handles.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Restyles the message and both verification texts, fills the title, message and both
     * verification texts from the arguments, and shows a close icon on either layout. Called from
     * initViews before the general argument pass.
     */
    private fun styleIndopaketViews() {
        contentText?.run {
            // Replaces contentText's layout params. The margins here, and the paddings below, are
            // raw pixel values passed straight to the views.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.setMargins(0, 28, 0, 31)
            }

            // Enlarges the message text to 34sp and gives it its own colour.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f)
            setTextColor(ContextCompat.getColor(context, R.color.shades6))
            this.layoutParams = layoutParams
        }

        verificationTextOne?.run {
            typeface = Typeface.create("@montserrat_regular", Typeface.NORMAL)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.shades4))
            setPadding(35, 0, 35, 0)
        }

        verificationTextTwo?.run {
            typeface = Typeface.create("@montserrat_regular", Typeface.NORMAL)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(ContextCompat.getColor(context, R.color.shades4))
            setPadding(25, 0, 25, 0)
        }

        arguments?.run {
            getString("DIALOG_MESSAGE_CUSTOM_TITLE")?.let {
                // Shrinks the content title to 14sp before filling it.
                contentTitleText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                contentTitleText?.text = it
                contentTitleText?.visibility = View.VISIBLE
            }
            // Set as plain text here. initViews replaces it with the HTML-formatted message right
            // after this method returns.
            getString("DIALOG_MESSAGE")?.let {
                contentText?.text = it
                contentText?.visibility = View.VISIBLE
            }
            getString("DIALOG_MESSAGE_CUSTOM_1")?.let {
                verificationTextOne?.text = it
                verificationTextOne?.visibility = View.VISIBLE
            }
            // The only place DIALOG_MESSAGE_CUSTOM_2 is read.
            getString("DIALOG_MESSAGE_CUSTOM_2")?.let {
                verificationTextTwo?.text = it
                verificationTextTwo?.visibility = View.VISIBLE
            }
        }

        // Unlike the general close icon, this one is shown regardless of transparent and
        // closeButtonShow. It replaces any earlier handler, so a tap only dismisses and
        // onClosePress does not run.
        closeButton?.visibility = View.VISIBLE

        closeButton?.setOnClickListener {
            dismissDialog()
        }
    }
}
