/*
 * Binds the fragment_history_transfer_list layout: a FrameLayout root holding an empty-state
 * group, a loading binding, a RecyclerView list and a total label. inflate creates the tree and
 * hands its root to bind. bind treats the root itself as contentFrame and then looks up the
 * remaining ids in order, so a missing view stops it at the first gap with an exception naming
 * that id. Instances come only from bind through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class FragmentHistoryTransferListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, so getRoot and contentFrame refer to one view.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView imgHistoryEmpty;

  @NonNull
  public final ConstraintLayout llEmptyHistory;

  @NonNull
  public final LinearLayout llTittleEmptyHistory;

  /**
   * A nested binding made by LoadingViewBinding.bind over the view found under loadingView, not
   * the raw view.
   */
  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvTotal;

  private FragmentHistoryTransferListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView imgHistoryEmpty,
      @NonNull ConstraintLayout llEmptyHistory, @NonNull LinearLayout llTittleEmptyHistory,
      @NonNull LoadingViewBinding loadingView, @NonNull RecyclerView rvHistory,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.imgHistoryEmpty = imgHistoryEmpty;
    this.llEmptyHistory = llEmptyHistory;
    this.llTittleEmptyHistory = llTittleEmptyHistory;
    this.loadingView = loadingView;
    this.rvHistory = rvHistory;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryTransferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView below rather than by the inflater. The parent, when given,
    // only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history_transfer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryTransferListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    FrameLayout contentFrame;
    int id;
    missingId: {
      // contentFrame comes from the root itself rather than from a lookup, so it can never cause a
      // break. The cast throws a ClassCastException before any child lookup if the root is not a
      // FrameLayout. contentFrame is declared outside the block but is only read on the success
      // path.
      contentFrame = (FrameLayout) rootView;
      id = R.id.imgHistoryEmpty;
      ImageView imgHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.llEmptyHistory;
      ConstraintLayout llEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyHistory == null) {
        break missingId;
      }

      id = R.id.llTittleEmptyHistory;
      LinearLayout llTittleEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (llTittleEmptyHistory == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The loading layout's own bind runs before rvHistory is checked, so its own failures
      // surface first.
      LoadingViewBinding binding_loadingView = LoadingViewBinding.bind(loadingView);

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // rootView is cast a second time here. This gives the same object already held in
      // contentFrame.
      return new FragmentHistoryTransferListBinding((FrameLayout) rootView, contentFrame,
          imgHistoryEmpty, llEmptyHistory, llTittleEmptyHistory, binding_loadingView, rvHistory,
          tvTotal);
    }
    // id holds the id of the failed lookup. For example, if llTittleEmptyHistory is absent, the
    // message names llTittleEmptyHistory, even though imgHistoryEmpty and llEmptyHistory were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
