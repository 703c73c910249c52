/*
 * Binds the transfer-task selection screen, whose root is a CoordinatorLayout, to typed fields,
 * including two nested bindings for included layouts. inflate builds
 * fragment_transfer_task_selection_list and hands the root to bind. bind finds each required child
 * in a fixed order and binds the two included subtrees through their own bind methods as it
 * reaches them. It then either constructs the binding or throws with the resource name of the
 * first id it could not find. Callers reach every part of the screen through the final fields; the
 * object shares no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.commonandroid.selectioncontrol.LPCheckBox;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Created only by bind; besides plain views, two fields hold NoInternetConnectionBinding and
 * UnknownErrorBinding objects, which wrap whole subtrees rather than single views.
 */
public final class TransferTaskSelectionListBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final LinearLayout btnFilter;

  public final LPButton btnSelect;

  public final LPCheckBox cbSelectAll;

  public final ConstraintLayout clHeader;

  /**
   * The same object as rootView, obtained by casting the root in bind rather than by an id lookup.
   */
  public final CoordinatorLayout rootLayout;

  public final CardView cvScan;

  public final CardView cvSearch;

  public final View divider;

  public final TextInputEditText etSearch;

  public final TextInputLayout etlSearch;

  /**
   * Wraps the subtree found under the id iNoInternetConnectionDropOff; the views inside it are
   * reached through this nested binding's fields.
   */
  public final NoInternetConnectionBinding noInternetConnection;

  /**
   * Wraps the subtree found under the id iUnknownError, bound the same way as
   * noInternetConnection.
   */
  public final UnknownErrorBinding unknownError;

  public final ImageView ivClearSearch;

  public final ImageView ivFilter;

  public final ImageView ivSearch;

  public final LinearLayout layoutEmpty;

  public final LinearLayout llSelectAll;

  public final ShimmerFrameLayout loadingView;

  public final RecyclerView rvTask;

  public final SwipeRefreshLayout swTransferTask;

  public final TextView tvFilterCounter;

  public final TextView tvFilterTitle;

  public final TextView tvSelectAll;

  private TransferTaskSelectionListBinding(CoordinatorLayout rootView,
      LinearLayout btnFilter, LPButton btnSelect, LPCheckBox cbSelectAll,
      ConstraintLayout clHeader, CoordinatorLayout rootLayout,
      CardView cvScan, CardView cvSearch, View divider,
      TextInputEditText etSearch, TextInputLayout etlSearch,
      NoInternetConnectionBinding noInternetConnection,
      UnknownErrorBinding unknownError, ImageView ivClearSearch,
      ImageView ivFilter, ImageView ivSearch, LinearLayout layoutEmpty,
      LinearLayout llSelectAll, ShimmerFrameLayout loadingView,
      RecyclerView rvTask, SwipeRefreshLayout swTransferTask,
      TextView tvFilterCounter, TextView tvFilterTitle,
      TextView tvSelectAll) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.btnSelect = btnSelect;
    this.cbSelectAll = cbSelectAll;
    this.clHeader = clHeader;
    this.rootLayout = rootLayout;
    this.cvScan = cvScan;
    this.cvSearch = cvSearch;
    this.divider = divider;
    this.etSearch = etSearch;
    this.etlSearch = etlSearch;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.ivClearSearch = ivClearSearch;
    this.ivFilter = ivFilter;
    this.ivSearch = ivSearch;
    this.layoutEmpty = layoutEmpty;
    this.llSelectAll = llSelectAll;
    this.loadingView = loadingView;
    this.rvTask = rvTask;
    this.swTransferTask = swTransferTask;
    this.tvFilterCounter = tvFilterCounter;
    this.tvFilterTitle = tvFilterTitle;
    this.tvSelectAll = tvSelectAll;
  }

  /**
   * Narrows the View return type declared by ViewBinding to CoordinatorLayout.
   */
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The parent goes to the inflater only to build layout params; attaching happens through addView
   * when attachToParent is true, which then needs a non-null parent.
   */
  public static TransferTaskSelectionListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transfer_task_selection_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each cast below must match the view's class in the layout; a mismatch throws
   * ClassCastException rather than the missing-view NullPointerException.
   */
  public static TransferTaskSelectionListBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before every lookup, so after a break it holds the id that came back null;
    // only the first missing view in this order is reported.
    missingId: {
      id = R.id.btnFilter;
      LinearLayout btnFilter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      LPButton btnSelect = (LPButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      LPCheckBox cbSelectAll = (LPCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = R.id.clHeader;
      ConstraintLayout clHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      // The root is cast after the first four lookups, so if btnFilter is missing the missing-view
      // error wins even for a root of the wrong type; with those four present, a root that is not
      // a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.cvScan;
      CardView cvScan = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvScan == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      CardView cvSearch = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.etSearch;
      TextInputEditText etSearch = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etlSearch;
      TextInputLayout etlSearch = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (etlSearch == null) {
        break missingId;
      }

      // The include is found as a plain View by its include id and only then bound; an absent
      // include reports iNoInternetConnectionDropOff, while any exception thrown by the nested
      // bind leaves this method uncaught.
      id = R.id.iNoInternetConnectionDropOff;
      View noInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }
      NoInternetConnectionBinding binding_noInternetConnection = NoInternetConnectionBinding.bind(noInternetConnection);

      // Because this include is checked after the first one, a layout missing both reports only
      // iNoInternetConnectionDropOff.
      id = R.id.iUnknownError;
      View unknownError = ViewBindings.findChildViewById(rootView, id);
      if (unknownError == null) {
        break missingId;
      }
      UnknownErrorBinding binding_unknownError = UnknownErrorBinding.bind(unknownError);

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ShimmerFrameLayout loadingView = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rvTask;
      RecyclerView rvTask = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.swTransferTask;
      SwipeRefreshLayout swTransferTask = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swTransferTask == null) {
        break missingId;
      }

      id = R.id.tvFilterCounter;
      TextView tvFilterCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCounter == null) {
        break missingId;
      }

      id = R.id.tvFilterTitle;
      TextView tvFilterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      TextView tvSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups and both nested binds succeed; this cast repeats
      // the one that produced rootLayout, so rootView and rootLayout hold the same object.
      return new TransferTaskSelectionListBinding((CoordinatorLayout) rootView, btnFilter, btnSelect,
          cbSelectAll, clHeader, rootLayout, cvScan, cvSearch, divider, etSearch, etlSearch,
          binding_noInternetConnection, binding_unknownError, ivClearSearch, ivFilter, ivSearch,
          layoutEmpty, llSelectAll, loadingView, rvTask, swTransferTask, tvFilterCounter,
          tvFilterTitle, tvSelectAll);
    }
    // getResourceName yields the full name, for example one ending in id/rvTask for a missing
    // rvTask; for the includes it is the include id that appears, not the field name.
    String missingId = rootView.getResources().getResourceName(id);
    // The method has no path that returns null; it either returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
