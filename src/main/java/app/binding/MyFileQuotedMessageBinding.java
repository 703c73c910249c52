/*
 * Binds a quoted file-message layout: a ConstraintLayout root holding two barriers, a divider,
 * nested content panels with a background view and an icon, a status view, the quoted-message
 * view, a reaction list and two labels. inflate creates the tree, and bind resolves the twelve
 * children by id in field order before building the binding. The first absent view aborts with a
 * NullPointerException naming its resource. The root doubles as the public layout1 field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.widgets.EmojiReactionListView;
import com.sendbird.uikit.widgets.MyMessageStatusView;
import com.sendbird.uikit.widgets.MyQuotedMessageView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class MyFileQuotedMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier secondBarrier;

  @NonNull
  public final View divider;

  /**
   * The LinearLayout found under ViewIds.contentPanel; layout0 is the ConstraintLayout under
   * ViewIds.innerContentPanel.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ConstraintLayout layout0;

  /**
   * Resolved from ViewIds.contentBackground and typed only as View.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final MyMessageStatusView statusView;

  @NonNull
  public final MyQuotedMessageView quotedMessage;

  /**
   * Same object as the root, kept as a separate public field.
   */
  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final EmojiReactionListView reactionView;

  /**
   * Resolved from ViewIds.detailText.
   */
  @NonNull
  public final AppCompatTextView textTime;

  /**
   * Resolved from ViewIds.captionText.
   */
  @NonNull
  public final AppCompatTextView textUserNickname;

  private MyFileQuotedMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Barrier secondBarrier, @NonNull View divider, @NonNull LinearLayout layout,
      @NonNull ConstraintLayout layout0, @NonNull View contentView,
      @NonNull AppCompatImageView imageIcon, @NonNull MyMessageStatusView statusView,
      @NonNull MyQuotedMessageView quotedMessage, @NonNull ConstraintLayout layout1,
      @NonNull EmojiReactionListView reactionView, @NonNull AppCompatTextView textTime,
      @NonNull AppCompatTextView textUserNickname) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.secondBarrier = secondBarrier;
    this.divider = divider;
    this.layout = layout;
    this.layout0 = layout0;
    this.contentView = contentView;
    this.imageIcon = imageIcon;
    this.statusView = statusView;
    this.quotedMessage = quotedMessage;
    this.layout1 = layout1;
    this.reactionView = reactionView;
    this.textTime = textTime;
    this.textUserNickname = textUserNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileQuotedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent. The attach,
    // if wanted, is done by addView.
    View root = inflater.inflate(LayoutIds.myFileQuotedMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileQuotedMessageBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path can report which id was missing.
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
      // Looked up as a plain View, so no cast can fail for it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.contentPanel;
      // In this layout, ViewIds.contentPanel must be a LinearLayout, whereas
      // MyQuotedMessageBinding casts the same id to ConstraintLayout.
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.innerContentPanel;
      ConstraintLayout layout0 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout0 == null) {
        break missingId;
      }

      id = ViewIds.contentBackground;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      AppCompatImageView imageIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = ViewIds.statusView;
      MyMessageStatusView statusView = (MyMessageStatusView) ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ViewIds.quotedMessage;
      MyQuotedMessageView quotedMessage = (MyQuotedMessageView) ViewBindings.findChildViewById(rootView, id);
      if (quotedMessage == null) {
        break missingId;
      }

      // Cast from the root rather than looked up. Because it sits between lookups, a root of the
      // wrong type throws a ClassCastException only after the first nine children were found.
      ConstraintLayout layout1 = (ConstraintLayout) rootView;

      id = ViewIds.reactionList;
      EmojiReactionListView reactionView = (EmojiReactionListView) ViewBindings.findChildViewById(rootView, id);
      if (reactionView == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      AppCompatTextView textTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      AppCompatTextView textUserNickname = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textUserNickname == null) {
        break missingId;
      }

      return new MyFileQuotedMessageBinding((ConstraintLayout) rootView, barrier, secondBarrier,
          divider, layout, layout0, contentView, imageIcon, statusView, quotedMessage, layout1,
          reactionView, textTime, textUserNickname);
    }
    // If only ViewIds.captionText is absent, all eleven earlier lookups pass. id ends as
    // ViewIds.captionText, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
