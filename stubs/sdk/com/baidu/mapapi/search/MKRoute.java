// Stand-in for the Baidu map SDK's route result (the SDK is not served): the instructions of one route; the memory
// caches keep the last one for the route details screen.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoute {

    private final ArrayList<MKStep> steps = new ArrayList<MKStep>();

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }
}
