/*
 * Binds the subscription detail layout, exposing its accept and reject buttons, detail rows,
 * scroll container and included toolbar as final fields. inflate creates the tree from
 * activity_subscription_detail and defers to bind. bind resolves twenty children in a fixed lookup
 * order, stops at the first one absent and reports it by resource name. None of the fields is
 * reassigned, so a binding stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ActivitySubscriptionDetailBinding implements ViewBinding {
  /**
   * Kept private and reachable only via getRoot, which returns the exact LinearLayout that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnReject;

  /**
   * Filled from the view with id linearLayout2; the field name differs from the layout id, so
   * match by that id when editing the layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Found under coordinatorPickUpIndicator, the same id the drop-off binding uses for its
   * coordinator.
   */
  @NonNull
  public final CoordinatorLayout pickUpCoordinator;

  @NonNull
  public final TextView distanceText;

  /**
   * Held as a plain View, so no widget-specific methods are available without a cast; it is
   * resolved from the id view3.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final TextView notesText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout senderNameLayout;

  @NonNull
  public final TextView senderNameLabel;

  @NonNull
  public final TextView senderNameText;

  @NonNull
  public final LinearLayout numberPacketLayout;

  @NonNull
  public final TextView numberPacketText;

  @NonNull
  public final TextView titleText;

  /**
   * Nested binding built from the include root found under toolBarLayout; the toolbar's children
   * are read through it rather than through this class.
   */
  @NonNull
  public final AppBarToolbarBinding toolBar;

  /**
   * Parameters arrive in a different order from the field declarations, so each is assigned by
   * name. A new view needs a parameter, an assignment and a matching argument in bind.
   */
  private ActivitySubscriptionDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressText, @NonNull Button btnAccept, @NonNull Button btnReject,
      @NonNull LinearLayout contentLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull CoordinatorLayout pickUpCoordinator, @NonNull TextView distanceText,
      @NonNull View dividerLine, @NonNull LinearLayout distanceLayout,
      @NonNull LinearLayout addressLayout, @NonNull LinearLayout notesLayout,
      @NonNull TextView notesText, @NonNull ScrollView scrollView,
      @NonNull LinearLayout senderNameLayout, @NonNull TextView senderNameLabel,
      @NonNull TextView senderNameText, @NonNull LinearLayout numberPacketLayout,
      @NonNull TextView numberPacketText, @NonNull TextView titleText,
      @NonNull AppBarToolbarBinding toolBar) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.contentLayout = contentLayout;
    this.coordinator = coordinator;
    this.pickUpCoordinator = pickUpCoordinator;
    this.distanceText = distanceText;
    this.dividerLine = dividerLine;
    this.distanceLayout = distanceLayout;
    this.addressLayout = addressLayout;
    this.notesLayout = notesLayout;
    this.notesText = notesText;
    this.scrollView = scrollView;
    this.senderNameLayout = senderNameLayout;
    this.senderNameLabel = senderNameLabel;
    this.senderNameText = senderNameText;
    this.numberPacketLayout = numberPacketLayout;
    this.numberPacketText = numberPacketText;
    this.titleText = titleText;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from it,
    // while the explicit addView below does the adding.
    View root = inflater.inflate(R.layout.activity_subscription_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Every lookup overwrites id before searching, so a break leaves the id of the first view not
    // found. For example, if btnAccept and btnReject are present but coordinator is absent, the
    // block exits at the third check with id equal to R.id.coordinator, and the exception names
    // that resource.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout pickUpCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (pickUpCoordinator == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llAddress;
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.llDistance;
      LinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.llNotes;
      LinearLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.llNumberPacket;
      LinearLayout numberPacketLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberPacketLayout == null) {
        break missingId;
      }

      id = R.id.llSenderName;
      LinearLayout senderNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderNameLayout == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The include is looked up as a plain View and only then wrapped by
      // AppBarToolbarBinding.bind, so a missing toolbar root is reported here before the nested
      // binding sees it.
      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      AppBarToolbarBinding toolBar = AppBarToolbarBinding.bind(toolBarLayout);

      id = R.id.tvAddress;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.tvNameSenderLabel;
      TextView senderNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (senderNameLabel == null) {
        break missingId;
      }

      id = R.id.tvNotes;
      TextView notesText = ViewBindings.findChildViewById(rootView, id);
      if (notesText == null) {
        break missingId;
      }

      id = R.id.tvNumberPacket;
      TextView numberPacketText = ViewBindings.findChildViewById(rootView, id);
      if (numberPacketText == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView senderNameText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameText == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDetailTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view3;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast requires the layout's top element
      // to be a LinearLayout.
      return new ActivitySubscriptionDetailBinding((LinearLayout) rootView, addressText, btnAccept,
          btnReject, contentLayout, coordinator, pickUpCoordinator, distanceText, dividerLine,
          distanceLayout, addressLayout, notesLayout, notesText, scrollView, senderNameLayout,
          senderNameLabel, senderNameText, numberPacketLayout, numberPacketText, titleText,
          toolBar);
    }
    // getResourceName yields the full package:type/entry name, so the message identifies the exact
    // id rather than just its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
