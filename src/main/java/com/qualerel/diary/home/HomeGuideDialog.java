/*
 * Shows a dialog that steps through three guide images as the user swipes on its root layout, and
 * shows a clickable view only while the last image is on screen. A touch listener stores the x
 * position on press and on release. changeImage turns the distance between them into a one-step
 * move of the shared position index, kept inside the list's range. imageStateChange then swaps the
 * images, starts the fade-out and sets the visibility of the click view. The click listener must
 * be supplied through the three-argument constructor before onCreate runs, because initView
 * attaches it to the click view.
 */
package com.qualerel.diary.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qualerel.diary.R;

import java.util.ArrayList;
import java.util.List;

public class HomeGuideDialog extends Dialog {

    private ImageView iv_show;
    private ImageView iv_hide;
    /**
     * Holds drawable resource ids; list order is page order, so index 0 is the first guide image
     * shown.
     */
    private List<Integer> imageUris;
    private RelativeLayout rl_guide;
    private View click_view;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;

    public HomeGuideDialog(Context context) {
        super(context);
    }

    /**
     * The only constructor that stores a click listener; the other two leave it null, so the
     * final-page view gets a null listener.
     */
    public HomeGuideDialog(Context context, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.listener = listener;
    }

    protected HomeGuideDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since initView looks up every view by id inside
        // it.
        setContentView(R.layout.dialog_home_guide);
        initView();
        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
    }

    private void initView() {
        rl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
        click_view = findViewById(R.id.click_view);
        click_view.setOnClickListener(listener);
        imageUris = new ArrayList<>();
        imageUris.add(R.drawable.pic_guide_1);
        imageUris.add(R.drawable.pic_guide_2);
        imageUris.add(R.drawable.pic_guide_3);
        iv_hide = (ImageView) findViewById(R.id.iv_guide_hide);
        iv_show = (ImageView) findViewById(R.id.iv_guide_show);
        // The finger position is tracked on the whole guide layout, so a swipe anywhere on it
        // counts.
        rl_guide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        changeImage(startX, endX);
                        break;
                }
                // Returning true for ACTION_DOWN is needed; otherwise the view gets no ACTION_UP
                // for this gesture and changeImage never runs.
                return true;
            }
        });
    }

    private float startX = 0;
    private float endX = 0;
    /**
     * Only horizontal distance counts, with a 50-pixel dead zone; for example, a press at x=300
     * and release at x=200 gives -100, which moves from image 0 to image 1, while a move of 40
     * either way does nothing. A move past the first or last image is ignored, so position stays
     * between 0 and 2.
     */
    private void changeImage(float startX, float endX) {
        if (endX - startX > 50) {
            if (position > 0) {
                int oldPosition = position;
                position--;
                imageStateChange(oldPosition);
            }
        } else if (endX - startX < -50) {
            if (position < imageUris.size() - 1) {
                int oldPosition = position;
                position++;
                imageStateChange(oldPosition);
            }
        }
    }

    /**
     * Expects position to be already updated and the previous index passed in. The old image goes
     * to iv_hide and the new one to iv_show.
     */
    private void imageStateChange(int oldPosition) {
        iv_hide.setImageResource(imageUris.get(oldPosition));
        iv_hide.setVisibility(View.VISIBLE);
        iv_show.setImageResource(imageUris.get(position));
        iv_hide.setVisibility(View.GONE);
        iv_hide.startAnimation(fadeOutAnim);

        // With three images the click view appears only at position 2 and is hidden again after
        // swiping back.
        if (position == imageUris.size() - 1) {
            click_view.setVisibility(View.VISIBLE);
        } else {
            click_view.setVisibility(View.GONE);
        }
    }
    /**
     * Current image index, starting at the first image.
     */
    private int position = 0;
    private View.OnClickListener listener;
}
