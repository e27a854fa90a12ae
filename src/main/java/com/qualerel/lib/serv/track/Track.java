/*
 * Singleton front for sending tracking events. Each send method reads the current TraceTag string
 * and forwards it, with its arguments, to one NTrack built from the application context. Lifecycle
 * hooks drive caching and sessions: notifyAppHome sends and saves pending events and stamps the
 * time. notifyAppHomeBack restores the cache and, after more than 30 minutes away, refreshes the
 * session and posts a start event. Static helpers join values into a caret-delimited string.
 */
package com.qualerel.lib.serv.track;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.push.PushTypeControl;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

/**
 * 自定义打点类
 */
public class Track {


    /**
     * Created lazily by the first getInstance call; later calls ignore their context argument.
     */
    private static Track sTrack;

    private NTrack mNTrack;

    private boolean mAppExit = false;
    private long timeInMill;

    public static final String ASSEMBLY_SYMBOL = "^";

    private Track(Context context) {
        // Uses the application context, so the long-lived singleton keeps no reference to a passed
        // Activity.
        mNTrack = new NTrack(context.getApplicationContext(), "1", "1", "1", Config.versionNumber, MemoryCache.Instance.getRefId());
    }

    public static Track getInstance(Context context) {
        if (sTrack == null) {
            sTrack = new Track(context);
        }
        return sTrack;
    }

    public void sendResourceEvent(String event_category, String event_action, String event_param) {
        // event_param is passed before event_action. The three-argument form sends an empty
        // object.
        mNTrack.addResourceEvent(TraceTag.getTag(), event_category, event_param, event_action, "");
    }

    public void sendResourceEvent(String event_category, String event_action, String event_param, String event_obj) {
        mNTrack.addResourceEvent(TraceTag.getTag(), event_category, event_param, event_action, event_obj);
    }

    public void sendOrderEvent(String oid, String orderSerialId) {
        mNTrack.sendOrderEvent(TraceTag.getTag(), oid, orderSerialId, "1");
    }

    public void sendMemberEvent(String event_lable) {
        mNTrack.sendMemberEvent(TraceTag.getTag(), event_lable);
    }

    public void postWebappData(String data_category, String data_action, String data_lable, String event_obj, String data_params) {
        mNTrack.addCommonEvent(TraceTag.getTag(), data_category, data_action, data_lable, event_obj, data_params);
    }

	public void trackPageView(String pageName)
	{
		trackPageView(pageName,null);
	}

	/**
	 *
	 * @param pageName pageName
	 * @param referenceBID  可为null
	 */
    public void trackPageView(String pageName,String referenceBID ) {

    	// An empty or null page name sends nothing. The static bFromScheme and tctmz are read at
    	// send time, and tctmz may still be null.
    	if(!TextUtils.isEmpty(pageName))
    	{
    		String tag = TraceTag.getTag();
	        mNTrack.addPageViewEvent(pageName, tag,bFromScheme, "", tctmz,referenceBID);  
    	}
    	
    }

  

    public void sendCommonEvent(Activity act, String data_str, String data_num) {
        sendCommonEvent(act, "", "", data_str, data_num);
    }

    public void sendCommonEvent(Activity act, String data_form, String data_action, String data_str, String data_num) {
		// The page name is the activity's simple class name, or "" when act is null.
		String pageName = TrackUtil.getActivityName(act);
        sendCommonEvent(pageName,data_form,data_action, data_str, data_num);

    }

    public void sendCommonEvent(String pageName, String data_form, String data_action, String data_str, String data_num) {
        mNTrack.addCommonEvent(TraceTag.getTag(), data_form, data_action, data_str, data_num, pageName);
    }


    public void tongchengEventPost()
    {
    	tongchengEventPost(0);
    }

    public void tongchengEventPost(int dealy) {
    	
		// The local push toggle defaults to true when never stored, and is sent as "1" or "0".
		boolean local_callmemo = SharedPreferencesUtils.getInstance().getBoolean("com.qualerel.android.common.local_push_toggle",true);
		String local_push_switch = local_callmemo?"1":"0";
        mNTrack.startAppEvent(PushTypeControl.getInstance().getPushType(), PushTypeControl.getInstance().getPushToken(), local_push_switch,dealy);
    }


    public void notifyAppStart()
    {
    	dealCacheData();
        mAppExit = false;
    }
    
    public void dealCacheData()
    {
    	// populateCache runs before clearCache; the two steps keep this order in both
    	// notifyAppStart and notifyAppHomeBack.
    	mNTrack.populateCache();
        mNTrack.clearCache();
    }

    public void notifyAppExit()
    {
        refreshSession();
        mAppExit = true;
    }

    public void notifyAppHome()
    {
    	// Start of the away period that notifyAppHomeBack measures.
    	timeInMill = System.currentTimeMillis(); 
    	mNTrack.sendAllEvent();
    	mNTrack.saveAllEvent();
    }
    
    public void notifyAppHomeBack()
    {
    	dealCacheData();
    	long timeInterval = System.currentTimeMillis() - timeInMill;
    	// The threshold is 1,800,000 ms: back after 45 minutes (2,700,000 ms) starts a new
    	// session. If notifyAppHome never ran, timeInMill is 0, so the interval is the whole epoch
    	// time and always passes.
    	if(timeInterval > 30*60*1000)
    	{
    		refreshSession();
    		tongchengEventPost();
    	}
    }

    public boolean getIsAppExit()
    {
    	return mAppExit;
    }

    public String getSessionId()
    {
        return mNTrack.getSessionId();
    }

    public int getSessionCount()
    {
        return mNTrack.getSessionCount();
    }

    public void refreshSession()
    {
        mNTrack.refreshSession();
    }
	/**
	 * {"a","b"} gives "^a^b^". A null or empty array gives "". A null element is appended as
	 * "null". The local ASSEMBLY_SYMBOL shadows the field with the same value.
	 */
	public static String packagData(String [] arg)
	{
			String result = "";
			String ASSEMBLY_SYMBOL = "^";
			if(arg!=null && arg.length!=0)
			{
					StringBuilder temp = new StringBuilder();
					temp.append(ASSEMBLY_SYMBOL);
					for(String str : arg)
							temp.append(str).append(ASSEMBLY_SYMBOL);
					result = temp.toString();
			}
			return result;
	}
	
	/**
	 * Same output as packagData. Called with no arguments or a null array, it returns "".
	 */
	public static String packageData(String... params)
	{
		String result = "";
		
		if (params != null && params.length > 0)
		{
			StringBuilder sb = new StringBuilder();
			sb.append(ASSEMBLY_SYMBOL);
			for (String str : params)
			{
				sb.append(str).append(ASSEMBLY_SYMBOL);
			}
			result = sb.toString();
		}
		
		return result;
	}

	/**
	 * Static and read by trackPageView on every call. tctmz starts as null.
	 */
	public static  boolean bFromScheme = false;
	public static String tctmz ;
}
