/*
 * Binds the item_dropoff_parcel layout. bind() requires four children, checked in this order:
 * stepper, tvIdItemSubList, tvQuantitySubList and vItemDropOff. It keeps the ConstraintLayout
 * root, and inflate() creates the tree and delegates to bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDropoffParcelBinding  implements ViewBinding
{
  private final ConstraintLayout rootView;
  public final LinearLayout stepper;
  public final TextView tvIdItemSubList;
  public final TextView tvQuantitySubList;
  /**
   * Typed as a plain View, so bind() finds it without a cast and accepts any widget that carries
   * that id.
   */
  public final View vItemDropOff;
  
  private ItemDropoffParcelBinding(ConstraintLayout rootView, LinearLayout stepper, TextView tvIdItemSubList, TextView tvQuantitySubList, View vItemDropOff)
  {
    this.rootView = rootView;
    this.stepper = stepper;
    this.tvIdItemSubList = tvIdItemSubList;
    this.tvQuantitySubList = tvQuantitySubList;
    this.vItemDropOff = vItemDropOff;
  }
  
  public static ItemDropoffParcelBinding bind(View rootView)
  {
    // id tracks the lookup in progress. If tvQuantitySubList is absent, the exception names it
    // even though stepper and tvIdItemSubList were found.
    int id = R.id.stepper;
    LinearLayout stepper = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.stepper);
    if (stepper != null)
    {
      id = R.id.tvIdItemSubList;
      TextView tvIdItemSubList = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvIdItemSubList);
      if (tvIdItemSubList != null)
      {
        id = R.id.tvQuantitySubList;
        TextView tvQuantitySubList = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvQuantitySubList);
        if (tvQuantitySubList != null)
        {
          id = R.id.vItemDropOff;
          View vItemDropOff = ViewBindings.findChildViewById(rootView, R.id.vItemDropOff);
          if (vItemDropOff != null) {
            // The root cast throws ClassCastException when the layout root is not a
            // ConstraintLayout.
            return new ItemDropoffParcelBinding((ConstraintLayout)rootView, stepper, tvIdItemSubList, tvQuantitySubList, vItemDropOff);
          }
        }
      }
    }
    // Every null lookup falls through to this single error path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public static ItemDropoffParcelBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // The view is not attached here, so bind() gets the item root. Attaching with paramBoolean
    // true needs a non-null parent.
    View root = paramLayoutInflater.inflate(R.layout.item_dropoff_parcel, paramViewGroup, false);
    if (paramBoolean) {
      paramViewGroup.addView(root);
    }
    return bind(root);
  }
  
  public ConstraintLayout getRoot()
  {
    return this.rootView;
  }
}
