// Stand-in for the Baidu app-search NAS SDK (not served): the app only reports a return to the foreground.
package com.baidu.appsearchlib;

import android.content.Context;

public class NASLib {

    public static void onAppStart(Context context) {
    }
}
