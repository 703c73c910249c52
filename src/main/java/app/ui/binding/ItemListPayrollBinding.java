/*
 * Binds a payroll list item layout whose root is a LinearLayout. It holds nested LinearLayouts,
 * text views, an image, a progress bar, a retry button, a RecyclerView and one included loading
 * layout. inflate inflates without attaching, adds the view to the parent if asked, and hands it
 * to bind. bind looks up fourteen children in a fixed order and wraps the included one in
 * SubListLoadingBinding. It exposes the root again as the public field root. All fields are final
 * and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListPayrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  /**
   * Holds the binding for the included view found under R.id.icLoadingSubListPayroll, whose id
   * differs from this field's name.
   */
  @NonNull
  public final SubListLoadingBinding icLoadingSubList;

  /**
   * A ProgressBar despite its iv prefix. bind casts the found view to ProgressBar, so the layout
   * must use that class here.
   */
  @NonNull
  public final ProgressBar ivLoadingListPayroll;

  @NonNull
  public final ImageView ivShowListWork;

  @NonNull
  public final LinearLayout llAmountDetailHeader;

  @NonNull
  public final LinearLayout llAmountHeader;

  @NonNull
  public final LinearLayout llErrorLayout;

  @NonNull
  public final LinearLayout llHeaderDay;

  /**
   * This is the same LinearLayout as rootView, set by cast in bind rather than by lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout llItemListPayrollHeader;

  @NonNull
  public final RecyclerView rvListPayroll;

  @NonNull
  public final TextView tvDateHeader;

  @NonNull
  public final TextView tvDayHeader;

  @NonNull
  public final TextView tvNotifToday;

  @NonNull
  public final TextView tvTotalAmmountHeader;

  /**
   * Private, so instances come only from bind once every child is present.
   */
  private ItemListPayrollBinding(@NonNull LinearLayout rootView, @NonNull Button btnTryAgain,
      @NonNull SubListLoadingBinding icLoadingSubList, @NonNull ProgressBar ivLoadingListPayroll,
      @NonNull ImageView ivShowListWork, @NonNull LinearLayout llAmountDetailHeader,
      @NonNull LinearLayout llAmountHeader, @NonNull LinearLayout llErrorLayout,
      @NonNull LinearLayout llHeaderDay, @NonNull LinearLayout root,
      @NonNull LinearLayout llItemListPayrollHeader, @NonNull RecyclerView rvListPayroll,
      @NonNull TextView tvDateHeader, @NonNull TextView tvDayHeader,
      @NonNull TextView tvNotifToday, @NonNull TextView tvTotalAmmountHeader) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.icLoadingSubList = icLoadingSubList;
    this.ivLoadingListPayroll = ivLoadingListPayroll;
    this.ivShowListWork = ivShowListWork;
    this.llAmountDetailHeader = llAmountDetailHeader;
    this.llAmountHeader = llAmountHeader;
    this.llErrorLayout = llErrorLayout;
    this.llHeaderDay = llHeaderDay;
    this.root = root;
    this.llItemListPayrollHeader = llItemListPayrollHeader;
    this.rvListPayroll = rvListPayroll;
    this.tvDateHeader = tvDateHeader;
    this.tvDayHeader = tvDayHeader;
    this.tvNotifToday = tvNotifToday;
    this.tvTotalAmmountHeader = tvTotalAmmountHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPayrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params for the root. Attaching is done by hand
    // below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_list_payroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPayrollBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break from any lookup skips the return and reaches the throw, with id still holding the
    // failed id.
    missingId: {
      id = R.id.btnTryAgain;
      Button btnTryAgain = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      // The id here is icLoadingSubListPayroll, so a missing view is reported under that name and
      // not under icLoadingSubList.
      id = R.id.icLoadingSubListPayroll;
      View icLoadingSubList = ViewBindings.findChildViewById(rootView, id);
      if (icLoadingSubList == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding so callers get typed access to the included
      // layout's views.
      SubListLoadingBinding icLoadingSubListBinding = SubListLoadingBinding.bind(icLoadingSubList);

      id = R.id.ivLoadingListPayroll;
      ProgressBar ivLoadingListPayroll = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingListPayroll == null) {
        break missingId;
      }

      id = R.id.ivShowListWork;
      ImageView ivShowListWork = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShowListWork == null) {
        break missingId;
      }

      id = R.id.llAmountDetailHeader;
      LinearLayout llAmountDetailHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAmountDetailHeader == null) {
        break missingId;
      }

      id = R.id.llAmountHeader;
      LinearLayout llAmountHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAmountHeader == null) {
        break missingId;
      }

      id = R.id.llErrorLayout;
      LinearLayout llErrorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.llHeaderDay;
      LinearLayout llHeaderDay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHeaderDay == null) {
        break missingId;
      }

      // This cast runs after eight successful lookups. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining five lookups.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.llItemListPayrollHeader;
      LinearLayout llItemListPayrollHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llItemListPayrollHeader == null) {
        break missingId;
      }

      id = R.id.rvListPayroll;
      RecyclerView rvListPayroll = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvListPayroll == null) {
        break missingId;
      }

      id = R.id.tvDateHeader;
      TextView tvDateHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDateHeader == null) {
        break missingId;
      }

      id = R.id.tvDayHeader;
      TextView tvDayHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDayHeader == null) {
        break missingId;
      }

      id = R.id.tvNotifToday;
      TextView tvNotifToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotifToday == null) {
        break missingId;
      }

      id = R.id.tvTotalAmmountHeader;
      TextView tvTotalAmmountHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmmountHeader == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout a second time. Both it and root refer to the same view.
      return new ItemListPayrollBinding((LinearLayout) rootView, btnTryAgain,
          icLoadingSubListBinding, ivLoadingListPayroll, ivShowListWork, llAmountDetailHeader,
          llAmountHeader, llErrorLayout, llHeaderDay, root, llItemListPayrollHeader, rvListPayroll,
          tvDateHeader, tvDayHeader, tvNotifToday, tvTotalAmmountHeader);
    }
    // For example, if only tvNotifToday is missing, twelve lookups pass and the message ends with
    // the full resource name of R.id.tvNotifToday.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
