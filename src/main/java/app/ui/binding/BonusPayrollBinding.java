/*
 * Gives typed access to the views of fragment_bonus_payroll. These are a bonus list, an
 * empty-state block with image and title, and three included states (shimmer loading, no
 * connection, unknown error), each wrapped in its own binding. Inflate creates the tree and hands
 * the root to bind, which checks seven children in order and fails on the first one missing. The
 * root RelativeLayout is exposed twice, as getRoot and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class BonusPayrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout emptyBonusLayout;

  @NonNull
  public final ShimmerLoadingBinding3 loadingListBonus;

  @NonNull
  public final TryAgainBinding noInternetConnection;

  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final ImageView imgPayrollEmpty;

  /**
   * The same object as rootView. It is not a separate child view.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout tittleEmptyPayroll;

  @NonNull
  public final RecyclerView listBonus;

  private BonusPayrollBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout emptyBonusLayout, @NonNull ShimmerLoadingBinding3 loadingListBonus,
      @NonNull TryAgainBinding noInternetConnection, @NonNull ErrorViewBinding unknownError,
      @NonNull ImageView imgPayrollEmpty, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayout tittleEmptyPayroll, @NonNull RecyclerView listBonus) {
    this.rootView = rootView;
    this.emptyBonusLayout = emptyBonusLayout;
    this.loadingListBonus = loadingListBonus;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.imgPayrollEmpty = imgPayrollEmpty;
    this.contentLayout = contentLayout;
    this.tittleEmptyPayroll = tittleEmptyPayroll;
    this.listBonus = listBonus;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusPayrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true. The root is inflated with the
    // parent for its LayoutParams but added only through addView.
    View root = inflater.inflate(R.layout.fragment_bonus_payroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusPayrollBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.clEmptyBonus;
      ConstraintLayout emptyBonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyBonusLayout == null) {
        break missingId;
      }

      // The include's root is found first as a plain View. Its nested binding is created only once
      // that view is known to exist.
      id = R.id.iLoadingListBonus;
      View iLoadingListBonus = ViewBindings.findChildViewById(rootView, id);
      if (iLoadingListBonus == null) {
        break missingId;
      }
      // What the nested bind requires of the included view is decided by ShimmerLoadingBinding3,
      // not here.
      ShimmerLoadingBinding3 loadingListBonus = ShimmerLoadingBinding3.bind(iLoadingListBonus);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      // Built the same way as the loading binding. The include root found under
      // iNoInternetConnection is handed to TryAgainBinding.bind.
      TryAgainBinding noInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding unknownError = ErrorViewBinding.bind(iUnknownError);

      id = R.id.imgPayrollEmpty;
      ImageView imgPayrollEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgPayrollEmpty == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root and never matches the root itself, so the
      // root is cast rather than looked up. id is not changed here. If the root is not a
      // RelativeLayout, the ClassCastException escapes directly instead of producing the
      // missing-view message.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.llTittleEmptyPayroll;
      LinearLayout tittleEmptyPayroll = ViewBindings.findChildViewById(rootView, id);
      if (tittleEmptyPayroll == null) {
        break missingId;
      }

      id = R.id.rvListBonus;
      // The last required child. Reaching the constructor below means all seven lookups returned
      // non-null.
      RecyclerView listBonus = ViewBindings.findChildViewById(rootView, id);
      if (listBonus == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same reference. Changes through either field affect
      // the same view.
      return new BonusPayrollBinding((RelativeLayout) rootView, emptyBonusLayout, loadingListBonus,
          noInternetConnection, unknownError, imgPayrollEmpty, contentLayout, tittleEmptyPayroll,
          listBonus);
    }
    // For example, if clEmptyBonus through imgPayrollEmpty are found but llTittleEmptyPayroll is
    // not, id holds llTittleEmptyPayroll and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
