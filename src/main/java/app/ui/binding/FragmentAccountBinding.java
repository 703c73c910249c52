/*
 * Gives typed access to the account screen: a logout button, icon and row containers for profile,
 * pickup point, bank account, password and leave entries, a bubble switch, several text views,
 * three state layouts (loading, no connection, unknown error) and a dot badge, the last four each
 * held as an included layout's binding. inflate builds the tree from the layout resource and
 * passes its root to bind. bind looks up every required id in a fixed order and either constructs
 * the binding or throws naming the first absent view. The root RelativeLayout is stored twice, as
 * rootView and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button logoutButton;

  /**
   * Filled from the layout id coordinatorErrorIndicator.
   */
  @NonNull
  public final CoordinatorLayout errorIndicator;

  /**
   * Three divider views bound by their own ids dividerFirst, dividerFourth and dividerThird.
   */
  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerFourth;

  @NonNull
  public final View dividerThird;

  /**
   * This field and the next two are included layouts wrapped in their own bindings, found under
   * the ids iDefaultPageLoading, iNoInternetConnection and iUnknownError.
   */
  @NonNull
  public final LoadingDialogBinding defaultPageLoading;

  @NonNull
  public final TryAgainBinding noInternetConnection;

  @NonNull
  public final ErrorViewBinding unknownError;

  @NonNull
  public final ImageView bankAccountIcon;

  @NonNull
  public final ImageView changePasswordIcon;

  /**
   * Found under the id ivDotBadge but held as an included layout's binding rather than an
   * ImageView, so its inner views are reached through this binding and the view cannot be cast to
   * ImageView here.
   */
  @NonNull
  public final PlainFrameBinding dotBadge;

  @NonNull
  public final ImageView leaveIcon;

  @NonNull
  public final ImageView pickupPointIcon;

  @NonNull
  public final ImageView profileIcon;

  /**
   * The same object as rootView: bind casts the root itself into this field instead of searching
   * for a child, so getRoot() and contentLayout are interchangeable.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Of the row containers, only this one and courierNameLayout are LinearLayouts; the rest are
   * ConstraintLayouts, although their layout ids share the ll prefix.
   */
  @NonNull
  public final LinearLayout accountContainer;

  @NonNull
  public final ConstraintLayout bankAccountLayout;

  @NonNull
  public final ConstraintLayout changePasswordLayout;

  @NonNull
  public final LinearLayout courierNameLayout;

  @NonNull
  public final ConstraintLayout leaveLayout;

  @NonNull
  public final ConstraintLayout pickupPointLayout;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ConstraintLayout toggleBubbleLayout;

  /**
   * Filled from the layout id swBubbleToggle.
   */
  @NonNull
  public final SwitchCompat bubbleToggle;

  @NonNull
  public final TextView contactMitraActionText;

  @NonNull
  public final TextView contactMitraTitleText;

  @NonNull
  public final TextView courierNameText;

  @NonNull
  public final TextView initialNameText;

  @NonNull
  public final TextView toggleBubbleNameText;

  @NonNull
  public final TextView versionAppText;

  /**
   * Parameters mirror the public fields in declaration order, and bind passes its arguments in
   * this same order; adding a view means changing the field, this signature, the assignments and
   * the call in bind together.
   */
  private FragmentAccountBinding(@NonNull RelativeLayout rootView, @NonNull Button logoutButton,
      @NonNull CoordinatorLayout errorIndicator, @NonNull View dividerFirst,
      @NonNull View dividerFourth, @NonNull View dividerThird,
      @NonNull LoadingDialogBinding defaultPageLoading, @NonNull TryAgainBinding noInternetConnection,
      @NonNull ErrorViewBinding unknownError, @NonNull ImageView bankAccountIcon,
      @NonNull ImageView changePasswordIcon, @NonNull PlainFrameBinding dotBadge,
      @NonNull ImageView leaveIcon, @NonNull ImageView pickupPointIcon, @NonNull ImageView profileIcon,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout accountContainer,
      @NonNull ConstraintLayout bankAccountLayout, @NonNull ConstraintLayout changePasswordLayout,
      @NonNull LinearLayout courierNameLayout, @NonNull ConstraintLayout leaveLayout,
      @NonNull ConstraintLayout pickupPointLayout, @NonNull ConstraintLayout profileLayout,
      @NonNull ConstraintLayout toggleBubbleLayout, @NonNull SwitchCompat bubbleToggle,
      @NonNull TextView contactMitraActionText, @NonNull TextView contactMitraTitleText,
      @NonNull TextView courierNameText, @NonNull TextView initialNameText,
      @NonNull TextView toggleBubbleNameText, @NonNull TextView versionAppText) {
    this.rootView = rootView;
    this.logoutButton = logoutButton;
    this.errorIndicator = errorIndicator;
    this.dividerFirst = dividerFirst;
    this.dividerFourth = dividerFourth;
    this.dividerThird = dividerThird;
    this.defaultPageLoading = defaultPageLoading;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.bankAccountIcon = bankAccountIcon;
    this.changePasswordIcon = changePasswordIcon;
    this.dotBadge = dotBadge;
    this.leaveIcon = leaveIcon;
    this.pickupPointIcon = pickupPointIcon;
    this.profileIcon = profileIcon;
    this.contentLayout = contentLayout;
    this.accountContainer = accountContainer;
    this.bankAccountLayout = bankAccountLayout;
    this.changePasswordLayout = changePasswordLayout;
    this.courierNameLayout = courierNameLayout;
    this.leaveLayout = leaveLayout;
    this.pickupPointLayout = pickupPointLayout;
    this.profileLayout = profileLayout;
    this.toggleBubbleLayout = toggleBubbleLayout;
    this.bubbleToggle = bubbleToggle;
    this.contactMitraActionText = contactMitraActionText;
    this.contactMitraTitleText = contactMitraTitleText;
    this.courierNameText = courierNameText;
    this.initialNameText = initialNameText;
    this.toggleBubbleNameText = toggleBubbleNameText;
    this.versionAppText = versionAppText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters while keeping the view detached; the
    // view is attached below only on request, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing required view and reports its id.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first absent id stops the search; with both
      // btnLogout and tvVersionApp missing, only btnLogout is reported.
      id = R.id.btnLogout;
      Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.coordinatorErrorIndicator;
      CoordinatorLayout errorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (errorIndicator == null) {
        break missingId;
      }

      id = R.id.dividerFirst;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = R.id.dividerFourth;
      View dividerFourth = ViewBindings.findChildViewById(rootView, id);
      if (dividerFourth == null) {
        break missingId;
      }

      id = R.id.dividerThird;
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      // An include is found as a plain View under the include's id and then wrapped in its binding
      // class, so the nested binding is built on that same view.
      id = R.id.iDefaultPageLoading;
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      LoadingDialogBinding binding_defaultPageLoading = LoadingDialogBinding.bind(iDefaultPageLoading);

      id = R.id.iNoInternetConnection;
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding binding_noInternetConnection = TryAgainBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_unknownError = ErrorViewBinding.bind(iUnknownError);

      id = R.id.ivBankAccount;
      ImageView bankAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountIcon == null) {
        break missingId;
      }

      id = R.id.ivChangePassword;
      ImageView changePasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordIcon == null) {
        break missingId;
      }

      // The view under ivDotBadge is wrapped as PlainFrameBinding, not used as an ImageView,
      // despite the iv prefix of its id.
      id = R.id.ivDotBadge;
      View ivDotBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivDotBadge == null) {
        break missingId;
      }
      PlainFrameBinding binding_dotBadge = PlainFrameBinding.bind(ivDotBadge);

      id = R.id.ivLeave;
      ImageView leaveIcon = ViewBindings.findChildViewById(rootView, id);
      if (leaveIcon == null) {
        break missingId;
      }

      id = R.id.ivPickupPoint;
      ImageView pickupPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (pickupPointIcon == null) {
        break missingId;
      }

      // The ids ivProfil and llProfil feed the fields profileIcon and profileLayout.
      id = R.id.ivProfil;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      // No lookup is done here, so this step cannot report a missing view; it casts the root
      // instead, and a root that is not a RelativeLayout throws a ClassCastException before any
      // later id is checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.llAccountContainer;
      // findChildViewById returns whatever type the assignment needs, so a view of another class
      // under this id fails with a ClassCastException, not with a missing-view error.
      LinearLayout accountContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountContainer == null) {
        break missingId;
      }

      id = R.id.llBankAccount;
      ConstraintLayout bankAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountLayout == null) {
        break missingId;
      }

      id = R.id.llChangePassword;
      ConstraintLayout changePasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      id = R.id.llCourierName;
      LinearLayout courierNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (courierNameLayout == null) {
        break missingId;
      }

      id = R.id.llLeave;
      ConstraintLayout leaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveLayout == null) {
        break missingId;
      }

      id = R.id.llPickupPoint;
      ConstraintLayout pickupPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupPointLayout == null) {
        break missingId;
      }

      id = R.id.llProfil;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.llToggleBubble;
      ConstraintLayout toggleBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleBubbleLayout == null) {
        break missingId;
      }

      id = R.id.swBubbleToggle;
      // The layout id swBubbleToggle feeds bubbleToggle; it must be a SwitchCompat for this
      // assignment to succeed.
      SwitchCompat bubbleToggle = ViewBindings.findChildViewById(rootView, id);
      if (bubbleToggle == null) {
        break missingId;
      }

      // The layout ids tvContactMitraAction and tvContactMitraTitle feed the two contactMitra text
      // fields.
      id = R.id.tvContactMitraAction;
      TextView contactMitraActionText = ViewBindings.findChildViewById(rootView, id);
      if (contactMitraActionText == null) {
        break missingId;
      }

      id = R.id.tvContactMitraTitle;
      TextView contactMitraTitleText = ViewBindings.findChildViewById(rootView, id);
      if (contactMitraTitleText == null) {
        break missingId;
      }

      id = R.id.tvCourierName;
      TextView courierNameText = ViewBindings.findChildViewById(rootView, id);
      if (courierNameText == null) {
        break missingId;
      }

      id = R.id.tvInitialName;
      TextView initialNameText = ViewBindings.findChildViewById(rootView, id);
      if (initialNameText == null) {
        break missingId;
      }

      id = R.id.tvToggleBubbleName;
      TextView toggleBubbleNameText = ViewBindings.findChildViewById(rootView, id);
      if (toggleBubbleNameText == null) {
        break missingId;
      }

      id = R.id.tvVersionApp;
      TextView versionAppText = ViewBindings.findChildViewById(rootView, id);
      if (versionAppText == null) {
        break missingId;
      }

      // rootView is cast again here for the root field, and its earlier cast is passed as
      // contentLayout, so both arguments are the same view; argument order must match the
      // constructor exactly.
      return new FragmentAccountBinding((RelativeLayout) rootView, logoutButton, errorIndicator,
          dividerFirst, dividerFourth, dividerThird, binding_defaultPageLoading,
          binding_noInternetConnection, binding_unknownError, bankAccountIcon, changePasswordIcon,
          binding_dotBadge, leaveIcon, pickupPointIcon, profileIcon, contentLayout, accountContainer,
          bankAccountLayout, changePasswordLayout, courierNameLayout, leaveLayout, pickupPointLayout,
          profileLayout, toggleBubbleLayout, bubbleToggle, contactMitraActionText,
          contactMitraTitleText, courierNameText, initialNameText, toggleBubbleNameText,
          versionAppText);
    }
    // After a break, id still holds the id that failed; getResourceName turns it into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
