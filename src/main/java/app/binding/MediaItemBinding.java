/*
 * Binds a media item laid out under a LinearLayout root, holding a frame, two images and a label.
 * inflate builds the view from the layout resource and passes it to bind. bind resolves the
 * children in a fixed order and casts the root partway through. It throws as soon as a child is
 * missing and names that child's ID. The container field and the root are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView avatar;

  /**
   * Not looked up by ID: bind fills it with the root view itself.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView label;

  private MediaItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView avatar,
      @NonNull LinearLayout container, @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.frame = frame;
    this.icon = icon;
    this.avatar = avatar;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.mediaItem, parent, false);
    // The view is inflated detached and added here, so a null parent throws when attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    int id;
    // Search order is frame, media icon, avatar, then label. id always holds the ID being
    // searched, so the first null result decides which name the exception carries: a missing
    // avatar reports ViewIds.avatarIcon even if the label is also missing.
    missingId: {
      id = ViewIds.frameContainer;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.mediaIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.avatarIcon;
      AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root cast sits between the avatar and label lookups. A root that is not a LinearLayout
      // fails here with a ClassCastException, but only once the frame, icon and avatar have been
      // found; a missing one of those is reported first.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.mediaLabel;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast again for rootView, so container and rootView refer to one view.
      return new MediaItemBinding((LinearLayout) rootView, frame, icon, avatar, container, label);
    }
    // Resolves the recorded ID to a resource name so the message identifies the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
