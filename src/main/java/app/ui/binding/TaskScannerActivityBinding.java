/*
 * Binds the task scanner screen: a RelativeLayout root holding a DecoratedBarcodeView, a
 * flash-switch button, a coordinator layout and a toolbar. Both inflate overloads build the layout
 * and call bind. bind looks up the four children in order and throws a NullPointerException naming
 * the first id it cannot find. No field aliases the root; the root is cast to RelativeLayout only
 * when the binding is constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.quavivik.services.driver.R;

public final class TaskScannerActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The barcode scanning view from the journeyapps barcode scanner library, bound from id
   * barcodeScanner.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  /**
   * Filled from the constructor parameter switchFlashButton, which bind takes from id
   * btnSwitchFlash.
   */
  @NonNull
  public final Button btnSwitchFlash;

  /**
   * Bound from coordinatorPickUpIndicator, the same id GuidePhotoActivityBinding binds.
   */
  @NonNull
  public final CoordinatorLayout pickUpIndicatorLayout;

  @NonNull
  public final Toolbar toolbar;

  private TaskScannerActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull Button switchFlashButton,
      @NonNull CoordinatorLayout pickUpIndicatorLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.btnSwitchFlash = switchFlashButton;
    this.pickUpIndicatorLayout = pickUpIndicatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskScannerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskScannerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. A true attachToParent then calls addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_task_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskScannerActivityBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.barcodeScanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.btnSwitchFlash;
      Button switchFlashButton = ViewBindings.findChildViewById(rootView, id);
      if (switchFlashButton == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout pickUpIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickUpIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes after every lookup has succeeded, so a root that is not a RelativeLayout
      // fails with a ClassCastException rather than the missing-view exception.
      return new TaskScannerActivityBinding((RelativeLayout) rootView, barcodeScanner,
          switchFlashButton, pickUpIndicatorLayout, toolbar);
    }
    // For example, if barcodeScanner and btnSwitchFlash are present but coordinatorPickUpIndicator
    // is not, id holds R.id.coordinatorPickUpIndicator, and toolbar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
