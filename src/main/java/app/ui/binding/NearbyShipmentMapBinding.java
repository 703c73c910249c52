/*
 * Wraps the nearby-shipment map screen's layout so callers reach its buttons, overlays, list and
 * nested sub-layouts through typed fields. inflate creates the view tree and optionally adds it to
 * a parent before passing the root to bind. bind looks up each required child by id in declaration
 * order, turns included sub-layouts into their own binding objects, and builds the binding only
 * when all of them exist. Otherwise it throws, naming the first id not found. One field,
 * flContent, is the root view itself and is never looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavivik.services.driver.R;

/**
 * All view references are final and assigned once, so a binding always reflects the tree it was
 * built from.
 */
public final class NearbyShipmentMapBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CoordinatorLayout coordinatorSnackbarIndicator;

  public final FloatingActionButton fabCurrentLocation;

  public final FloatingActionButton fabInformation;

  public final FrameLayout flContentMapNearby;

  /**
   * Holds the same object as rootView, because bind assigns it by casting the root instead of
   * searching for a child.
   */
  public final FrameLayout flContent;

  public final FrameLayout flTransparentLoading;

  /**
   * Several included sub-layouts are exposed as binding objects; their ids differ from the field
   * names, e.g. this one comes from iBgMovingMarkerInfo and taskEmptyNearby from
   * lyTaskEmptyNearby.
   */
  public final MovingMarkerBinding bgMovingMarkerInfo;

  public final TryAgainBinding noInternetConnection;

  public final ErrorViewBinding unknownError;

  public final ProgressBar itemLoading;

  public final ImageView ivMovingMarker;

  public final LinearLayout layoutTaskItem;

  public final ItemContentInfoBinding taskEmptyNearby;

  public final FrameLayout mapNearby;

  public final RecyclerView rvItemNearbyMap;

  public final TextView tvRadiusInfo;

  /**
   * Private so that bind is the only way to construct a binding, which guarantees every field
   * passed in has been found.
   */
  private NearbyShipmentMapBinding(FrameLayout rootView,
      CoordinatorLayout coordinatorSnackbarIndicator, FloatingActionButton fabCurrentLocation,
      FloatingActionButton fabInformation, FrameLayout flContentMapNearby, FrameLayout flContent,
      FrameLayout flTransparentLoading, MovingMarkerBinding bgMovingMarkerInfo,
      TryAgainBinding noInternetConnection, ErrorViewBinding unknownError, ProgressBar itemLoading,
      ImageView ivMovingMarker, LinearLayout layoutTaskItem, ItemContentInfoBinding taskEmptyNearby,
      FrameLayout mapNearby, RecyclerView rvItemNearbyMap, TextView tvRadiusInfo) {
    this.rootView = rootView;
    this.coordinatorSnackbarIndicator = coordinatorSnackbarIndicator;
    this.fabCurrentLocation = fabCurrentLocation;
    this.fabInformation = fabInformation;
    this.flContentMapNearby = flContentMapNearby;
    this.flContent = flContent;
    this.flTransparentLoading = flTransparentLoading;
    this.bgMovingMarkerInfo = bgMovingMarkerInfo;
    this.noInternetConnection = noInternetConnection;
    this.unknownError = unknownError;
    this.itemLoading = itemLoading;
    this.ivMovingMarker = ivMovingMarker;
    this.layoutTaskItem = layoutTaskItem;
    this.taskEmptyNearby = taskEmptyNearby;
    this.mapNearby = mapNearby;
    this.rvItemNearbyMap = rvItemNearbyMap;
    this.tvRadiusInfo = tvRadiusInfo;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static NearbyShipmentMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done manually after inflating with it turned off, since inflating attached
    // would return the parent and bind must receive the layout's own root; with attachToParent
    // true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_nearby_shipment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NearbyShipmentMapBinding bind(View rootView) {
    // Required child views are looked up in order; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return; id then still holds
    // the value that failed, which the code after the block reports.
    missingId: {
      id = R.id.coordinatorSnackbarIndicator;
      CoordinatorLayout coordinatorSnackbarIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorSnackbarIndicator == null) {
        break missingId;
      }

      id = R.id.fabCurrentLocation;
      FloatingActionButton fabCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabCurrentLocation == null) {
        break missingId;
      }

      id = R.id.fabInformation;
      FloatingActionButton fabInformation = ViewBindings.findChildViewById(rootView, id);
      if (fabInformation == null) {
        break missingId;
      }

      id = R.id.flContentMapNearby;
      FrameLayout flContentMapNearby = ViewBindings.findChildViewById(rootView, id);
      if (flContentMapNearby == null) {
        break missingId;
      }

      // The root is cast rather than found by id, so a root that is not a FrameLayout throws a
      // ClassCastException here, before the remaining lookups run.
      FrameLayout flContent = (FrameLayout) rootView;

      // The field is named flTransparentLoading but is found under the id flTransparantLoading;
      // renaming either side breaks the lookup unless both agree.
      id = R.id.flTransparantLoading;
      FrameLayout flTransparentLoading = ViewBindings.findChildViewById(rootView, id);
      if (flTransparentLoading == null) {
        break missingId;
      }

      id = R.id.iBgMovingMarkerInfo;
      View bgMovingMarkerInfo = ViewBindings.findChildViewById(rootView, id);
      if (bgMovingMarkerInfo == null) {
        break missingId;
      }
      MovingMarkerBinding binding_bgMovingMarkerInfo = MovingMarkerBinding.bind(bgMovingMarkerInfo);

      id = R.id.iNoInternetConnection;
      View noInternetConnection = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnection == null) {
        break missingId;
      }
      TryAgainBinding binding_noInternetConnection = TryAgainBinding.bind(noInternetConnection);

      id = R.id.iUnknownError;
      View unknownError = ViewBindings.findChildViewById(rootView, id);
      if (unknownError == null) {
        break missingId;
      }
      ErrorViewBinding binding_unknownError = ErrorViewBinding.bind(unknownError);

      id = R.id.itemLoading;
      ProgressBar itemLoading = ViewBindings.findChildViewById(rootView, id);
      if (itemLoading == null) {
        break missingId;
      }

      id = R.id.ivMovingMarker;
      ImageView ivMovingMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMovingMarker == null) {
        break missingId;
      }

      id = R.id.layoutTaskItem;
      LinearLayout layoutTaskItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaskItem == null) {
        break missingId;
      }

      id = R.id.lyTaskEmptyNearby;
      View taskEmptyNearby = ViewBindings.findChildViewById(rootView, id);
      if (taskEmptyNearby == null) {
        break missingId;
      }
      ItemContentInfoBinding binding_taskEmptyNearby = ItemContentInfoBinding.bind(taskEmptyNearby);

      id = R.id.mapNearby;
      FrameLayout mapNearby = ViewBindings.findChildViewById(rootView, id);
      if (mapNearby == null) {
        break missingId;
      }

      id = R.id.rvItemNearbyMap;
      RecyclerView rvItemNearbyMap = ViewBindings.findChildViewById(rootView, id);
      if (rvItemNearbyMap == null) {
        break missingId;
      }

      id = R.id.tvRadiusInfo;
      TextView tvRadiusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRadiusInfo == null) {
        break missingId;
      }

      // The root is cast to FrameLayout again here, matching the type returned by getRoot.
      return new NearbyShipmentMapBinding((FrameLayout) rootView, coordinatorSnackbarIndicator,
          fabCurrentLocation, fabInformation, flContentMapNearby, flContent,
          flTransparentLoading, binding_bgMovingMarkerInfo, binding_noInternetConnection,
          binding_unknownError, itemLoading, ivMovingMarker, layoutTaskItem,
          binding_taskEmptyNearby, mapNearby, rvItemNearbyMap, tvRadiusInfo);
    }
    // getResourceName converts the numeric id to its package:id/name form so the exception text
    // identifies the missing view; for example, a missing tvRadiusInfo produces a message ending
    // in id/tvRadiusInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
