/*
 * Serializable holder for a list of DebugCityInfoObject entries, which starts empty so callers can
 * add to it directly.
 */
package com.qualerel.android.debug;

import com.qualerel.lib.serv.global.entity.DebugCityInfoObject;

import java.io.Serializable;
import java.util.ArrayList;

public class DebugCityInfo implements Serializable {

	public ArrayList<DebugCityInfoObject> debugCityInfoObject = new ArrayList<DebugCityInfoObject>();

}
