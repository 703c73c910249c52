/*
 * Binds the layout for an image message sent by the current user, under a ConstraintLayout root.
 * It holds typed references to a content layout, a guideline, an avatar, a status view, a
 * rounded-corner view, two images and two text views. inflate builds the view from the layout
 * resource and passes it to bind. bind resolves nine children by ID in a fixed order and throws at
 * the first missing one. The root is cast only once all nine are found.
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

public final class MyImageMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final MyMessageStatusView status;

  /**
   * Cast to RoundCornerView, so the view carrying ViewIds.roundCornerView in the layout must be
   * that type.
   */
  @NonNull
  public final RoundCornerView roundCorner;

  /**
   * Filled from the view with ViewIds.overlayIcon.
   */
  @NonNull
  public final AppCompatImageView icon;

  /**
   * Filled from the view with ViewIds.thumbnailImage, which is separate from the overlay icon.
   */
  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  private MyImageMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull Guideline guideline,
      @NonNull AppCompatImageView avatar, @NonNull MyMessageStatusView status,
      @NonNull RoundCornerView roundCorner, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView thumbnail, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle) {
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
  public static MyImageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.myImageMessage, parent, false);
    // parent is dereferenced directly, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyImageMessageBinding bind(@NonNull View rootView) {
    int id;
    // Order is content layout, guideline, avatar, status, rounded-corner view, overlay icon,
    // thumbnail, title, subtitle. Every step sets id first, so after a break it names the first
    // absent child. A layout with everything up to the overlay icon but no thumbnail reports
    // ViewIds.thumbnailImage.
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
      // Each cast assumes the view under that ID has the declared type; a mismatch throws a
      // ClassCastException instead of taking the break.
      MyMessageStatusView status = (MyMessageStatusView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.roundCornerView;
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

      // Reached only when all nine lookups succeed. The root is cast to ConstraintLayout here, so
      // a root of another type fails at this step.
      return new MyImageMessageBinding((ConstraintLayout) rootView, layout, guideline, avatar,
          status, roundCorner, icon, thumbnail, title, subtitle);
    }
    // getResourceName gives the package:type/entry form of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
