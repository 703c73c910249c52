/*
 * Binds the fragment_commerce_order layout, rooted in a NestedScrollView, to typed fields:
 * merchant name, address, shipment id, title, total price, a note and its container, an outer
 * container and a product RecyclerView. inflate creates the tree from the layout and passes the
 * root to bind. bind resolves nine ids in order and either builds the instance with all of them or
 * throws, naming the first one absent. Field names differ from the layout ids, for example
 * commerceLayout comes from llCommerce and productList from rvProduct, so a search by field name
 * will not find them in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class CommerceOrderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout commerceLayout;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView merchantName;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView shipmentId;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalPrice;

  /**
   * Reached only from bind, after all nine lookups have succeeded.
   */
  private CommerceOrderBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout commerceLayout, @NonNull LinearLayout noteLayout,
      @NonNull RecyclerView productList, @NonNull TextView address,
      @NonNull TextView merchantName, @NonNull TextView note, @NonNull TextView shipmentId,
      @NonNull TextView title, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.commerceLayout = commerceLayout;
    this.noteLayout = noteLayout;
    this.productList = productList;
    this.address = address;
    this.merchantName = merchantName;
    this.note = note;
    this.shipmentId = shipmentId;
    this.title = title;
    this.totalPrice = totalPrice;
  }

  @NonNull
  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommerceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This class has only the three-argument inflate. parent supplies layout parameters without
    // attaching, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_commerce_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommerceOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llCommerce;
      LinearLayout commerceLayout = ViewBindings.findChildViewById(rootView, id);
      if (commerceLayout == null) {
        break missingId;
      }

      id = R.id.llNote;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.rvProduct;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView merchantName = ViewBindings.findChildViewById(rootView, id);
      if (merchantName == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.tvShipmentId;
      TextView shipmentId = ViewBindings.findChildViewById(rootView, id);
      if (shipmentId == null) {
        break missingId;
      }

      // TaskCancelBinding also looks up tvTitle. The two do not clash, because each lookup
      // searches only beneath the root passed to bind.
      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new CommerceOrderBinding((NestedScrollView) rootView, commerceLayout, noteLayout,
          productList, address, merchantName, note, shipmentId, title, totalPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
