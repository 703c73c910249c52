/*
 * Binds the register_onboarding_activity layout: back and next controls, their container, a
 * position TabLayout, a line view and a CustomViewPager. Either inflate method creates the
 * ConstraintLayout tree and passes it to bind. bind looks up six ids in order and builds the
 * binding only when all of them exist. Otherwise it throws a NullPointerException with the
 * resource name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.CustomViewPager;

public final class RegisterOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so only TextView and View methods, such as setOnClickListener, are
   * available through it.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinearLayoutCompat controller;

  @NonNull
  public final TabLayout tlPosition;

  /**
   * A plain View, so a view of any type with the id vLine satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final CustomViewPager vpOnBoarding;

  private RegisterOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnNext, @NonNull LinearLayoutCompat controller,
      @NonNull TabLayout tlPosition, @NonNull View vLine, @NonNull CustomViewPager vpOnBoarding) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.controller = controller;
    this.tlPosition = tlPosition;
    this.vLine = vLine;
    this.vpOnBoarding = vpOnBoarding;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout attributes on the root element that depend on a container, such
    // as its width and height params, are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_onboarding_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterOnboardingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.controller;
      LinearLayoutCompat controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.tlPosition;
      TabLayout tlPosition = ViewBindings.findChildViewById(rootView, id);
      if (tlPosition == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vpOnBoarding;
      // The lookup returns whatever type this declaration expects. A view with this id that is not
      // a CustomViewPager fails with ClassCastException on assignment, not with the missing-view
      // NullPointerException.
      CustomViewPager vpOnBoarding = ViewBindings.findChildViewById(rootView, id);
      if (vpOnBoarding == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RegisterOnboardingBinding((ConstraintLayout) rootView, btnBack, btnNext,
          controller, tlPosition, vLine, vpOnBoarding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
