/*
 * Shows a titled two-column grid of recommended items and stays hidden until data arrives. A
 * subclass implements loadData to fetch the list and, acting as the IRequestListener, passes
 * results to setTitle and setRecommendSimilarList; errors hide the whole view. The inner adapter
 * builds SimilarItemView cells whose image box is sized once from the screen width, and a click
 * opens the item's detail URL. setMainTitleLine only affects cells built after it is called, so
 * call it before the list is set.
 */
package com.qualerel.lib.serv.module.recommend.similarrecommend;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.ui.view.NoScrollGridView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;

public abstract class BaseSimilarRecommendLayout<T extends ISimilarRecommendItem> extends LinearLayout implements AdapterView.OnItemClickListener, IRequestListener {
    /**
     * Image height as a fraction of width: calculateItemSize multiplies the computed width by
     * this.
     */
    public static final float ITEM_IMG_RATIO = 0.75f;
    public static final int COLUMN_COUNT = 2;
    public BaseActivity activity;
    private ImageLoader imageLoader;
    /**
     * 图片高度
     */
    private int imgHeight;
    /**
     * 图片宽度
     */
    private int imgWidth;
    private LinearLayout ll_title;
    private TextView tv_title;
    private NoScrollGridView gv_recommend;
    private SimilarRecommendAdapter adapter;
    public Context mContext;
    /**
     * The adapter reads this field directly, so replace it through setRecommendSimilarList rather
     * than changing it unnoticed.
     */
    private ArrayList<T> recommendSimilarList = new ArrayList<T>();

    /**
     * Read only when a SimilarItemView is constructed, so later changes do not affect cells
     * already created.
     */
    private int mainTitleLine = 2;

    public BaseSimilarRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public BaseSimilarRecommendLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public void bindActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private void initView() {
        imageLoader = ImageLoader.getInstance();
        LayoutInflater.from(mContext).inflate(R.layout.recommend_similar_layout, this);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        gv_recommend = (NoScrollGridView) findViewById(R.id.gv_recommend);
        gv_recommend.setNumColumns(COLUMN_COUNT);
        gv_recommend.setOnItemClickListener(this);
        // Hidden from the start so the section never shows empty; setRecommendSimilarList makes it
        // visible.
        setVisibility(GONE);
        // Sizes are computed here, before any cell exists, because each SimilarItemView fixes its
        // image box to them in its constructor.
        calculateItemSize();
    }

    public NoScrollGridView getGridView() {
        return gv_recommend;
    }

    public abstract void loadData();

    /**
     * A null or empty title hides the whole header row rather than showing a blank one.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            ll_title.setVisibility(View.GONE);
        }else{
            tv_title.setText(title);
            ll_title.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onError(ErrorInfo err, RequestInfo requestInfo) {
        // Network failures and business errors both hide the entire section.
        setVisibility(GONE);
    }

    @Override
    public void onBizError(JsonResponse rc, RequestInfo requestInfo) {
        setVisibility(GONE);
    }

    /**
     * Cancelling leaves visibility unchanged.
     */
    @Override
    public void onCanceled(CancelInfo ci) {

    }


    /**
     * 设置推荐列表的数据
     *
     * @param recommendSimilarList
     */
    public void setRecommendSimilarList(ArrayList<T> recommendSimilarList){
        this.recommendSimilarList = recommendSimilarList;
        // The first call creates and attaches the adapter, which reads the new list field; later
        // calls only notify it so the grid redraws.
        if (adapter == null) {
            adapter = new SimilarRecommendAdapter();
            gv_recommend.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Shown every time, even for an empty or null list, where getCount yields zero cells.
        setVisibility(VISIBLE);
    }

    /**
     * Child views of one cell, looked up once per SimilarItemView so rebinding needs no further
     * findViewById calls.
     */
    private class ViewHolder {
        RelativeLayout rl_img;
        ImageView iv_img;
        TextView tv_price;
        TextView tv_price_label;
        TextView tv_city;
        TextView tv_title;
        LinearLayout ll_comment;
        TextView tv_dp_count;
        TextView tv_degree;
        TextView tv_project_name;
    }

    private class SimilarItemView extends RelativeLayout {
        private Context context;
        private ViewHolder holder;

        public SimilarItemView(Context context) {
            super(context);
            this.context = context;
            holder = new ViewHolder();
            initView();
        }

        private void initView() {
            LayoutInflater.from(context).inflate(R.layout.recommend_item_similar_recommend, this);
            holder.rl_img = (RelativeLayout) findViewById(R.id.rl_img);
            holder.ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
            holder.iv_img = (ImageView) findViewById(R.id.iv_img);
            holder.tv_price = (TextView) findViewById(R.id.tv_price);
            holder.tv_price_label = (TextView) findViewById(R.id.tv_price_label);
            holder.tv_city = (TextView) findViewById(R.id.tv_city);
            holder.tv_title = (TextView) findViewById(R.id.tv_title);
            holder.tv_dp_count = (TextView) findViewById(R.id.tv_dp_count);
            holder.tv_project_name = (TextView) findViewById(R.id.tv_project_name);
            holder.tv_degree = (TextView) findViewById(R.id.tv_degree);

            // The title gets a fixed line count with an ellipsis at the end. The image box is
            // forced to the precomputed width and height so every cell matches.
            holder.tv_title.setLines(mainTitleLine);
            holder.tv_title.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    imgWidth, imgHeight);
            holder.rl_img.setLayoutParams(lp);
        }

        /**
         * Every branch sets both the text and the visibility, so a recycled cell keeps nothing
         * from its previous item. A null item leaves the cell unchanged.
         */
        public void setData(int position, final ISimilarRecommendItem obj) {

            if (obj != null) {
                imageLoader.displayImage(obj.getImgUrl(), holder.iv_img, R.drawable.bg_default_common, imgWidth, imgHeight);
                holder.tv_price.setText(obj.getPrice());
                holder.tv_title.setText(obj.getTitle());
                holder.tv_city.setText(TextUtils.isEmpty(obj.getCity()) ? "" : obj.getCity());
                holder.tv_price_label.setText(obj.getPriceLabel());
                if (TextUtils.isEmpty(obj.getProjectName())) {
                    holder.tv_project_name.setVisibility(View.GONE);
                } else {
                    holder.tv_project_name.setVisibility(View.VISIBLE);
                    holder.tv_project_name.setText(obj.getProjectName());
                }
                // The comment row is hidden only when both the count and the degree are empty. For
                // example, a count with no degree shows the row with an empty degree text.
                if (TextUtils.isEmpty(obj.getDpCount()) && TextUtils.isEmpty(obj.getDpDegree())) {
                    holder.ll_comment.setVisibility(View.GONE);
                } else {
                    holder.tv_dp_count.setText(TextUtils.isEmpty(obj.getDpCount()) ? "" : obj.getDpCount());
                    holder.tv_degree.setText(TextUtils.isEmpty(obj.getDpDegree()) ? "" : obj.getDpDegree());
                    holder.ll_comment.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Example: with widthPixels 1080, dip2px(16) giving 48 and dip2px(12) giving 36, the width is
     * (1080 - 96 - 36) / 2 = 474. There are two outer margins and one gap for two columns.
     */
    private void calculateItemSize() {
        //项目列表的宽度=手机屏宽-2*间距-分类的间距
        this.imgWidth = (MemoryCache.Instance.dm.widthPixels
                - 2 * DimenUtils.dip2px(mContext, 16)
                - (COLUMN_COUNT - 1) * DimenUtils.dip2px(mContext, 12))
                / COLUMN_COUNT;
        // Truncates: 474 * 0.75 = 355.5 becomes 355.
        this.imgHeight = (int) (imgWidth * ITEM_IMG_RATIO);
    }

    private class SimilarRecommendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list yields zero cells instead of failing.
            return recommendSimilarList != null ? recommendSimilarList.size() : 0;
        }

        @Override
        public ISimilarRecommendItem getItem(int position) {
            return recommendSimilarList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused and only rebound; a new SimilarItemView is built only when
            // none is offered.
            if (convertView == null) {
                convertView = new SimilarItemView(mContext);
            }
            ((SimilarItemView) convertView).setData(position, recommendSimilarList.get(position));

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing opens unless the item exists and its URL is non-empty. The view's context is
        // cast to Activity, so this layout must be inflated with an Activity context.
        T obj = (T) parent.getAdapter().getItem(position);
        if (obj != null) {
            String url = obj.getDetailJumpUrl();
            if (!TextUtils.isEmpty(url)) {
                URLPaserUtils.parseURL((Activity) getContext(), url);
            }
        }
    }

    public void setMainTitleLine(int mainTitleLine) {
        this.mainTitleLine = mainTitleLine;
    }
}
