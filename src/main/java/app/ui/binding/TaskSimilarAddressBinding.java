/*
 * Binds the fragment_task_similar_address layout, rooted in a ConstraintLayout, to typed fields
 * for its list, select-all controls, action button and three included state panels. inflate builds
 * the view tree detached and hands it to bind. bind resolves ids in a fixed order and throws a
 * NullPointerException naming the first id not found. The loading, no-connection and unknown-error
 * panels are each wrapped in their own nested binding, built as soon as the panel's view is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.selectioncontrol.LPCheckBox;
import com.quavivik.services.driver.R;

public final class TaskSimilarAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMultipleDelivery;

  @NonNull
  public final LPCheckBox selectAllCheckBox;

  /**
   * Not looked up by id; bind sets it to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final ConstraintLayout similarContent;

  /**
   * A nested binding over the view with R.id.iDefaultPageLoading; reach the panel's children
   * through it.
   */
  @NonNull
  public final DefaultPageLoadingBinding defaultPageLoading;

  @NonNull
  public final NoInternetConnectionBinding noInternetConnection;

  @NonNull
  public final UnknownErrorBinding unknownError;

  @NonNull
  public final NestedScrollView tasksScrollView;

  /**
   * Bound from R.id.rvTasksSimilarAddress.
   */
  @NonNull
  public final RecyclerView similarAddressList;

  @NonNull
  public final TextView deleteMarkerText;

  /**
   * Bound from R.id.tvTandaiSemua.
   */
  @NonNull
  public final TextView selectAllText;

  private TaskSimilarAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnMultipleDelivery, @NonNull LPCheckBox selectAllCheckBox,
      @NonNull ConstraintLayout rootContent, @NonNull ConstraintLayout similarContent,
      @NonNull DefaultPageLoadingBinding defaultPageLoading,
      @NonNull NoInternetConnectionBinding noInternetConnection,
      @NonNull UnknownErrorBinding unknownError, @NonNull NestedScrollView tasksScrollView,
      @NonNull RecyclerView similarAddressList, @NonNull TextView deleteMarkerText,
      @NonNull TextView selectAllText) {
    this.rootView = rootView;
    this.btnMultipleDelivery = btnMultipleDelivery;
    this.selectAllCheckBox = selectAllCheckBox;
    this.rootContent = rootContent;
    this.similarContent = similarContent;
    this.defaultPageLoading = defaultPageLoading;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.tasksScrollView = tasksScrollView;
    this.similarAddressList = similarAddressList;
    this.deleteMarkerText = deleteMarkerText;
    this.selectAllText = selectAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskSimilarAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the fragment root. A non-null parent only
    // supplies layout params, and it is required when attachToParent is true because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_task_similar_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskSimilarAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnMultipleDelivery;
      Button btnMultipleDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnMultipleDelivery == null) {
        break missingId;
      }

      id = R.id.cbSelectAll;
      LPCheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      // The cast comes after the first two lookups and before the rest. If btnMultipleDelivery is
      // absent, the missing-view error comes first, but a root that is not a ConstraintLayout
      // fails here with ClassCastException before the later ids are checked.
      ConstraintLayout rootContent = (ConstraintLayout) rootView;

      id = R.id.contentSimilar;
      ConstraintLayout similarContent = ViewBindings.findChildViewById(rootView, id);
      if (similarContent == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // Built right after its view is found, so any failure inside the nested bind surfaces before
      // iNoInternetConnection and the later ids are checked.
      DefaultPageLoadingBinding defaultPageLoading = DefaultPageLoadingBinding.bind(iDefaultPageLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      NoInternetConnectionBinding noInternetConnection = NoInternetConnectionBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      UnknownErrorBinding unknownError = UnknownErrorBinding.bind(iUnknownError);

      id = R.id.nsTasks;
      NestedScrollView tasksScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tasksScrollView == null) {
        break missingId;
      }

      id = R.id.rvTasksSimilarAddress;
      RecyclerView similarAddressList = ViewBindings.findChildViewById(rootView, id);
      if (similarAddressList == null) {
        break missingId;
      }

      id = R.id.tvDeleteMarker;
      TextView deleteMarkerText = ViewBindings.findChildViewById(rootView, id);
      if (deleteMarkerText == null) {
        break missingId;
      }

      id = R.id.tvTandaiSemua;
      TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
      if (selectAllText == null) {
        break missingId;
      }

      // rootContent is passed both as the private root and as the public rootContent field.
      return new TaskSimilarAddressBinding(rootContent, btnMultipleDelivery, selectAllCheckBox,
          rootContent, similarContent, defaultPageLoading, noInternetConnection, unknownError,
          tasksScrollView, similarAddressList, deleteMarkerText, selectAllText);
    }
    // id still holds the id of the lookup that broke out, for example R.id.nsTasks when only the
    // scroll view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
