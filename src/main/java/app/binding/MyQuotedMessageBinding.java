/*
 * Binds a quoted-message layout that shows a thumbnail: a ConstraintLayout root with two barriers,
 * a divider, a content panel and background, a status view, a rounded-corner container, next and
 * thumbnail images, the quoted-message view, a reaction list and one label. inflate creates the
 * tree, and bind checks twelve ids in field order, throwing at the first missing one. A returned
 * binding therefore has every child present, and layout0 refers to the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.widgets.EmojiReactionListView;
import com.sendbird.uikit.widgets.MyMessageStatusView;
import com.sendbird.uikit.widgets.MyQuotedMessageView;
import com.sendbird.uikit.widgets.RoundCornerView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class MyQuotedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier secondBarrier;

  @NonNull
  public final View divider;

  /**
   * The ConstraintLayout under ViewIds.contentPanel; MyFileQuotedMessageBinding expects a
   * LinearLayout for that same id.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View contentView;

  @NonNull
  public final MyMessageStatusView statusView;

  /**
   * Resolved from ViewIds.roundCornerView, separately from the thumbnail image under
   * ViewIds.thumbnailImage.
   */
  @NonNull
  public final RoundCornerView imageRoundCorner;

  @NonNull
  public final AppCompatImageView imageNext;

  @NonNull
  public final AppCompatImageView imageThumbnail;

  @NonNull
  public final MyQuotedMessageView quotedMessage;

  /**
   * Same object as the root.
   */
  @NonNull
  public final ConstraintLayout layout0;

  @NonNull
  public final EmojiReactionListView reactionView;

  /**
   * Resolved from ViewIds.captionText, the id that MyFileQuotedMessageBinding binds to
   * textUserNickname.
   */
  @NonNull
  public final AppCompatTextView textTime;

  private MyQuotedMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier secondBarrier, @NonNull View divider, @NonNull ConstraintLayout layout,
      @NonNull View contentView, @NonNull MyMessageStatusView statusView,
      @NonNull RoundCornerView imageRoundCorner, @NonNull AppCompatImageView imageNext,
      @NonNull AppCompatImageView imageThumbnail, @NonNull MyQuotedMessageView quotedMessage,
      @NonNull ConstraintLayout layout0, @NonNull EmojiReactionListView reactionView,
      @NonNull AppCompatTextView textTime) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.secondBarrier = secondBarrier;
    this.divider = divider;
    this.layout = layout;
    this.contentView = contentView;
    this.statusView = statusView;
    this.imageRoundCorner = imageRoundCorner;
    this.imageNext = imageNext;
    this.imageThumbnail = imageThumbnail;
    this.quotedMessage = quotedMessage;
    this.layout0 = layout0;
    this.reactionView = reactionView;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyQuotedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind casts.
    // addView attaches it afterwards only on request.
    View root = inflater.inflate(LayoutIds.myQuotedMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyQuotedMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it pointing at the missing view.
    int id;
    // Leaving this block early means the view with the current id is missing.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.secondBarrier;
      Barrier secondBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (secondBarrier == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // Typed as a plain View, so any view with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.contentBackground;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.statusView;
      MyMessageStatusView statusView = (MyMessageStatusView) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ViewIds.roundCornerView;
      RoundCornerView imageRoundCorner = (RoundCornerView) ViewBindings.findChildViewById(rootView, id);
      if (imageRoundCorner == null) {
        break missingId;
      }

      id = ViewIds.nextImage;
      AppCompatImageView imageNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = ViewIds.thumbnailImage;
      AppCompatImageView imageThumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = ViewIds.quotedMessage;
      MyQuotedMessageView quotedMessage = (MyQuotedMessageView) ViewBindings.findChildViewById(rootView, id);
      if (quotedMessage == null) {
        break missingId;
      }

      // Cast from the root, not looked up. A root of another type throws a ClassCastException
      // here, after the first ten lookups succeeded.
      ConstraintLayout layout0 = (ConstraintLayout) rootView;

      id = ViewIds.reactionList;
      EmojiReactionListView reactionView = (EmojiReactionListView) ViewBindings.findChildViewById(rootView, id);
      if (reactionView == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      AppCompatTextView textTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      return new MyQuotedMessageBinding((ConstraintLayout) rootView, barrier, secondBarrier,
          divider, layout, contentView, statusView, imageRoundCorner, imageNext, imageThumbnail,
          quotedMessage, layout0, reactionView, textTime);
    }
    // If ViewIds.roundCornerView is absent, the first six lookups pass and the seventh breaks. id
    // stays ViewIds.roundCornerView, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
