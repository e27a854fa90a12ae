/*
 * Holds the image-related data shared by every cell entity: image URL, placeholder and no-image
 * drawables, bitmap format, click listener, a text tag with its drawable and color, a rank and the
 * list of cell tags that views render.
 */
package com.qualerel.lib.serv.ui.view.template.entity;

import android.graphics.Bitmap;
import android.view.View;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.tag.BaseCellTag;

import java.util.ArrayList;
import java.util.List;

public class BaseCellEntity extends BaseTemplateEntity {

    public String mImageUrl;

    public int mDefaultImageRes = R.drawable.bg_default_common;

    public int mNoImageRes = R.drawable.bg_default_common;

    /**
     * RGB_565 stores each pixel in two bytes with no alpha channel.
     */
    public Bitmap.Config mImageConfig = Bitmap.Config.RGB_565;

    public boolean isSaveTraffic;

    public View.OnClickListener mImageListener;

    public String mImageTag;

    public RankType mRank = RankType.NONE;

    public int mImageTagRes = R.drawable.bg_listpic_tag_cell;
    public int mImageTagColor = 0;

    /**
     * Final, so the list object never changes; CellTagHelper appends to it, and each entry builds
     * its own view through generateTagView.
     */
    public final List<BaseCellTag> mCellTagList = new ArrayList<BaseCellTag>();

    public enum RankType {

        NONE, FIRST, SECOND, THIRD
    }
}
