/*
 * Binds fragment_nearby_shipment_list: a SwipeRefreshLayout root holding a RecyclerView and four
 * state panels. Each panel is a child found by ID whose subtree goes to another binding's bind.
 * The result therefore nests those bindings in emptyState, loadingState, noInternetState and
 * unknownErrorState. Lookups run in order, and the first failure, here or inside a nested bind,
 * stops construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class NearbyShipmentListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Wraps the view found under R.id.iEmpty. Field names differ from the IDs: iEmpty, iLoading,
   * iNoInternetConnection and iUnknownError map to the four state fields.
   */
  @NonNull
  public final NearbyShipmentEmptyBinding emptyState;

  @NonNull
  public final ShimmerLoadingBinding2 loadingState;

  @NonNull
  public final NoInternetConnectionBinding noInternetState;

  @NonNull
  public final ErrorViewBinding unknownErrorState;

  @NonNull
  public final RecyclerView rvNearbyShipment;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private NearbyShipmentListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull NearbyShipmentEmptyBinding emptyState,
      @NonNull ShimmerLoadingBinding2 loadingState,
      @NonNull NoInternetConnectionBinding noInternetState,
      @NonNull ErrorViewBinding unknownErrorState, @NonNull RecyclerView rvNearbyShipment,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.loadingState = loadingState;
    this.noInternetState = noInternetState;
    this.unknownErrorState = unknownErrorState;
    this.rvNearbyShipment = rvNearbyShipment;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NearbyShipmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach forced false so the SwipeRefreshLayout root is returned rather than the parent.
    View root = inflater.inflate(R.layout.fragment_nearby_shipment_list, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyShipmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iEmpty;
      View iEmpty = ViewBindings.findChildViewById(rootView, id);
      if (iEmpty == null) {
        break missingId;
      }
      // The nested bind runs on the found subtree. If it throws, this method never reaches its own
      // throw, and the message names the child layout's missing ID instead.
      NearbyShipmentEmptyBinding emptyState = NearbyShipmentEmptyBinding.bind(iEmpty);

      id = R.id.iLoading;
      View iLoading = ViewBindings.findChildViewById(rootView, id);
      if (iLoading == null) {
        break missingId;
      }
      ShimmerLoadingBinding2 loadingState = ShimmerLoadingBinding2.bind(iLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      NoInternetConnectionBinding noInternetState = NoInternetConnectionBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding unknownErrorState = ErrorViewBinding.bind(iUnknownError);

      id = R.id.rvNearbyShipment;
      RecyclerView rvNearbyShipment = ViewBindings.findChildViewById(rootView, id);
      if (rvNearbyShipment == null) {
        break missingId;
      }

      // The root is reused as swipeRefresh, so getRoot() and swipeRefresh are one object; the cast
      // throws ClassCastException if the root is another type.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new NearbyShipmentListBinding((SwipeRefreshLayout) rootView, emptyState, loadingState,
          noInternetState, unknownErrorState, rvNearbyShipment, swipeRefresh);
    }
    // id holds the failed lookup, for example R.id.rvNearbyShipment when the RecyclerView is
    // absent after all four panels were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
