/*
 * Thumbnail grid of comment images, three columns wide, started through innerStartActivity with a
 * serializable list and an optional delete flag. Tapping a cell calls startShowActivity, which
 * opens a full-screen viewer through URLBridge. When deletion is allowed, the bundle carries the
 * keys CommentImageShowActivity reads; otherwise it carries plain URLs. The activity registers
 * with DeleteImageObservable for its lifetime, and notifyDeleteImage swaps in the reported list
 * and refreshes the title and grid. onResume closes the screen once the list is empty.
 */
package com.qualerel.lib.serv.module.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.CommentBridge;
import com.qualerel.lib.serv.bridge.config.ImageShowBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.lib.serv.module.comment.observer.DeleteImageObservable;
import com.qualerel.lib.serv.module.comment.prot.IDeleteImageObserver;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshGridView;
import com.qualerel.lib.serv.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 该Activity通过点击上页的图片进行实现，所以它接收到值是通过intent来传递的
 */
public class ImageDetailActivity extends BaseActionBarActivity implements IDeleteImageObserver {

	/**
	 * Keys shared by onCreate and innerStartActivity. IMAGE_DELETE falls back to false when
	 * absent.
	 */
	private static final String IMG_LIST = "imgList";

	private static final String IMAGE_DELETE = "imageDelete";

	private PullToRefreshGridView gridView;

	private ImageCollectionAdapter adapter;

	private ArrayList<CommentImageUrl> list = new ArrayList<>();

	private View progressBar, errLayout;

	private boolean canDelete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_image_detail);
		// Registered here and unregistered in onDestroy, so notifyDeleteImage can reach this
		// screen while the viewer is on top of it.
		DeleteImageObservable.getInstance().registerObserver(this);
		// This is null when the activity is started without the extra. The list then stays empty
		// and onResume closes the screen.
		@SuppressWarnings("unchecked")
		ArrayList<CommentImageUrl> temp = (ArrayList<CommentImageUrl>) getIntent().getSerializableExtra(IMG_LIST);
		canDelete = getIntent().getBooleanExtra(IMAGE_DELETE, false);
		if (temp != null) {
			list.addAll(temp);
		}
		setActionBarTitle("图片（共" + list.size() + "张）");
		// 计算GridView每列的宽度
		int columnWidth = (dm.widthPixels
			- getResources().getDimensionPixelSize(R.dimen.comment_image_spacing) * 2
			- DimenUtils.dip2px(mActivity, 10) * 2
			) / 3;
		// The column width subtracts two spacing gaps and a 10dp margin on each side, then divides
		// by three using integer division. For example, 1080px width, 12px spacing and 10dp = 30px
		// give (1080 - 24 - 60) / 3 = 332.
		adapter = new ImageCollectionAdapter(columnWidth);
		errLayout = findViewById(R.id.rl_err);
		errLayout.setVisibility(View.GONE);
		gridView = (PullToRefreshGridView) findViewById(R.id.gridView);
		gridView.setMode(0);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startShowActivity(position);
			}
		});
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * position indexes list. With deletion allowed, the full CommentImageUrl objects go as JSON
	 * together with EXTRA_PHOTO_SAVEABLE set to "true". Otherwise only the URL strings are sent to
	 * the generic picture route.
	 */
	private void startShowActivity(int position) {
		ArrayList<String> arrayList = new ArrayList<String>();
		for (CommentImageUrl imageUrl : list) {
			arrayList.add(imageUrl.imgUrl);
		}
		Bundle bundle = new Bundle();
		bundle.putString("imageIndex", String.valueOf(position));
		if (canDelete) {
			bundle.putString(CommentImageShowActivity.EXTRA_PHOTO_SAVEABLE, String.valueOf(canDelete));
			bundle.putString("imageUris", JsonHelper.getInstance().toJson(list, new TypeToken<List<CommentImageUrl>>() {
			}.getType()));
			URLBridge.get().bridge(mActivity, CommentBridge.SHOW_IMAGE_LIST, bundle);
		} else {
			bundle.putString("imageUris", JsonHelper.getInstance().toJson(arrayList, new TypeToken<List<String>>() {
			}.getType()));
			URLBridge.get().bridge(mActivity, ImageShowBridge.SHOW_LIST_PICS, bundle);
		}
	}

	private class ImageCollectionAdapter extends BaseAdapter {

		private AbsListView.LayoutParams mImageViewLayoutParams;

		public ImageCollectionAdapter(int columnWidth) {
			// The cell height is set to the computed column width while its width fills the
			// column, giving square cells when the column is that wide.
			mImageViewLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, columnWidth);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public CommentImageUrl getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = ImageDetailActivity.this.layoutInflater.inflate(R.layout.comment_image_detail_item, viewGroup, false);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.check = (CheckBox) convertView.findViewById(R.id.check);
				convertView.setLayoutParams(mImageViewLayoutParams);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A new listener is made on each bind because a recycled convertView must open the
			// image at its current position, not the one it was first made for. The same listener
			// is given to the loader, so taps on the image behave the same.
			PictureOnClickListener listener = new PictureOnClickListener(position);
			convertView.setOnClickListener(listener);
			CommentImageUrl obj = getItem(position);
			// 小图不可删除
			holder.check.setVisibility(View.GONE);
			ImageLoader.getInstance().degradableLoad(obj.smallImgUrl).targetOnClick(listener)
				.placeHolderResId(R.drawable.bg_default_common).into(holder.image);
			return convertView;
		}

		private class ViewHolder {
			private ImageView image;

			private CheckBox check;
		}
	}

	private class PictureOnClickListener implements View.OnClickListener {
		int cPosition;

		public PictureOnClickListener(int position) {
			cPosition = position;
		}

		@Override
		public void onClick(View view) {
			startShowActivity(cPosition);
		}

	}

	public static void innerStartActivity(Activity activity, ArrayList<CommentImageUrl> imgList, boolean canDelete) {
		Intent intent = new Intent(activity, ImageDetailActivity.class);
		intent.putExtra(IMG_LIST, imgList);
		intent.putExtra(IMAGE_DELETE, canDelete);
		activity.startActivity(intent);
	}

	/**
	 * This overload omits the flag, so onCreate reads canDelete as false.
	 */
	public static void innerStartActivity(Activity activity, ArrayList<CommentImageUrl> imgList) {
		Intent intent = new Intent(activity, ImageDetailActivity.class);
		intent.putExtra(IMG_LIST, imgList);
		activity.startActivity(intent);
	}

	@Override
	public void notifyDeleteImage(ArrayList<CommentImageUrl> imageList) {
		if (imageList.size() != list.size()) {
			list = imageList;
			setActionBarTitle("图片（共" + list.size() + "张）");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DeleteImageObservable.getInstance().unregisterObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers returning after every image was deleted, or starting with none: the screen closes
		// instead of showing an empty grid.
		if (list.size() == 0) {
			onBackPressed();
		}
	}
}
