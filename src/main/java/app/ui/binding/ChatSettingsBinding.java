/*
 * Binds the views of the activity_chat_settings layout to typed fields, so screen code can reach
 * them without its own lookups. Callers either call inflate, which builds the layout and hands it
 * to bind, or call bind directly on a view tree they already hold. bind checks fourteen ids in a
 * fixed order, stops at the first one not found and throws with that id's resource name, so a
 * constructed binding never holds a null view. The tool bar id is wrapped in its own nested
 * ToolBarLayoutBinding rather than stored as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;
import com.sendbird.uikit.widgets.ChannelCoverView;

public final class ChatSettingsBinding implements ViewBinding {
  /**
   * The inflated root: the same object passed to bind, cast to ScrollView, and returned by
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound from R.id.coordinatorPickUpIndicator; the field name drops the coordinator prefix, so
   * search the layout by that id, not by the field name.
   */
  @NonNull
  public final CoordinatorLayout pickUpIndicator;

  @NonNull
  public final View disturbDivider;

  @NonNull
  public final View idDivider;

  @NonNull
  public final ConstraintLayout itemDisturb;

  @NonNull
  public final ConstraintLayout itemSignOut;

  @NonNull
  public final AppCompatImageView disturbIcon;

  @NonNull
  public final AppCompatImageView posIcon;

  @NonNull
  public final ChannelCoverView profileView;

  @NonNull
  public final SwitchCompat disturbSwitch;

  @NonNull
  public final View signOutDivider;

  /**
   * Not a view but a nested binding, built by ToolBarLayoutBinding.bind over the view with
   * R.id.toolBarLayout; reach the tool bar's children through it.
   */
  @NonNull
  public final ToolBarLayoutBinding toolBar;

  @NonNull
  public final AppCompatTextView disturbNameText;

  @NonNull
  public final AppCompatTextView nicknameText;

  @NonNull
  public final AppCompatTextView posText;

  /**
   * Private, so an instance can only come from bind, after every view has been found.
   */
  private ChatSettingsBinding(@NonNull ScrollView rootView,
      @NonNull CoordinatorLayout pickUpIndicator, @NonNull View disturbDivider,
      @NonNull View idDivider, @NonNull ConstraintLayout itemDisturb,
      @NonNull ConstraintLayout itemSignOut, @NonNull AppCompatImageView disturbIcon,
      @NonNull AppCompatImageView posIcon, @NonNull ChannelCoverView profileView,
      @NonNull SwitchCompat disturbSwitch, @NonNull View signOutDivider,
      @NonNull ToolBarLayoutBinding toolBar, @NonNull AppCompatTextView disturbNameText,
      @NonNull AppCompatTextView nicknameText, @NonNull AppCompatTextView posText) {
    this.rootView = rootView;
    this.pickUpIndicator = pickUpIndicator;
    this.disturbDivider = disturbDivider;
    this.idDivider = idDivider;
    this.itemDisturb = itemDisturb;
    this.itemSignOut = itemSignOut;
    this.disturbIcon = disturbIcon;
    this.posIcon = posIcon;
    this.profileView = profileView;
    this.disturbSwitch = disturbSwitch;
    this.signOutDivider = signOutDivider;
    this.toolBar = toolBar;
    this.disturbNameText = disturbNameText;
    this.nicknameText = nicknameText;
    this.posText = posText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attach; without a parent, the
   * layout attributes declared on the root are not resolved against any container.
   */
  @NonNull
  public static ChatSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the new root itself rather than the
    // parent; a parent, if given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_chat_settings, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fills every field from rootView's descendants. rootView must itself be a ScrollView; the cast
   * only runs in the final return, so a missing view is reported before a wrong root type.
   */
  @NonNull
  public static ChatSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so after a break id still names the view that was
    // not found. For example, if only tvNickname is absent, the first twelve lookups pass and the
    // block breaks with id = R.id.tvNickname.
    missingId: {
      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout pickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pickUpIndicator == null) {
        break missingId;
      }

      id = R.id.disturbDivider;
      View disturbDivider = ViewBindings.findChildViewById(rootView, id);
      if (disturbDivider == null) {
        break missingId;
      }

      id = R.id.idDivider;
      View idDivider = ViewBindings.findChildViewById(rootView, id);
      if (idDivider == null) {
        break missingId;
      }

      id = R.id.itemDisturb;
      ConstraintLayout itemDisturb = ViewBindings.findChildViewById(rootView, id);
      if (itemDisturb == null) {
        break missingId;
      }

      id = R.id.itemSignOut;
      ConstraintLayout itemSignOut = ViewBindings.findChildViewById(rootView, id);
      if (itemSignOut == null) {
        break missingId;
      }

      id = R.id.ivDisturbIcon;
      AppCompatImageView disturbIcon = ViewBindings.findChildViewById(rootView, id);
      if (disturbIcon == null) {
        break missingId;
      }

      id = R.id.ivPOS;
      AppCompatImageView posIcon = ViewBindings.findChildViewById(rootView, id);
      if (posIcon == null) {
        break missingId;
      }

      id = R.id.ivProfileView;
      ChannelCoverView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.scDisturbSwitch;
      SwitchCompat disturbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (disturbSwitch == null) {
        break missingId;
      }

      id = R.id.signOutDivider;
      View signOutDivider = ViewBindings.findChildViewById(rootView, id);
      if (signOutDivider == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // Runs only once the tool bar view has been found. Any failure inside
      // ToolBarLayoutBinding.bind surfaces here, before tvDisturbName and the later ids are
      // checked.
      ToolBarLayoutBinding toolBar = ToolBarLayoutBinding.bind(toolBarLayout);

      id = R.id.tvDisturbName;
      AppCompatTextView disturbNameText = ViewBindings.findChildViewById(rootView, id);
      if (disturbNameText == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      AppCompatTextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tvPOS;
      AppCompatTextView posText = ViewBindings.findChildViewById(rootView, id);
      if (posText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed.
      return new ChatSettingsBinding((ScrollView) rootView, pickUpIndicator, disturbDivider,
          idDivider, itemDisturb, itemSignOut, disturbIcon, posIcon, profileView, disturbSwitch,
          signOutDivider, toolBar, disturbNameText, nicknameText, posText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between the layout and this binding shows up at bind time as an unchecked
    // NullPointerException, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
