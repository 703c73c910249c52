/*
 * Binds the fragment_checkout_balance_detail layout, whose root is a FrameLayout. bind() looks up
 * eleven required children, from btnNext to tvTransferBalance, one nested level at a time, and
 * only the innermost branch constructs the binding. Any null lookup falls through to a single
 * NullPointerException that names the failed id. inflate() creates the view tree, optionally
 * attaches it to the parent and delegates to bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCheckoutBalanceDetailBinding implements ViewBinding
{
  public final Button btnNext;
  /**
   * This field is not looked up by id. bind() fills it with the root view, so it is the same
   * object getRoot() returns.
   */
  public final FrameLayout checkoutBalanceFrame;
  public final LinearLayout llContentCheckoutBalance;
  public final LinearLayout llContentCheckoutBalance2;
  public final LinearLayout llInfoSaldoTransfer;
  /**
   * Backs getRoot() and stays private, while the child views are public fields.
   */
  private final FrameLayout rootView;
  public final TextView tvAccountName;
  public final TextView tvBalanceDetailtransfer;
  public final TextView tvBankAccount;
  public final TextView tvBankName;
  public final TextView tvFeeAdmin;
  public final TextView tvTotalTransfer;
  public final TextView tvTransferBalance;
  
  private FragmentCheckoutBalanceDetailBinding(FrameLayout rootView, Button btnNext, FrameLayout checkoutBalanceFrame, LinearLayout llContentCheckoutBalance, LinearLayout llContentCheckoutBalance2, LinearLayout llInfoSaldoTransfer, TextView tvAccountName, TextView tvBalanceDetailtransfer, TextView tvBankAccount, TextView tvBankName, TextView tvFeeAdmin, TextView tvTotalTransfer, TextView tvTransferBalance)
  {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.checkoutBalanceFrame = checkoutBalanceFrame;
    this.llContentCheckoutBalance = llContentCheckoutBalance;
    this.llContentCheckoutBalance2 = llContentCheckoutBalance2;
    this.llInfoSaldoTransfer = llInfoSaldoTransfer;
    this.tvAccountName = tvAccountName;
    this.tvBalanceDetailtransfer = tvBalanceDetailtransfer;
    this.tvBankAccount = tvBankAccount;
    this.tvBankName = tvBankName;
    this.tvFeeAdmin = tvFeeAdmin;
    this.tvTotalTransfer = tvTotalTransfer;
    this.tvTransferBalance = tvTransferBalance;
  }
  
  public static FragmentCheckoutBalanceDetailBinding bind(View rootView)
  {
    // id is updated just before each lookup. So when, for example, tvBankName is missing, id holds
    // R.id.tvBankName at the error path, even though seven earlier lookups succeeded.
    int id = R.id.btnNext;
    Button btnNext = (Button)ViewBindings.findChildViewById(rootView, R.id.btnNext);
    // The nesting order is the check order. Adding a new required view means adding one more
    // nested level along with its id assignment.
    if (btnNext != null)
    {
      id = R.id.llContentCheckoutBalance;
      LinearLayout llContentCheckoutBalance = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llContentCheckoutBalance);
      if (llContentCheckoutBalance != null)
      {
        id = R.id.llContentCheckoutBalance2;
        LinearLayout llContentCheckoutBalance2 = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llContentCheckoutBalance2);
        if (llContentCheckoutBalance2 != null)
        {
          id = R.id.llInfoSaldoTransfer;
          LinearLayout llInfoSaldoTransfer = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llInfoSaldoTransfer);
          if (llInfoSaldoTransfer != null)
          {
            id = R.id.tvAccountName;
            TextView tvAccountName = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvAccountName);
            if (tvAccountName != null)
            {
              id = R.id.tvBalanceDetailtransfer;
              TextView tvBalanceDetailtransfer = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvBalanceDetailtransfer);
              if (tvBalanceDetailtransfer != null)
              {
                id = R.id.tvBankAccount;
                TextView tvBankAccount = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvBankAccount);
                if (tvBankAccount != null)
                {
                  id = R.id.tvBankName;
                  TextView tvBankName = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvBankName);
                  if (tvBankName != null)
                  {
                    id = R.id.tvFeeAdmin;
                    TextView tvFeeAdmin = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvFeeAdmin);
                    if (tvFeeAdmin != null)
                    {
                      id = R.id.tvTotalTransfer;
                      TextView tvTotalTransfer = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvTotalTransfer);
                      if (tvTotalTransfer != null)
                      {
                        id = R.id.tvTransferBalance;
                        TextView tvTransferBalance = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvTransferBalance);
                        if (tvTransferBalance != null) {
                          // rootView is cast to FrameLayout twice, once as the root and once as
                          // checkoutBalanceFrame. Any other root type throws ClassCastException.
                          return new FragmentCheckoutBalanceDetailBinding((FrameLayout)rootView, btnNext, (FrameLayout)rootView, llContentCheckoutBalance, llContentCheckoutBalance2, llInfoSaldoTransfer, tvAccountName, tvBalanceDetailtransfer, tvBankAccount, tvBankName, tvFeeAdmin, tvTotalTransfer, tvTransferBalance);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null. getResourceName yields a package:id/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  /**
   * Unlike the activity bindings, this class offers only the three-argument inflate, so callers
   * always give a parent and say whether to attach.
   */
  public static FragmentCheckoutBalanceDetailBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // attachToRoot stays false so inflate returns the layout root itself, which bind() needs.
    // Attaching is done by hand below.
    View root = paramLayoutInflater.inflate(R.layout.fragment_checkout_balance_detail, paramViewGroup, false);
    if (paramBoolean) {
      // A true paramBoolean needs a non-null paramViewGroup, or addView fails with a
      // NullPointerException.
      paramViewGroup.addView(root);
    }
    return bind(root);
  }
  
  public FrameLayout getRoot()
  {
    return this.rootView;
  }
}
