/*
 * Gives typed access to the drop-off shuttle detail screen: its containers, rows, text views and
 * contact list, plus four included layouts. Each included layout is exposed as its own binding.
 * inflate builds the layout and passes the root to bind, which finds each view by id in a fixed
 * order. A found include root is at once handed to that layout's bind, and its result is kept
 * instead of the raw view. bind returns a complete binding or throws on the first view it cannot
 * find.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DropOffShuttleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * This and the other binding-typed fields cover included layouts. Each is built by that layout's
   * own bind from the include's root view, and its inner views are reached through its own fields
   * rather than through this class.
   */
  @NonNull
  public final DefaultPageLoadingBinding defaultPageLoading;

  @NonNull
  public final NoInternetConnectionBinding noInternetConnection;

  @NonNull
  public final UnknownErrorBinding unknownError;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llGoToShuttle;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llPIC;

  @NonNull
  public final LinearLayout llSchedule;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvContactPerson;

  @NonNull
  public final ToolBarLayoutBinding toolBarLayout;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameSenderLabel;

  @NonNull
  public final TextView tvSchedule;

  /**
   * The argument order must match the call at the end of bind: twenty views plus the root, all
   * already checked for null.
   */
  private DropOffShuttleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ConstraintLayout contentContainer,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull DefaultPageLoadingBinding defaultPageLoading,
      @NonNull NoInternetConnectionBinding noInternetConnection,
      @NonNull UnknownErrorBinding unknownError, @NonNull LinearLayout llAddress,
      @NonNull LinearLayout llDistance, @NonNull LinearLayout llGoToShuttle,
      @NonNull LinearLayout llName, @NonNull LinearLayout llPIC, @NonNull LinearLayout llSchedule,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvContactPerson,
      @NonNull ToolBarLayoutBinding toolBarLayout, @NonNull TextView tvAddress,
      @NonNull TextView tvDistance, @NonNull TextView tvName, @NonNull TextView tvNameSenderLabel,
      @NonNull TextView tvSchedule) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.contentContainer = contentContainer;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.defaultPageLoading = defaultPageLoading;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.llAddress = llAddress;
    this.llDistance = llDistance;
    this.llGoToShuttle = llGoToShuttle;
    this.llName = llName;
    this.llPIC = llPIC;
    this.llSchedule = llSchedule;
    this.nestedScrollView = nestedScrollView;
    this.rvContactPerson = rvContactPerson;
    this.toolBarLayout = toolBarLayout;
    this.tvAddress = tvAddress;
    this.tvDistance = tvDistance;
    this.tvName = tvName;
    this.tvNameSenderLabel = tvNameSenderLabel;
    this.tvSchedule = tvSchedule;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for use without a parent. It passes null and false, so the layout is built without
   * parent layout params and is never attached.
   */
  @NonNull
  public static DropOffShuttleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropOffShuttleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the returned View as the layout root that bind expects. The manual
    // addView that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_drop_off_shuttle_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropOffShuttleDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run top to bottom and the first null breaks out with id still naming that view. For
    // example, with llName and tvSchedule both missing, only llName is reported. Views are checked
    // even if an earlier view's nested bind could still fail.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      // The include is first found as a plain View under its include id. Only after the null check
      // is it bound, so a missing include is reported under the outer id.
      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // The nested bind runs immediately. If it throws for one of its own missing children, that
      // exception leaves this method before any later outer view is checked.
      DefaultPageLoadingBinding defaultPageLoading = DefaultPageLoadingBinding.bind(iDefaultPageLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      // Built the same way as defaultPageLoading, and the same applies: a failure inside the
      // nested bind ends this bind too.
      NoInternetConnectionBinding noInternetConnection = NoInternetConnectionBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      UnknownErrorBinding unknownError = UnknownErrorBinding.bind(iUnknownError);

      id = R.id.llAddress;
      LinearLayout llAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAddress == null) {
        break missingId;
      }

      id = R.id.llDistance;
      LinearLayout llDistance = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDistance == null) {
        break missingId;
      }

      id = R.id.llGoToShuttle;
      LinearLayout llGoToShuttle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGoToShuttle == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llPIC;
      LinearLayout llPIC = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPIC == null) {
        break missingId;
      }

      id = R.id.llSchedule;
      LinearLayout llSchedule = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSchedule == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvContactPerson;
      RecyclerView rvContactPerson = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContactPerson == null) {
        break missingId;
      }

      // The toolbar include follows the same two steps. Its binding goes into a separately named
      // local because toolBarLayout already holds the raw View.
      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // The raw toolBarLayout View is not stored; only this binding reaches the constructor and
      // the public field.
      ToolBarLayoutBinding binding_toolBarLayout = ToolBarLayoutBinding.bind(toolBarLayout);

      id = R.id.tvAddress;
      TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameSenderLabel;
      TextView tvNameSenderLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNameSenderLabel == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout throws ClassCastException if the root is of another
      // type, even after every lookup and nested bind has succeeded.
      return new DropOffShuttleDetailBinding((ConstraintLayout) rootView, bottomContainer,
          contentContainer, coordinatorPickUpIndicator, defaultPageLoading, noInternetConnection,
          unknownError, llAddress, llDistance, llGoToShuttle, llName, llPIC, llSchedule,
          nestedScrollView, rvContactPerson, binding_toolBarLayout, tvAddress, tvDistance, tvName,
          tvNameSenderLabel, tvSchedule);
    }
    // The resource name of the first missing id becomes the message, and no binding is returned on
    // this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
