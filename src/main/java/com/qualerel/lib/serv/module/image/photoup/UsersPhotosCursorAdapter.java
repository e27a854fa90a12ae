/*
 * Grid adapter over a MediaStore image cursor that marks a cell checked when its path is selected
 * in the PhotoController, and can put a camera cell before the cursor rows. While the camera cell
 * is on, every position shifts by one: getCount adds it, and getItem, getItemId and getView
 * subtract it. A second view type stops the plain ImageView from being recycled into a photo cell.
 * Tapping the camera cell calls PhotoCameraListen if one is set.
 */
package com.qualerel.lib.serv.module.image.photoup;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.diary.image.photoup.photopick.view.PhotoItemLayout;

import java.io.File;

public class UsersPhotosCursorAdapter extends ResourceCursorAdapter {

	private BaseActionBarActivity activity;

	private PhotoController mPhotoController;
	private boolean mNeedCameraIcon;
	private PhotoCameraListen mPhotoCameraListen;

	/** Told when the camera cell (the first cell while shown) is tapped. */
	public interface PhotoCameraListen {
		void onPhotoCamera();
	}

	public UsersPhotosCursorAdapter(Context context, Cursor c, PhotoController controller) {
		super(context, R.layout.item_grid_photo_user, c, 0);
		// The context must be a BaseActionBarActivity: its imageLoader draws the thumbnails and
		// its resources size the camera cell.
		activity = (BaseActionBarActivity) context;
		this.mPhotoController = controller;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		PhotoItemLayout layout = (PhotoItemLayout) view;
		layout.setController(mPhotoController);
		ImageView imageView = layout.getImageView();
		String path = null;
		try {
			// If the lookup throws, path stays null, the exception is printed, and the checked
			// state is still asked for with null.
			path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
			layout.setImagePath(path);
			File file = new File(path);
			// Only existing files are loaded, but the path is recorded on the layout either way.
			if (file.exists()) {
				activity.imageLoader.displayImageFileFitView(file, imageView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		layout.setChecked(mPhotoController.isSelected(path));
	}

	/**
	 * Does not refresh, so visible cells keep their checked state until they are bound again.
	 */
	public void setPhotoController(PhotoController controller) {
		mPhotoController = controller;
	}

	public void setNeedCameraIcon(boolean needCameraIcon) {
		mNeedCameraIcon = needCameraIcon;
		// Refreshes at once because the count and every position shift when the camera cell
		// appears or disappears.
		notifyDataSetChanged();
	}

	public void setPhotoCameraListen(PhotoCameraListen listen) {
		mPhotoCameraListen = listen;
	}

	private int offset() {
		return mNeedCameraIcon ? 1 : 0;
	}

	@Override
	public int getCount() {
		return super.getCount() + offset();
	}

	@Override
	public Object getItem(int position) {
		// For example, with the camera cell shown, position 0 yields null (id -1) and position 5
		// maps to cursor row 4.
		return position < offset() ? null : super.getItem(position - offset());
	}

	@Override
	public long getItemId(int position) {
		return position < offset() ? -1 : super.getItemId(position - offset());
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 is the camera cell and type 0 a cursor row, matching the count of 2 above.
		return position < offset() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position >= offset()) {
			return super.getView(position - offset(), convertView, parent);
		}
		// A recycled view is reused only if it is an ImageView. Its height of one third of the
		// screen width matches a grid cell.
		ImageView camera = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
		camera.setScaleType(ImageView.ScaleType.CENTER);
		camera.setImageResource(R.drawable.btn_shoot_camera);
		camera.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				activity.getResources().getDisplayMetrics().widthPixels / 3));
		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so a listener set after binding still
				// takes effect.
				if (mPhotoCameraListen != null) {
					mPhotoCameraListen.onPhotoCamera();
				}
			}
		});
		return camera;
	}
}
