/*
 * A RelativeLayout that shrinks to mScale on touch down and grows back to 1 on release or cancel,
 * animating scaleX and scaleY. It still returns super.onTouchEvent, so it only receives the
 * release when that call consumes ACTION_DOWN, for instance when the view is clickable.
 */
package com.qualerel.lib.serv.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * @Description: 回弹控件，按下时缩小，抬起或取消时恢复
 */
public class ReboundView extends RelativeLayout {

   /**
    * Defaults are a 0.9 scale and 150 ms each way, changeable through the setters.
    */
   private float mScale = 0.9f;
   private long mNarrowingDuring = 150;
   private long mWideningDuring = 150;

   public ReboundView(Context context) {
      super(context);
   }

   public ReboundView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public ReboundView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public void setNarrowingDuring(long narrowingDuring) {
      mNarrowingDuring = narrowingDuring;
   }

   public void setWideningDuring(long wideningDuring) {
      mWideningDuring = wideningDuring;
   }

   public void setScale(float scale) {
      mScale = scale;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {

      switch (event.getAction()) {
         case MotionEvent.ACTION_DOWN:
            // Each animation starts from the fixed end value rather than the current scale, so a
            // quick tap can jump before animating.
            ObjectAnimator.ofFloat(this, "scaleX", 1, mScale).setDuration(mNarrowingDuring).start();
            ObjectAnimator.ofFloat(this, "scaleY", 1, mScale).setDuration(mNarrowingDuring).start();
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            ObjectAnimator.ofFloat(this, "scaleX", mScale, 1).setDuration(mWideningDuring).start();
            ObjectAnimator.ofFloat(this, "scaleY", mScale, 1).setDuration(mWideningDuring).start();
            break;
      }
      return super.onTouchEvent(event);
   }
}
