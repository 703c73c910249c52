/*
 * Binds a view tree with a FrameLayout root, header and footer rows, a title and a divider. There
 * is no inflate method, so the caller must inflate or otherwise obtain the view and pass it to
 * bind.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.services.driver.R;

public final class HeaderPanelBinding implements androidx.viewbinding.ViewBinding {
	private final FrameLayout rootLayout;
	public final LinearLayout headerLayout;
	public final LinearLayout footerLayout;
	public final TextView titleText;
	public final View divider;

	private HeaderPanelBinding(
		FrameLayout rootLayout,
		LinearLayout headerLayout,
		LinearLayout footerLayout,
		TextView titleText,
		View divider
	) {
		super();
		this.rootLayout = rootLayout;
		this.headerLayout = headerLayout;
		this.footerLayout = footerLayout;
		this.titleText = titleText;
		this.divider = divider;
	}

	public FrameLayout getRoot() {
		return this.rootLayout;
	}

	/**
	 * Resolves headerLayout, footerLayout, headerTitleText and headerDivider in that order. The
	 * first null result leaves id on that view, the chain falls through and the exception reports
	 * its resource name. The root cast happens last, so a non-FrameLayout root that has all four
	 * children fails with ClassCastException instead.
	 */
	public static HeaderPanelBinding bind(View view) {
		int id = R.id.headerLayout;
		LinearLayout headerLayout = (LinearLayout)view.findViewById(id);
		if (headerLayout != null) {
			id = R.id.footerLayout;
			LinearLayout footerLayout = (LinearLayout)view.findViewById(id);
			if (footerLayout != null) {
				id = R.id.headerTitleText;
				TextView titleText = (TextView)view.findViewById(id);
				if (titleText != null) {
					id = R.id.headerDivider;
					View divider = view.findViewById(id);
					if (divider != null) {
						return new HeaderPanelBinding((FrameLayout)view, headerLayout, footerLayout, titleText, divider);
					}
				}
			}
		}

		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: " + resourceName);
	}
}
