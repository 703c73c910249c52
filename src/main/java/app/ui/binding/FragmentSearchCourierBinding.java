/*
 * Gives typed access to the courier search screen: a text input inside its layout and container, a
 * search button, clear, contact, phone-code and search icons, an error text, a separator line and
 * an included courier result wrapped in its own binding, all under a NestedScrollView root.
 * inflate builds the tree from the layout resource and passes its root to bind, which resolves
 * each id in a fixed order and either constructs the binding or throws naming the first absent
 * view. The root is stored both as rootView and as scrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.services.driver.R;

public final class FragmentSearchCourierBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LPButton searchButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Filled from the layout id cvSearch, and it must be a LinearLayoutCompat despite the id's
   * prefix.
   */
  @NonNull
  public final LinearLayoutCompat searchContainer;

  /**
   * The editable field, found under etSearch; searchInputLayout below is its surrounding
   * TextInputLayout, found under etlSearch.
   */
  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchInputLayout;

  /**
   * An included layout's binding, not a view; the result row's inner views are reached through it.
   */
  @NonNull
  public final SelectCourierItemBinding courierResult;

  @NonNull
  public final ImageView clearSearchIcon;

  @NonNull
  public final ImageView contactIcon;

  @NonNull
  public final ImageView phoneCodeIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout contentView;

  /**
   * The same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View line;

  private FragmentSearchCourierBinding(@NonNull NestedScrollView rootView,
      @NonNull LPButton searchButton, @NonNull ImageView closeButton,
      @NonNull LinearLayoutCompat searchContainer, @NonNull TextInputEditText searchInput,
      @NonNull TextInputLayout searchInputLayout,
      @NonNull SelectCourierItemBinding courierResult, @NonNull ImageView clearSearchIcon,
      @NonNull ImageView contactIcon, @NonNull ImageView phoneCodeIcon,
      @NonNull ImageView searchIcon, @NonNull LinearLayout contentView,
      @NonNull NestedScrollView scrollView, @NonNull TextView errorText, @NonNull View line) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.closeButton = closeButton;
    this.searchContainer = searchContainer;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
    this.courierResult = courierResult;
    this.clearSearchIcon = clearSearchIcon;
    this.contactIcon = contactIcon;
    this.phoneCodeIcon = phoneCodeIcon;
    this.searchIcon = searchIcon;
    this.contentView = contentView;
    this.scrollView = scrollView;
    this.errorText = errorText;
    this.line = line;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchCourierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters while keeping the view detached;
    // attaching is done below only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_courier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchCourierBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing required view and reports its id.
    int id;
    missingId: {
      // Lookups run in this order and the first absent id stops the search; with both
      // btnSearchCourier and vLine missing, the error names btnSearchCourier.
      id = R.id.btnSearchCourier;
      LPButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The close icon is filled from the layout id closeDialogOutsideRadius.
      id = R.id.closeDialogOutsideRadius;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      LinearLayoutCompat searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // etSearch and etlSearch differ by one letter; swapping them fails with a
      // ClassCastException, since the two views have different types.
      id = R.id.etSearch;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.etlSearch;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      // The include is found as a plain View under its own id and then wrapped, so the nested
      // binding is built on that same view.
      id = R.id.iCourierResult;
      View iCourierResult = ViewBindings.findChildViewById(rootView, id);
      if (iCourierResult == null) {
        break missingId;
      }
      SelectCourierItemBinding binding_courierResult = SelectCourierItemBinding.bind(iCourierResult);

      id = R.id.ivClearSearch;
      ImageView clearSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchIcon == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactIcon == null) {
        break missingId;
      }

      id = R.id.ivPhoneCode;
      ImageView phoneCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeIcon == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.llContentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Casting the root cannot report a missing view, but a root that is not a NestedScrollView
      // throws a ClassCastException before tvError is looked up.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tvError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.vLine;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast again for rootView, so the same view is passed as both the root and
      // scrollView arguments; argument order must match the constructor.
      return new FragmentSearchCourierBinding((NestedScrollView) rootView, searchButton, closeButton,
          searchContainer, searchInput, searchInputLayout, binding_courierResult, clearSearchIcon,
          contactIcon, phoneCodeIcon, searchIcon, contentView, scrollView, errorText, line);
    }
    // After a break, id still holds the id that failed, and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
