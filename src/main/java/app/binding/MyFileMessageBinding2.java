/*
 * Binds the layout for a file message sent by the current user, under a ConstraintLayout root. It
 * holds typed references to a content layout, a guideline, two images, a status view and three
 * text views. inflate builds the view from the layout resource and hands it to bind. bind looks up
 * all eight children in a fixed order and throws at the first one missing. It casts the root only
 * after every child is found.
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

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyFileMessageBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * A Guideline is itself a view in the hierarchy, so it is found and cast like the other
   * children.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MyMessageStatusView status;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Filled from the view with ViewIds.titleText; the field name and the ID do not match.
   */
  @NonNull
  public final AppCompatTextView time;

  /**
   * Filled from the view with ViewIds.subtitleText.
   */
  @NonNull
  public final AppCompatTextView body;

  private MyFileMessageBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull Guideline guideline,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatImageView icon,
      @NonNull MyMessageStatusView status, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView time, @NonNull AppCompatTextView body) {
    this.rootView = rootView;
    this.layout = layout;
    this.guideline = guideline;
    this.avatar = avatar;
    this.icon = icon;
    this.status = status;
    this.name = name;
    this.time = time;
    this.body = body;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFileMessageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.myFileMessage, parent, false);
    // Because inflation never attaches, a true attachToParent with a null parent fails at this
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFileMessageBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: content layout, guideline, avatar image, file icon, message
    // status, name, title, subtitle. id is set before each search, so a break leaves the missing
    // one recorded. For example, with the first four present and no status view, the exception
    // names ViewIds.messageStatus, whatever happens to the three text views.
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

      id = ViewIds.fileIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.messageStatus;
      // The cast assumes the view with this ID is a MyMessageStatusView; another type throws a
      // ClassCastException, not the missing-view exception.
      MyMessageStatusView status = (MyMessageStatusView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.nameText;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      AppCompatTextView time = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      AppCompatTextView body = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast here is reached only after all eight
      // children were found.
      return new MyFileMessageBinding2((ConstraintLayout) rootView, layout, guideline, avatar, icon,
          status, name, time, body);
    }
    // Turns the recorded ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
