/*
 * Binds the activity_transfer_task_selection_list layout. bind() checks four required children in
 * a fixed order (contentFragment, coordinator, coordinatorPickUpIndicator, toolBarLayout) and
 * builds the binding only when all of them are present, wrapping the toolbar in an
 * AppBarToolbarBinding. The inflate methods create the tree and delegate to bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTransferTaskSelectionListBinding implements ViewBinding
{
  private final ConstraintLayout rootView;
  public final FragmentContainerView contentFragment;
  public final CoordinatorLayout coordinator;
  public final CoordinatorLayout coordinatorPickUpIndicator;
  public final AppBarToolbarBinding toolBarLayout;
  
  private ActivityTransferTaskSelectionListBinding(ConstraintLayout rootView, FragmentContainerView contentFragment, CoordinatorLayout coordinator, CoordinatorLayout coordinatorPickUpIndicator, AppBarToolbarBinding toolBar)
  {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.coordinator = coordinator;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.toolBarLayout = toolBar;
  }
  
  public static ActivityTransferTaskSelectionListBinding bind(View rootView)
  {
    // Each lookup first stores its id, so the exception after the nested checks reports the first
    // id that came back null.
    int id = R.id.contentFragment;
    FragmentContainerView contentFragment = (FragmentContainerView)ViewBindings.findChildViewById(rootView, R.id.contentFragment);
    if (contentFragment != null)
    {
      id = R.id.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout)ViewBindings.findChildViewById(rootView, R.id.coordinator);
      if (coordinator != null)
      {
        id = R.id.coordinatorPickUpIndicator;
        CoordinatorLayout coordinatorPickUpIndicator = (CoordinatorLayout)ViewBindings.findChildViewById(rootView, R.id.coordinatorPickUpIndicator);
        if (coordinatorPickUpIndicator != null)
        {
          id = R.id.toolBarLayout;
          View toolBarLayout = ViewBindings.findChildViewById(rootView, R.id.toolBarLayout);
          if (toolBarLayout != null) {
            // The root is cast to ConstraintLayout, which throws ClassCastException for any other
            // root type. toolBarLayout is passed in as a nested binding, not as a view.
            return new ActivityTransferTaskSelectionListBinding((ConstraintLayout)rootView, contentFragment, coordinator, coordinatorPickUpIndicator, AppBarToolbarBinding.bind(toolBarLayout));
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives a name of the form package:id/entry. For example, the name ends in
    // id/coordinator when that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public static ActivityTransferTaskSelectionListBinding inflate(LayoutInflater paramLayoutInflater)
  {
    // Without a parent, nothing is attached and the inflated root gets no parent layout params.
    return inflateWithParent(paramLayoutInflater, null, false);
  }
  
  public static ActivityTransferTaskSelectionListBinding inflateWithParent(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // attachToRoot is always false here so inflate returns the layout root, which bind() needs.
    // Attaching is done by hand below instead.
    View root = paramLayoutInflater.inflate(R.layout.activity_transfer_task_selection_list, paramViewGroup, false);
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
