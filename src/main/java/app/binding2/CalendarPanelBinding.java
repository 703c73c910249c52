/*
 * Wraps the calendar_panel layout. inflate builds the view tree from that layout and hands it to
 * bind, which looks up each required child by ID and stores it in a final public field. getRoot
 * returns the outer view. The view passed to bind must be a CoordinatorLayout and must contain
 * every listed ID, or bind fails before any binding object is built.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;
import com.kizitonwose.calendarview.CalendarView;
import com.quavivik.commonandroid.button.LPButton;

import com.quavivik.services.driver.R;

public final class CalendarPanelBinding implements androidx.viewbinding.ViewBinding {
	/**
	 * Same object as mainLayout, since bind passes the root view for both; it is private and
	 * reached only through getRoot.
	 */
	private final CoordinatorLayout rootLayout;
	public final LPButton submitButton;
	public final CalendarView calendarView;
	public final ImageView previousButton;
	public final ImageView nextButton;
	public final ImageView closeIcon;
	public final MaterialCardView firstCard;
	public final MaterialCardView secondCard;
	public final CoordinatorLayout mainLayout;
	/**
	 * Holds the view with ID calendarSubtitleText, and subtitleText below holds yearText, so these
	 * field names do not match the IDs bound to them.
	 */
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView monthText;
	public final TextView infoText;
	public final View divider;

	private CalendarPanelBinding(
		CoordinatorLayout rootLayout,
		LPButton submitButton,
		CalendarView calendarView,
		ImageView previousButton,
		ImageView nextButton,
		ImageView closeIcon,
		MaterialCardView firstCard,
		MaterialCardView secondCard,
		CoordinatorLayout mainLayout,
		TextView titleText,
		TextView subtitleText,
		TextView monthText,
		TextView infoText,
		View divider
	) {
		super();
		this.rootLayout = rootLayout;
		this.submitButton = submitButton;
		this.calendarView = calendarView;
		this.previousButton = previousButton;
		this.nextButton = nextButton;
		this.closeIcon = closeIcon;
		this.firstCard = firstCard;
		this.secondCard = secondCard;
		this.mainLayout = mainLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.monthText = monthText;
		this.infoText = infoText;
		this.divider = divider;
	}

	public CoordinatorLayout getRoot() {
		return this.rootLayout;
	}

	/**
	 * Checks IDs one at a time in a fixed order and reassigns id before each lookup, so when a
	 * lookup returns null the nesting falls through with id still holding the missing view's ID.
	 * For example, if closeIcon is absent, the button, calendar and both arrows are found, id is
	 * left at R.id.closeIcon and the exception names that resource.
	 */
	public static CalendarPanelBinding bind(View view) {
		int id = R.id.submitButton;
		LPButton submitButton = (LPButton)view.findViewById(id);
		if (submitButton != null) {
			id = R.id.calendarView;
			CalendarView calendarView = (CalendarView)view.findViewById(id);
			if (calendarView != null) {
				id = R.id.panelPreviousButton;
				ImageView previousButton = (ImageView)view.findViewById(id);
				if (previousButton != null) {
					id = R.id.panelNextButton;
					ImageView nextButton = (ImageView)view.findViewById(id);
					if (nextButton != null) {
						id = R.id.closeIcon;
						ImageView closeIcon = (ImageView)view.findViewById(id);
						if (closeIcon != null) {
							id = R.id.firstCard;
							MaterialCardView firstCard = (MaterialCardView)view.findViewById(id);
							if (firstCard != null) {
								id = R.id.secondCard;
								MaterialCardView secondCard = (MaterialCardView)view.findViewById(id);
								if (secondCard != null) {
									// Not looked up: the root itself is cast, which throws
									// ClassCastException if the given view is not a
									// CoordinatorLayout.
									CoordinatorLayout mainLayout = (CoordinatorLayout)view;
									id = R.id.calendarSubtitleText;
									TextView titleText = (TextView)view.findViewById(id);
									if (titleText != null) {
										id = R.id.yearText;
										TextView subtitleText = (TextView)view.findViewById(id);
										if (subtitleText != null) {
											id = R.id.panelMonthText;
											TextView monthText = (TextView)view.findViewById(id);
											if (monthText != null) {
												id = R.id.panelInfoText;
												TextView infoText = (TextView)view.findViewById(id);
												if (infoText != null) {
													id = R.id.calendarDivider;
													View divider = view.findViewById(id);
													if (divider != null) {
														return new CalendarPanelBinding(
															(CoordinatorLayout)view,
															submitButton,
															calendarView,
															previousButton,
															nextButton,
															closeIcon,
															firstCard,
															secondCard,
															mainLayout,
															titleText,
															subtitleText,
															monthText,
															infoText,
															divider
														);
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Reached only when a lookup returned null; turns the failing ID into its resource name
		// for the message.
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: " + resourceName);
	}

	public static CalendarPanelBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean ignored) {
		// Inflates without attaching so the returned view is the layout root rather than the
		// parent, then attaches by hand when the flag is true; in that case viewGroup must not be
		// null.
		View view = inflater.inflate(R.layout.calendar_panel, viewGroup, false);
		if (ignored) {
			viewGroup.addView(view);
		}

		return bind(view);
	}
}
