/*
 * Binds the views of the activity_detail_account layout to typed, final fields, so callers reach
 * each view without doing their own lookups. Either inflate overload builds the layout and hands
 * its root to bind. bind looks up every child by resource ID in a fixed order and wraps the four
 * included layouts in their own binding classes. Only then does it create the instance through the
 * private constructor. Once built the object does not change, and an ID that bind cannot find
 * stops the whole binding with a NullPointerException naming that ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ActivityDetailAccountBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot. bind casts the passed view to
   * RelativeLayout, so a layout whose root has another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final View dividerFirstView;

  @NonNull
  public final View dividerFourthView;

  @NonNull
  public final View dividerSecondView;

  @NonNull
  public final View dividerThirdView;

  /**
   * Unlike the plain view fields, this field and iNoInternetConnection, iUnknownError and
   * toolBarLayout hold nested binding objects. Their inner views are reached one level down,
   * through those bindings' own fields.
   */
  @NonNull
  public final LoadingDialogBinding iDefaultPageLoading;

  @NonNull
  public final TryAgainBinding iNoInternetConnection;

  @NonNull
  public final ErrorViewBinding iUnknownError;

  @NonNull
  public final LinearLayout llCourierId;

  @NonNull
  public final LinearLayout llCourierName;

  @NonNull
  public final LinearLayout llPhoneNumber;

  @NonNull
  public final LinearLayout llVehicleNumber;

  @NonNull
  public final LinearLayout llVehicleType;

  @NonNull
  public final ScrollView svAccountDetailContainer;

  @NonNull
  public final AppBarToolbarBinding toolBarLayout;

  @NonNull
  public final TextView tvCourierId;

  @NonNull
  public final TextView tvCourierIdTitle;

  @NonNull
  public final TextView tvCourierName;

  @NonNull
  public final TextView tvCourierNameTitle;

  @NonNull
  public final TextView tvInformationContact;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumberTitle;

  @NonNull
  public final TextView tvVehicleNumber;

  @NonNull
  public final TextView tvVehicleNumberTitle;

  @NonNull
  public final TextView tvVehicleType;

  @NonNull
  public final TextView tvVehicleTypeTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found. The constructor itself stores the references without checking them.
   */
  private ActivityDetailAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull View dividerFirstView,
      @NonNull View dividerFourthView, @NonNull View dividerSecondView,
      @NonNull View dividerThirdView, @NonNull LoadingDialogBinding iDefaultPageLoading,
      @NonNull TryAgainBinding iNoInternetConnection, @NonNull ErrorViewBinding iUnknownError,
      @NonNull LinearLayout llCourierId, @NonNull LinearLayout llCourierName,
      @NonNull LinearLayout llPhoneNumber, @NonNull LinearLayout llVehicleNumber,
      @NonNull LinearLayout llVehicleType, @NonNull ScrollView svAccountDetailContainer,
      @NonNull AppBarToolbarBinding toolBarLayout, @NonNull TextView tvCourierId,
      @NonNull TextView tvCourierIdTitle, @NonNull TextView tvCourierName,
      @NonNull TextView tvCourierNameTitle, @NonNull TextView tvInformationContact,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPhoneNumberTitle,
      @NonNull TextView tvVehicleNumber, @NonNull TextView tvVehicleNumberTitle,
      @NonNull TextView tvVehicleType, @NonNull TextView tvVehicleTypeTitle) {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.dividerFirstView = dividerFirstView;
    this.dividerFourthView = dividerFourthView;
    this.dividerSecondView = dividerSecondView;
    this.dividerThirdView = dividerThirdView;
    this.iDefaultPageLoading = iDefaultPageLoading;
    this.iNoInternetConnection = iNoInternetConnection;
    this.iUnknownError = iUnknownError;
    this.llCourierId = llCourierId;
    this.llCourierName = llCourierName;
    this.llPhoneNumber = llPhoneNumber;
    this.llVehicleNumber = llVehicleNumber;
    this.llVehicleType = llVehicleType;
    this.svAccountDetailContainer = svAccountDetailContainer;
    this.toolBarLayout = toolBarLayout;
    this.tvCourierId = tvCourierId;
    this.tvCourierIdTitle = tvCourierIdTitle;
    this.tvCourierName = tvCourierName;
    this.tvCourierNameTitle = tvCourierNameTitle;
    this.tvInformationContact = tvInformationContact;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumberTitle = tvPhoneNumberTitle;
    this.tvVehicleNumber = tvVehicleNumber;
    this.tvVehicleNumberTitle = tvVehicleNumberTitle;
    this.tvVehicleType = tvVehicleType;
    this.tvVehicleTypeTitle = tvVehicleTypeTitle;
  }

  /**
   * Returns the same RelativeLayout on every call. This is the view the caller shows or attaches,
   * since the binding object is not itself a View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is inflated without parent layout params and left detached, so
   * the caller has to attach getRoot() itself.
   */
  @NonNull
  public static ActivityDetailAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. attachToParent true needs a non-null parent, because
   * parent.addView is called directly and throws NullPointerException on a null parent.
   */
  @NonNull
  public static ActivityDetailAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from the parent while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.activity_detail_account, parent, false);
    // Attaching by hand after inflating keeps root as the layout's own root view. With attach set
    // to true the inflater would return parent instead, and bind would receive the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required descendant of rootView by ID and builds the binding only if all 26 are
   * present. If several are absent, the one reported is the first in the order written below.
   */
  @NonNull
  public static ActivityDetailAccountBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the ID that came back null.
    int id;
    // The labeled block replaces a chain of nested ifs. Any break jumps past the return to the
    // error path, and the block can only be left normally through that return.
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      // ViewBindings.findChildViewById searches only the descendants of rootView, not rootView
      // itself. It returns null when rootView is not a ViewGroup, so this first lookup would then
      // fail.
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.dividerFirstView;
      View dividerFirstView = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirstView == null) {
        break missingId;
      }

      id = R.id.dividerFourthView;
      View dividerFourthView = ViewBindings.findChildViewById(rootView, id);
      if (dividerFourthView == null) {
        break missingId;
      }

      id = R.id.dividerSecondView;
      View dividerSecondView = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecondView == null) {
        break missingId;
      }

      id = R.id.dividerThirdView;
      View dividerThirdView = ViewBindings.findChildViewById(rootView, id);
      if (dividerThirdView == null) {
        break missingId;
      }

      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      // The included view is found first and then handed to the nested binding's bind. That call
      // runs its own ID checks and can throw for a view missing inside the include, before any
      // later ID here is checked.
      LoadingDialogBinding binding_iDefaultPageLoading = LoadingDialogBinding.bind(iDefaultPageLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding binding_iNoInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_iUnknownError = ErrorViewBinding.bind(iUnknownError);

      id = R.id.llCourierId;
      LinearLayout llCourierId = ViewBindings.findChildViewById(rootView, id);
      if (llCourierId == null) {
        break missingId;
      }

      id = R.id.llCourierName;
      LinearLayout llCourierName = ViewBindings.findChildViewById(rootView, id);
      if (llCourierName == null) {
        break missingId;
      }

      id = R.id.llPhoneNumber;
      LinearLayout llPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumber == null) {
        break missingId;
      }

      id = R.id.llVehicleNumber;
      LinearLayout llVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleNumber == null) {
        break missingId;
      }

      id = R.id.llVehicleType;
      LinearLayout llVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (llVehicleType == null) {
        break missingId;
      }

      id = R.id.svAccountDetailContainer;
      ScrollView svAccountDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (svAccountDetailContainer == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolBarLayout = AppBarToolbarBinding.bind(toolBarLayout);

      id = R.id.tvCourierId;
      TextView tvCourierId = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierId == null) {
        break missingId;
      }

      id = R.id.tvCourierIdTitle;
      TextView tvCourierIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierIdTitle == null) {
        break missingId;
      }

      id = R.id.tvCourierName;
      TextView tvCourierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierName == null) {
        break missingId;
      }

      id = R.id.tvCourierNameTitle;
      TextView tvCourierNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourierNameTitle == null) {
        break missingId;
      }

      id = R.id.tvInformationContact;
      TextView tvInformationContact = ViewBindings.findChildViewById(rootView, id);
      if (tvInformationContact == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumberTitle;
      TextView tvPhoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvVehicleNumber;
      TextView tvVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumber == null) {
        break missingId;
      }

      id = R.id.tvVehicleNumberTitle;
      TextView tvVehicleNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvVehicleType;
      TextView tvVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleType == null) {
        break missingId;
      }

      id = R.id.tvVehicleTypeTitle;
      TextView tvVehicleTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleTypeTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after every lookup has succeeded. A root of the
      // wrong type that is still a ViewGroup therefore shows up as ClassCastException, not as the
      // missing-ID error.
      return new ActivityDetailAccountBinding((RelativeLayout) rootView, coordinatorPickUpIndicator,
          dividerFirstView, dividerFourthView, dividerSecondView, dividerThirdView,
          binding_iDefaultPageLoading, binding_iNoInternetConnection, binding_iUnknownError,
          llCourierId, llCourierName, llPhoneNumber, llVehicleNumber, llVehicleType,
          svAccountDetailContainer, binding_toolBarLayout, tvCourierId, tvCourierIdTitle,
          tvCourierName, tvCourierNameTitle, tvInformationContact, tvPhoneNumber,
          tvPhoneNumberTitle, tvVehicleNumber, tvVehicleNumberTitle, tvVehicleType,
          tvVehicleTypeTitle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the ID does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
