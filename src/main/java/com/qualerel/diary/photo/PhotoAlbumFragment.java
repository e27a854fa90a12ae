/*
 * Runs a photo picker screen. It loads device images from the MediaStore through a loader, shows
 * them in a four-column grid behind a camera tile at position 0, and lets the user pick up to
 * nine. The user can also switch albums from a bucket list drawn over a blurred snapshot of the
 * screen, and the picks are then passed on. imageList and select_imageList are shared by the grid
 * adapter, the loader callbacks and the click handlers, and old_imageList seeds the selection on
 * the first load only. Views must be bound before any load starts, because the loader and bucket
 * callbacks write into the adapters and the next button.
 */
package com.qualerel.diary.photo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.tools.utils.BitmapHelper;
import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.R;
import com.qualerel.diary.base.BaseInitMethods;
import com.qualerel.diary.photo.entity.PhotoImageObject;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreBucket;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreBucketsAsyncTask;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.MediaStoreCursorHelper;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotupCursorLoader;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles header clicks through onClick, builds the screen through the initView/initData pair, and
 * receives album buckets from MediaStoreBucketsAsyncTask through onBucketsLoaded.
 */
public class PhotoAlbumFragment extends Fragment implements View.OnClickListener,BaseInitMethods,MediaStoreBucketsAsyncTask.MediaStoreBucketsResultListener {

    /**
     * Used in onLoadFinished to show a preselected photo in imageShow.
     */
    public ImageLoader imageLoader;

    private View albumView;

    private RelativeLayout image_rel,rel_root;
    private ImageView indicator,imageShow,cancel,blur_image;
    private Button next;
    private TextView title;
    private RelativeLayout rl_image;
    private LinearLayout rl_next;
    /**
     * Tracks whether the preview area image_rel is collapsed; the indicator click flips it.
     */
    private boolean is_up = false;
    /**
     * Tracks whether the album list and blurred backdrop are showing; the title click flips it and
     * an album pick resets it to false.
     */
    private boolean is_show=false;
    private String subjectTitle,source;
    private GridView gridView;

    /**
     * After each load, index 0 holds a camera placeholder with an empty path, and real photos
     * start at index 1.
     */
    private ArrayList<PhotoImageObject> imageList= new ArrayList<PhotoImageObject>();
    /**
     * Ordered paths of the picked photos. A photo's place in this list gives its badge number, and
     * the size>8 checks cap it at nine.
     */
    private ArrayList<String> select_imageList=new ArrayList<>();
    //之前选中的图片
    private ArrayList<String> old_imageList=new ArrayList<String>();
    private PicAdapter picAdapter;
    private String type_from;
    /**
     * A blurred, downsampled copy of the last tapped photo, drawn as the camera tile background.
     */
    private Bitmap blurBitmap;

    /**
     * Passed as the request code when forwarding to the PhotoCreate route.
     */
    private static final int CODE_RESULT_CLOSED = 0x00000011;
    /**
     * 图片列表的buckets
     */
    public static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";
    /**
     * 相册Loader
     */
    static final int LOADER_USER_PHOTOS_EXTERNAL = 1;
    /** 图片相册的ListView */
    private ListView mBucketsListView;
    /**
     * Holds a row position in mBuckets as a string, not a MediaStore bucket id; "0" marks the
     * synthetic all-images row as current at start.
     */
    private BucketAdapter mBucketAdapter;
    private String currentBucketId = "0";

    /**
     * Its first entry is a synthetic bucket with an empty id, added in onBucketsLoaded.
     */
    private ArrayList<MediaStoreBucket> mBuckets = new ArrayList<MediaStoreBucket>();

    /**
     * The total of all bucket capacities, shown as the count of the all-images row.
     */
    private int sum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised only once, so a later onCreateView reuses the same
        // hierarchy and keeps the selection state.
        if(albumView==null) {
            albumView = inflater.inflate(R.layout.photo_fragment_album, container, false);
            imageLoader=ImageLoader.getInstance();
            // initView must run before initData, because the async results land in picAdapter,
            // mBucketAdapter and next, which initView creates.
            initView();
            initData();
        }
        return albumView;
    }

    @Override
    public void initView() {
        // Arguments are optional. If one is present without the imageList key, old_imageList
        // becomes null, and onLoadFinished checks for that.
        if(getArguments()!=null) {
            old_imageList = getArguments().getStringArrayList("imageList");
            subjectTitle=getArguments().getString("subjectTitle");
            source=getArguments().getString("source");
            type_from=getArguments().getString("type_from");
        }
        image_rel= (RelativeLayout) albumView.findViewById(R.id.image_rel);
        blur_image= (ImageView) albumView.findViewById(R.id.blur_image);
        rel_root= (RelativeLayout) albumView.findViewById(R.id.rel_root);
        // Keeps a drawing cache of rel_root so the title click can blur a snapshot of it.
        rel_root.setDrawingCacheEnabled(true);

        mBucketsListView= (ListView) albumView.findViewById(R.id.listView);

        rl_image= (RelativeLayout) albumView.findViewById(R.id.rl_image);
        next= (Button) albumView.findViewById(R.id.next);
        rl_next= (LinearLayout) albumView.findViewById(R.id.rl_next);
        title= (TextView) albumView.findViewById(R.id.title);
        gridView= (GridView) albumView.findViewById(R.id.gridView);
        imageShow= (ImageView) albumView.findViewById(R.id.imageShow);
        cancel= (ImageView) albumView.findViewById(R.id.cancel);
        indicator= (ImageView) albumView.findViewById(R.id.indicator);
        indicator.setOnClickListener(this);
        cancel.setOnClickListener(this);
        next.setOnClickListener(this);
        rl_next.setOnClickListener(this);
        title.setOnClickListener(this);
        picAdapter=new PicAdapter();
        gridView.setAdapter(picAdapter);
        // The column width is the screen width minus 20, split in four; a 1080 px screen gives 265
        // px. Tile heights and the decode size in imageOnClick use the same formula.
        gridView.setColumnWidth((DiaryUtils.getWidth(getActivity())-20)/4);

        mBucketAdapter = new BucketAdapter();
        mBucketsListView.setAdapter(mBucketAdapter);
        mBucketsListView.setOnItemClickListener(bucketItemClickListener);
    }

    @Override
    public void initData() {
        // Buckets arrive later through onBucketsLoaded, while loadBucketId("") starts the photo
        // loader with no album filter.
        MediaStoreBucketsAsyncTask.execute(getActivity(), this);
        loadBucketId("");
    }
    /**
     * An empty id puts no bucket param in the bundle, so onCreateLoader builds no selection and
     * all photos load. restartLoader drops the previous result, so each call replaces the grid's
     * contents. If it throws IllegalStateException, the load is only logged and the grid stays as
     * it was.
     */
    private void loadBucketId(String bucketId) {
        Bundle array = new Bundle();
        if (!TextUtils.isEmpty(bucketId)){
            array.putString(LOADER_PHOTOS_BUCKETS_PARAM, bucketId);
        }
        try{
            ((FragmentActivity)getActivity()).getSupportLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL, array, call);
        }catch (IllegalStateException e){
            e.printStackTrace();
        }

    }
    /**
     * Puts a new path right after the camera tile at index 1, which needs imageList to hold at
     * least the placeholder. It does not add the path to select_imageList.
     */
    public void upPhoto(String photoPath){
        PhotoImageObject p=new PhotoImageObject();
        p.imageUrl=photoPath;
        imageList.add(1,p);
        picAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title:
                // Closing hides the list and backdrop. Opening blurs the cached snapshot of
                // rel_root into blur_image before showing the list.
                if(is_show){//收起
                    mBucketsListView.setVisibility(View.GONE);
                    blur_image.setVisibility(View.GONE);
                    title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.btn_titlebar_sheet_down), null);
                }else{//弹起来
                    blur_image.setVisibility(View.VISIBLE);
                    blur_image.setImageBitmap(BitmapHelper.blur(rel_root.getDrawingCache(),80,20));
                    mBucketsListView.setVisibility(View.VISIBLE);
                    title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            getResources().getDrawable(R.drawable.btn_titlebar_sheet_up), null);
                }
                // Flipped after either branch so the next title click takes the opposite path.
                is_show=!is_show;
                TCAgent.onEvent(getActivity(), "w_6606", "xiangjijiaojuan");
                break;
            case R.id.indicator:
                // Collapsing hides image_rel and anchors rl_image below rl_head; expanding shows
                // image_rel and anchors rl_image below it again.
                RelativeLayout.LayoutParams rl= (RelativeLayout.LayoutParams) rl_image.getLayoutParams();
                if(is_up){//向上
                    image_rel.setVisibility(View.VISIBLE);
                    indicator.setImageResource(R.drawable.btn_album_up);
                    rl.addRule(RelativeLayout.BELOW,R.id.image_rel);
                    TCAgent.onEvent(getActivity(), "w_6606", "xiangxia");
                }else{
                    image_rel.setVisibility(View.GONE);
                    indicator.setImageResource(R.drawable.btn_album_down);
                    rl.addRule(RelativeLayout.BELOW,R.id.rl_head);
                    TCAgent.onEvent(getActivity(), "w_6606", "xiangshang");
                }
                is_up=!is_up;
                break;
            case R.id.next:
            case R.id.rl_next:
                // Nothing is passed on until at least one photo is picked.
                if(select_imageList.size()==0){
                    UiKit.showToast("请选择照片",getActivity());
                    return;
                }
                // When type_from is "0", the picks go to the PhotoCreate route with the subject
                // title and source if set. Otherwise they return to the caller as RESULT_OK and
                // the activity finishes.
                if(!TextUtils.isEmpty(type_from)&&type_from.equals("0")){
                    Bundle bundle=new Bundle();
                    if(!TextUtils.isEmpty(subjectTitle)){
                        bundle.putString("subjectTitle",subjectTitle);
                    }
                    if(!TextUtils.isEmpty(source)){
                        bundle.putString("source",source);
                    }
                    bundle.putStringArrayList("imageList",select_imageList);
                    URLBridge.get().bridge(getActivity(), PhotoBridge.PhotoCreate,bundle,CODE_RESULT_CLOSED);
                }else{
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("imageList", select_imageList);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
                TCAgent.onEvent(getActivity(), "w_6606", "jixu");
                break;
            case R.id.cancel:
                // Leaves through the activity's own back handling.
                getActivity().onBackPressed();
                TCAgent.onEvent(getActivity(), "w_6606", "guanbi");
                break;
        }
    }
    /**
     * Draws imageList into the grid. getItem returns null, so click handlers read imageList by the
     * position stored in each view's tag.
     */
    private class PicAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells may have been either kind, so all three child views are hidden first
            // and then re-shown for this position.
            if (convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.photo_choice_item, parent, false);
            }
            ImageView image = ViewHolder.get(convertView, R.id.image);
            Button image_select=ViewHolder.get(convertView, R.id.image_select);
            ImageView image_camera=ViewHolder.get(convertView, R.id.image_camera);
            image_camera.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            image_select.setVisibility(View.GONE);
            // The camera tile takes a photo only while fewer than nine are picked, and passes the
            // current picks to the host. This cast needs the host to be PhotoChoiceActivity.
            if(position==0){//第一个是拍照的图标
                image_camera.setVisibility(View.VISIBLE);
                image_camera.getLayoutParams().height=(DiaryUtils.getWidth(getActivity())-20)/4;
                image_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(select_imageList.size()>8){
                            UiKit.showToast("最多选9张哦",getActivity());
                        }else{
                            ((PhotoChoiceActivity)getActivity()).takePhoto();
                            ((PhotoChoiceActivity)getActivity()).setImageList(select_imageList);
                        }
                    }
                });
                // blurBitmap stays null until a photo has been tapped, so the tile keeps its
                // layout background until then.
                if(blurBitmap!=null){
                    image_camera.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
                }
            }else{
                image.setVisibility(View.VISIBLE);
                image_select.setVisibility(View.VISIBLE);
                image_select.setText("");
                image.getLayoutParams().height=(DiaryUtils.getWidth(getActivity())-20)/4;
                // A path the MediaStore still lists but whose file is gone leaves the cell blank
                // rather than loading a missing file.
                if(new File(imageList.get(position).imageUrl).exists()) {
                    //展示图片,并切成正方形
                    Picasso.with(getActivity())
                            .load(new File(imageList.get(position).imageUrl))
                            .fit()
                            .centerCrop()
                            .into(image);
                }else{
                    image.setVisibility(View.GONE);
                    image_select.setVisibility(View.GONE);
                }
                // The tag carries the position, so tapping either the photo or its badge toggles
                // the same entry through imageOnClick.
                image.setTag(position);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index= (int) view.getTag();
                        imageOnClick(index);
                    }
                });
                image_select.setTag(position);
                image_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index= (int) view.getTag();
                        imageOnClick(index);
                    }
                });
                // The badge shows a 1-based place in select_imageList; the third path picked shows
                // "3".
                if(imageList.get(position).status){//被选中了
                    image_select.setVisibility(View.VISIBLE);
                    image_select.setBackgroundResource(R.drawable.comment_red_square_bg);
                    int index=select_imageList.indexOf(imageList.get(position).imageUrl);
                    image_select.setText(String.valueOf(index+1));
                }else{
                    image_select.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }
    /**
     * Resizes and fills the large preview, rebuilds blurBitmap from the tapped file, then toggles
     * that photo's selection and refreshes the count and the grid.
     */
    private void imageOnClick(int position){
        // The two values are used as width and height; only their ratio sets the preview's other
        // side.
        int[] infoImage = DiaryUtils.getImageDes(imageList.get(position).imageUrl);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) imageShow
                .getLayoutParams();
        // Wide images fill the screen width. 4000x3000 on a 1080 px screen gives a height of
        // 1080*3000/4000 = 810. Other images take a 274 dp height and a width scaled to match.
        if (infoImage[0] > infoImage[1]) {// 对于较宽的图片，显示策略稍微变换下
            imageShow.getLayoutParams().width =DiaryUtils.getWidth(getActivity());
            imageShow.getLayoutParams().height = (imageShow
                    .getLayoutParams().width * infoImage[1])
                    / infoImage[0];
            rl.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            imageShow.getLayoutParams().height = DimenUtils.dip2px(getActivity(),274);
            imageShow.getLayoutParams().width = (imageShow
                    .getLayoutParams().height * infoImage[0])
                    / infoImage[1];
            rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        imageShow.setLayoutParams(rl);
        //展示大图
        Picasso.with(getActivity())
                .load(new File(imageList.get(position).imageUrl))
                .fit()
                .centerCrop()
                .into(imageShow);
        // The file is decoded at about tile size only to produce blurBitmap for the camera tile.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageList.get(position).imageUrl, options);
        int tileSize = (DiaryUtils.getWidth(getActivity())-20)/4;
        options.inSampleSize = 1;
        // Doubles inSampleSize while both halved sides would still reach a tile. With 4000x3000
        // and a 265 px tile, it goes 2, 4, 8, then stops because 4000/16 = 250 < 265. The decode
        // then comes out near 500x375.
        while (options.outWidth / (options.inSampleSize * 2) >= tileSize
                && options.outHeight / (options.inSampleSize * 2) >= tileSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap newBitmap = BitmapFactory.decodeFile(imageList.get(position).imageUrl, options);
        // The decode gives null for a file it cannot read, and then the previous blurBitmap stays.
        if (newBitmap != null) {
            blurBitmap= BitmapHelper.blur(newBitmap, 80, 20);
        }
        // The limit is checked after the preview and blur are updated. At nine picks, tapping an
        // unpicked photo still previews it but does not select it.
        if(!imageList.get(position).status){//未被选中
            if(select_imageList.size()>8){
                UiKit.showToast("最多选9张哦",getActivity());
                return;
            }
            select_imageList.add(imageList.get(position).imageUrl);
        }else{
            // Removes the path by value, so the remaining badges renumber on the next redraw.
            select_imageList.remove(imageList.get(position).imageUrl);
        }
        if(select_imageList.size()>0){
            next.setVisibility(View.VISIBLE);
            next.setText(String.valueOf(select_imageList.size()));
        }else{
            next.setVisibility(View.GONE);
        }
        // Reached only when the list changed, so the early return above leaves status untouched.
        imageList.get(position).status = !imageList.get(position).status;
        picAdapter.notifyDataSetChanged();
        TCAgent.onEvent(getActivity(), "w_6606", "xuanzetupian");
    }

    /**
     * Row 0 is the synthetic entry with an empty id, so picking it reloads every photo. Any other
     * row filters by that bucket's id. The list and backdrop close and is_show resets so the next
     * title click opens them again.
     */
    AdapterView.OnItemClickListener bucketItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The row position is stored here, not the bucket id, because BucketAdapter compares
            // positions.
            currentBucketId=String.valueOf(position);
            mBucketAdapter.notifyDataSetChanged();
            loadBucketId(mBuckets.get(position).getId());
            image_rel.setVisibility(View.VISIBLE);
            rl_image.setVisibility(View.VISIBLE);
            mBucketsListView.setVisibility(View.GONE);
            blur_image.setVisibility(View.GONE);
            is_show=false;
            title.setText(mBuckets.get(position).getName());
            TCAgent.onEvent(getActivity(), "w_6606", "qiehuanxiangce");
        }
    };
    //-------------------------------图片相册的处理----------------------------------------------------
    /**
     * 图片相册的逻辑
     */
    LoaderManager.LoaderCallbacks<Cursor> call =new LoaderManager.LoaderCallbacks<Cursor>()
    {
        // Only LOADER_USER_PHOTOS_EXTERNAL builds a loader, and any other id returns null. A
        // bucket param adds a BUCKET_ID filter, and rows sort newest first by DATE_ADDED.
        @Override
        public Loader<Cursor> onCreateLoader(int id,Bundle array)
        {
            CursorLoader loader = null;
            switch (id)
            {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    String selection = null;
                    String[] selectionArgs = null;
                    if (array != null){
                        if (array.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)){
                            selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                            selectionArgs = new String[] { array.getString(LOADER_PHOTOS_BUCKETS_PARAM) };
                        }
                    }
                    loader = new PhotupCursorLoader(getActivity(),
                            MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI,
                            MediaStoreCursorHelper.PHOTOS_PROJECTION, selection,
                            selectionArgs, MediaStore.Images.Media.DATE_ADDED
                            + " desc", false);
                    break;

                default:
                    break;
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data)
        {
            switch (loader.getId())
            {
                case LOADER_USER_PHOTOS_EXTERNAL:
                    final ArrayList<PhotoImageObject> array = new ArrayList<PhotoImageObject>();
                    // Each load rebuilds the photo list. The first load seeds the selection from
                    // old_imageList; later loads keep the current picks.
                    imageList.clear();
                    if(old_imageList!=select_imageList) {
                        select_imageList.clear();
                    }
                    // A null cursor yields no photos, and the grid then shows only the camera
                    // tile.
                    while (data != null && data.moveToNext())
                    {
                        String filePath = data.getString(data
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        PhotoImageObject photoImageObject = new PhotoImageObject();
                        photoImageObject.imageUrl = filePath;
                        photoImageObject.status = false;
                        // On later loads old_imageList is the live selection, so photos picked in
                        // one album stay marked when they show up in another.
                        if(old_imageList!=null) {
                            //如果为回显界面数据
                            for (String s : old_imageList) {
                                if (s.equals(filePath)) {
                                    photoImageObject.status = true;
                                    //展示图片
                                    imageLoader.displayImageFileFitView(new File(filePath), imageShow);
                                    break;
                                }
                            }
                        }
                        array.add(photoImageObject);
                    }
                    // Every old path is added in its given order, even ones this cursor did not
                    // return, so they count toward the limit and the next count.
                    if(old_imageList!=null&&old_imageList!=select_imageList&&old_imageList.size()>0) {
                        select_imageList.addAll(old_imageList);
                    }
                    old_imageList=select_imageList;
                    imageList.addAll(array);
                    if(select_imageList.size()>0){
                        next.setVisibility(View.VISIBLE);
                        next.setText(String.valueOf(select_imageList.size()));
                    }else{
                        next.setVisibility(View.GONE);
                    }
                    // The camera placeholder goes in last at index 0, shifting all photos to start
                    // at 1.
                    PhotoImageObject p=new PhotoImageObject();
                    p.imageUrl="";
                    imageList.add(0,p);
                    picAdapter.notifyDataSetChanged();
                break;

                default:
                    break;
            }
        }

        // Nothing is released here because imageList holds path strings copied out of the cursor,
        // not the cursor itself.
        @Override
        public void onLoaderReset(Loader<Cursor> loader)
        {

        }
    };

    /**
     * A null or empty result leaves the current album list as it is.
     */
    @Override
    public void onBucketsLoaded(List<MediaStoreBucket> buckets) {
        if (buckets != null && !buckets.isEmpty()) {
            mBuckets.clear();
            sum=0;
            for (MediaStoreBucket mediaStoreBucket : buckets){
                sum+=mediaStoreBucket.getCapacity();
            }
            // The synthetic entry has an empty id, which both loadBucketId and BucketAdapter read
            // as all images, and it borrows the first bucket's cover.
            MediaStoreBucket allPhotoBucket = new MediaStoreBucket
                    ("","所有图片",buckets.get(0).getCover());
            mBuckets.add(allPhotoBucket);
            mBuckets.addAll(buckets);

            mBucketAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lists mBuckets with a cover, name, count and a check mark on the current row.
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
            // Every row id is 0, so callers use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.photo_imagedir_listview_item, null);
            }
            ImageView image_dir_first = (ImageView) convertView.findViewById(R.id.image_dir_first);
            ImageView indicator_img = (ImageView) convertView.findViewById(R.id.indicator_img);
            TextView name = (TextView) convertView.findViewById(R.id.name);
            TextView image_count = (TextView) convertView.findViewById(R.id.image_count);

            // An empty id marks the synthetic row, which shows the total from sum instead of its
            // own capacity.
            if(TextUtils.isEmpty(getItem(position).getId())){
                //第一个为所有图片
                name.setText(getItem(position).getName());
                image_count.setText(String.valueOf(sum));
            }else{
                name.setText(getItem(position).getName());
                image_count.setText(String.valueOf(getItem(position).getCapacity()));
            }


            // Only the row whose position matches currentBucketId gets the check mark. Other rows
            // clear the image so a recycled row does not keep one.
            if(currentBucketId.equals(String.valueOf(position))){
                indicator_img.setImageResource(R.drawable.btn_checktrue);
            }else{
                indicator_img.setImageBitmap(null);
            }
            // The cover is loaded as a local file path and cropped to fill the thumbnail.
            Picasso.with(getActivity())
                    .load(new File(getItem(position).getCover()))
                    .fit()
                    .centerCrop()
                    .into(image_dir_first);

            return convertView;
        }
    }
}
