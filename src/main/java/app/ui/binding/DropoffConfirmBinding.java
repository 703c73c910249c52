/*
 * Binds the fragment_dropoff_confirm layout, rooted in a CoordinatorLayout, to typed fields for
 * its save button, four CustomEditText inputs, a progress bar and their containers. inflate
 * creates the view tree and passes it to bind. bind looks up nine ids in a fixed order and throws
 * a NullPointerException naming the first one that is missing. The root is stored twice, as the
 * private root returned by getRoot and as the public coordinatorLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomEditText;

public final class DropoffConfirmBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FrameLayout container;

  /**
   * Not looked up by id; bind fills it with the root itself, so it is always the same object
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View divider;

  /**
   * Bound from R.id.etKoliTotal; the other three inputs map from their et-prefixed ids the same
   * way.
   */
  @NonNull
  public final CustomEditText koliTotalInput;

  @NonNull
  public final CustomEditText receiverParcelInput;

  @NonNull
  public final CustomEditText shuttleInput;

  @NonNull
  public final CustomEditText taskTotalInput;

  /**
   * Bound from R.id.flButton.
   */
  @NonNull
  public final FrameLayout buttonFrame;

  /**
   * Bound from R.id.pgLoading.
   */
  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  private DropoffConfirmBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnSave,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull View divider, @NonNull CustomEditText koliTotalInput,
      @NonNull CustomEditText receiverParcelInput, @NonNull CustomEditText shuttleInput,
      @NonNull CustomEditText taskTotalInput, @NonNull FrameLayout buttonFrame,
      @NonNull ContentLoadingProgressBar loadingProgress) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.divider = divider;
    this.koliTotalInput = koliTotalInput;
    this.receiverParcelInput = receiverParcelInput;
    this.shuttleInput = shuttleInput;
    this.taskTotalInput = taskTotalInput;
    this.buttonFrame = buttonFrame;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropoffConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the new root. The parent only
    // lends layout params, and it must be non-null if attachToParent is true because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.fragment_dropoff_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropoffConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root is cast here instead of being found by id, after btnSave and container have been
      // checked. A root that is not a CoordinatorLayout throws ClassCastException at this point
      // instead of the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // id is reassigned before this lookup, so a break after it reports divider, not the
      // container id left from the step before the cast.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etKoliTotal;
      CustomEditText koliTotalInput = ViewBindings.findChildViewById(rootView, id);
      if (koliTotalInput == null) {
        break missingId;
      }

      id = R.id.etReceiverParcel;
      CustomEditText receiverParcelInput = ViewBindings.findChildViewById(rootView, id);
      if (receiverParcelInput == null) {
        break missingId;
      }

      id = R.id.etShuttle;
      CustomEditText shuttleInput = ViewBindings.findChildViewById(rootView, id);
      if (shuttleInput == null) {
        break missingId;
      }

      id = R.id.etTaskTotal;
      CustomEditText taskTotalInput = ViewBindings.findChildViewById(rootView, id);
      if (taskTotalInput == null) {
        break missingId;
      }

      id = R.id.flButton;
      FrameLayout buttonFrame = ViewBindings.findChildViewById(rootView, id);
      if (buttonFrame == null) {
        break missingId;
      }

      id = R.id.pgLoading;
      ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root is passed both as the root and as
      // coordinatorLayout.
      return new DropoffConfirmBinding((CoordinatorLayout) rootView, btnSave, container,
          coordinatorLayout, divider, koliTotalInput, receiverParcelInput, shuttleInput,
          taskTotalInput, buttonFrame, loadingProgress);
    }
    // For example, if only etShuttle is absent, the block breaks with id = R.id.etShuttle, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
