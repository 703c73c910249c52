/*
 * Holds typed references to the views of the activity_add_delivery layout: a barcode scanner, a
 * flash button, a manual entry field and its container, a toolbar and a coordinator layout. Either
 * inflate method builds the view tree and hands its root to bind. bind looks up each view by id in
 * a fixed order and calls the private constructor only when all six are found, so every instance
 * has every reference set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomEditText;

public final class AddDeliveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DecoratedBarcodeView barcodeScanner;

  @NonNull
  public final Button btnSwitchFlash;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final CustomEditText etManual;

  @NonNull
  public final LinearLayout layoutManualInput;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and bind passes each view only after its
   * null check.
   */
  private AddDeliveryBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratedBarcodeView barcodeScanner, @NonNull Button btnSwitchFlash,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull CustomEditText etManual,
      @NonNull LinearLayout layoutManualInput, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.btnSwitchFlash = btnSwitchFlash;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.etManual = etManual;
    this.layoutManualInput = layoutManualInput;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and stays detached.
   */
  @NonNull
  public static AddDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the inflater can use parent for the root's layout parameters
    // while attaching is done below. When attachToParent is true, parent must not be null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_add_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDeliveryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Ids are checked in this order, so when several are absent the message names the earliest.
    // With btnSwitchFlash and toolbar both missing, it reports btnSwitchFlash.
    missingId: {
      id = R.id.barcodeScanner;
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.btnSwitchFlash;
      Button btnSwitchFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchFlash == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.etManual;
      CustomEditText etManual = ViewBindings.findChildViewById(rootView, id);
      if (etManual == null) {
        break missingId;
      }

      id = R.id.layoutManualInput;
      LinearLayout layoutManualInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutManualInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new AddDeliveryBinding((RelativeLayout) rootView, barcodeScanner, btnSwitchFlash,
          coordinatorPickUpIndicator, etManual, layoutManualInput, toolbar);
    }
    // Turns the numeric id into its package:id/entry name, so the message ends in id/etManual
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
