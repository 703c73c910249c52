/*
 * Customizes a chat channel screen in two ways. Tapping the header opens a custom channel settings
 * activity for the URL in the fragment arguments. The attachment button shows a two-item sheet for
 * camera or gallery. onHeaderReady sets the header listener once the base setup has run, and
 * showMediaOptions builds the sheet, whose choices reach onMediaOptionSelected, which maps each
 * item back by its title resource.
 */
package app.channel.settings

import android.os.Bundle
import android.view.View
import app.util2.KeyboardUtils
import channel.GroupChannel
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.chat.channel.CustomChannelSettingsActivity
import com.sendbird.uikit.activities.ChannelSettingsActivity
import com.sendbird.uikit.vm.ChannelViewModel
import com.sendbird.uikit.model.SheetMenuItem
import com.sendbird.uikit.fragments.ChannelFragment
import ui.chat.ChannelHeaderFragment as ChatHeaderComponent
import com.sendbird.uikit.utils.MediaOptionSheet

class ChannelHeaderFragment : ChannelFragment() {
    /** The fragment's arguments, which the factory sets and the system restores with the fragment. */
    private val args: Bundle get() = requireArguments()

    /**
     * Does nothing when the fragment has no activity, because the intent is built with the
     * activity as its context.
     */
    private fun openChannelSettings(channelUrl: String) {
        activity?.let {
            val intent = ChannelSettingsActivity.newIntentFromCustomActivity(
                it,
                CustomChannelSettingsActivity::class.java,
                channelUrl
            )
            startActivity(intent)
        }
    }

    private fun onHeaderClicked(view: View) {
        // orEmpty turns a missing KEY_CHANNEL_URL argument into an empty string before it is
        // passed on.
        openChannelSettings(args.getString("KEY_CHANNEL_URL").orEmpty())
    }

    private fun onMediaOptionSelected(view: View, pos: Int, item: SheetMenuItem) {
        // Items are matched by their title string resource, so an item with any other title is
        // ignored. If opening the camera or gallery throws, the catch repeats the same match to
        // pick the matching error message.
        try {
            when {
                item.titleRes() == R.string.sb_text_channel_input_camera -> {
                    openCamera()
                }
                item.titleRes() == R.string.sb_text_channel_input_gallery -> {
                    openGallery()
                }
            }
        } catch (e: Exception) {
            when {
                item.titleRes() == R.string.sb_text_channel_input_camera -> {
                    showErrorMessage(R.string.sb_text_error_open_camera)
                }
                item.titleRes() == R.string.sb_text_channel_input_gallery -> {
                    showErrorMessage(R.string.sb_text_error_open_gallery)
                }
            }
        }
    }

    override fun onHeaderReady(
        headerComponent: ChatHeaderComponent,
        viewModel: ChannelViewModel,
        channel: GroupChannel?
    ) {
        // The base setup runs first, so the header listener below is set after anything it
        // installs.
        super.onHeaderReady(headerComponent, viewModel, channel)

        headerComponent.apply {
            setOnHeaderClickListener { onHeaderClicked(it) }
        }
    }

    override fun showMediaOptions() {
        // The sheet is shown only when both a context and a fragment manager are present;
        // otherwise the tap does nothing.
        if (context != null && fragmentManager != null) {
            val options = arrayOf(
                SheetMenuItem(R.string.sb_text_channel_input_camera, R.drawable.icon_camera),
                SheetMenuItem(R.string.sb_text_channel_input_gallery, R.drawable.icon_photo)
            )
            // Hides the soft keyboard before the sheet is created and shown.
            KeyboardUtils.hideKeyboard(requireActivity())
            MediaOptionSheet.create(requireContext(), options) { view, pos, item ->
                onMediaOptionSelected(view, pos, item)
            }.show()
        }
    }
}
