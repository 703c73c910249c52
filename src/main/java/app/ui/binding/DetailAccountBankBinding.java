/*
 * Inflates the activity_detail_account_bank layout and collects its named child views so callers
 * can use them without repeated lookups. Either inflate overload creates the view tree and hands
 * its root to bind. bind resolves every required child in a fixed order and builds the instance
 * through the private constructor. Children that are included layouts (the loading, no-connection,
 * error and toolbar blocks) are wrapped in their own binding objects through their bind methods.
 * If any required child is absent, bind throws a NullPointerException naming that child's
 * resource, so a built binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("All")
public final class DetailAccountBankBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind casts the inflated root to RelativeLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final View dividerFirstView;

  @NonNull
  public final View dividerSecondView;

  /**
   * Wraps the child with id iDefaultPageLoading rather than holding a plain View, which gives
   * access to the views inside that included block.
   */
  @NonNull
  public final DefaultPageLoadingBinding defaultPageLoading;

  @NonNull
  public final NoInternetConnectionBinding noInternetConnection;

  @NonNull
  public final UnknownErrorBinding unknownError;

  @NonNull
  public final LinearLayout llBankAccountNumber;

  @NonNull
  public final LinearLayout llBankName;

  @NonNull
  public final LinearLayout llCourierName;

  @NonNull
  public final ScrollView svAccountBankDetailContainer;

  /**
   * Built from the toolBarLayout child by ToolBarLayoutBinding.bind, so the toolbar's inner views
   * are resolved at the same time as this binding's own views.
   */
  @NonNull
  public final ToolBarLayoutBinding toolBarLayout;

  @NonNull
  public final TextView tvBankAccountNumber;

  @NonNull
  public final TextView tvBankAccountNumberTitle;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvBankNameTitle;

  @NonNull
  public final TextView tvCourierNameBank;

  @NonNull
  public final TextView tvCourierNameBankTitle;

  @NonNull
  public final TextView tvInformationContact;

  /**
   * Private, so the only way to get an instance is through bind, which passes a non-null reference
   * for every argument after each lookup has succeeded.
   */
  private DetailAccountBankBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull View dividerFirstView,
      @NonNull View dividerSecondView, @NonNull DefaultPageLoadingBinding defaultPageLoading,
      @NonNull NoInternetConnectionBinding noInternetConnection,
      @NonNull UnknownErrorBinding unknownError, @NonNull LinearLayout llBankAccountNumber,
      @NonNull LinearLayout llBankName, @NonNull LinearLayout llCourierName,
      @NonNull ScrollView svAccountBankDetailContainer, @NonNull ToolBarLayoutBinding toolBarLayout,
      @NonNull TextView tvBankAccountNumber, @NonNull TextView tvBankAccountNumberTitle,
      @NonNull TextView tvBankName, @NonNull TextView tvBankNameTitle,
      @NonNull TextView tvCourierNameBank, @NonNull TextView tvCourierNameBankTitle,
      @NonNull TextView tvInformationContact) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.dividerFirstView = dividerFirstView;
    this.dividerSecondView = dividerSecondView;
    this.defaultPageLoading = defaultPageLoading;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.llBankAccountNumber = llBankAccountNumber;
    this.llBankName = llBankName;
    this.llCourierName = llCourierName;
    this.svAccountBankDetailContainer = svAccountBankDetailContainer;
    this.toolBarLayout = toolBarLayout;
    this.tvBankAccountNumber = tvBankAccountNumber;
    this.tvBankAccountNumberTitle = tvBankAccountNumberTitle;
    this.tvBankName = tvBankName;
    this.tvBankNameTitle = tvBankNameTitle;
    this.tvCourierNameBank = tvCourierNameBank;
    this.tvCourierNameBankTitle = tvCourierNameBankTitle;
    this.tvInformationContact = tvInformationContact;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then gets no layout
   * parameters from a parent and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static DetailAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is passed to the inflater so the root receives layout parameters suited to that
   * parent. Attaching is done here rather than by the inflater, so bind always receives the
   * layout's own root view instead of the parent.
   */
  @NonNull
  public static DetailAccountBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_account_bank, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a view tree already inflated from this layout. rootView must be that layout's root
   * element, since it is cast to RelativeLayout at the end, and every child looked up below must
   * be present under it.
   */
  @NonNull
  public static DetailAccountBankBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id kept.
    int id;
    // The labeled block lets any failed lookup jump to the error path below while id still holds
    // the id that was tried. The success path returns from inside the block, so the code after it
    // runs only on failure.
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.dividerFirstView;
      View dividerFirstView = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirstView == null) {
        break missingId;
      }

      id = R.id.dividerSecondView;
      View dividerSecondView = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecondView == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // The nested bind resolves the children of the included block. It can throw for a view
      // missing inside that block before the lookups after this one run.
      DefaultPageLoadingBinding defaultPageLoading = DefaultPageLoadingBinding.bind(iDefaultPageLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      NoInternetConnectionBinding noInternetConnection = NoInternetConnectionBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      UnknownErrorBinding unknownError = UnknownErrorBinding.bind(iUnknownError);

      id = R.id.llBankAccountNumber;
      LinearLayout llBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (llBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.llBankName;
      LinearLayout llBankName = ViewBindings.findChildViewById(rootView, id);
      if (llBankName == null) {
        break missingId;
      }

      id = R.id.llCourierName;
      LinearLayout llCourierName = ViewBindings.findChildViewById(rootView, id);
      if (llCourierName == null) {
        break missingId;
      }

      id = R.id.svAccountBankDetailContainer;
      ScrollView svAccountBankDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (svAccountBankDetailContainer == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      ToolBarLayoutBinding toolBarLayoutBinding = ToolBarLayoutBinding.bind(toolBarLayout);

      id = R.id.tvBankAccountNumber;
      TextView tvBankAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvBankAccountNumberTitle;
      TextView tvBankAccountNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvBankNameTitle;
      TextView tvBankNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBankNameTitle == null) {
        break missingId;
      }

      id = R.id.tvCourierNameBank;
      TextView tvCourierNameBank = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierNameBank == null) {
        break missingId;
      }

      id = R.id.tvCourierNameBankTitle;
      TextView tvCourierNameBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierNameBankTitle == null) {
        break missingId;
      }

      id = R.id.tvInformationContact;
      TextView tvInformationContact = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationContact == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast throws ClassCastException if
      // rootView is not a RelativeLayout, even after all children were found.
      return new DetailAccountBankBinding((RelativeLayout) rootView, coordinatorPickUpIndicator,
          dividerFirstView, dividerSecondView, defaultPageLoading, noInternetConnection,
          unknownError, llBankAccountNumber, llBankName, llCourierName, svAccountBankDetailContainer,
          toolBarLayoutBinding, tvBankAccountNumber, tvBankAccountNumberTitle, tvBankName,
          tvBankNameTitle, tvCourierNameBank, tvCourierNameBankTitle, tvInformationContact);
    }
    // getResourceName turns the stored numeric id into a readable name of the form
    // package:id/entry. For example, if dividerSecondView was absent, id still holds
    // R.id.dividerSecondView and the message ends with the entry name dividerSecondView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
