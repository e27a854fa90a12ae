/*
 * Keeps a shared server clock in step with fresh responses: the response header is parsed, its
 * timestamp read, and any value not below the threshold handed to the DateGetter singleton. Every
 * path ends by delegating to the parent strategy, so the returned string is always what the parent
 * produces.
 */
package com.qualerel.lib.serv.net.frame.strategy;

import android.text.TextUtils;

import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ResponseContent;
import com.qualerel.netframe.impl.HttpTaskWrapper;
import com.qualerel.netframe.strategy.SecureStrategyV5;

/**
 * 服务器时间授时策略类
 */

public class DateStrategy extends SecureStrategyV5 {

    /** 早于该时间戳（2017年1月）的服务器时间视为无效时间 */
    private final static long JANUARY_2017_MILLISECOND = 1484017054660L;

    @Override
    public String responseJsonStrategy(Requester requester, String resultJson) throws HttpException {
        // Only responses not served from cache update the clock.
        if (!requester.cacheOptions().isUseCache()){
            ResponseContent.Header header = HttpTaskWrapper.parse(resultJson);
            if (header != null){
                // 获取服务器时间戳
                String stringTime = header.getRspTime();
                if (!TextUtils.isEmpty(stringTime)){
                    try{
                        // A non-numeric timestamp throws NumberFormatException, which is
                        // swallowed, so control still reaches the parent call at the end.
                        long serverTime = Long.parseLong(stringTime);
                        // A time below the threshold, e.g. 1000, leaves the clock untouched and
                        // gives the same result as falling through.
                        if (serverTime < JANUARY_2017_MILLISECOND){
                            return super.responseJsonStrategy(requester, resultJson);
                        }
                        else{
                            DateGetter.getInstance().setServerTime(serverTime);
                        }
                    }
                    catch (NumberFormatException e){
                        // do nothing.
                    }
                }
            }
        }
        return super.responseJsonStrategy(requester, resultJson);
    }

}
