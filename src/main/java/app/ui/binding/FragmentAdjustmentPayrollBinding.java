/*
 * Keeps typed references to the views of a layout whose root is a RelativeLayout. inflate builds
 * the tree detached, optionally adds it to a parent, and passes the root to bind. bind looks up
 * each required child by id in a fixed order and wraps the three included layouts in their own
 * bindings. It stops at the first id it cannot find and names it in a NullPointerException; only
 * when every lookup succeeds are all references given to the private constructor at once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAdjustmentPayrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyAdjustment;

  @NonNull
  public final ShimmerLoadingBinding3 loadingListAdjustment;

  @NonNull
  public final TryAgainBinding noInternetConnection;

  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final ImageView imgPayrollEmpty;

  /**
   * Holds the root view itself, so it and getRoot() return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Filled from the id llTittleEmptyPayroll, which differs from this field's name.
   */
  @NonNull
  public final LinearLayout titleEmptyPayroll;

  @NonNull
  public final RecyclerView rvListAdjustment;

  private FragmentAdjustmentPayrollBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clEmptyAdjustment,
      @NonNull ShimmerLoadingBinding3 loadingListAdjustment,
      @NonNull TryAgainBinding noInternetConnection, @NonNull ErrorViewBinding unknownError,
      @NonNull ImageView imgPayrollEmpty, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout titleEmptyPayroll, @NonNull RecyclerView rvListAdjustment) {
    this.rootView = rootView;
    this.clEmptyAdjustment = clEmptyAdjustment;
    this.loadingListAdjustment = loadingListAdjustment;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.imgPayrollEmpty = imgPayrollEmpty;
    this.contentLayout = contentLayout;
    this.titleEmptyPayroll = titleEmptyPayroll;
    this.rvListAdjustment = rvListAdjustment;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdjustmentPayrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clEmptyAdjustment;
      // The cast expects a ConstraintLayout under this id; any other view type throws
      // ClassCastException here instead of the missing-view exception.
      ConstraintLayout clEmptyAdjustment = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clEmptyAdjustment == null) {
        break missingId;
      }

      id = R.id.iLoadingListAdjustment;
      View iLoadingListAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (iLoadingListAdjustment == null) {
        break missingId;
      }
      ShimmerLoadingBinding3 binding_iLoadingListAdjustment = ShimmerLoadingBinding3.bind(iLoadingListAdjustment);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding binding_iNoInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_iUnknownError = ErrorViewBinding.bind(iUnknownError);

      id = R.id.imgPayrollEmpty;
      ImageView imgPayrollEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPayrollEmpty == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so no id is checked and id still holds
      // imgPayrollEmpty's value; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.llTittleEmptyPayroll;
      LinearLayout titleEmptyPayroll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleEmptyPayroll == null) {
        break missingId;
      }

      id = R.id.rvListAdjustment;
      RecyclerView rvListAdjustment = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvListAdjustment == null) {
        break missingId;
      }

      return new FragmentAdjustmentPayrollBinding((RelativeLayout) rootView, clEmptyAdjustment,
          binding_iLoadingListAdjustment, binding_iNoInternetConnection, binding_iUnknownError,
          imgPayrollEmpty, contentLayout, titleEmptyPayroll, rvListAdjustment);
    }
    // Example: if every view but the recycler view is present, id holds R.id.rvListAdjustment when
    // the block is left, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAdjustmentPayrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind needs; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_adjustment_payroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
