/*
 * Maps between section indices and flat list positions for sections laid end to end. The
 * constructor works out each section's starting row once, and both lookups read those starts.
 */
package com.qualerel.lib.serv.module.payment.view;

import android.widget.SectionIndexer;

/**
 * Sections laid out one after another: section i holds counts[i] rows.
 */
public class MySectionIndexer implements SectionIndexer {

    private final String[] mSections;
    private final int[] mPositions;
    private final int mCount;

    public MySectionIndexer(String[] sections, int[] counts) {
        // counts must be at least as long as sections, or getPositionForSection can index past
        // mPositions.
        mSections = sections;
        mPositions = new int[counts.length];
        int position = 0;
        // Running prefix sum: counts {3,0,2} give starts {0,3,3} and a total of 5.
        for (int i = 0; i < counts.length; i++) {
            mPositions[i] = position;
            position += counts[i];
        }
        mCount = position;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mSections.length) {
            return -1;
        }
        return mPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount) {
            return -1;
        }
        int section = 0;
        // Keeps the last section whose start is at or below position, so with starts {0,3,3}
        // position 3 maps to section 2 and skips the empty section 1.
        for (int i = 0; i < mPositions.length; i++) {
            if (position >= mPositions[i]) {
                section = i;
            }
        }
        return section;
    }
}
