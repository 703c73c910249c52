/*
 * Maps the activity_pickup_for_you_list layout, rooted at a RelativeLayout, onto typed fields.
 * These include a RecyclerView with a SwipeRefreshLayout and a total text view. There is also a
 * group built from fakeDialogLayout and fakeDialogCard with icons, title and content texts and a
 * button. The toolbar is held as its own nested binding, and several containers complete the set.
 * The one-argument inflate delegates to the three-argument one, which inflates the tree and passes
 * it to bind. bind resolves sixteen ids in a fixed order and wraps the toolbar's view with
 * ToolBarLayoutBinding.bind. It then either constructs the binding or throws, naming the first id
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class NordaTecListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final CoordinatorLayout pickUpIndicatorCoordinator;

  @NonNull
  public final CardView fakeDialogCard;

  @NonNull
  public final ImageView closeDialogImage;

  @NonNull
  public final ImageView dialogIcon;

  @NonNull
  public final ImageView customDialogIcon;

  /**
   * Held as a nested binding rather than a View, so that nested layout's children are reached
   * through this object.
   */
  @NonNull
  public final ToolBarLayoutBinding toolbarLayout;

  @NonNull
  public final LinearLayout fakeItemList;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RelativeLayout fakeDialogLayout;

  @NonNull
  public final RecyclerView pickupList;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogContentTitle;

  @NonNull
  public final TextView totalPickupRequest;

  @NonNull
  public final View topLine;

  /**
   * Private, so instances come only from bind after every reference has been found non-null.
   */
  private NordaTecListBinding(@NonNull RelativeLayout rootView, @NonNull Button positiveButton,
      @NonNull CoordinatorLayout pickUpIndicatorCoordinator, @NonNull CardView fakeDialogCard,
      @NonNull ImageView closeDialogImage, @NonNull ImageView dialogIcon,
      @NonNull ImageView customDialogIcon, @NonNull ToolBarLayoutBinding toolbarLayout,
      @NonNull LinearLayout fakeItemList, @NonNull FrameLayout contentLayout,
      @NonNull RelativeLayout fakeDialogLayout, @NonNull RecyclerView pickupList,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView dialogContent,
      @NonNull TextView dialogContentTitle, @NonNull TextView totalPickupRequest,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.pickUpIndicatorCoordinator = pickUpIndicatorCoordinator;
    this.fakeDialogCard = fakeDialogCard;
    this.closeDialogImage = closeDialogImage;
    this.dialogIcon = dialogIcon;
    this.customDialogIcon = customDialogIcon;
    this.toolbarLayout = toolbarLayout;
    this.fakeItemList = fakeItemList;
    this.contentLayout = contentLayout;
    this.fakeDialogLayout = fakeDialogLayout;
    this.pickupList = pickupList;
    this.swipeRefresh = swipeRefresh;
    this.dialogContent = dialogContent;
    this.dialogContentTitle = dialogContentTitle;
    this.totalPickupRequest = totalPickupRequest;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NordaTecListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root-level layout_ attributes get no params from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NordaTecListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated root and not the parent. A
    // parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_pickup_for_you_list, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NordaTecListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these blocks decides which id is reported when several views are missing. For
      // example, with both btnPositiveType1 and vTopLine absent, only btnPositiveType1 is named.
      id = R.id.btnPositiveType1;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout pickUpIndicatorCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (pickUpIndicatorCoordinator == null) {
        break missingId;
      }

      id = R.id.cvFakeDialog;
      CardView fakeDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (fakeDialogCard == null) {
        break missingId;
      }

      id = R.id.ivCloseDialogTransparant;
      ImageView closeDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogImage == null) {
        break missingId;
      }

      id = R.id.ivDialogIcon;
      ImageView dialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (dialogIcon == null) {
        break missingId;
      }

      id = R.id.ivDialogIconCustom;
      ImageView customDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (customDialogIcon == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      // Looks up the nested layout's root as a plain View, so a missing one is reported under
      // R.id.layoutToolbar like any other child.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Runs only after that view is found. Nothing here catches what this call throws, so such an
      // exception leaves bind as it is, without the missing-id message below.
      ToolBarLayoutBinding binding_toolbarLayout = ToolBarLayoutBinding.bind(toolbarLayout);

      id = R.id.llFakeItemList;
      LinearLayout fakeItemList = ViewBindings.findChildViewById(rootView, id);
      if (fakeItemList == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      // The generic lookup's result is cast to the variable's type. If the view under
      // R.id.relativeLayout is not a FrameLayout, this line throws ClassCastException instead of
      // the missing-id exception.
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rlFakeDialog;
      RelativeLayout fakeDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (fakeDialogLayout == null) {
        break missingId;
      }

      id = R.id.rvNordaTecList;
      RecyclerView pickupList = ViewBindings.findChildViewById(rootView, id);
      if (pickupList == null) {
        break missingId;
      }

      id = R.id.swipeRefreshTask;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvDialogContent;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.tvDialogContentTitle;
      TextView dialogContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalPickupRequest;
      TextView totalPickupRequest = ViewBindings.findChildViewById(rootView, id);
      if (totalPickupRequest == null) {
        break missingId;
      }

      id = R.id.vTopLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The root cast comes last, after all sixteen lookups succeed. It is the object getRoot
      // returns.
      return new NordaTecListBinding((RelativeLayout) rootView, positiveButton,
          pickUpIndicatorCoordinator, fakeDialogCard, closeDialogImage, dialogIcon,
          customDialogIcon, binding_toolbarLayout, fakeItemList, contentLayout, fakeDialogLayout,
          pickupList, swipeRefresh, dialogContent, dialogContentTitle, totalPickupRequest, topLine);
    }
    // Only reached through a break. id still names the lookup that failed, and getResourceName
    // expands it to a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
