package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * The type Container payroll binding.
 */
public final class ContainerPayrollBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Content payroll.
   */
  @NonNull
  public final FragmentContainerView contentPayroll;

  private ContainerPayrollBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentPayroll) {
    this.rootView = rootView;
    this.contentPayroll = contentPayroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate container payroll binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the container payroll binding
   */
  @NonNull
  public static ContainerPayrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching; inflate returns the layout root,
    // which bind needs.
    View root = inflater.inflate(R.layout.container_payroll, parent, false);
    // If true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return ContainerPayrollBinding.bind(root);
  }

  /**
   * Bind container payroll binding.
   *
   * @param rootView the root view
   * @return the container payroll binding
   */
  @NonNull
  public static ContainerPayrollBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      id = R.id.contentPayroll;
      // The only required child; a layout without a FragmentContainerView under this id fails
      // bind.
      FragmentContainerView contentPayroll = ViewBindings.findChildViewById(rootView, id);
      if (contentPayroll == null) {
        break missingId;
      }

      return new ContainerPayrollBinding((ConstraintLayout) rootView, contentPayroll);
    }
    // id can only be R.id.contentPayroll here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
