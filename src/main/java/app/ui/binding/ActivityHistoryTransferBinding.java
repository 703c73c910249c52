/*
 * Binds the activity_history_transfer layout. bind() looks up the two required children, wraps the
 * toolbar view in its own AppBarToolbarBinding and keeps the root as a ConstraintLayout. The
 * inflate methods create the view tree and then delegate to bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHistoryTransferBinding  implements ViewBinding
{
  private final ConstraintLayout rootView;
  public final CoordinatorLayout coordinatorPickUpIndicator;
  public final AppBarToolbarBinding toolBarLayout;
  
  private ActivityHistoryTransferBinding(ConstraintLayout rootView, CoordinatorLayout coordinator, AppBarToolbarBinding toolBar)
  {
    this.rootView = rootView;
    this.coordinatorPickUpIndicator = coordinator;
    this.toolBarLayout = toolBar;
  }
  
  public static ActivityHistoryTransferBinding bind(View rootView)
  {
    // id always holds the lookup in progress, so if the coordinator is found but the toolbar is
    // not, the error names toolBarLayout.
    int id = R.id.coordinatorPickUpIndicator;
    CoordinatorLayout coordinatorPickUpIndicator = (CoordinatorLayout)ViewBindings.findChildViewById(rootView, R.id.coordinatorPickUpIndicator);
    if (coordinatorPickUpIndicator != null)
    {
      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, R.id.toolBarLayout);
      if (toolBarLayout != null) {
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return new ActivityHistoryTransferBinding((ConstraintLayout)rootView, coordinatorPickUpIndicator, AppBarToolbarBinding.bind(toolBarLayout));
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public static ActivityHistoryTransferBinding inflate(LayoutInflater paramLayoutInflater)
  {
    return inflateWithParent(paramLayoutInflater, null, false);
  }
  
  public static ActivityHistoryTransferBinding inflateWithParent(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // The view is inflated without attaching so its layout params come from the parent. When
    // paramBoolean is true, the parent must be non-null for addView.
    View root = paramLayoutInflater.inflate(R.layout.activity_history_transfer, paramViewGroup, false);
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
