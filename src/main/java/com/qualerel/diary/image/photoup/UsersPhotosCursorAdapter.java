/*
 * Backs a gallery grid with a MediaStore image cursor, optionally putting a camera cell ahead of
 * the cursor rows. Each adapter method shifts positions by offset(), so position 0 is the camera
 * when it is shown and cursor row n then sits at n + 1. Cursor rows bind into PhotoItemLayout
 * views that load the file and show its selected state from the shared PhotoController. Tapping
 * the camera cell calls the registered PhotoCameraListen.
 */
package com.qualerel.diary.image.photoup;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.diary.image.photoup.photopick.view.PhotoItemLayout;

import java.io.File;

/**
 * 显示用户所有照片的adapter
 */
public class UsersPhotosCursorAdapter extends ResourceCursorAdapter {

    private DiaryBaseActionBarActivity activity;
    private PhotoController mPhotoController;
    private boolean mNeedCameraIcon;
    private PhotoCameraListen mPhotoCameraListen;

    /** Told when the camera cell (the first cell while shown) is tapped. */
    public interface PhotoCameraListen {
        void onPhotoCamera();
    }

    /**
     * @param context 所在的Activity，须为DiaryBaseActionBarActivity
     * @param cursor  The database cursor. Can be null if the cursor is not available yet.
     */
    public UsersPhotosCursorAdapter(Context context, Cursor cursor, PhotoController photoController) {
        super(context, R.layout.item_grid_photo_user, cursor, 0);
        // The cast throws ClassCastException for any other Context; the activity supplies the
        // image loader and resources used below.
        activity = (DiaryBaseActionBarActivity) context;
        mPhotoController = photoController;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        PhotoItemLayout layout = (PhotoItemLayout) view;
        layout.setController(mPhotoController);
        ImageView iv = layout.getImageView();
        String path = null;
        try {
            // If the column lookup or read throws, the exception is printed, path stays null, and
            // the cell is still marked using isSelected(null).
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            layout.setImagePath(path);
            File imgFile = new File(path);
            // Files missing on disk are skipped, so no load is attempted for them.
            if (imgFile.exists()) {
                activity.imageLoader.displayImageFileFitView(imgFile, iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        layout.setChecked(mPhotoController.isSelected(path));
    }


    /**
     * Swapping the controller does not refresh the grid; visible cells pick it up on their next
     * bind.
     */
    public void setPhotoController(PhotoController photoController) {
        mPhotoController = photoController;
    }

    public void setNeedCameraIcon(boolean needCameraIcon) {
        mNeedCameraIcon = needCameraIcon;
        // Toggling shifts every position by one, so the data set is refreshed right away.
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
        // E.g. 20 images with the camera cell give 21 positions, and position 5 maps to cursor row
        // 4.
        return super.getCount() + offset();
    }

    @Override
    public Object getItem(int position) {
        // The camera cell has no data item and reports id -1.
        return position < offset() ? null : super.getItem(position - offset());
    }

    @Override
    public long getItemId(int position) {
        return position < offset() ? -1 : super.getItemId(position - offset());
    }

    @Override
    public int getViewTypeCount() {
        // Two types, camera 1 and photo 0, keep the grid from handing a camera ImageView to a
        // cursor row or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < offset() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= offset()) {
            return super.getView(position - offset(), convertView, parent);
        }
        // The camera cell is set up again on each call but reuses a recycled ImageView when one is
        // given.
        ImageView camera = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        camera.setScaleType(ImageView.ScaleType.CENTER);
        camera.setImageResource(R.drawable.btn_shoot_camera);
        // Height is a third of the screen width, e.g. 360 px on a 1080 px screen.
        camera.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().widthPixels / 3));
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener a tap does nothing.
                if (mPhotoCameraListen != null) {
                    mPhotoCameraListen.onPhotoCamera();
                }
            }
        });
        return camera;
    }

}
