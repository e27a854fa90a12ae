/*
 * Checks the helpers behind the account screens' mobile field. DivisionFormatter inserts spaces
 * following a pattern of 'd' digits, and CharFilterFormatter removes the given characters.
 * MobileDivideEditText shows the spaced form in the wrapped EditText, while its own getText
 * returns the digits alone.
 */
package com.qualerel.lib.serv.module.account.widget;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.qualerel.lib.serv.module.account.format.CharFilterFormatter;
import com.qualerel.lib.serv.module.account.format.DivisionFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mobile number rules of the account screens: shown divided, read without blanks. */
@RunWith(RobolectricTestRunner.class)
public class MobileInputRulesTest {

    @Test
    public void divisionPatternSplitsOnlyAsFarAsTheInputGoes() {
        assertEquals("139 1234 5678", DivisionFormatter.format("13912345678", "ddd dddd dddd"));
        // Separators are added only as far as the digits reach: five digits fill the first group
        // and start the second, giving one space and no trailing one.
        assertEquals("139 12", DivisionFormatter.format("13912", "ddd dddd dddd"));
        assertEquals("139", DivisionFormatter.format("139", "ddd dddd dddd"));
        // Null input gives null, not an empty string.
        assertEquals(null, DivisionFormatter.format(null, "ddd dddd dddd"));
    }

    @Test
    public void filterDropsTheDividers() {
        assertEquals("13912345678", CharFilterFormatter.format("139 1234 5678", new char[]{' '}));
        // Empty input stays empty.
        assertEquals("", CharFilterFormatter.format("", new char[]{' '}));
    }

    @Test
    public void typedNumberIsShownDividedAndReadBackPlain() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        MobileDivideEditText mobile = new MobileDivideEditText(input);
        mobile.setText("13912345678");
        assertEquals("139 1234 5678", input.getText().toString());
        assertEquals("13912345678", mobile.getText());
    }
}
