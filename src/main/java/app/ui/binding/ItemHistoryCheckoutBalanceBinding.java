/*
 * Binds the item_history_checkout_balance layout into one object with a public final field for
 * each view. The layout has a LinearLayout root holding three LinearLayouts and seven TextViews.
 * inflate creates the view tree and hands it to bind, and bind can also be called on a root
 * inflated elsewhere. bind checks the ten children in a fixed order, stops at the first absent one
 * and throws a NullPointerException naming it, so a returned instance never holds a null field.
 * The references cannot be reassigned after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * The type Item history checkout balance binding.
 */
public final class ItemHistoryCheckoutBalanceBinding implements ViewBinding {
  /**
   * Root LinearLayout. It is not looked up by id; it is the view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Ll item list history checkout.
   */
  @NonNull
  public final LinearLayout llItemListHistoryCheckout;

  /**
   * The Ll item list history checkout container.
   */
  @NonNull
  public final LinearLayout llItemListHistoryCheckoutContainer;

  /**
   * The Ll status history checkout.
   */
  @NonNull
  public final LinearLayout llStatusHistoryCheckout;

  /**
   * The Tv history checkout amount.
   */
  @NonNull
  public final TextView tvHistoryCheckoutAmount;

  /**
   * The Tv history checkout bank.
   */
  @NonNull
  public final TextView tvHistoryCheckoutBank;

  /**
   * The Tv history checkout date.
   */
  @NonNull
  public final TextView tvHistoryCheckoutDate;

  /**
   * The Tv history checkout time.
   */
  @NonNull
  public final TextView tvHistoryCheckoutTime;

  /**
   * The Tv history checkout title.
   */
  @NonNull
  public final TextView tvHistoryCheckoutTitle;

  /**
   * The Tv remaining balance.
   */
  @NonNull
  public final TextView tvRemainingBalance;

  /**
   * The Tv status history checkout.
   */
  @NonNull
  public final TextView tvStatusHistoryCheckout;

  /**
   * Private so that only bind builds instances, after it has confirmed that all ten views exist.
   */
  private ItemHistoryCheckoutBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemListHistoryCheckout,
      @NonNull LinearLayout llItemListHistoryCheckoutContainer,
      @NonNull LinearLayout llStatusHistoryCheckout, @NonNull TextView tvHistoryCheckoutAmount,
      @NonNull TextView tvHistoryCheckoutBank, @NonNull TextView tvHistoryCheckoutDate,
      @NonNull TextView tvHistoryCheckoutTime, @NonNull TextView tvHistoryCheckoutTitle,
      @NonNull TextView tvRemainingBalance, @NonNull TextView tvStatusHistoryCheckout) {
    this.rootView = rootView;
    this.llItemListHistoryCheckout = llItemListHistoryCheckout;
    this.llItemListHistoryCheckoutContainer = llItemListHistoryCheckoutContainer;
    this.llStatusHistoryCheckout = llStatusHistoryCheckout;
    this.tvHistoryCheckoutAmount = tvHistoryCheckoutAmount;
    this.tvHistoryCheckoutBank = tvHistoryCheckoutBank;
    this.tvHistoryCheckoutDate = tvHistoryCheckoutDate;
    this.tvHistoryCheckoutTime = tvHistoryCheckoutTime;
    this.tvHistoryCheckoutTitle = tvHistoryCheckoutTitle;
    this.tvRemainingBalance = tvRemainingBalance;
    this.tvStatusHistoryCheckout = tvStatusHistoryCheckout;
  }

  /**
   * Returns the same root object on every call; the binding itself never creates or replaces views
   * after construction.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item history checkout balance binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the item history checkout balance binding
   */
  @NonNull
  public static ItemHistoryCheckoutBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root receives layout params of the parent's
    // type. The false flag keeps the inflater from attaching it.
    View root = inflater.inflate(R.layout.item_history_checkout_balance, parent, false);
    // When attachToParent is true, the root is added as the parent's last child. When it is false,
    // the root stays detached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing id still throws even though the view may
    // already have been added to parent.
    return ItemHistoryCheckoutBalanceBinding.bind(root);
  }

  /**
   * Bind item history checkout balance binding.
   *
   * @param rootView the root view
   * @return the item history checkout balance binding
   */
  @NonNull
  public static ItemHistoryCheckoutBalanceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id set for the error message.
    int id;
    // The labelled block lets every failed lookup jump to the shared error code below with a
    // single break, instead of repeating the throw ten times.
    missingId: {
      // Lookups follow the order of the fields. For example, if only tvHistoryCheckoutDate is
      // absent, the first five lookups succeed, id is left at R.id.tvHistoryCheckoutDate and the
      // message names it.
      id = R.id.llItemListHistoryCheckout;
      LinearLayout llItemListHistoryCheckout = ViewBindings.findChildViewById(rootView, id);
      if (llItemListHistoryCheckout == null) {
        break missingId;
      }

      // Each child is searched for under rootView, not inside the view found just before, so
      // nesting among these LinearLayouts in the layout does not change how they are found.
      id = R.id.llItemListHistoryCheckoutContainer;
      LinearLayout llItemListHistoryCheckoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (llItemListHistoryCheckoutContainer == null) {
        break missingId;
      }

      id = R.id.llStatusHistoryCheckout;
      LinearLayout llStatusHistoryCheckout = ViewBindings.findChildViewById(rootView, id);
      if (llStatusHistoryCheckout == null) {
        break missingId;
      }

      id = R.id.tvHistoryCheckoutAmount;
      TextView tvHistoryCheckoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryCheckoutAmount == null) {
        break missingId;
      }

      id = R.id.tvHistoryCheckoutBank;
      TextView tvHistoryCheckoutBank = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryCheckoutBank == null) {
        break missingId;
      }

      id = R.id.tvHistoryCheckoutDate;
      TextView tvHistoryCheckoutDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryCheckoutDate == null) {
        break missingId;
      }

      id = R.id.tvHistoryCheckoutTime;
      TextView tvHistoryCheckoutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryCheckoutTime == null) {
        break missingId;
      }

      id = R.id.tvHistoryCheckoutTitle;
      TextView tvHistoryCheckoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryCheckoutTitle == null) {
        break missingId;
      }

      id = R.id.tvRemainingBalance;
      TextView tvRemainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingBalance == null) {
        break missingId;
      }

      id = R.id.tvStatusHistoryCheckout;
      TextView tvStatusHistoryCheckout = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHistoryCheckout == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The cast matches the declared type of the
      // rootView field.
      return new ItemHistoryCheckoutBalanceBinding((LinearLayout) rootView,
          llItemListHistoryCheckout, llItemListHistoryCheckoutContainer, llStatusHistoryCheckout,
          tvHistoryCheckoutAmount, tvHistoryCheckoutBank, tvHistoryCheckoutDate,
          tvHistoryCheckoutTime, tvHistoryCheckoutTitle, tvRemainingBalance,
          tvStatusHistoryCheckout);
    }
    // Runs only after a break, so id holds the first missing view, and the message carries that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown for every missing view, so a caller can tell which one
    // failed only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
