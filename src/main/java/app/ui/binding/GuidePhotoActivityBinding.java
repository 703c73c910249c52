/*
 * Binds the guide-photo screen layout: a ConstraintLayout root with a finish button, a coordinator
 * layout, a toolbar sub-layout and three linear layouts. inflate builds the layout and delegates
 * to bind. bind checks the children in a fixed order, setting id before each lookup so that the
 * first missing view is named in a NullPointerException. The toolbar view is wrapped through
 * AppBarToolbarBinding.bind, and the root doubles as the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class GuidePhotoActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button finishButton;

  /**
   * The same object as the root, produced by a cast in bind rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Bound from the id coordinatorPickUpIndicator, the same id TaskScannerActivityBinding binds.
   */
  @NonNull
  public final CoordinatorLayout pickUpIndicatorLayout;

  /**
   * A nested binding over the view with id iToolBarLayout, not the raw view.
   */
  @NonNull
  public final AppBarToolbarBinding toolBarLayout;

  @NonNull
  public final LinearLayout takePhotoLayout;

  @NonNull
  public final LinearLayout deliveryOrderGuidePhotoLayout;

  @NonNull
  public final LinearLayout guidePhotoLayout;

  private GuidePhotoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button finishButton, @NonNull ConstraintLayout container,
      @NonNull CoordinatorLayout pickUpIndicatorLayout, @NonNull AppBarToolbarBinding toolBarLayout,
      @NonNull LinearLayout takePhotoLayout,
      @NonNull LinearLayout deliveryOrderGuidePhotoLayout, @NonNull LinearLayout guidePhotoLayout) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.container = container;
    this.pickUpIndicatorLayout = pickUpIndicatorLayout;
    this.toolBarLayout = toolBarLayout;
    this.takePhotoLayout = takePhotoLayout;
    this.deliveryOrderGuidePhotoLayout = deliveryOrderGuidePhotoLayout;
    this.guidePhotoLayout = guidePhotoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidePhotoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root's layout parameters are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidePhotoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. Attaching is done by addView afterwards, so a true
    // attachToParent with a null parent cannot work.
    View root = inflater.inflate(R.layout.activity_guide_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidePhotoActivityBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnFinish;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      // The cast comes between lookups and needs no id. A root that is not a ConstraintLayout
      // fails with a ClassCastException here, before coordinatorPickUpIndicator is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout pickUpIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickUpIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.iToolBarLayout;
      // Looked up as a plain View and wrapped only after the null check, so
      // AppBarToolbarBinding.bind never sees null. If that nested bind throws, the three linear
      // layouts are not searched.
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolBarLayout = AppBarToolbarBinding.bind(toolBarLayout);

      id = R.id.llBtnTakePhoto;
      LinearLayout takePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      id = R.id.llDeliveryOrderGuidePhoto;
      LinearLayout deliveryOrderGuidePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderGuidePhotoLayout == null) {
        break missingId;
      }

      id = R.id.llGuidePhoto;
      LinearLayout guidePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (guidePhotoLayout == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, giving the same object as container.
      return new GuidePhotoActivityBinding((ConstraintLayout) rootView, finishButton, container,
          pickUpIndicatorLayout, binding_toolBarLayout, takePhotoLayout,
          deliveryOrderGuidePhotoLayout, guidePhotoLayout);
    }
    // For example, a layout with every view up to iToolBarLayout but no llBtnTakePhoto leaves id
    // at R.id.llBtnTakePhoto. The message then ends with id/llBtnTakePhoto, and
    // llDeliveryOrderGuidePhoto and llGuidePhoto are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
