/*
 * Drives the calendar-picking activity through Robolectric against a stub server that is started
 * for each test. The test stores a holiday row on the server and launches the activity with an
 * intent that holds a pick-calendar call. It then finds day cells by walking the view tree. It
 * waits until the holiday name appears in its day's cell, checks that tapping a day before the
 * start leaves the screen open, then taps a day in range and reads the date back from the result
 * intent. All dates are relative to today, so every comparison is by day and not by time.
 */
package com.qualerel.lib.serv.module.webapp.activity.scrollcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.scrollcalendar.view.CalendarCellView;
import com.qualerel.lib.serv.module.scrollcalendar.view.MonthCellDescriptor;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.datetime.params.PickCommonCalendarParamsObject;
import com.qualerel.lib.serv.utils.DateTools;
import com.qualerel.lib.serv.utils.date.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

import stubs.server.PlacesServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** pick_common_calendar's screen: the holidays of the backend show on the days, a tapped day comes back as "selectedDate". */
@RunWith(RobolectricTestRunner.class)
public class WebappCalendarPickTest {
    /**
     * Started in setUp and stopped in tearDown, so each test runs against its own server.
     */
    private StubServer server;

    @Before
    public void setUp() {
        String named = PlacesServices.class.getName();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the current moment moved by offset days and keeps the time of day. With today the
     * 30th of a 31-day month and offset 4, Calendar.add rolls over to the 3rd of the next month.
     * Callers compare only the date part, through date keys or formatWithoutTime.
     */
    private static Date day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return c.getTime();
    }

    /**
     * Depth-first search of the view tree for the cell of one day. A view matches only if it is a
     * CalendarCellView tagged with a MonthCellDescriptor of the month being shown, and its date
     * key equals that of date, so time of day does not matter. Children are tried in order and the
     * first match wins; null means no laid-out cell shows that day.
     */
    private static CalendarCellView findCell(View v, Date date) {
        if (v instanceof CalendarCellView && v.getTag() instanceof MonthCellDescriptor
                && ((MonthCellDescriptor) v.getTag()).isCurrentMonth()
                && DateTools.getDateKeyFromDate(((MonthCellDescriptor) v.getTag()).getDate()) == DateTools.getDateKeyFromDate(date)) {
            return (CalendarCellView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarCellView found = findCell(((ViewGroup) v).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedDayComesBackAsSelectedDate() throws Exception {
        // The holiday falls on day 4, inside the range of day 1 to day 10 set below, so the cell
        // of that day is expected to show its name.
        server.store.add("holidays", Store.obj("holidayDate", DateTimeUtils.formatWithoutTime(day(4)),
                "holidayName", "测试节", "holidayType", "0"));
        H5CallTObject<PickCommonCalendarParamsObject> call = new H5CallTObject<>();
        call.param = new PickCommonCalendarParamsObject();
        call.param.startDate = DateTimeUtils.formatWithoutTime(day(1));
        call.param.endDate = DateTimeUtils.formatWithoutTime(day(10));
        call.param.selectedDate = DateTimeUtils.formatWithoutTime(day(2));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebappCalendarActivity.class);
        // The call object travels in the extra pickCommonCalendar; start, end and preselected day
        // are all given as date-only strings.
        intent.putExtra("pickCommonCalendar", call);
        final Activity activity = Robolectric.buildActivity(WebappCalendarActivity.class, intent).setup().get();
        final View calendar = activity.findViewById(R.id.calendar_view);
        // A fixed, exact 1080 by 20000 pixel area lets the calendar lay out its rows, so the day
        // cells exist as views that findCell can reach.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 20000);

        // the holiday list arrives from the backend and names its day
        AppTestSupport.waitFor(() -> {
            // Laid out again on each poll, since cells may change after the holiday list arrives
            // and must be laid out before findCell sees their new text.
            calendar.layout(0, 0, 1080, 20000);
            CalendarCellView c = findCell(calendar, day(4));
            return c != null && c.getText().toString().contains("测试节");
        });
        assertTrue(findCell(calendar, day(4)).getText().toString().contains("测试节"));

        // a day before the start can't be picked (when it is shown in the start's month)
        CalendarCellView before = findCell(calendar, day(0));
        if (before != null) {
            before.performClick();
            assertFalse(activity.isFinishing());
        }

        // Day 5 lies between start and end, so tapping it is expected to end the pick.
        CalendarCellView cell = findCell(calendar, day(5));
        assertNotNull(cell);
        cell.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result holds a Calendar under selectedDate. It is compared through formatWithoutTime
        // because its time of day need not match that of day(5).
        Calendar selected = (Calendar) shadowOf(activity).getResultIntent().getSerializableExtra("selectedDate");
        assertEquals(DateTimeUtils.formatWithoutTime(day(5)), DateTimeUtils.formatWithoutTime(selected.getTime()));
    }
}
