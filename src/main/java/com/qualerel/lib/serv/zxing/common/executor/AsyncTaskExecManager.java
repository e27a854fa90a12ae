/*
 * Supplies an AsyncTaskExecInterface via PlatformSupportManager, handing it the interface type and
 * a DefaultAsyncTaskExecInterface instance.
 */
package com.qualerel.lib.serv.zxing.common.executor;

import com.qualerel.lib.serv.zxing.common.PlatformSupportManager;

public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {

    public AsyncTaskExecManager() {
        super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
    }

}
