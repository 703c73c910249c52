// Stand-in for the kizitonwose CalendarView 1.x (com.github.kizitonwose:CalendarView is not served):
// a horizontal list of months, each a grid of week rows whose day cells are inflated from the view's
// cv_dayViewResource layout and filled by the DayBinder. Called members only.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import com.kizitonwose.calendarview.utils.Size;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CalendarView extends RecyclerView {
    private int dayViewResource;
    private DayBinder<ViewContainer> dayBinder;
    private Size daySize;
    private int monthPaddingStart;
    private int monthPaddingEnd;
    private final List<CalendarMonth> months = new ArrayList<>();
    private Function1<CalendarMonth, Unit> monthScrollListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Only cv_dayViewResource is read; the library also reads attributes such as
            // cv_orientation and cv_monthHeaderResource.
            if ("cv_dayViewResource".equals(attrs.getAttributeName(i))) dayViewResource = attrs.getAttributeResourceValue(i, 0);
        }
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(new MonthAdapter());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int state) {
                CalendarMonth month = findFirstVisibleMonth();
                // Fires on every idle, even when the first visible month is unchanged; the
                // library's listener fires only when that month changes.
                if (state == SCROLL_STATE_IDLE && month != null && monthScrollListener != null) monthScrollListener.invoke(month);
            }
        });
    }

    /** The months from start to end, each laid out in weeks that begin on firstDayOfWeek. */
    public void setup(YearMonth start, YearMonth end, DayOfWeek firstDayOfWeek) {
        months.clear();
        for (YearMonth month = start; !month.isAfter(end); month = month.plusMonths(1)) {
            List<List<CalendarDay>> weeks = new ArrayList<>();
            LocalDate day = month.atDay(1);
            while (day.getDayOfWeek() != firstDayOfWeek) day = day.minusDays(1);
            while (!day.isAfter(month.atEndOfMonth())) {
                List<CalendarDay> week = new ArrayList<>();
                for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                    YearMonth of = YearMonth.from(day);
                    week.add(new CalendarDay(day, of.isBefore(month) ? DayOwner.PREVIOUS_MONTH : of.isAfter(month) ? DayOwner.NEXT_MONTH : DayOwner.THIS_MONTH));
                }
                weeks.add(week);
            }
            months.add(new CalendarMonth(month, weeks));
        }
        notifyCalendarChanged();
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<? extends ViewContainer> binder) {
        dayBinder = (DayBinder<ViewContainer>) binder;
        notifyCalendarChanged();
    }

    public void setDaySize(Size size) {
        daySize = size;
        notifyCalendarChanged();
    }

    public int getMonthPaddingStart() {
        return monthPaddingStart;
    }

    public int getMonthPaddingEnd() {
        return monthPaddingEnd;
    }

    public void setMonthPadding(int start, int top, int end, int bottom) {
        monthPaddingStart = start;
        monthPaddingEnd = end;
        setPadding(start, top, end, bottom);
    }

    public void setMonthScrollListener(Function1<CalendarMonth, Unit> listener) {
        monthScrollListener = listener;
    }

    public CalendarMonth findFirstVisibleMonth() {
        int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        return position >= 0 && position < months.size() ? months.get(position) : null;
    }

    public void scrollToMonth(YearMonth month) {
        int position = indexOf(month);
        if (position < 0) return;
        scrollToPosition(position);
        if (monthScrollListener != null) monthScrollListener.invoke(months.get(position));
    }

    public void smoothScrollToMonth(YearMonth month) {
        // Jumps without animation, unlike the library, which scrolls smoothly to the month.
        scrollToMonth(month);
    }

    /** Binds every day again, as after a change of the selection. */
    public void notifyCalendarChanged() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    private int indexOf(YearMonth month) {
        for (int i = 0; i < months.size(); i++) if (months.get(i).getDate().equals(month)) return i;
        return -1;
    }

    private class MonthAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout grid = new LinearLayout(parent.getContext());
            grid.setOrientation(LinearLayout.VERTICAL);
            grid.setLayoutParams(new LayoutParams(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() > 0
                    ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new ViewHolder(grid) { };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LinearLayout grid = (LinearLayout) holder.itemView;
            grid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(grid.getContext());
            for (List<CalendarDay> week : months.get(position).getWeekDays()) {
                LinearLayout row = new LinearLayout(grid.getContext());
                for (CalendarDay day : week) {
                    View cell = inflater.inflate(dayViewResource, row, false);
                    // With no size set, cells share the row's width and wrap their height; the
                    // library's default instead makes square cells a seventh of the calendar's
                    // width.
                    cell.setLayoutParams(daySize == null ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                            : new LinearLayout.LayoutParams(daySize.getWidth(), daySize.getHeight()));
                    row.addView(cell);
                    if (dayBinder != null) dayBinder.bind(dayBinder.create(cell), day);
                }
                grid.addView(row);
            }
        }

        @Override
        public int getItemCount() {
            return months.size();
        }
    }
}
