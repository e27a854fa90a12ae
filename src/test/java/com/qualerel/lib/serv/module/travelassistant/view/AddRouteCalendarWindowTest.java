/*
 * Drives the route calendar popup on a plain host activity against the stub backend, with one
 * dated holiday and one undated holiday entry stored, then shows the window and reads its picker
 * by reflection. The picker's pages are measured and laid out by hand so their day cells exist as
 * views. cellOf finds a cell by its text, and clickable climbs to the view that owns the click.
 * The test expects the holiday name on the page, the current month in the header, no submit for a
 * past day, and the picked day handed to onSubmit before the window slides away.
 */
package com.qualerel.lib.serv.module.travelassistant.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.travelassistant.calendar.extend.TCMonthListView;
import com.qualerel.lib.serv.utils.date.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import stubs.server.PlacesServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** pick_route_calendar's window: the backend's holidays on the month page, a past day is refused, the picked day is submitted. */
@RunWith(RobolectricTestRunner.class)
public class AddRouteCalendarWindowTest {
    /**
     * Empty subclass so Robolectric can build a real BaseActionBarActivity to host the window.
     */
    public static class Host extends BaseActionBarActivity {
    }

    private StubServer server;

    @Before
    public void setUp() {
        String named = PlacesServices.class.getName();
        // Each test gets a fresh stub backend from AppTestSupport, and tearDown must stop it.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The day cell view of the page showing this day number (in-month cells only show text). */
    private static View cellOf(View v, String text) {
        // Depth-first search where a view matches only if it is a visible TextView with id tv_data
        // and exactly this text; the first match in child order wins, and null means no such cell
        // below v.
        if (v instanceof TextView && v.getId() == R.id.tv_data && v.getVisibility() == View.VISIBLE
                && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = cellOf(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickable(View cell) {
        View v = cell;
        // Climbs from the text to the nearest ancestor with a click listener; one must exist above
        // the cell, or the loop runs past the root and fails on the cast or a null parent.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void pickedDayIsSubmitted() throws Exception {
        Calendar today = DateGetter.getInstance().calendar();
        int lastDay = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dayOfMonth = today.get(Calendar.DAY_OF_MONTH);
        // a later day that is no "today/tomorrow/after tomorrow" label, and a holiday the day after it:
        // on this month's page, or on next month's when this month ends too soon
        int page = dayOfMonth + 4 <= lastDay ? 0 : 1;
        // On the 10th of a 30-day month, 14 <= 30 gives page 0 and pick 13 with the holiday on the
        // 14th; on the 28th, 32 > 30 gives page 1 and pick the 10th of next month with the holiday
        // on the 11th.
        int pick = page == 0 ? dayOfMonth + 3 : 10;
        Calendar target = (Calendar) today.clone();
        // Moving to day 1 before adding the month keeps add from clamping, as from the 31st into a
        // shorter month, and pick + 1 always exists: at most lastDay on page 0, and 11 on page 1.
        target.set(Calendar.DAY_OF_MONTH, 1);
        target.add(Calendar.MONTH, page);
        target.set(Calendar.DAY_OF_MONTH, pick + 1);
        server.store.add("holidays", Store.obj("holidayDate", DateTimeUtils.formatWithoutTime(target.getTime()),
                "holidayName", "测试节", "holidayType", "0"));
        // From here target is the day that should be submitted, one before the stored holiday.
        target.set(Calendar.DAY_OF_MONTH, pick);
        // an entry without a date (listed first) is skipped, not the end of the list
        server.store.add("holidays", Store.obj("holidayDate", "", "holidayName", "无日期", "holidayType", "0"));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AddRouteCalendarWindow window = new AddRouteCalendarWindow(host);
        // One-slot array so the anonymous listener can hand back the date; it stays null until
        // onSubmit runs.
        final Date[] submitted = new Date[1];
        window.setListener(new AddRouteCalendarWindow.AddRouteCalendarWindowListener() {
            public void onCancel() {
            }

            public void onSubmit(Date date) {
                submitted[0] = date;
            }
        });
        window.showWindow();
        AppTestSupport.waitFor(window::isShowing);
        assertTrue(window.isShowing());

        HorizontalCalendarPicker<?> picker = findPicker(window);
        TCMonthListView<?> first = picker.getTCMonth(0);
        // Laid out at 1080 by 20000 so every week row is built; the first page is needed for
        // yesterday's cell, and when page is 0 the same view is laid out twice.
        first.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        first.layout(0, 0, 1080, 20000);
        TCMonthListView<?> month = picker.getTCMonth(page);
        month.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        month.layout(0, 0, 1080, 20000);

        assertNotNull("holiday name shown", cellOf(month, "测试节"));
        View root = findPickerRoot(picker);
        // The header keeps today's month even when the target sits on page 1; Calendar months
        // count from zero, hence the + 1.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月",
                ((TextView) root.findViewById(R.id.tv_current_month)).getText().toString());

        View submit = root.findViewById(R.id.tv_submit);
        // On the 1st there is no earlier day on the first page to try.
        if (dayOfMonth > 1) {
            // yesterday can't be picked: nothing is selected, so nothing is submitted
            clickable(cellOf(first, String.valueOf(dayOfMonth - 1))).performClick();
            submit.performClick();
            assertNull(submitted[0]);
        }
        clickable(cellOf(month, String.valueOf(pick))).performClick();
        submit.performClick();
        assertNotNull(submitted[0]);
        assertEquals(DateTimeUtils.formatWithoutTime(target.getTime()), DateTimeUtils.formatWithoutTime(submitted[0]));
        // Advances the main looper one second so the dismiss animation ends before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the slide-out animation
        assertFalse(window.isShowing());
    }

    private static View findPickerRoot(View picker) {
        View v = picker;
        // Stops when the parent is no longer a View, so findViewById on the result covers the
        // submit button and month header too.
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static HorizontalCalendarPicker<?> findPicker(AddRouteCalendarWindow window) throws Exception {
        // Reads the private picker field by name; renaming that field makes this throw
        // NoSuchFieldException.
        java.lang.reflect.Field f = AddRouteCalendarWindow.class.getDeclaredField("mHorizontalCalendarPicker");
        f.setAccessible(true);
        return (HorizontalCalendarPicker<?>) f.get(window);
    }
}
