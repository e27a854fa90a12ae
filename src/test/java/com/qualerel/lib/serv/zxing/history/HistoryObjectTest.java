/*
 * Checks that HistoryObject keeps only the twenty newest scans, with the newest first.
 */
package com.qualerel.lib.serv.zxing.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class HistoryObjectTest {

    private static HistoryObject.ScannerInfo info(String text) {
        HistoryObject.ScannerInfo info = new HistoryObject.ScannerInfo();
        info.info = text;
        return info;
    }

    @Test
    public void keepsTheNewestTwentyNewestFirst() {
        HistoryObject history = new HistoryObject();
        HistoryObject.ScannerInfo first = info("code 0");
        history.add(first);
        // There are twenty-one adds in all (code 0 to code 20) against a cap of twenty, so code 0
        // is dropped and code 1 ends at index 19.
        for (int i = 1; i <= 20; i++) {
            history.add(info("code " + i));
        }
        assertEquals(20, history.size());
        assertEquals("code 20", history.get(0).info);
        assertEquals("code 1", history.get(19).info);
        assertFalse(history.contains(first));
    }
}
