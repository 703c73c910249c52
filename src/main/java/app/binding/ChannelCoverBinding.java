/*
 * Wraps one inflated channel-cover layout and holds typed references to its check box, cover view
 * and title, so callers do not look views up again. Both inflate overloads build the layout and
 * pass the root to bind. bind can also be called directly on a view inflated elsewhere. It
 * resolves each child by ID in a fixed order, casts the root, and builds the holder from final
 * fields. The first child that cannot be found stops construction with an exception naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sendbird.uikit.widgets.ChannelCoverView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ChannelCoverView coverView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Same object as the root view; bind casts the root once and stores it under both names.
   */
  @NonNull
  public final ConstraintLayout layout;

  private ChannelCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull ChannelCoverView coverView,
      @NonNull AppCompatTextView title, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.coverView = coverView;
    this.title = title;
    this.layout = layout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. When attachToParent
    // is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(LayoutIds.channelCover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelCoverBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so when a lookup returns null and breaks out, id
    // still holds that view's ID for the error below. Only the first missing child is reported:
    // with the check box present but the cover absent, id is ViewIds.channelCover even if the
    // title is missing too.
    missingId: {
      id = ViewIds.checkBox;
      AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.channelCover;
      ChannelCoverView coverView = (ChannelCoverView) ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other type fails here with a
      // ClassCastException, not with the missing-view exception.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ChannelCoverBinding((ConstraintLayout) rootView, checkBox, coverView, title,
          layout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
