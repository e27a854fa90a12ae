/*
 * Fragment base that owns one HTTP helper per attachment, built from the host activity in
 * onAttach, and routes subclass requests through it. Pausing closes any loading dialog and
 * destroying cancels every pending request, so subclasses only send requests and cancel them by
 * the returned key.
 */
package com.qualerel.lib.serv.component.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.component.module.http.HttpService;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;

public class BaseFragment extends Fragment {
    protected HttpService mHttpServ;

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach( activity );
        // A new helper is built on every attach, so a later re-attach replaces the instance that
        // tracked earlier requests.
        mHttpServ = new HttpService( activity );
    }


    @Override public void onPause() {
        super.onPause();
        mHttpServ.dismissLoadingDialog( null );
    }

    @Override public void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHttpServ.cancelAllRequest();
    }


    public String sendRequestWithNoDialog( Requester requester,
                                           IRequestListener l ) {
        // A null dialog config means no loading dialog; the returned key, which is null when the
        // requester is null, can be passed to cancelRequest.
        return mHttpServ.request( requester, null, l );
    }


    public String sendRequestWithDialog( Requester requester,
                                         DialogConfig dialogConfig, IRequestListener l ) {
        return mHttpServ.request( requester, dialogConfig, l );
    }


    public void cancelRequest( String requestKey ) {
        mHttpServ.cancelRequest( requestKey );
    }
}
