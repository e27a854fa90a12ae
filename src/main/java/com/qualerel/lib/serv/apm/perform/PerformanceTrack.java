/*
 * Static entry point for performance tracking. init builds both trackers and sets FLAG, and the
 * post overloads buffer records only while FLAG is set. The first post then arms a main-looper
 * Handler that commits every two minutes. commit sends and clears each tracker only when its
 * MemoryCache switch is on, and destroy stops the timer, clears FLAG and does a final commit.
 */
package com.qualerel.lib.serv.apm.perform;

import android.content.Context;
import android.os.Handler;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.apm.entity.obj.APMLog;
import com.qualerel.lib.serv.apm.entity.obj.APMSLog;
import com.qualerel.lib.serv.global.MemoryCache;

public class PerformanceTrack {

	private static Context mContext;

	private static ITrack<APMLog> apmTrack;

	private static ITrack<APMSLog> apmsTrack;

	/**
	 * 定时发送间隔
	 */
	private static final long SEND_TIME_DELAY = 120000;//2分钟

    /**
     * 只有在初始化参数过后才有效
     */
    private static boolean FLAG = false;

    private static Handler mHandler;



	public static void init(Context context) {
		LogCat.e("--- perform track ----", String.format("init"));
        FLAG = true;
		mContext = context;
		apmsTrack = new ApmsTrack();
		apmsTrack.create(context);
		apmTrack = new ApmTrack();
		apmTrack.create(context);
	}

    public static void destroy(){
        LogCat.e("--- perform track ----", String.format("destroy"));
        FLAG = false;
        if(mHandler != null){
            mHandler.removeCallbacks(post_run);
        }
        mHandler = null;
        commit();
    }

	/**
	 * 埋点入口
	 */
	public static void post(PerformanceType type, Object obj) {
		// Enum constants map to 1-based codes: the first constant becomes type 1.
		post(type.ordinal() + 1, obj);
	}

	/**
	 * 埋点入口
	 */
	public synchronized static void post(final int type, final Object obj) {
        if(!FLAG){
            return;
        }
        loop();
		// obj must be non-null, since its toString is stored as the log params.
		apmTrack.post(new APMLog(type, obj.toString()));
	}

    /**
     * apm s 入口
     */
    public synchronized static void post(APMSLog log){
        if(!FLAG){
            return;
        }
        loop();
        apmsTrack.post(log);
    }


	/**
	 * 提交上传
	 */
	public synchronized static void commit() {
		if(MemoryCache.Instance.isOpenClientTrack && apmTrack != null){
			apmTrack.commit();
			// If a switch is off, that tracker is neither sent nor cleared, so its buffer keeps
			// growing until the switch turns on.
			apmTrack.clear();
		}
		if(MemoryCache.Instance.isOpenAPMS && apmsTrack != null){
			apmsTrack.commit();
			apmsTrack.clear();
		}
	}


	private static void loop() {
        // Only the first post after init or destroy arms the timer; later posts find mHandler
        // already set.
        if(mHandler == null){
            mHandler = new Handler(mContext.getApplicationContext().getMainLooper());
            mHandler.postDelayed(post_run, SEND_TIME_DELAY);
        }
	}

	static Runnable post_run = new Runnable() {

		@Override
		public void run() {
            if(FLAG){
                commit();
                if(mHandler != null){
                    // Reschedules itself, so commits repeat every SEND_TIME_DELAY until destroy
                    // removes the callback or clears FLAG.
                    mHandler.postDelayed(post_run, SEND_TIME_DELAY);
                }
            }
		}
	};

}
