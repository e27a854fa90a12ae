/*
 * Base for card views: init obtains the ImageLoader from ImageLoader.getInstance() for subclasses
 * to use, and logs any exception from that lookup instead of propagating it.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.diary.utils.ImageLoader;

/**
 * FileName: BaseCardView.java <br>
 * <p/>
 * Description: cardview父类
 */
public abstract class BaseCardView extends BaseTemplateView {


    protected ImageLoader mImageLoader;

    public BaseCardView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        try{
        mImageLoader = ImageLoader.getInstance();
        }catch(Exception e){
            // If the lookup fails, mImageLoader stays null.
            LogCat.e("----Cardexception----", e.getMessage());

        }

    }
}
