/*
 * Binds a quoted-message layout with a thumbnail image and message text: a ConstraintLayout root
 * with two barriers, a content panel, a divider, a spacer, a message frame, the quoted-message
 * view, a reaction list and three labels. inflate builds the tree, and bind resolves the twelve
 * children in field order. Any absent id ends in a NullPointerException naming it. Several fields
 * read ids that differ from their names, so check the id in bind before relying on a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.widgets.AutoLinkTextView;
import com.sendbird.uikit.widgets.EmojiReactionListView;
import com.sendbird.uikit.widgets.OtherQuotedMessageView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class OtherQuotedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * The ConstraintLayout under ViewIds.contentPanel.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Resolved from ViewIds.sideBarrier, not from ViewIds.secondBarrier as in the two other quoted
   * bindings.
   */
  @NonNull
  public final Barrier secondBarrier;

  /**
   * Resolved from ViewIds.contentBackground, the id the other quoted bindings bind to contentView.
   */
  @NonNull
  public final View divider;

  /**
   * Resolved from ViewIds.userImage.
   */
  @NonNull
  public final AppCompatImageView imageThumbnail;

  /**
   * Resolved from ViewIds.panelSpacer.
   */
  @NonNull
  public final View contentView;

  /**
   * The FrameLayout under ViewIds.messageFrame.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final OtherQuotedMessageView quotedMessage;

  /**
   * Same object as the root.
   */
  @NonNull
  public final ConstraintLayout layout0;

  @NonNull
  public final EmojiReactionListView reactionView;

  @NonNull
  public final AutoLinkTextView textMessage;

  /**
   * Resolved from ViewIds.timeText; textUserNickname comes from ViewIds.captionText.
   */
  @NonNull
  public final AppCompatTextView textTime;

  @NonNull
  public final AppCompatTextView textUserNickname;

  private OtherQuotedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ConstraintLayout contentLayout,
      @NonNull Barrier secondBarrier, @NonNull View divider, @NonNull AppCompatImageView imageThumbnail,
      @NonNull View contentView, @NonNull FrameLayout layout, @NonNull OtherQuotedMessageView quotedMessage,
      @NonNull ConstraintLayout layout0, @NonNull EmojiReactionListView reactionView,
      @NonNull AutoLinkTextView textMessage, @NonNull AppCompatTextView textTime,
      @NonNull AppCompatTextView textUserNickname) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.secondBarrier = secondBarrier;
    this.divider = divider;
    this.imageThumbnail = imageThumbnail;
    this.contentView = contentView;
    this.layout = layout;
    this.quotedMessage = quotedMessage;
    this.layout0 = layout0;
    this.reactionView = reactionView;
    this.textMessage = textMessage;
    this.textTime = textTime;
    this.textUserNickname = textUserNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherQuotedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than the parent, so bind
    // receives the ConstraintLayout. addView performs the attach when asked.
    View root = inflater.inflate(LayoutIds.otherQuotedMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherQuotedMessageBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, on a break, it names the view that was not found.
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.sideBarrier;
      Barrier secondBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (secondBarrier == null) {
        break missingId;
      }

      id = ViewIds.contentBackground;
      // A plain View lookup, so this id may point at a view of any type.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.userImage;
      AppCompatImageView imageThumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = ViewIds.panelSpacer;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.messageFrame;
      FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.quotedMessage;
      OtherQuotedMessageView quotedMessage = (OtherQuotedMessageView) ViewBindings.findChildViewById(rootView, id);
      if (quotedMessage == null) {
        break missingId;
      }

      // Cast from the root between lookups; a root of another type throws a ClassCastException
      // after the first eight children were found.
      ConstraintLayout layout0 = (ConstraintLayout) rootView;

      id = ViewIds.reactionList;
      EmojiReactionListView reactionView = (EmojiReactionListView) ViewBindings.findChildViewById(rootView, id);
      if (reactionView == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      AutoLinkTextView textMessage = (AutoLinkTextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = ViewIds.timeText;
      AppCompatTextView textTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      AppCompatTextView textUserNickname = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textUserNickname == null) {
        break missingId;
      }

      return new OtherQuotedMessageBinding((ConstraintLayout) rootView, barrier, contentLayout,
          secondBarrier, divider, imageThumbnail, contentView, layout, quotedMessage,
          layout0, reactionView, textMessage, textTime, textUserNickname);
    }
    // If ViewIds.messageText is absent, the first nine lookups pass and the tenth breaks. id holds
    // ViewIds.messageText, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
