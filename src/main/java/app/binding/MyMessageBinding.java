/*
 * Binds the layout for a message sent by the current user, under a ConstraintLayout root. It holds
 * typed references to a content layout, guideline, avatar, status view, rounded-corner view,
 * overlay icon, thumbnail and two text views. inflate builds the view from the layout resource and
 * passes it to bind. bind resolves the nine children by ID in order and stops at the first missing
 * one with an exception naming its ID. The root is cast last.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sendbird.uikit.widgets.MyMessageStatusView;
import com.sendbird.uikit.widgets.RoundCornerView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * A Guideline is an ordinary view in the hierarchy, so it is found by ID like the other
   * children.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final MyMessageStatusView status;

  @NonNull
  public final RoundCornerView roundCorner;

  /**
   * Filled from the view with ViewIds.overlayIcon.
   */
  @NonNull
  public final AppCompatImageView icon;

  /**
   * Filled from the view with ViewIds.thumbnailImage.
   */
  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  private MyMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull Guideline guideline, @NonNull AppCompatImageView avatar,
      @NonNull MyMessageStatusView status, @NonNull RoundCornerView roundCorner,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView thumbnail,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.guideline = guideline;
    this.avatar = avatar;
    this.status = status;
    this.roundCorner = roundCorner;
    this.icon = icon;
    this.thumbnail = thumbnail;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.myMessage, parent, false);
    // Attachment is done by hand after inflation; a null parent with attachToParent true throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, and a null result breaks straight to the error. With the
    // content layout, guideline and avatar found but no status view, the message names
    // ViewIds.messageStatus, and nothing after it is searched.
    missingId: {
      id = ViewIds.contentLayout;
      ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.avatarImage;
      AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.messageStatus;
      MyMessageStatusView status = (MyMessageStatusView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.roundCornerView;
      // The view under ViewIds.roundCornerView must be a RoundCornerView or the cast throws a
      // ClassCastException.
      RoundCornerView roundCorner = (RoundCornerView) ViewBindings.findChildViewById(rootView, id);
      if (roundCorner == null) {
        break missingId;
      }

      id = ViewIds.overlayIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.thumbnailImage;
      AppCompatImageView thumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only after every child is found. The root cast here throws if the root is not a
      // ConstraintLayout.
      return new MyMessageBinding((ConstraintLayout) rootView, layout, guideline, avatar, status,
          roundCorner, icon, thumbnail, title, subtitle);
    }
    // Converts the ID that broke out of the block into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
