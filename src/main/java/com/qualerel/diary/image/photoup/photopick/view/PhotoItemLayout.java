/*
 * Builds one grid cell in code: a center-cropped picture, a CheckableImageView pinned to the top
 * right, and the whole cell as the click target. A tap toggles the photo in the PhotoController's
 * selection, updates the check mark and posts a PhotoAddRemoveEvent on the default EventBus. Taps
 * do nothing until setController and setImagePath have both been called.
 */
package com.qualerel.diary.image.photoup.photopick.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoAddRemoveEvent;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;

import de.greenrobot.event.EventBus;

/**
 * One cell of the photo grid: the picture with a check mark in its corner. A tap adds the photo
 * to the controller's selection or removes it, and posts a PhotoAddRemoveEvent.
 */
public class PhotoItemLayout extends FrameLayout implements View.OnClickListener {

    private final ImageView mImageView;
    private final CheckableImageView mCheckView;
    private PhotoController mController;
    private String mImagePath;

    public PhotoItemLayout(Context context) {
        this(context, null);
    }

    public PhotoItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture's height is a third of the screen width, e.g. 1080 px wide gives 360 px, so
        // three cells across come out close to square.
        int side = (int) (getResources().getDisplayMetrics().widthPixels / 3f);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, side));
        mCheckView = new CheckableImageView(context);
        addView(mCheckView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
        setOnClickListener(this);
    }

    public void setController(PhotoController controller) {
        mController = controller;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImagePath(String path) {
        mImagePath = path;
    }

    public void setChecked(boolean checked) {
        mCheckView.setChecked(checked);
    }

    @Override
    public void onClick(View v) {
        if (mController == null || mImagePath == null) {
            return;
        }
        // The toggle reads the check mark, not the controller, so whoever binds a new path must
        // first set the mark to match the selection.
        if (mCheckView.isChecked()) {
            mController.removeImage(mImagePath);
            setChecked(false);
        } else if (mController.addImage(mImagePath)) {
            setChecked(true);
        } else {
            // addImage returned false, which is treated as the limit being reached: a toast shows
            // getMaxNum and no event is posted.
            Toast.makeText(getContext(), "最多选择" + mController.getMaxNum() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        EventBus.getDefault().post(new PhotoAddRemoveEvent(mImagePath, mCheckView.isChecked()));
    }
}
