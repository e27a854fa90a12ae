/*
 * Sends a travel-card analytics event by passing the activity, a label such as one of the two
 * constants, and a value to the shared tracker.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import android.app.Activity;

import com.qualerel.lib.serv.track.Track;

public class TravelCardTrack {
	public static final String LABEL_RECHARGE = "a_1249"; // 充值
	public static final String LABEL_BUY = "a_1250";// 购买

	public static void track(Activity activity,String label,String val){
		Track.getInstance(activity).sendCommonEvent(activity,label,val);
	}
}
