/*
 * Inflates the activity_announcement_detail layout, or wraps a view tree already built from it,
 * and resolves twelve child views into typed final fields so callers avoid repeated findViewById
 * calls. Both inflate overloads end in bind, which checks each id in a fixed order and either
 * returns a fully populated instance or throws, naming the first id it could not find. Four
 * entries are included sub-layouts, which are wrapped in their own binding types before the
 * constructor runs, so callers reach their inner views through those nested objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ActivityAnnouncementDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCheckBalance;

  @NonNull
  public final Button btnGetPickupNearby;

  @NonNull
  public final ConstraintLayout clAnnounceDetail;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * Holds the nested binding for the include with id iDefaultPageLoading, not the raw view; the
   * field name and layout id differ, so search the layout for the id.
   */
  @NonNull
  public final LoadingDialogBinding progressLoading;

  /**
   * Wraps the include with id iNoInternetConnection.
   */
  @NonNull
  public final TryAgainBinding noInternet;

  /**
   * Wraps the include with id iUnknownError.
   */
  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final ImageView imgAnnounce;

  /**
   * Wraps the include with id layoutToolbar; the field name reverses the word order of the id.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarLayout;

  /**
   * Bound from id svAnnounceDetailContainer.
   */
  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Bound from id tvAnnounceTitle.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from id webviewDetail.
   */
  @NonNull
  public final WebView webview;

  /**
   * Private, so every instance comes from bind, which has already rejected a null for every
   * argument.
   */
  private ActivityAnnouncementDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCheckBalance, @NonNull Button btnGetPickupNearby,
      @NonNull ConstraintLayout clAnnounceDetail,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull LoadingDialogBinding progressLoading, @NonNull TryAgainBinding noInternet,
      @NonNull ErrorViewBinding unknownError, @NonNull ImageView imgAnnounce,
      @NonNull AppBarToolbarBinding toolbarLayout, @NonNull ScrollView scrollContainer,
      @NonNull TextView tvTitle, @NonNull WebView webview) {
    this.rootView = rootView;
    this.btnCheckBalance = btnCheckBalance;
    this.btnGetPickupNearby = btnGetPickupNearby;
    this.clAnnounceDetail = clAnnounceDetail;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.progressLoading = progressLoading;
    this.noInternet = noInternet;
    this.unknownError = unknownError;
    this.imgAnnounce = imgAnnounce;
    this.toolbarLayout = toolbarLayout;
    this.scrollContainer = scrollContainer;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attach is always false here;
    // attaching happens in the branch below, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_announcement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncementDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.btnCheckBalance;
      Button btnCheckBalance = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckBalance == null) {
        break missingId;
      }

      id = R.id.btnGetPickupNearby;
      Button btnGetPickupNearby = ViewBindings.findChildViewById(rootView, id);
      if (btnGetPickupNearby == null) {
        break missingId;
      }

      id = R.id.clAnnounceDetail;
      ConstraintLayout clAnnounceDetail = ViewBindings.findChildViewById(rootView, id);
      if (clAnnounceDetail == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      // Included layouts are looked up as plain Views and then handed to their own binding's bind,
      // so only a found view ever reaches it.
      View progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }
      LoadingDialogBinding binding_progressLoading = LoadingDialogBinding.bind(progressLoading);

      id = R.id.iNoInternetConnection;
      View noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }
      TryAgainBinding binding_noInternet = TryAgainBinding.bind(noInternet);

      id = R.id.iUnknownError;
      View unknownError = ViewBindings.findChildViewById(rootView, id);
      if (unknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_unknownError = ErrorViewBinding.bind(unknownError);

      id = R.id.imgAnnounce;
      ImageView imgAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (imgAnnounce == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbarLayout = AppBarToolbarBinding.bind(toolbarLayout);

      id = R.id.svAnnounceDetailContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tvAnnounceTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.webviewDetail;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a ConstraintLayout; any other root
      // type throws ClassCastException here even after every lookup has passed.
      return new ActivityAnnouncementDetailBinding((ConstraintLayout) rootView, btnCheckBalance,
          btnGetPickupNearby, clAnnounceDetail, coordinatorPickUpIndicator, binding_progressLoading,
          binding_noInternet, binding_unknownError, imgAnnounce, binding_toolbarLayout,
          scrollContainer, tvTitle, webview);
    }
    // Reached only through a break. Example: if both buttons are found but clAnnounceDetail is
    // not, id still holds R.id.clAnnounceDetail and the message ends with its name in
    // package:id/clAnnounceDetail form, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract, so a caller never holds a
    // partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
