/*
 * Shows the list of supported bank cards, grouped by letter, with a letter bar on the side for
 * jumping to a group. onCreate finds the views and wires their listeners, then starts the request.
 * The success callback flattens the returned groups into one row list and builds a per-group row
 * count. A MySectionIndexer made from those counts is shared by the letter-bar click handler and
 * the adapter, which use it to map between groups and rows.
 */
package com.qualerel.lib.serv.module.payment.payways.bankcard;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.payment.entity.BankCardSupportListWithPyGroup;
import com.qualerel.lib.serv.module.payment.entity.BankCardSupportListWithPyObject;
import com.qualerel.lib.serv.module.payment.entity.BankCardSupportListWithPyReqBody;
import com.qualerel.lib.serv.module.payment.entity.BankCardSupportListWithPyResBody;
import com.qualerel.lib.serv.module.payment.view.BladeView;
import com.qualerel.lib.serv.module.payment.view.MySectionIndexer;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentParameter;
import com.qualerel.lib.serv.module.payment.webservice.CommunalPaymentWebService;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

/**
 * 银行卡支持列表页
 */

public class PaymentBankCardSupportListActivity extends BaseActionBarActivity {

    private ListView listView;//列表
    /**
     * Built from the group names and row counts on each successful load; it stays null until the
     * first response arrives.
     */
    private MySectionIndexer sectionIndexer;//字母分组数据
    private String[] letters;
    private BankListAdapter adapter;
    /**
     * Group names in response order; its indexes are the section numbers used by sectionIndexer.
     */
    private ArrayList<String> ls; //字母索引
    private BladeView bladeView;
    private LoadErrLayout loadErrLayout;//错误布局
    private FrameLayout loadingLayout;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.payment_bank_card_support_list );
        setActionBarTitle( "支持的银行卡" );
        initView();
        loadData();
    }

    private void initView() {
        listView = (ListView) findViewById( R.id.list_view );
        bladeView = (BladeView) findViewById( R.id.blade_view );
        bladeView.setOnItemClickListener( new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick( String s ) {
                int pos = ls.indexOf( s );
                int position = sectionIndexer.getPositionForSection( pos );
                listView.setSelection( position );
            }
        } );

        //错误页面
        loadErrLayout = ( LoadErrLayout ) findViewById( R.id.err_layout );
        loadingLayout = (FrameLayout) findViewById( R.id.loading_layout );
        loadErrLayout.setNoResultIcon( R.drawable.icon_no_result_browse );
        loadErrLayout.setNoResultBtnGone();
        loadErrLayout.setVisibility( View.GONE );
        loadErrLayout.setInnerMarginTopHeight( getResources().getDimensionPixelSize( R.dimen.common_errlayout_top_margin ) );
        loadErrLayout.setErrorClickListener( new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
            }

            @Override
            public void noWifiState() {
                loadingLayout.setVisibility( View.VISIBLE );
                loadErrLayout.setVisibility( View.GONE );
                loadData();
            }
        } );
    }

    /**
     * Sends an empty request body to the supported-list service without a progress dialog; the
     * loading layout stands in for the dialog and is hidden in the success, error and
     * business-error callbacks.
     */
    private void loadData() {
        BankCardSupportListWithPyReqBody reqBody = new BankCardSupportListWithPyReqBody();
        CommunalPaymentWebService webService = new CommunalPaymentWebService( CommunalPaymentParameter.JIN_FU_SUPPORT_LIST_WITH_PY );
        Requester request = RequesterFactory.create( mActivity, webService, reqBody );
        sendRequestWithNoDialog( request, new IRequestListener() {
            @Override
            public void onSuccess( JsonResponse jsonResponse, RequestInfo reqInfo ) {
                BankCardSupportListWithPyResBody resBody = jsonResponse.getResponseBody( BankCardSupportListWithPyResBody.class );
                // A null body returns before anything changes, so the loading layout stays visible
                // and no list is set.
                if( resBody == null ) {
                    return;
                }
                loadingLayout.setVisibility( View.GONE );
                ArrayList<BankCardSupportListWithPyGroup> groupList = resBody.group;

                ls = new ArrayList<>();
                // One slot per group, at the same index as the group's name in ls.
                int[] counts = new int[groupList.size()];

                for( BankCardSupportListWithPyGroup group : groupList ) {
                    ls.add( group.groupName );
                }

                letters = ls.toArray( new String[0] );

                bladeView.setLetters( letters );

                ArrayList<BankCardSupportListWithPyObject> items = new ArrayList<>();
                for( BankCardSupportListWithPyGroup group : groupList ) {
                    // indexOf returns the first match, so each slot matches its group only while
                    // group names are distinct.
                    int pos = ls.indexOf( group.groupName );
                    counts[pos] = group.list.size();
                    // Rows are appended group by group, so each group's rows are contiguous. For
                    // example, groups A with 3 banks and B with 2 give counts {3,2}, rows 0-2 for
                    // A and rows 3-4 for B.
                    items.addAll( group.list );
                }
                // The letters and counts arrays passed here share the same indexes, so section i
                // has counts[i] rows.
                sectionIndexer = new MySectionIndexer( letters, counts );
                adapter = new BankListAdapter( items, sectionIndexer );
                listView.setAdapter( adapter );
            }

            @Override
            public void onError( ErrorInfo errorInfo, RequestInfo reqInfo ) {
                // Network-level failure: the error layout gets the ErrorInfo and no message text.
                loadErrLayout.showError( errorInfo, null );
                loadingLayout.setVisibility( View.GONE );
            }

            @Override
            public void onBizError( JsonResponse jsonResponse, RequestInfo reqInfo ) {
                // The server answered but reported a business failure, so the response's
                // description text is shown instead of an ErrorInfo.
                loadErrLayout.showError( null, jsonResponse.getRspDesc() );
                loadingLayout.setVisibility( View.GONE );
            }

            @Override
            public void onCanceled( CancelInfo cancelInfo ) {
            }
        } );
    }

    /**
     * Adapter over the flat row list; it uses the indexer only to decide which rows draw a group
     * header.
     */
    class BankListAdapter extends BaseAdapter {

        private ArrayList<BankCardSupportListWithPyObject> items;

        private MySectionIndexer sectionIndexer;

        public BankListAdapter( ArrayList<BankCardSupportListWithPyObject> items, MySectionIndexer sectionIndexer ) {
            this.items = items;
            this.sectionIndexer = sectionIndexer;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem( int position ) {
            return items.get( position );
        }

        @Override
        public long getItemId( int position ) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            ViewHolder holder;
            // Inflates and caches the child views only for new rows; recycled rows reuse the
            // ViewHolder stored in the view's tag.
            if( convertView == null ) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate( R.layout.payment_bank_card_support_list_item, parent, false );
                holder.titleViewParent = (LinearLayout) convertView.findViewById( R.id.group_title_container );
                holder.titleView = (TextView) convertView.findViewById( R.id.group_title );
                holder.midLine = (TextView) convertView.findViewById( R.id.mid_line );
                holder.nameView = (TextView) convertView.findViewById( R.id.bank_name );
                holder.cardTypeView = (TextView) convertView.findViewById( R.id.card_type );
                convertView.setTag( holder );
            } else {
                holder = ( ViewHolder ) convertView.getTag();
            }

            BankCardSupportListWithPyObject item = items.get( position );
            int section = sectionIndexer.getSectionForPosition( position );// 得到属于第几个字母分组
            // Only the first row of a section shows the header. In the A/B example, row 3 is in
            // section 1, and section 1 starts at row 3, so the header shows; row 4 hides it and
            // shows the divider line instead.
            if( sectionIndexer.getPositionForSection( section ) == position ) {  // 该item应该显示字母
                holder.titleViewParent.setVisibility( View.VISIBLE );
                holder.midLine.setVisibility( View.GONE );
                // The header text comes from the row's own bankPy field, not from the group name
                // in ls.
                holder.titleView.setText( item.bankPy );
            } else {// 不显示字母
                holder.titleViewParent.setVisibility( View.GONE );
                holder.midLine.setVisibility( View.VISIBLE );
            }

            holder.nameView.setText( item.bankName );

            // Stays empty when neither flag equals "1", which includes null flags because equals
            // is called on the literal.
            String cardTypeString = "";
            // Each flag counts as set only when it equals "1"; when both are set, both card types
            // are shown.
            if( "1".equals( item.isChuXu ) && "1".equals( item.isXingYong ) ) {
                cardTypeString = "储蓄卡 | 信用卡";
            } else if( "1".equals( item.isChuXu ) ) {
                cardTypeString = "储蓄卡";
            } else if( "1".equals( item.isXingYong ) ) {
                cardTypeString = "信用卡";
            }

            holder.cardTypeView.setText( cardTypeString );

            return convertView;
        }

        /**
         * Holds the child views of one row so getView avoids repeated findViewById calls.
         */
        public class ViewHolder {
            public LinearLayout titleViewParent;
            public TextView titleView;
            public TextView midLine;
            public TextView nameView;
            public TextView cardTypeView;
        }
    }
}
