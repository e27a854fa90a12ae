/*
 * Checks, under Robolectric, the shared helpers that screens call: ID-card, phone, e-mail and
 * card-number validators, date keys and day labels, URL query parsing, a coloured span on a
 * substring, and shared preferences that keep committed values. Each test calls the static or
 * singleton helpers directly and asserts their outputs on fixed inputs. The date test builds its
 * inputs from DateGetter's current time, so its expectations hold on whatever day it runs.
 */
package com.qualerel.lib.serv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.utils.date.DateTimeUtils;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.validate.DataCheckTools;
import com.qualerel.lib.serv.utils.validate.IDCardValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * The rules of the shared utilities and preferences that screens rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void validatorsAcceptOnlyWellFormedInput() {
        IDCardValidator validator = new IDCardValidator();
        // The birthday is the eight digits after the first six, here 19491231, returned with
        // dashes.
        assertTrue(validator.IDCardValidate("11010519491231002X"));
        assertEquals("1949-12-31", validator.getBirthday("11010519491231002X"));
        assertFalse(validator.IDCardValidate("110105194912310021")); // wrong check digit
        // An impossible birth date gives an empty string, not null.
        assertEquals("", validator.getBirthday("110105194913310020")); // month 13
        assertTrue(DataCheckTools.isPhoneNumber("13912345678"));
        // Only the second digit differs from the accepted number, so the test pins that a leading
        // 12 is refused where 13 passes.
        assertFalse(DataCheckTools.isPhoneNumber("12912345678"));
        assertTrue(DataCheckTools.isEmail("a.b@example.com"));
        assertFalse(DataCheckTools.isEmail("a.b@"));
        // The two numbers differ only in the last digit: the first gives a Luhn sum of 30, a
        // multiple of ten, and the second gives 31.
        assertTrue(DataCheckTools.isCreditCardValid("4111111111111111"));
        assertFalse(DataCheckTools.isCreditCardValid("4111111111111112"));
    }

    @Test
    public void datesUrlsAndStylesFollowTheirFormats() {
        // Today comes from DateGetter. Subtracting one day through Calendar, which also crosses
        // month and year bounds, must no longer count as today.
        Calendar today = DateGetter.getInstance().calendar();
        assertTrue(DateTimeUtils.isToday(today.getTimeInMillis()));
        today.add(Calendar.DAY_OF_YEAR, -1);
        assertFalse(DateTimeUtils.isToday(today.getTimeInMillis()));
        // The date key packs year, month and day as yyyymmdd, so 2017-03-05 gives 20170305.
        assertEquals(20170305, DateTools.getDateKeyFromDate(DateTimeUtils.parseFromDateOnly("2017-03-05")));
        // Now plus 24 hours lands on tomorrow, which gets its label, while a date years away, as
        // on the next line, gets null.
        assertEquals("明天", DateTools.getTodayFromDate(DateGetter.getInstance().get(DateGetter.getInstance().timeMillis() + 24L * 3600 * 1000)));
        assertNull(DateTools.getTodayFromDate(DateTimeUtils.parseFromDateOnly("2001-01-01")));
        try {
            DateTimeUtils.parseFromDateOnly("05/03/2017");
            // Reached only if parsing succeeded; AssertionError is not an
            // IllegalArgumentException, so the catch below lets it fail the test.
            throw new AssertionError("parsed a wrong format");
        } catch (IllegalArgumentException expected) {
        }

        // Query values are percent-decoded (a%20b becomes "a b"), and a repeated key keeps every
        // value, so k maps to two.
        HttpRequestParser parser = HttpRequestParser.parse("tctravel://x/y?tcwebtag=a%20b&k=1&k=2#top");
        assertEquals("a b", HttpRequestParser.getParameter(parser.getParameterMap(), "tcwebtag"));
        assertEquals(2, parser.getParameterMap().get("k").length);
        assertNull(HttpRequestParser.getParameter(parser.getParameterMap(), "none"));

        // The number starts after two leading characters and is twelve characters long, so the
        // single span runs from 2 to 14, end exclusive.
        SpannableStringBuilder s = (SpannableStringBuilder) StringFormatHelper.formatString("拨打4007-777-777咨询", "4007-777-777", R.color.main_primary);
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, s.getSpanStart(spans[0]));
        assertEquals(14, s.getSpanEnd(spans[0]));
    }

    @Test
    public void preferencesKeepCommittedValues() {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
        // A string and an int are written before one commitValue and then read back through
        // getInstance, so the values written in one batch are checked together.
        sp.putString("databaseVersionHomeCity", "79");
        sp.putInt("login_error_times", 3);
        sp.commitValue();
        assertEquals("79", SharedPreferencesUtils.getInstance().getString("databaseVersionHomeCity", ""));
        assertEquals(3, SharedPreferencesUtils.getInstance().getInt("login_error_times", 0));
    }
}
