/*
 * Checks DiaryAccountUtil's display helpers with fixed inputs: mobile masking, email masking
 * scaled to the local part's length, and the thumbnail URL suffix.
 */
package com.qualerel.diary.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the profile shows a member's mobile, email and avatar thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class DiaryAccountUtilTest {

    @Test
    public void mobileKeepsThreeDigitsEachEnd() {
        // 13912345678 keeps 139 and 678 with five stars between; null gives an empty string, not
        // an exception.
        assertEquals("139*****678", DiaryAccountUtil.mobileCharEncrypt("13912345678"));
        assertEquals("", DiaryAccountUtil.mobileCharEncrypt(null));
    }

    @Test
    public void emailNameIsMaskedByItsLength() {
        // A 7-character local part keeps 4 and masks 3; 2 characters keep 1 and mask 1; 1
        // character stays as it is; no @ gives an empty string.
        assertEquals("abcd***@example.com", DiaryAccountUtil.emailCharEncrypt("abcdefg@example.com"));
        assertEquals("a*@example.com", DiaryAccountUtil.emailCharEncrypt("ab@example.com"));
        assertEquals("a@example.com", DiaryAccountUtil.emailCharEncrypt("a@example.com"));
        assertEquals("", DiaryAccountUtil.emailCharEncrypt("no-at-sign"));
    }

    @Test
    public void thumbnailSuffixGoesBeforeTheExtension() {
        // On the pic3.example host, _120x120_00 goes before .jpg or .jpeg; a URL on other.example
        // is returned unchanged.
        assertEquals("http://pic3.example/a_120x120_00.jpg", DiaryAccountUtil.getMiniHeadImg("http://pic3.example/a.jpg"));
        assertEquals("http://pic3.example/a_120x120_00.jpeg", DiaryAccountUtil.getMiniHeadImg("http://pic3.example/a.jpeg"));
        assertEquals("http://other.example/a.jpg", DiaryAccountUtil.getMiniHeadImg("http://other.example/a.jpg"));
    }
}
