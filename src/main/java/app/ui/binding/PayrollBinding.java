/*
 * Binds the views of the fragment_payroll layout, a CoordinatorLayout root containing an app bar,
 * balance and quick-filter rows, finished-work counters, a tab layout and a view pager. inflate
 * creates the hierarchy and passes its root to bind. bind checks thirty-seven child ids in turn
 * and wraps the two included layouts in their own binding classes. It then either returns a fully
 * populated instance or throws a NullPointerException naming the first missing id. Every field of
 * a returned binding refers to a view that was present when bind ran.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Fields are public and final, each set once from the hierarchy bind was given; rootView stays
 * private and is reached through getRoot.
 */
public final class PayrollBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout countFinishedWorkLayout;

  @NonNull
  public final ConstraintLayout tabPayrollLayout;

  @NonNull
  public final ConstraintLayout viewPayrollListLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  /**
   * Wraps the view found under iNoInternetConnection; the views inside that included layout are
   * reached through this nested binding rather than through fields of this class.
   */
  @NonNull
  public final NoInternetConnectionBinding noInternetConnection;

  /**
   * Built the same way from the view under iUnknownError.
   */
  @NonNull
  public final UnknownErrorBinding unknownError;

  @NonNull
  public final ImageView balanceHoldIcon;

  @NonNull
  public final ImageView informationIcon;

  /**
   * Same object as rootView: bind fills it by casting the root, so it can never cause the
   * missing-id error.
   */
  @NonNull
  public final CoordinatorLayout pageContainer;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final LinearLayout checkoutBalanceLayout;

  @NonNull
  public final LinearLayout historyAndCheckoutLayout;

  @NonNull
  public final LinearLayout historyCheckoutBalanceLayout;

  @NonNull
  public final LinearLayout quickFilterLastMonthLayout;

  @NonNull
  public final LinearLayout quickFilterThisMonthLayout;

  @NonNull
  public final LinearLayout quickFilterThisWeekLayout;

  @NonNull
  public final LinearLayout quickFilterTodayLayout;

  /**
   * The view under llSumPayroll must be a ConstraintLayout. findChildViewById returns whatever
   * type the assignment asks for, so another view class fails in bind with a ClassCastException
   * rather than the missing-id message.
   */
  @NonNull
  public final ConstraintLayout sumPayrollLayout;

  @NonNull
  public final NestedScrollView countFinishedWorkScroll;

  @NonNull
  public final LinearLayout quickFilterPayrollLayout;

  @NonNull
  public final TabLayout payrollTabLayout;

  /**
   * Likewise, the view under tvBadgeToday must be an ImageView for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final ImageView todayBadgeIcon;

  @NonNull
  public final TextView countWorkFinishText;

  @NonNull
  public final TextView payrollDateNowText;

  @NonNull
  public final TextView quickFilterLastMonthText;

  @NonNull
  public final TextView quickFilterThisMonthText;

  @NonNull
  public final TextView quickFilterThisWeekText;

  @NonNull
  public final TextView quickFilterTodayText;

  @NonNull
  public final TextView sumPayrollNumberText;

  @NonNull
  public final TextView sumPayrollTitleText;

  @NonNull
  public final TextView totalBalanceText;

  @NonNull
  public final TextView totalDelFinishText;

  @NonNull
  public final TextView totalPickUpFinishText;

  /**
   * Plain View, so any view class is accepted under vFinishedWorkDivider; only its presence is
   * checked.
   */
  @NonNull
  public final View finishedWorkDivider;

  /**
   * Also a plain View under vPickUpDelDivider, checked only for presence.
   */
  @NonNull
  public final View pickUpDelDivider;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private, so instances come only from bind, directly or through inflate, which guarantees that
   * no argument is null.
   */
  private PayrollBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout countFinishedWorkLayout, @NonNull ConstraintLayout tabPayrollLayout,
      @NonNull ConstraintLayout viewPayrollListLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull NoInternetConnectionBinding noInternetConnection,
      @NonNull UnknownErrorBinding unknownError, @NonNull ImageView balanceHoldIcon,
      @NonNull ImageView informationIcon, @NonNull CoordinatorLayout pageContainer,
      @NonNull LinearLayout balanceLayout, @NonNull LinearLayout checkoutBalanceLayout,
      @NonNull LinearLayout historyAndCheckoutLayout,
      @NonNull LinearLayout historyCheckoutBalanceLayout,
      @NonNull LinearLayout quickFilterLastMonthLayout,
      @NonNull LinearLayout quickFilterThisMonthLayout,
      @NonNull LinearLayout quickFilterThisWeekLayout,
      @NonNull LinearLayout quickFilterTodayLayout, @NonNull ConstraintLayout sumPayrollLayout,
      @NonNull NestedScrollView countFinishedWorkScroll,
      @NonNull LinearLayout quickFilterPayrollLayout, @NonNull TabLayout payrollTabLayout,
      @NonNull ImageView todayBadgeIcon, @NonNull TextView countWorkFinishText,
      @NonNull TextView payrollDateNowText, @NonNull TextView quickFilterLastMonthText,
      @NonNull TextView quickFilterThisMonthText, @NonNull TextView quickFilterThisWeekText,
      @NonNull TextView quickFilterTodayText, @NonNull TextView sumPayrollNumberText,
      @NonNull TextView sumPayrollTitleText, @NonNull TextView totalBalanceText,
      @NonNull TextView totalDelFinishText, @NonNull TextView totalPickUpFinishText,
      @NonNull View finishedWorkDivider, @NonNull View pickUpDelDivider,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.countFinishedWorkLayout = countFinishedWorkLayout;
    this.tabPayrollLayout = tabPayrollLayout;
    this.viewPayrollListLayout = viewPayrollListLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.balanceHoldIcon = balanceHoldIcon;
    this.informationIcon = informationIcon;
    this.pageContainer = pageContainer;
    this.balanceLayout = balanceLayout;
    this.checkoutBalanceLayout = checkoutBalanceLayout;
    this.historyAndCheckoutLayout = historyAndCheckoutLayout;
    this.historyCheckoutBalanceLayout = historyCheckoutBalanceLayout;
    this.quickFilterLastMonthLayout = quickFilterLastMonthLayout;
    this.quickFilterThisMonthLayout = quickFilterThisMonthLayout;
    this.quickFilterThisWeekLayout = quickFilterThisWeekLayout;
    this.quickFilterTodayLayout = quickFilterTodayLayout;
    this.sumPayrollLayout = sumPayrollLayout;
    this.countFinishedWorkScroll = countFinishedWorkScroll;
    this.quickFilterPayrollLayout = quickFilterPayrollLayout;
    this.payrollTabLayout = payrollTabLayout;
    this.todayBadgeIcon = todayBadgeIcon;
    this.countWorkFinishText = countWorkFinishText;
    this.payrollDateNowText = payrollDateNowText;
    this.quickFilterLastMonthText = quickFilterLastMonthText;
    this.quickFilterThisMonthText = quickFilterThisMonthText;
    this.quickFilterThisWeekText = quickFilterThisWeekText;
    this.quickFilterTodayText = quickFilterTodayText;
    this.sumPayrollNumberText = sumPayrollNumberText;
    this.sumPayrollTitleText = sumPayrollTitleText;
    this.totalBalanceText = totalBalanceText;
    this.totalDelFinishText = totalDelFinishText;
    this.totalPickUpFinishText = totalPickUpFinishText;
    this.finishedWorkDivider = finishedWorkDivider;
    this.pickUpDelDivider = pickUpDelDivider;
    this.viewPager = viewPager;
  }

  /**
   * Covariant override: callers get the CoordinatorLayout type directly instead of the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but false gives the root layout params from parent without attaching
    // it, and returns the layout's own root rather than parent. The addView below then attaches
    // it, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // A break anywhere inside skips the return and reaches the throw with id still set to the
    // lookup that failed, so the return runs only when all thirty-seven lookups succeed. The ids
    // are checked in alphabetical order of their names, which decides which one is reported when
    // several are missing. If both tvTotalBalance and vpContainer are absent, the break happens at
    // tvTotalBalance and vpContainer is never looked up. Views found before the break are
    // discarded.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clCountFinishedWork;
      ConstraintLayout countFinishedWorkLayout = ViewBindings.findChildViewById(rootView, id);
      if (countFinishedWorkLayout == null) {
        break missingId;
      }

      id = R.id.clTabPayroll;
      ConstraintLayout tabPayrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabPayrollLayout == null) {
        break missingId;
      }

      id = R.id.clViewPayrollList;
      ConstraintLayout viewPayrollListLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPayrollListLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      // The include's root is looked up like any other child, and the nested binding is built only
      // after the null check, so a missing include is reported under its own id.
      id = R.id.iNoInternetConnection;
      // Looked up as a plain View, so no particular class is required of the include root itself.
      View iNoInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (iNoInternetConnection == null) {
        break missingId;
      }
      // Hands the child lookups inside the included layout to that layout's own binding class,
      // rooted at the found view.
      NoInternetConnectionBinding noInternetConnectionBinding = NoInternetConnectionBinding.bind(iNoInternetConnection);

      id = R.id.iUnknownError;
      View iUnknownError = ViewBindings.findChildViewById(rootView, id);
      if (iUnknownError == null) {
        break missingId;
      }
      // Same pattern as the no-connection include: the nested binding is built only once the
      // iUnknownError view is known to exist.
      UnknownErrorBinding unknownErrorBinding = UnknownErrorBinding.bind(iUnknownError);

      id = R.id.ivBalanceHold;
      ImageView balanceHoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (balanceHoldIcon == null) {
        break missingId;
      }

      id = R.id.ivInformation;
      ImageView informationIcon = ViewBindings.findChildViewById(rootView, id);
      if (informationIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout. The constructor call
      // below casts the same root for rootView, so both fields end up pointing at one view.
      CoordinatorLayout pageContainer = (CoordinatorLayout) rootView;

      id = R.id.llBalance;
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.llCheckoutBalance;
      LinearLayout checkoutBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkoutBalanceLayout == null) {
        break missingId;
      }

      id = R.id.llHistoryAndCheckout;
      LinearLayout historyAndCheckoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyAndCheckoutLayout == null) {
        break missingId;
      }

      id = R.id.llHistoryCheckoutBalance;
      LinearLayout historyCheckoutBalanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyCheckoutBalanceLayout == null) {
        break missingId;
      }

      // The four quick-filter rows and their four texts are looked up separately, each by its own
      // id, so a layout with a row but no matching text, or the reverse, still fails here.
      id = R.id.llQuickFilterLastMonth;
      LinearLayout quickFilterLastMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterLastMonthLayout == null) {
        break missingId;
      }

      id = R.id.llQuickFilterThisMonth;
      LinearLayout quickFilterThisMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterThisMonthLayout == null) {
        break missingId;
      }

      id = R.id.llQuickFilterThisWeek;
      LinearLayout quickFilterThisWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterThisWeekLayout == null) {
        break missingId;
      }

      id = R.id.llQuickFilterToday;
      LinearLayout quickFilterTodayLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterTodayLayout == null) {
        break missingId;
      }

      id = R.id.llSumPayroll;
      ConstraintLayout sumPayrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (sumPayrollLayout == null) {
        break missingId;
      }

      id = R.id.nsCountFinishedWork;
      NestedScrollView countFinishedWorkScroll = ViewBindings.findChildViewById(rootView, id);
      if (countFinishedWorkScroll == null) {
        break missingId;
      }

      id = R.id.quickFilterPayroll;
      LinearLayout quickFilterPayrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterPayrollLayout == null) {
        break missingId;
      }

      // The TabLayout here and the CustomViewPager under vpContainer are only located; nothing in
      // this class links the tabs to the pager, so that wiring is left to the code using the
      // binding.
      id = R.id.tabLayoutPayrollBody;
      TabLayout payrollTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (payrollTabLayout == null) {
        break missingId;
      }

      id = R.id.tvBadgeToday;
      ImageView todayBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (todayBadgeIcon == null) {
        break missingId;
      }

      id = R.id.tvCountWorkFinish;
      TextView countWorkFinishText = ViewBindings.findChildViewById(rootView, id);
      if (countWorkFinishText == null) {
        break missingId;
      }

      id = R.id.tvPayrollDateNow;
      TextView payrollDateNowText = ViewBindings.findChildViewById(rootView, id);
      if (payrollDateNowText == null) {
        break missingId;
      }

      id = R.id.tvQuickFilterLastMonth;
      TextView quickFilterLastMonthText = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterLastMonthText == null) {
        break missingId;
      }

      id = R.id.tvQuickFilterThisMonth;
      TextView quickFilterThisMonthText = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterThisMonthText == null) {
        break missingId;
      }

      id = R.id.tvQuickFilterThisWeek;
      TextView quickFilterThisWeekText = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterThisWeekText == null) {
        break missingId;
      }

      id = R.id.tvQuickFilterToday;
      TextView quickFilterTodayText = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterTodayText == null) {
        break missingId;
      }

      id = R.id.tvSumPayrollNumber;
      TextView sumPayrollNumberText = ViewBindings.findChildViewById(rootView, id);
      if (sumPayrollNumberText == null) {
        break missingId;
      }

      id = R.id.tvTittleSumPayroll;
      TextView sumPayrollTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sumPayrollTitleText == null) {
        break missingId;
      }

      id = R.id.tvTotalBalance;
      TextView totalBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (totalBalanceText == null) {
        break missingId;
      }

      id = R.id.tvTotalDelFinish;
      TextView totalDelFinishText = ViewBindings.findChildViewById(rootView, id);
      if (totalDelFinishText == null) {
        break missingId;
      }

      id = R.id.tvTotalPickUpFinish;
      TextView totalPickUpFinishText = ViewBindings.findChildViewById(rootView, id);
      if (totalPickUpFinishText == null) {
        break missingId;
      }

      id = R.id.vFinishedWorkDivider;
      View finishedWorkDivider = ViewBindings.findChildViewById(rootView, id);
      if (finishedWorkDivider == null) {
        break missingId;
      }

      id = R.id.vPickUpDelDivider;
      View pickUpDelDivider = ViewBindings.findChildViewById(rootView, id);
      if (pickUpDelDivider == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      // The view under vpContainer must be a CustomViewPager, by the same assignment rule as the
      // other typed lookups.
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type, so
      // swapping two LinearLayouts or TextViews would still compile but wire a view to the wrong
      // field.
      return new PayrollBinding((CoordinatorLayout) rootView, appBarLayout, countFinishedWorkLayout,
          tabPayrollLayout, viewPayrollListLayout, collapsingToolbar, coordinatorPickUpIndicator,
          noInternetConnectionBinding, unknownErrorBinding, balanceHoldIcon, informationIcon,
          pageContainer, balanceLayout, checkoutBalanceLayout, historyAndCheckoutLayout,
          historyCheckoutBalanceLayout, quickFilterLastMonthLayout, quickFilterThisMonthLayout,
          quickFilterThisWeekLayout, quickFilterTodayLayout, sumPayrollLayout,
          countFinishedWorkScroll, quickFilterPayrollLayout, payrollTabLayout, todayBadgeIcon,
          countWorkFinishText, payrollDateNowText, quickFilterLastMonthText,
          quickFilterThisMonthText, quickFilterThisWeekText, quickFilterTodayText,
          sumPayrollNumberText, sumPayrollTitleText, totalBalanceText, totalDelFinishText,
          totalPickUpFinishText, finishedWorkDivider, pickUpDelDivider, viewPager);
    }
    // getResourceName, read from the root's Resources, gives the package:id/name form, so the
    // message ends with something like <package>:id/vpContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
