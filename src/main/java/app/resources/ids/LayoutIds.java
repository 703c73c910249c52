/*
 * Copies chat row layout resource ids from R.layout into static final fields, so that other code
 * can name them through a single class instead of referring to R directly.
 */
package app.resources.ids;

import com.quavivik.services.driver.R;

/**
 * Layout ids of the chat message rows, under the names the row bindings (app/binding) use.
 */
public final class LayoutIds {
    /**
     * Each value is read from R.layout, so renaming or removing one of these layout files stops
     * this class from compiling.
     */
    public static final int adminMessage = R.layout.admin_message;
    public static final int channelCover = R.layout.channel_cover;
    public static final int editMessage = R.layout.edit_message;
    public static final int emojiReaction = R.layout.emoji_reaction;
    public static final int imageFileMessage = R.layout.image_file_message;
    public static final int imageLayout = R.layout.image_layout;
    public static final int imageTextItem = R.layout.image_text_item;
    public static final int linearImageText = R.layout.linear_image_text;
    public static final int mediaItem = R.layout.media_item;
    public static final int messagePreview = R.layout.message_preview;
    public static final int myFileMessage = R.layout.my_file_message;
    public static final int myFileQuotedMessage = R.layout.my_file_quoted_message;
    public static final int myImageMessage = R.layout.my_image_message;
    /**
     * Field names are the layout file names in camel case; for example, my_message becomes
     * myMessage.
     */
    public static final int myMessage = R.layout.my_message;
    public static final int myQuotedMessage = R.layout.my_quoted_message;
    public static final int otherQuotedMessage = R.layout.other_quoted_message;
    public static final int pager = R.layout.pager;
    public static final int photoViewer = R.layout.photo_viewer;
    public static final int recyclerView = R.layout.recycler_view;
    public static final int textItem = R.layout.text_item;
    public static final int textLayout = R.layout.text_layout;
    public static final int timelineMessage = R.layout.timeline_message;
    public static final int userPreview = R.layout.user_preview;

    /**
     * The private constructor keeps this holder of constants from being instantiated elsewhere.
     */
    private LayoutIds() {
    }
}
