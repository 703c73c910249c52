/*
 * Binds the layout R.layout.fragment_history_ignore_list, whose FrameLayout root is exposed both
 * through getRoot and as container. inflate inflates without attaching, adds the view to the
 * parent if asked, and passes it to bind. bind casts the root first, then looks up nine children
 * in order. It wraps three included layouts, for no connection, unknown error and loading, in
 * their own bindings. The rest is kept as typed views: an empty-state group with an image and
 * title row, a content LinearLayout with a RecyclerView, and a total TextView.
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

import com.quavivik.services.driver.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.fragment_history_ignore_list. Several fields are named differently from
 * their ids: imgHistoryEmpty comes from imgHistoryEmptyIgnore, llContentHistory from
 * llContentSelriRoList, llEmptyHistory from llEmptySelriRo, and llTitleEmptyHistory
 * from llTittleEmptySelriRo.
 */
public final class FragmentSelriRoListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as the root, taken by cast rather than lookup, so it can never trigger
   * the missing-view error.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TryAgainBinding noInternetConnection;

  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final ImageView imgHistoryEmpty;

  @NonNull
  public final LinearLayout llContentHistory;

  /**
   * Typed as ConstraintLayout and cast to it in bind, so changing this view's class in the layout
   * also needs this field and cast changed.
   */
  @NonNull
  public final ConstraintLayout llEmptyHistory;

  @NonNull
  public final LinearLayout llTitleEmptyHistory;

  @NonNull
  public final LoadingViewBinding loadingView;

  @NonNull
  public final RecyclerView rvSelriRo;

  @NonNull
  public final TextView tvTotalIgnore;

  private FragmentSelriRoListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TryAgainBinding noInternetConnection,
      @NonNull ErrorViewBinding unknownError, @NonNull ImageView imgHistoryEmpty,
      @NonNull LinearLayout llContentHistory, @NonNull ConstraintLayout llEmptyHistory,
      @NonNull LinearLayout llTitleEmptyHistory, @NonNull LoadingViewBinding loadingView,
      @NonNull RecyclerView rvSelriRo, @NonNull TextView tvTotalIgnore) {
    this.rootView = rootView;
    this.container = container;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.imgHistoryEmpty = imgHistoryEmpty;
    this.llContentHistory = llContentHistory;
    this.llEmptyHistory = llEmptyHistory;
    this.llTitleEmptyHistory = llTitleEmptyHistory;
    this.loadingView = loadingView;
    this.rvSelriRo = rvSelriRo;
    this.tvTotalIgnore = tvTotalIgnore;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelriRoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens by hand below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_history_ignore_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelriRoListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup skips the return and jumps to the throw, with id holding the id that
    // was not found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing child could be reported.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding iNoInternetConnectionBinding = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding iUnknownErrorBinding = ErrorViewBinding.bind(iUnknownError);

      id = R.id.imgHistoryEmptyIgnore;
      ImageView imgHistoryEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.llContentSelriRoList;
      LinearLayout llContentHistory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContentHistory == null) {
        break missingId;
      }

      id = R.id.llEmptySelriRo;
      ConstraintLayout llEmptyHistory = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmptyHistory == null) {
        break missingId;
      }

      id = R.id.llTittleEmptySelriRo;
      LinearLayout llTitleEmptyHistory = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitleEmptyHistory == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // The included loading view is wrapped in its own binding, like the two error views above.
      LoadingViewBinding loadingViewBinding = LoadingViewBinding.bind(loadingView);

      id = R.id.rvSelriRo;
      RecyclerView rvSelriRo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSelriRo == null) {
        break missingId;
      }

      id = R.id.tvTotalIgnore;
      TextView tvTotalIgnore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIgnore == null) {
        break missingId;
      }

      // rootView is cast again here. Both arguments are the same FrameLayout as container.
      return new FragmentSelriRoListBinding((FrameLayout) rootView, container,
          iNoInternetConnectionBinding, iUnknownErrorBinding, imgHistoryEmpty, llContentHistory,
          llEmptyHistory, llTitleEmptyHistory, loadingViewBinding, rvSelriRo, tvTotalIgnore);
    }
    // The message names the id, not the field. For example, if R.id.llEmptySelriRo is missing, the
    // error names llEmptySelriRo even though the field is llEmptyHistory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
