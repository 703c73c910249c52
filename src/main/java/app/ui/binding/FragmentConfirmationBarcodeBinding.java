/*
 * Inflates the fragment_confirmation_barcode layout, or binds an existing tree from it, and
 * exposes its one barcode scanner view from the journeyapps library next to the RelativeLayout
 * root. With a single view to find, bind checks it directly instead of using a labeled block, and
 * throws with the resource name of barcodeScanner when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.quavivik.services.driver.R;

public final class FragmentConfirmationBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id barcodeScanner.
   */
  @NonNull
  public final DecoratedBarcodeView barcodeView;

  private FragmentConfirmationBarcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratedBarcodeView barcodeView) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmationBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this overload exists, so callers always pass a parent, which may be null; attach stays
    // false and happens below, where attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_confirmation_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmationBarcodeBinding bind(@NonNull View rootView) {
    int id = R.id.barcodeScanner;
    DecoratedBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
    if (barcodeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a RelativeLayout or this cast throws ClassCastException.
    return new FragmentConfirmationBarcodeBinding((RelativeLayout) rootView, barcodeView);
  }
}
