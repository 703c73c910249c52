/*
 * Binds the fragment_sync_data layout, which has a RelativeLayout root. bind() checks six children
 * in order: two CoordinatorLayouts, two included layouts that are wrapped at once in
 * DeliverDescriptionBinding and SyncDataInformationBinding, a LinearLayout and a RecyclerView. A
 * null lookup ends in one NullPointerException that names the last id tried. inflate() builds the
 * tree and delegates to bind().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSyncDataBinding implements ViewBinding
{
  public final CoordinatorLayout coordinatorError;
  public final CoordinatorLayout coordinatorPickUpIndicator;
  /**
   * Holds the nested binding of the included layout rather than the view itself; the same holds
   * for layoutInformation.
   */
  public final DeliverDescriptionBinding layoutEmpty;
  public final SyncDataInformationBinding layoutInformation;
  public final LinearLayout llFakeItemList;
  private final RelativeLayout rootView;
  public final RecyclerView rvSyncData;
  
  private FragmentSyncDataBinding(RelativeLayout rootView, CoordinatorLayout coordinatorError, CoordinatorLayout coordinatorPickUpIndicator, DeliverDescriptionBinding layoutEmpty, SyncDataInformationBinding layoutInformation, LinearLayout llFakeItemList, RecyclerView rvSyncData)
  {
    this.rootView = rootView;
    this.coordinatorError = coordinatorError;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.layoutEmpty = layoutEmpty;
    this.layoutInformation = layoutInformation;
    this.llFakeItemList = llFakeItemList;
    this.rvSyncData = rvSyncData;
  }
  
  public static FragmentSyncDataBinding bind(View rootView)
  {
    // Each id is stored before its lookup, so the error message names the child that was missing.
    int id = R.id.coordinatorError;
    CoordinatorLayout coordinatorError = (CoordinatorLayout)ViewBindings.findChildViewById(rootView, R.id.coordinatorError);
    if (coordinatorError != null)
    {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = (CoordinatorLayout)ViewBindings.findChildViewById(rootView, R.id.coordinatorPickUpIndicator);
      if (coordinatorPickUpIndicator != null)
      {
        id = R.id.layoutEmpty;
        View layoutEmpty = ViewBindings.findChildViewById(rootView, R.id.layoutEmpty);
        if (layoutEmpty != null)
        {
          // The nested binding is built as soon as its view is found, so anything
          // DeliverDescriptionBinding.bind throws surfaces before the later ids are checked.
          DeliverDescriptionBinding binding_layoutEmpty = DeliverDescriptionBinding.bind(layoutEmpty);
          id = R.id.layoutInformation;
          View layoutInformation = ViewBindings.findChildViewById(rootView, R.id.layoutInformation);
          if (layoutInformation != null)
          {
            SyncDataInformationBinding binding_layoutInformation = SyncDataInformationBinding.bind(layoutInformation);
            id = R.id.llFakeItemList;
            LinearLayout llFakeItemList = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.llFakeItemList);
            if (llFakeItemList != null)
            {
              id = R.id.rvSyncData;
              RecyclerView rvSyncData = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.rvSyncData);
              if (rvSyncData != null) {
                // Casts the root to RelativeLayout; a different root type in the layout throws
                // ClassCastException.
                return new FragmentSyncDataBinding((RelativeLayout)rootView, coordinatorError, coordinatorPickUpIndicator, binding_layoutEmpty, binding_layoutInformation, llFakeItemList, rvSyncData);
              }
            }
          }
        }
      }
    }
    // For example, if every lookup succeeds up to llFakeItemList and that one returns null, id is
    // R.id.llFakeItemList and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  
  public static FragmentSyncDataBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean)
  {
    // attachToRoot is false so the returned view is the layout root that bind() expects. A true
    // paramBoolean then attaches it, which requires a non-null parent.
    View root = paramLayoutInflater.inflate(R.layout.fragment_sync_data, paramViewGroup, false);
    if (paramBoolean) {
      paramViewGroup.addView(root);
    }
    return bind(root);
  }
  
  public RelativeLayout getRoot()
  {
    return this.rootView;
  }
}
