/*
 * Keeps one process-wide trace tag as static slots, one per level (0 to 4 and 10), plus a code
 * prefix and a web tag, and renders them into one pipe-separated string. Setting a level first
 * clears that level and the levels under it, so a new shallow tag drops the deeper tags recorded
 * earlier. getTag joins code, the highest-numbered non-empty slot and WEBTAG, and Track reads it
 * for every event it sends.
 */
package com.qualerel.lib.serv.track;

import android.text.TextUtils;

import java.net.URLDecoder;

public class TraceTag {
	
	public static String code = "";
	private static  String TAG0 = "";
	private static  String TAG1 = "";
	private static  String TAG2 = "";
	private static  String TAG3 = "";
	private static  String TAG4 = "";
	private static  String TAG10 = "";
	public static  String WEBTAG = "";
	
	/**
	 * Checks TAG10, then TAG4 down to TAG0, and returns the first non-empty one, or null when all
	 * are empty.
	 */
	private static String getNewTag()
	{
		String fNewTag = null;
		if(!TextUtils.isEmpty(TAG10))
		{
			fNewTag = TAG10;
		}
		else if(!TextUtils.isEmpty(TAG4))
		{
			fNewTag =  TAG4;
		}
		else if(!TextUtils.isEmpty(TAG3))
		{
			fNewTag =  TAG3;
		}
		else if(!TextUtils.isEmpty(TAG2))
		{
			fNewTag =  TAG2;
		}
		else if(!TextUtils.isEmpty(TAG1))
		{
			fNewTag = TAG1;
		}
		else if(!TextUtils.isEmpty(TAG0))
		{
			fNewTag =  TAG0;
		}
		 
		return fNewTag;
	}
	
	/**
	 * Worked cases: code "A", TAG2 "x", WEBTAG "w" gives "A|x|w". Code "A" with no level tag and
	 * no web tag gives "A||". Only WEBTAG "w" gives "||w". All empty gives "". A non-empty result
	 * is URL-decoded last.
	 */
	public static String getTag() 
	{
        String fNewTag = getNewTag();
        String fTag="";
        if(TextUtils.isEmpty(fNewTag))
        {
        	if(!TextUtils.isEmpty(code))
        	{
        		 fTag = (code+"|");
        	}
        }
        else 
        {
        	fTag = code+"|"+fNewTag;
        }
        
        if(!TextUtils.isEmpty(WEBTAG))
        {
	        	if(TextUtils.isEmpty(fTag))
	        	{
	        		fTag = "||"+WEBTAG;
	        	}
	        	else
	        	{
	        		fTag = fTag+"|"+WEBTAG; 
	        	}
        }else{
        	if(!TextUtils.isEmpty(fTag))
        	{
        		fTag =	fTag+"|";
        	}
        }
        
        if(!TextUtils.isEmpty(fTag))
        fTag=URLDecoder.decode(fTag);
        return fTag;
    }
	
	public static void setTagWithLevelAndWebTag(int level,String sTraceTag,String sWebTag)
	{
		setTagWithLevel(level,sTraceTag);
		// Assigned after setTagWithLevel, so a level-0 call, which clears WEBTAG, still ends with
		// the new web tag. An empty value is stored too.
		WEBTAG = sWebTag;
	}
	public static void setTagWithLevel(int level,String sTraceTag)
	{
		
		// A null or empty tag changes nothing, not even the clearing. A level outside 0 to 4 and
		// 10 stores nothing: 7 clears nothing, while a negative level clears every slot and
		// WEBTAG.
		if(!TextUtils.isEmpty(sTraceTag))
		{
			clearTag(level);
			switch (level) {
			case 0:
				TAG0 = sTraceTag;
				break;
			case 1:
				TAG1 = sTraceTag;
				break;
			case 2:
				TAG2 = sTraceTag;
				break;
			case 3:
				TAG3 = sTraceTag;
				break;
			case 4:
				TAG4 = sTraceTag;
				break;
			case 10:
				TAG10 = sTraceTag;
				break;
			default:
				break;
			}
		}
		
	}
	
	public static void setTagWithLevel(ETagLevel level,String sTraceTag)
	{
		if(level!=null)
		setTagWithLevel(level.getLevel(),sTraceTag);
	}
	
	public static void clearTag(ETagLevel level)
	{
		if(level!=null)
		clearTag(level.getLevel());
	}
	
	/**
	 * Empties the given level and the higher levels among 1 to 4. For example, clearTag(2) empties
	 * TAG2, TAG3 and TAG4 but keeps TAG0, TAG1 and TAG10. TAG10, TAG0 and WEBTAG are cleared only
	 * at level 0 or below.
	 */
	public static void clearTag(int level)
	{
		 if(level<=0)
		 {
			 TAG10 ="";
		 }
		 if(level<=4)
		 {
			 TAG4 ="";
		 }
		 if(level<=3)
		 {
			 TAG3 ="";
		 }
		 if(level<=2)
		 {
			 TAG2 ="";
		 }
		 if(level<=1)
		 {
			 TAG1 ="";
		 }
		 if(level<=0)
		 {
			 TAG0 ="";
			 WEBTAG ="";
		 }
	}
	
	/**
	 * Each constant carries the int that the int overloads of setTagWithLevel and clearTag switch
	 * on.
	 */
	public enum ETagLevel {
		_level0(0),
		_level1(1), 
		_level2(2),
		_level3(3),
		_level4(4),
		_level10(10);

		private int level;

		private ETagLevel(int level) {
			this.setLevel(level);
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}
}
}
