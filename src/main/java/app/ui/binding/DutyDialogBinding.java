/*
 * Wraps the duty_dialog layout, a RelativeLayout root with two dividers, two images, a frame and
 * two switches under a title, in a binding with one final field per view. This class has only the
 * three-argument inflate, so callers must pass a parent and an attach flag or inflate the layout
 * themselves and call bind. bind resolves all eight children in declaration order and throws an
 * exception naming the first id that is absent. It returns the binding only after every lookup
 * succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class DutyDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerFirstView;

  @NonNull
  public final View dividerSecondView;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivDutyIndicator;

  /**
   * The lookup uses the id relativeLayout even though the view is typed as a FrameLayout. A
   * missing view is therefore reported under relativeLayout.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final SwitchCompat swAutoPickUpToggle;

  @NonNull
  public final SwitchCompat swPickUpToggle;

  @NonNull
  public final TextView tvDialogTitle;

  private DutyDialogBinding(@NonNull RelativeLayout rootView, @NonNull View dividerFirstView,
      @NonNull View dividerSecondView, @NonNull ImageView ivCloseDialog,
      @NonNull ImageView ivDutyIndicator, @NonNull FrameLayout frameContainer,
      @NonNull SwitchCompat swAutoPickUpToggle, @NonNull SwitchCompat swPickUpToggle,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.dividerFirstView = dividerFirstView;
    this.dividerSecondView = dividerSecondView;
    this.ivCloseDialog = ivCloseDialog;
    this.ivDutyIndicator = ivDutyIndicator;
    this.frameContainer = frameContainer;
    this.swAutoPickUpToggle = swAutoPickUpToggle;
    this.swPickUpToggle = swPickUpToggle;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DutyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflates against the parent without attaching to it, so layout params come from
    // the parent when one is given. Adding the view is left to the addView call, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.duty_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DutyDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.dividerFirstView;
      View dividerFirstView = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirstView == null) {
        break missingId;
      }

      id = R.id.dividerSecondView;
      View dividerSecondView = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecondView == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.ivDutyIndicator;
      ImageView ivDutyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivDutyIndicator == null) {
        break missingId;
      }

      // The id assigned here is what the exception reports if this lookup fails. findChildViewById
      // returns the view as a FrameLayout, so a view of another type under this id would fail with
      // a ClassCastException instead.
      id = R.id.relativeLayout;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.swAutoPickUpToggle;
      SwitchCompat swAutoPickUpToggle = ViewBindings.findChildViewById(rootView, id);
      if (swAutoPickUpToggle == null) {
        break missingId;
      }

      id = R.id.swPickUpToggle;
      SwitchCompat swPickUpToggle = ViewBindings.findChildViewById(rootView, id);
      if (swPickUpToggle == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last. A dialog root of another type passes all the child
      // checks and then fails here.
      return new DutyDialogBinding((RelativeLayout) rootView, dividerFirstView, dividerSecondView,
          ivCloseDialog, ivDutyIndicator, frameContainer, swAutoPickUpToggle, swPickUpToggle,
          tvDialogTitle);
    }
    // The loop has no retry, so only the first missing view is reported. For example, if
    // ivCloseDialog and swPickUpToggle are both absent, the message names only ivCloseDialog,
    // because the break happens at that check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
