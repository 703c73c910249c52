/*
 * Binds the views of the confirm_status_cod_reject_dialog_fragment layout, rooted in a
 * NestedScrollView, into one holder of typed final fields. inflate creates the tree and passes it
 * to bind. bind looks up two buttons, an image, two LinearLayouts and a divider view by id in a
 * fixed order, throwing with the name of the first id it cannot find. The root is stored twice, as
 * the private rootView returned by getRoot and as the public rootScrollView, and both fields refer
 * to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ConfirmStatusCodRejectDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnConfirmCodReject;

  @NonNull
  public final Button btnRecheckCodReject;

  @NonNull
  public final ImageView closeDialogOutsideRadius;

  @NonNull
  public final LinearLayout llContentView;

  @NonNull
  public final LinearLayout llDeliveryButton;

  /**
   * Same object as the private rootView, since bind takes both from one cast of the root, so
   * changes through either field affect one view.
   */
  @NonNull
  public final NestedScrollView rootScrollView;

  /**
   * Held as a plain View, so any view type carrying this id binds without a cast failure.
   */
  @NonNull
  public final View vLine;

  private ConfirmStatusCodRejectDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnConfirmCodReject, @NonNull Button btnRecheckCodReject,
      @NonNull ImageView closeDialogOutsideRadius, @NonNull LinearLayout llContentView,
      @NonNull LinearLayout llDeliveryButton, @NonNull NestedScrollView rootScrollView,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnConfirmCodReject = btnConfirmCodReject;
    this.btnRecheckCodReject = btnRecheckCodReject;
    this.closeDialogOutsideRadius = closeDialogOutsideRadius;
    this.llContentView = llContentView;
    this.llDeliveryButton = llDeliveryButton;
    this.rootScrollView = rootScrollView;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers always state parent and attachToParent.
   * Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ConfirmStatusCodRejectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root, which bind
    // then casts. Passing parent still lets that root's layout params be generated for the
    // container.
    View root = inflater.inflate(R.layout.confirm_status_cod_reject_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmStatusCodRejectDialogBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.btnConfirmCodReject;
      Button btnConfirmCodReject = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCodReject == null) {
        break missingId;
      }

      id = R.id.btnRecheckCodReject;
      Button btnRecheckCodReject = ViewBindings.findChildViewById(rootView, id);
      if (btnRecheckCodReject == null) {
        break missingId;
      }

      id = R.id.closeDialogOutsideRadius;
      ImageView closeDialogOutsideRadius = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogOutsideRadius == null) {
        break missingId;
      }

      id = R.id.llContentView;
      LinearLayout llContentView = ViewBindings.findChildViewById(rootView, id);
      if (llContentView == null) {
        break missingId;
      }

      id = R.id.llDeliveryButton;
      LinearLayout llDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryButton == null) {
        break missingId;
      }

      // The root needs no lookup and id is not updated here. A root that is not a NestedScrollView
      // throws ClassCastException at this cast, after the five children above were found and
      // before vLine is checked.
      NestedScrollView rootScrollView = (NestedScrollView) rootView;

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ConfirmStatusCodRejectDialogBinding((NestedScrollView) rootView,
          btnConfirmCodReject, btnRecheckCodReject, closeDialogOutsideRadius, llContentView,
          llDeliveryButton, rootScrollView, vLine);
    }
    // For example, if every child but vLine exists, the last id set before the break is
    // R.id.vLine, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
