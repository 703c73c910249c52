/*
 * Binds the incorrect-location confirmation dialog inflated from
 * R.layout.task_confirm_dialog_incorrect_location_fragment. The RelativeLayout root holds two
 * buttons, a close icon, a card, two frame layouts, a floating action button, two linear layouts,
 * a title text and an included layout. inflate builds the tree and calls bind. bind looks up each
 * child by id in a fixed order and wraps the included one in an ItemContentInfoBinding. Any lookup
 * that finds nothing stops the process and throws a NullPointerException naming that id, so a
 * returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class IncorrectLocationDialogBinding implements ViewBinding {
  /**
   * This is the same object as dialogRoot. getRoot returns it, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnRecheck;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final CardView cvIncorrectLocDialog;

  @NonNull
  public final FrameLayout fIncorrectMapDialog;

  @NonNull
  public final FloatingActionButton fabIncorrectLocationDialog;

  @NonNull
  public final FrameLayout flIncorrectLocationDialog;

  /**
   * This field holds a binding for the included layout, not its raw view. Views inside it are
   * reached through this field's own members.
   */
  @NonNull
  public final ItemContentInfoBinding includeInfo;

  @NonNull
  public final LinearLayout llDeliveryButton;

  @NonNull
  public final LinearLayout llIncorrectLocDialog;

  /**
   * This is taken from rootView by a cast rather than an id search, so it is always identical to
   * getRoot.
   */
  @NonNull
  public final RelativeLayout dialogRoot;

  @NonNull
  public final TextView tvTitleReasonCancel;

  private IncorrectLocationDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull Button btnRecheck, @NonNull ImageView closeDialog,
      @NonNull CardView cvIncorrectLocDialog, @NonNull FrameLayout fIncorrectMapDialog,
      @NonNull FloatingActionButton fabIncorrectLocationDialog,
      @NonNull FrameLayout flIncorrectLocationDialog, @NonNull ItemContentInfoBinding includeInfo,
      @NonNull LinearLayout llDeliveryButton, @NonNull LinearLayout llIncorrectLocDialog,
      @NonNull RelativeLayout dialogRoot, @NonNull TextView tvTitleReasonCancel) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnRecheck = btnRecheck;
    this.closeDialog = closeDialog;
    this.cvIncorrectLocDialog = cvIncorrectLocDialog;
    this.fIncorrectMapDialog = fIncorrectMapDialog;
    this.fabIncorrectLocationDialog = fabIncorrectLocationDialog;
    this.flIncorrectLocationDialog = flIncorrectLocationDialog;
    this.includeInfo = includeInfo;
    this.llDeliveryButton = llDeliveryButton;
    this.llIncorrectLocDialog = llIncorrectLocDialog;
    this.dialogRoot = dialogRoot;
    this.tvTitleReasonCancel = tvTitleReasonCancel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncorrectLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the dialog's own root. When
    // attachToParent is true, the explicit addView attaches it, and a null parent fails at that
    // call.
    View root = inflater.inflate(R.layout.task_confirm_dialog_incorrect_location_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncorrectLocationDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The checks run in declaration order, and the first null breaks to the throw below. For
    // example, if btnRecheck and closeDialog are both missing, the message names only btnRecheck.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnRecheck;
      Button btnRecheck = ViewBindings.findChildViewById(rootView, id);
      if (btnRecheck == null) {
        break missingId;
      }

      id = R.id.closeDialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.cvIncorrectLocDialog;
      CardView cvIncorrectLocDialog = ViewBindings.findChildViewById(rootView, id);
      if (cvIncorrectLocDialog == null) {
        break missingId;
      }

      id = R.id.fIncorrectMapDialog;
      FrameLayout fIncorrectMapDialog = ViewBindings.findChildViewById(rootView, id);
      if (fIncorrectMapDialog == null) {
        break missingId;
      }

      id = R.id.fabIncorrectLocationDialog;
      // The generic lookup is assigned to FloatingActionButton. A view with this id of another
      // type throws ClassCastException at this assignment instead of producing the missing-view
      // error.
      FloatingActionButton fabIncorrectLocationDialog = ViewBindings.findChildViewById(rootView, id);
      if (fabIncorrectLocationDialog == null) {
        break missingId;
      }

      id = R.id.flIncorrectLocationDialog;
      FrameLayout flIncorrectLocationDialog = ViewBindings.findChildViewById(rootView, id);
      if (flIncorrectLocationDialog == null) {
        break missingId;
      }

      id = R.id.includeInfo;
      // The included layout's root is fetched as a plain View, because its concrete type is
      // handled by ItemContentInfoBinding.bind on the next line.
      View includeInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeInfo == null) {
        break missingId;
      }
      ItemContentInfoBinding binding_includeInfo = ItemContentInfoBinding.bind(includeInfo);

      id = R.id.llDeliveryButton;
      LinearLayout llDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryButton == null) {
        break missingId;
      }

      id = R.id.llIncorrectLocDialog;
      LinearLayout llIncorrectLocDialog = ViewBindings.findChildViewById(rootView, id);
      if (llIncorrectLocDialog == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches only descendants, so it is
      // cast. A non-RelativeLayout root throws ClassCastException here.
      RelativeLayout dialogRoot = (RelativeLayout) rootView;

      id = R.id.tvTitleReasonCancel;
      TextView tvTitleReasonCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReasonCancel == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order. Several share a type (two
      // Buttons, two FrameLayouts, two LinearLayouts), so swapping them would still compile but
      // bind the wrong views.
      return new IncorrectLocationDialogBinding((RelativeLayout) rootView, btnContinue, btnRecheck,
          closeDialog, cvIncorrectLocDialog, fIncorrectMapDialog, fabIncorrectLocationDialog,
          flIncorrectLocationDialog, binding_includeInfo, llDeliveryButton, llIncorrectLocDialog,
          dialogRoot, tvTitleReasonCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
