/*
 * Binds the frame_text layout: a FrameLayout root with one required TextView, reached through
 * inflate or bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavivik.services.driver.R;

public final class FrameTextBinding implements androidx.viewbinding.ViewBinding {
	private final FrameLayout rootLayout;
	public final TextView label;

	private FrameTextBinding(FrameLayout rootLayout, TextView label) {
		super();
		this.rootLayout = rootLayout;
		this.label = label;
	}

	public FrameLayout getRoot() {
		return this.rootLayout;
	}

	/**
	 * Fails with NullPointerException naming frameLabel when the label is absent. Otherwise the
	 * view is cast to FrameLayout, which throws ClassCastException for any other root type.
	 */
	public static FrameTextBinding bind(View view) {
		int id = R.id.frameLabel;
		TextView label = (TextView)view.findViewById(id);
		if (label != null) {
			return new FrameTextBinding((FrameLayout)view, label);
		} else {
			String resourceName = view.getResources().getResourceName(id);
			throw new NullPointerException("Missing required view with ID: " + resourceName);
		}
	}

	public static FrameTextBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean ignored) {
		// When the flag is true the view is added to viewGroup after inflation, so viewGroup must
		// then be non-null.
		View view = inflater.inflate(R.layout.frame_text, viewGroup, false);
		if (ignored) {
			viewGroup.addView(view);
		}

		return bind(view);
	}
}
