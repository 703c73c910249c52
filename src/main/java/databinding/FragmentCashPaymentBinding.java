/*
 * Holds the cash payment layout's views, each looked up once by id in the private constructor.
 * Both inflate overloads end in bind, which wraps any root that is already inflated. The root must
 * be a FrameLayout, and coordinator is that same root under a second name. Inflation never
 * attaches the view itself. With attachToParent set, the root is added to parent only after
 * inflation.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quavivik.services.driver.R;

/** Binding of fragment_cash_payment: the package and its COD amount, the cash confirmation box, the paid, QRIS and cancel buttons and the overlay that locks them once paid. */
public final class FragmentCashPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout coordinator;

  @NonNull
  public final TextView tvTaskId;

  @NonNull
  public final TextView tvCodValue;

  @NonNull
  public final CheckBox cbConfirmPayment;

  @NonNull
  public final Button btnPaid;

  @NonNull
  public final Button btnChangeToQris;

  @NonNull
  public final Button btnCancelPayment;

  @NonNull
  public final View viewButtonsOverlay;

  private FragmentCashPaymentBinding(@NonNull View root) {
    // The cast throws ClassCastException when bind is handed a root that is not a FrameLayout.
    this.rootView = (FrameLayout) root;
    this.coordinator = rootView;
    // Each lookup searches the root's whole view hierarchy. An id that is absent from the layout
    // yields null.
    this.tvTaskId = root.findViewById(R.id.tvTaskId);
    this.tvCodValue = root.findViewById(R.id.tvCodValue);
    this.cbConfirmPayment = root.findViewById(R.id.cbConfirmPayment);
    this.btnPaid = root.findViewById(R.id.btnPaid);
    this.btnChangeToQris = root.findViewById(R.id.btnChangeToQris);
    this.btnCancelPayment = root.findViewById(R.id.btnCancelPayment);
    this.viewButtonsOverlay = root.findViewById(R.id.viewButtonsOverlay);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params, so the layout_ attributes on the
    // XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false still lets the inflater build layout params
    // from parent. Whether the view is attached is decided only by attachToParent.
    View root = inflater.inflate(R.layout.fragment_cash_payment, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent despite the Nullable mark, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCashPaymentBinding bind(@NonNull View rootView) {
    return new FragmentCashPaymentBinding(rootView);
  }
}
