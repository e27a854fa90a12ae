/*
 * Asks TemplateManager for template views on a bare Activity. The F1 key is expected to give a
 * CellViewF1 that binds a CellEntityF1 into its title and price views, and an unknown key is
 * expected to give null.
 */
package com.qualerel.lib.serv.ui.view.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityF1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateManagerTest {

    @Test
    public void collectedItemIsBoundIntoItsCell() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseTemplateView view = TemplateManager.getInstance().getTemplateView(activity, TemplateManager.Template_F1);
        assertTrue(view instanceof CellViewF1);

        // An item that is not expired, with a title, a price, a suffix and one property. After
        // update the title must match, and the price view must be visible and contain 75.
        CellEntityF1 entity = new CellEntityF1();
        entity.mTitle = "灵隐寺门票";
        entity.mPrice = "75";
        entity.mSuffix = " 起";
        entity.mPropertyList.add("景点");
        entity.isExpired = false;
        view.update(entity);

        TextView title = (TextView) view.findViewById(R.id.pt_title);
        assertEquals("灵隐寺门票", title.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.pt_price).getVisibility());
        assertTrue(((TextView) view.findViewById(R.id.pt_price)).getText().toString().contains("75"));
    }

    @Test
    public void unknownTemplateGivesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(TemplateManager.getInstance().getTemplateView(activity, "template_x9"));
    }
}
