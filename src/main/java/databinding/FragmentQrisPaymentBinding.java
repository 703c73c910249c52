/*
 * Gives typed access to the QRIS payment screen's views. The private constructor runs one lookup
 * by id per field, bind calls that constructor, and both inflate overloads go through bind. The
 * root is cast to FrameLayout, and the scrolling content sits below it in svParent.
 * clDetailPayment and viewDisabledOverlay are held only as plain View, so callers get just the
 * View API on them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quavivik.services.driver.R;

/** Binding of fragment_qris_payment: the QR with its package, expiry and amounts, the payment detail and how-to sections, the renew, check, upload, cash and cancel controls, and the overlay that locks them once paid. */
public final class FragmentQrisPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView svParent;

  @NonNull
  public final TextView tvPackageId;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvExpiredTime;

  @NonNull
  public final TextView tvRegenerateQr;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final View clDetailPayment;

  @NonNull
  public final ImageView ivArrowDetailPayment;

  @NonNull
  public final LinearLayout llDetailPayment;

  @NonNull
  public final TextView tvPaymentAmount;

  @NonNull
  public final TextView tvAdminFee;

  @NonNull
  public final TextView tvHowToPay;

  @NonNull
  public final LinearLayout llHowToPay;

  @NonNull
  public final TextView tvCheckStatusPayment;

  @NonNull
  public final TextView tvUploadProofPayment;

  @NonNull
  public final Button btnChangeToCash;

  @NonNull
  public final Button btnCancelPayment;

  @NonNull
  public final View viewDisabledOverlay;

  private FragmentQrisPaymentBinding(@NonNull View root) {
    // bind throws ClassCastException here if the root of the view it is given is not a
    // FrameLayout.
    this.rootView = (FrameLayout) root;
    // Each id is searched in the whole tree under root. An id missing from the inflated layout
    // yields null.
    this.svParent = root.findViewById(R.id.svParent);
    this.tvPackageId = root.findViewById(R.id.tvPackageId);
    this.ivQrCode = root.findViewById(R.id.ivQrCode);
    this.tvExpiredTime = root.findViewById(R.id.tvExpiredTime);
    this.tvRegenerateQr = root.findViewById(R.id.tvRegenerateQr);
    this.tvTotalAmount = root.findViewById(R.id.tvTotalAmount);
    // This field is declared as View, so whatever widget the layout uses here is reached without a
    // cast and without its own methods.
    this.clDetailPayment = root.findViewById(R.id.clDetailPayment);
    this.ivArrowDetailPayment = root.findViewById(R.id.ivArrowDetailPayment);
    this.llDetailPayment = root.findViewById(R.id.llDetailPayment);
    this.tvPaymentAmount = root.findViewById(R.id.tvPaymentAmount);
    this.tvAdminFee = root.findViewById(R.id.tvAdminFee);
    this.tvHowToPay = root.findViewById(R.id.tvHowToPay);
    this.llHowToPay = root.findViewById(R.id.llHowToPay);
    this.tvCheckStatusPayment = root.findViewById(R.id.tvCheckStatusPayment);
    this.tvUploadProofPayment = root.findViewById(R.id.tvUploadProofPayment);
    this.btnChangeToCash = root.findViewById(R.id.btnChangeToCash);
    this.btnCancelPayment = root.findViewById(R.id.btnCancelPayment);
    this.viewDisabledOverlay = root.findViewById(R.id.viewDisabledOverlay);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrisPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the layout_ attributes on the XML root are dropped and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrisPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching stays under the flag below. Passing parent still
    // gives the root layout params sized for that parent.
    View root = inflater.inflate(R.layout.fragment_qris_payment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrisPaymentBinding bind(@NonNull View rootView) {
    // Every call builds a new binding and repeats all the lookups, so callers should keep the
    // instance rather than bind again.
    return new FragmentQrisPaymentBinding(rootView);
  }
}
