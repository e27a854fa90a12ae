/*
 * Lets the user pick up to nine device images, browsed by media-store bucket, and returns the
 * chosen file paths to the hosting activity. On first view creation it starts an async bucket
 * query, whose result arrives in onBucketsLoaded, and a cursor loader for all images, whose rows
 * arrive in onLoadFinished and rebuild the grid. Tapping the title swaps between the bucket list
 * and the grid; choosing a bucket restarts the loader with that bucket's id as a filter. Selection
 * lives in select_imageList (pick order) and in each grid item's status flag, and both are kept in
 * step by imageOnClick and the loader callback.
 */
package com.qualerel.diary.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.BaseInitMethods;
import com.qualerel.diary.photo.entity.PhotoImageObject;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreBucket;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreBucketsAsyncTask;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreCursorHelper;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotupCursorLoader;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册
 */
public class AlbumFragment extends Fragment implements View.OnClickListener, BaseInitMethods, MediaStoreBucketsAsyncTask.MediaStoreBucketsResultListener {
    /**
     * Bundle key for the bucket filter; when it is absent, onCreateLoader queries every image.
     */
    public static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";
    /**
     * Loader id shared by restartLoader, onCreateLoader and onLoadFinished; any other id yields a
     * null loader and is ignored on finish.
     */
    static final int LOADER_USER_PHOTOS_EXTERNAL = 0x0001;
    private View albumView;
    private GridView gridView;
    private ImageView imageShow, cancel, indicator;
    private TextView next, title;
    public ImageLoader imageLoader;
    private RelativeLayout rl_image;
    private ListView mBucketsListView;
    private BucketAdapter mBucketAdapter;
    /**
     * Grid items, rebuilt on every load; each item's status marks whether its path is selected.
     */
    private ArrayList<PhotoImageObject> imageList = new ArrayList<>();
    /**
     * Selected paths in the order they were picked; a path's index plus one is the badge number,
     * and the list is returned on "next".
     */
    private ArrayList<String> select_imageList = new ArrayList<>();
    /**
     * Paths passed in through the "imageList" argument; merged into the selection by the first
     * load, then set to null.
     */
    private ArrayList<String> old_imageList = new ArrayList<>();
    private PicAdapter picAdapter;
    /**
     * Holds the list position as a string, not a media-store bucket id; "0" is the synthetic
     * all-images entry that onBucketsLoaded puts first.
     */
    private String currentBucketId = "0";
    private boolean is_show;
    private boolean is_up;
    private ArrayList<MediaStoreBucket> mBuckets = new ArrayList<>();
    /**
     * Stores the clicked position for the check mark, then reloads using that bucket's real id.
     * Position 0 has an empty id, so loadBucketId adds no filter and all images load again.
     */
    AdapterView.OnItemClickListener bucketItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentBucketId = String.valueOf(position);
            mBucketAdapter.notifyDataSetChanged();
            loadBucketId(mBuckets.get(position).getId());
            imageShow.setVisibility(View.VISIBLE);
            rl_image.setVisibility(View.VISIBLE);
            mBucketsListView.setVisibility(View.GONE);
            is_show = false;
            TCAgent.onEvent(getActivity(), "w_6606", "qiehuanxiangce");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept, so setup and loading run once even if the view is requested
        // again.
        if (albumView == null) {
            albumView = inflater.inflate(R.layout.photo_fragment_album, container, false);
            imageLoader = ImageLoader.getInstance();
            initView();
            initData();
        }
        return albumView;
    }

    @Override
    public void initView() {
        // Requires arguments to be set on the fragment; the list itself may be null, which
        // onLoadFinished tolerates.
        old_imageList = getArguments().getStringArrayList("imageList");
        mBucketsListView = (ListView) albumView.findViewById(R.id.listView);
        rl_image = (RelativeLayout) albumView.findViewById(R.id.rl_image);
        next = (TextView) albumView.findViewById(R.id.next);
        title = (TextView) albumView.findViewById(R.id.title);
        gridView = (GridView) albumView.findViewById(R.id.gridView);
        imageShow = (ImageView) albumView.findViewById(R.id.imageShow);
        cancel = (ImageView) albumView.findViewById(R.id.cancel);
        indicator = (ImageView) albumView.findViewById(R.id.indicator);
        indicator.setOnClickListener(this);
        cancel.setOnClickListener(this);
        next.setOnClickListener(this);
        title.setOnClickListener(this);
        picAdapter = new PicAdapter();
        gridView.setAdapter(picAdapter);
        // Screen width minus 20 split into three columns, e.g. 1080 gives (1080 - 20) / 3 = 353.
        gridView.setColumnWidth((DiaryUtils.getWidth(getActivity()) - 20) / 3);
        mBucketAdapter = new BucketAdapter();
        mBucketsListView.setAdapter(mBucketAdapter);
        mBucketsListView.setOnItemClickListener(bucketItemClickListener);
    }

    @Override
    public void initData() {
        // Both queries run at once: buckets come back through onBucketsLoaded, and the empty id
        // loads all images.
        MediaStoreBucketsAsyncTask.execute(getActivity(), this);
        loadBucketId("");
    }

    /**
     * An empty or null id puts nothing in the bundle, so the loader runs unfiltered.
     */
    private void loadBucketId(String bucketId) {
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(bucketId)) {
            args.putString(LOADER_PHOTOS_BUCKETS_PARAM, bucketId);
        }
        // restartLoader drops the previous loader so the new filter takes effect. The hosting
        // activity must be a FragmentActivity for this cast, and if an IllegalStateException is
        // thrown the load is simply skipped.
        try {
            ((FragmentActivity) getActivity()).getSupportLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL, args, call);
        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                // is_show tracks whether the bucket list is showing; the list and the
                // preview-plus-grid are shown in turn.
                if (is_show) {
                    mBucketsListView.setVisibility(View.GONE);
                    imageShow.setVisibility(View.VISIBLE);
                    rl_image.setVisibility(View.VISIBLE);
                    title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.btn_titlebar_pulldown), null);
                } else {
                    mBucketsListView.setVisibility(View.VISIBLE);
                    imageShow.setVisibility(View.GONE);
                    rl_image.setVisibility(View.GONE);
                    title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.btn_titlebar_pullup), null);
                }
                is_show = !is_show;
                TCAgent.onEvent(getActivity(), "w_6606", "xiangjijiaojuan");
                break;
            case R.id.indicator:
                // Re-anchors the grid below the preview image (expanded preview) or below the
                // header (preview hidden), flipping is_up.
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rl_image.getLayoutParams();
                if (is_up) {
                    imageShow.setVisibility(View.VISIBLE);
                    indicator.setImageResource(R.drawable.btn_selectpic_pullup);
                    rl.addRule(RelativeLayout.BELOW, R.id.imageShow);
                    TCAgent.onEvent(getActivity(), "w_6606", "xiangxia");
                } else {
                    imageShow.setVisibility(View.GONE);
                    indicator.setImageResource(R.drawable.btn_selectpic_pulldown);
                    rl.addRule(RelativeLayout.BELOW, R.id.rl_head);
                    TCAgent.onEvent(getActivity(), "w_6606", "xiangshang");
                }
                is_up = !is_up;
                break;
            case R.id.next:
                // Returns the selection in pick order under the "imageList" key.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("imageList", select_imageList);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                TCAgent.onEvent(getActivity(), "w_6606", "jixu");
                break;
            case R.id.cancel:
                getActivity().onBackPressed();
                TCAgent.onEvent(getActivity(), "w_6606", "guanbi");
                break;
        }
    }

    /**
     * Always shows the tapped image in the preview, then toggles its selection and redraws the
     * grid so badge numbers are renumbered.
     */
    private void imageOnClick(int position) {
        imageLoader.displayImageFileFitView(new File(imageList.get(position).imageUrl), imageShow);
        if (!imageList.get(position).status) {
            // A size above 8 means nine are already selected, so a tenth pick is refused and the
            // status is left unchanged.
            if (select_imageList.size() > 8) {
                UiKit.showToast("最多选9张哦", getActivity());
                return;
            }
            select_imageList.add(imageList.get(position).imageUrl);
        } else select_imageList.remove(imageList.get(position).imageUrl);
        imageList.get(position).status = !imageList.get(position).status;
        picAdapter.notifyDataSetChanged();
        TCAgent.onEvent(getActivity(), "w_6606", "xuanzetupian");
    }

    /**
     * Lists the buckets with the synthetic all-images entry first; the row whose position matches
     * currentBucketId gets the check icon.
     */
    class BucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBuckets.size();
        }

        @Override
        public MediaStoreBucket getItem(int position) {
            return mBuckets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.photo_imagedir_listview_item, null);
            }
            ImageView image_dir_first = (ImageView) convertView.findViewById(R.id.image_dir_first);
            ImageView indicator_img = (ImageView) convertView.findViewById(R.id.indicator_img);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView image_count = (TextView) convertView.findViewById(R.id.image_count);
            // An empty id marks the synthetic all-images entry, which shows no count.
            if (TextUtils.isEmpty(getItem(position).getId())) {
                name.setText(getItem(position).getName());
            } else {
                name.setText(getItem(position).getName());
                image_count.setText(String.valueOf(getItem(position).getCapacity()));
            }
            if (currentBucketId.equals(String.valueOf(position)))
                indicator_img.setImageResource(R.drawable.btn_titlebar_checktrue);
            else indicator_img.setImageResource(R.drawable.arrow_selectpic_right);
            // Each row's thumbnail is loaded from the bucket's cover file path.
            imageLoader.displayImageFileFitView(new File(getItem(position).getCover()), image_dir_first);
            return convertView;
        }
    }

    private class PicAdapter extends BaseAdapter {
        public PicAdapter() {
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.photo_choice_item, parent, false);
            }
            // Child views are looked up through ViewHolder on the reused row.
            ImageView image = (ImageView) ViewHolder.get(convertView, R.id.image);
            Button image_select = (Button) ViewHolder.get(convertView, R.id.image_select);
            image_select.setText("");
            // Height matches the column width from initView, giving square cells.
            image.getLayoutParams().height = (DiaryUtils.getWidth(getActivity()) - 20) / 3;
            imageLoader.displayImageFileFitView(new File(imageList.get(position).imageUrl), image);
            // The position is stored as a tag, so the shared click path in imageOnClick finds the
            // item even when a row view is reused.
            image.setTag(position);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageOnClick((Integer) v.getTag());
                }
            });
            image_select.setTag(position);
            image_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageOnClick((Integer) v.getTag());
                }
            });
            if (imageList.get(position).status) {
                image_select.setBackgroundResource(R.drawable.circle_select_bg);
                // The badge shows pick order, e.g. the third path picked shows "3".
                int index = select_imageList.indexOf(imageList.get(position).imageUrl);
                image_select.setText(String.valueOf(index + 1));
            } else {
                image_select.setBackgroundResource(R.drawable.circle_unselect_bg);
            }
            return convertView;
        }
    }

    LoaderManager.LoaderCallbacks<Cursor> call = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader cursorLoader = null;
            switch (id) {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    String selection = null;
                    String[] selectionArgs = null;
                    // The bucket id is passed as a selection argument rather than built into the
                    // query text.
                    if (args != null && args.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)) {
                        selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
                        selectionArgs = new String[]{args.getString(LOADER_PHOTOS_BUCKETS_PARAM)};
                    }
                    // Rows are sorted by DATE_ADDED descending, so the newest images come first.
                    cursorLoader = new PhotupCursorLoader(getActivity(), MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                            MediaStoreCursorHelper.PHOTOS_PROJECTION, selection, selectionArgs,
                            MediaStore.Images.ImageColumns.DATE_ADDED + " desc", false);
                    break;
            }
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // New items go into temp_list and only replace imageList after the loop.
            ArrayList<PhotoImageObject> temp_list;
            switch (loader.getId()) {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    temp_list = new ArrayList<>();
                    // Every load rebuilds the grid list. Picks are kept across bucket switches,
                    // and old_imageList is restored only once below.
                    imageList.clear();
                    // A null cursor gives an empty grid.
                    while ((data != null) && data.moveToNext()) {
                        String imageUrl = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        PhotoImageObject pic = new PhotoImageObject();
                        pic.imageUrl = imageUrl;
                        // Status comes from the current selection, so picks survive a switch
                        // between buckets.
                        pic.status = select_imageList.contains(imageUrl);
                        if (old_imageList != null) {
                            // Drops an empty-string entry before matching; each path that matches
                            // a passed-in path is marked selected and shown in the preview.
                            old_imageList.remove("");
                            for (String old_Url : old_imageList) {
                                if (old_Url.equals(imageUrl)) {
                                    pic.status = true;
                                    imageLoader.displayImageFileFitView(new File(imageUrl), imageShow);
                                    break;
                                }
                            }
                        }
                        temp_list.add(pic);
                    }
                    // Passed-in paths join the selection whether or not they appeared in this
                    // cursor; nulling the list afterwards keeps later loads from adding them
                    // again.
                    if (old_imageList != null && old_imageList.size() > 0)
                        select_imageList.addAll(old_imageList);
                    old_imageList = null;
                    imageList.addAll(temp_list);
                    picAdapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    @Override
    public void onBucketsLoaded(List<MediaStoreBucket> buckets) {
        // A null or empty result leaves the current bucket list as it is.
        if (buckets == null || buckets.isEmpty()) return;
        mBuckets.clear();
        // The synthetic all-images entry has an empty id and borrows the first real bucket's
        // cover.
        MediaStoreBucket AllPhotoBucket = new MediaStoreBucket("", "所有图片", buckets.get(0).getCover());
        mBuckets.add(AllPhotoBucket);
        mBuckets.addAll(buckets);
        mBucketAdapter.notifyDataSetChanged();
    }
}
