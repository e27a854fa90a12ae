/*
 * Builds wheels over the numbers 0 to 9 and records every reported change as old>new in one list
 * shared by all wheels of the test.
 */
package com.qualerel.lib.serv.ui.view.wheelcascade;

import static org.junit.Assert.assertEquals;

import com.qualerel.lib.serv.ui.view.wheelcascade.adapters.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelViewTest {

    private final List<String> changes = new ArrayList<String>();

    private WheelView wheel(boolean cyclic) {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(new NumericWheelAdapter(RuntimeEnvironment.getApplication(), 0, 9));
        wheel.setCyclic(cyclic);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        return wheel;
    }

    @Test
    public void selectionIsReportedAndBoundedUnlessCyclic() {
        WheelView plain = wheel(false);
        // Without cyclic, 12 is past the last index 9 and is ignored: the item stays 7 and no
        // change is reported.
        plain.setCurrentItem(7);
        plain.setCurrentItem(12);
        assertEquals(7, plain.getCurrentItem());

        WheelView cyclic = wheel(true);
        // With cyclic, 12 wraps to 12 mod 10 = 2 and -1 wraps to 9. The list therefore holds 0>7
        // from the first wheel, then 0>2 and 2>9 from this one.
        cyclic.setCurrentItem(12);
        assertEquals(2, cyclic.getCurrentItem());
        cyclic.setCurrentItem(-1);
        assertEquals(9, cyclic.getCurrentItem());
        assertEquals("[0>7, 0>2, 2>9]", changes.toString());
    }
}
