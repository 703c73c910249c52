/*
 * Binds the fragment_pickup_point_detail layout: a ConstraintLayout root with a divider, a
 * container, a RecyclerView, two TextViews and four included sub-layouts. For each included view,
 * bind first finds it by ID, then passes it to the matching binding type's own bind and keeps the
 * object that comes back. Callers therefore reach those sub-layouts' children through nested
 * bindings such as iEmpty. Lookups run in a fixed order, and the first missing ID ends the process
 * with an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class FragmentPickupPointDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final View divider;

  /**
   * Typed as a binding, not a view. It is created by LoadingViewBinding.bind from the view found
   * under the iDefaultPageLoading ID.
   */
  @NonNull
  public final LoadingViewBinding iDefaultPageLoading;

  @NonNull
  public final PickupPointEmptyBinding iEmpty;

  @NonNull
  public final TryAgainBinding iNoInternetConnection;

  @NonNull
  public final ErrorViewBinding iUnknownError;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvPickupPointDetail;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPoint;

  private FragmentPickupPointDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull LoadingViewBinding iDefaultPageLoading,
      @NonNull PickupPointEmptyBinding iEmpty, @NonNull TryAgainBinding iNoInternetConnection,
      @NonNull ErrorViewBinding iUnknownError, @NonNull LinearLayout llContainer,
      @NonNull RecyclerView rvPickupPointDetail, @NonNull TextView tvDate,
      @NonNull TextView tvPoint) {
    this.root = rootView;
    this.divider = divider;
    this.iDefaultPageLoading = iDefaultPageLoading;
    this.iEmpty = iEmpty;
    this.iNoInternetConnection = iNoInternetConnection;
    this.iUnknownError = iUnknownError;
    this.llContainer = llContainer;
    this.rvPickupPointDetail = rvPickupPointDetail;
    this.tvDate = tvDate;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPickupPointDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root and not the parent.
    // When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_pickup_point_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupPointDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      // Kept as a plain View, because the typed wrapper is made on the next line by the nested
      // binding's bind.
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // Runs right after the null check, so the nested bind only ever sees a non-null view.
      // Whatever it throws is not caught here and escapes without the missing-ID message below.
      LoadingViewBinding binding_iDefaultPageLoading = LoadingViewBinding.bind(iDefaultPageLoading);

      id = R.id.iEmpty;
      View iEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iEmpty == null) {
        break missingId;
      }
      PickupPointEmptyBinding binding_iEmpty = PickupPointEmptyBinding.bind(iEmpty);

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

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rvPickupPointDetail;
      RecyclerView rvPickupPointDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvPickupPointDetail == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // The constructor receives the nested binding objects, not the raw included views.
      return new FragmentPickupPointDetailBinding((ConstraintLayout) rootView, divider,
          binding_iDefaultPageLoading, binding_iEmpty, binding_iNoInternetConnection,
          binding_iUnknownError, llContainer, rvPickupPointDetail, tvDate, tvPoint);
    }
    // Only lookups made directly in this method reach this message. A failure inside a nested bind
    // never does, because it is not a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
