/*
 * Renders an E1 cell. Besides the usual image, title, price, tag and property rows, it shows an
 * optional full-house badge, a row of equipment items and a line of comments. init inflates
 * cell_e1, caches the children and derives the equipment spacing, text size and color from
 * tagMargin and resources. update reads a CellEntityE1 and rebuilds each dynamic part every time,
 * so a reused cell shows only the current entity. Equipment entries become child views through
 * generateEquipmentView, which makes an image or a text view depending on each entry's type.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CellEntityE1;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

public class CellViewE1 extends BaseCellView {

    protected RelativeLayout tempView;
    protected ImageView imageView;
    protected TextView imageTagView;
    protected ImageView fullHouseView;
    protected TextView titleView;
    protected TextView priceView;
    protected RelativeLayout tagContainerView;
    protected LinearLayout equipmentContainerView;
    protected TextView commentContainerView;
    protected TextView propertyContainerView;
    /**
     * These hold the spacing, the text size in pixels and the color for generated equipment views,
     * plus the gap between the comment icon and its text; all are filled once in init.
     */
    protected int equipmentMargin;
    protected float equipmentSize;
    protected int equipmentColor;
    protected int commentDrawablePadding;

    public CellViewE1(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_e1, this);
            tempView = ViewHolder.get(this, R.id.pt_temp);
            imageView = ViewHolder.get(this, R.id.pt_image);
            imageTagView = ViewHolder.get(this, R.id.pt_image_tag);
            titleView = ViewHolder.get(this, R.id.pt_title);
            priceView = ViewHolder.get(this, R.id.pt_price);
            tagContainerView = ViewHolder.get(this, R.id.pt_tag_container);
            equipmentContainerView = ViewHolder.get(this, R.id.pt_equipment_container);
            commentContainerView = ViewHolder.get(this, R.id.pt_comment_container);
            propertyContainerView = ViewHolder.get(this, R.id.pt_property_container);
            fullHouseView = ViewHolder.get(this, R.id.pt_full_house);
            // Both gaps reuse the inherited tagMargin, so equipment items and the comment icon are
            // spaced like tags.
            equipmentMargin = tagMargin;
            // getDimension returns pixels, which is why generateEquipmentView sets the size with
            // COMPLEX_UNIT_PX.
            equipmentSize = getResources().getDimension(R.dimen.text_size_hint);
            equipmentColor = getResources().getColor(R.color.cell_hint);
            commentDrawablePadding = tagMargin;
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        CellEntityE1 cellEntity = (CellEntityE1) templateEntity;
        if (cellEntity != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntity);
            setImageTagView(imageTagView, cellEntity);

            fullHouseView.setVisibility(cellEntity.isFullHouse ? View.VISIBLE : View.GONE);

            // The title's right margin leaves room for the full-house badge. With a badge 60px
            // wide and a tempView right padding of 20px, the margin becomes 40px. Without the
            // badge the margin is reset to 0, so a reused cell loses the old gap.
            RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            if (cellEntity.isFullHouse) {
                Drawable fullHouse = getResources().getDrawable(R.drawable.icon_fullhouse);
                // If the drawable is null, the margin keeps its value from the previous update.
                if (fullHouse != null) {
                    titleParams.rightMargin = fullHouse.getMinimumWidth() - tempView.getPaddingRight();
                }
            } else {
                titleParams.rightMargin = 0;
            }
            titleView.setLayoutParams(titleParams);

            titleView.setText(cellEntity.mTitle);
            titleView.setTextColor(getResources().getColor(cellEntity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));

            setPriceView(priceView, cellEntity.mSymbol == null ? symbol : cellEntity.mSymbol, cellEntity.mPrice, cellEntity.mSuffix);


            setTagView(tagContainerView, cellEntity.mCellTagList);

            // Old equipment views are removed first so items never pile up across updates. An
            // empty map hides the row with INVISIBLE, which keeps its space in the layout.
            equipmentContainerView.removeAllViews();
            if (cellEntity.mEquipmentMap.size() > 0) {
                equipmentContainerView.setVisibility(VISIBLE);
                for (String item : cellEntity.mEquipmentMap.keySet()) {
                    if (!TextUtils.isEmpty(item)) {
                        View view = generateEquipmentView(item, cellEntity.mEquipmentMap.get(item), cellEntity.mDefaultImageRes);

                        // Items are added in key-set order, and empty keys are skipped without
                        // adding a child. The item added when the child count equals the key count
                        // minus one gets default params; every earlier item gets equipmentMargin
                        // on its right.
                        LinearLayout.LayoutParams params;
                        // 最后一个设施不加右边距
                        if (equipmentContainerView.getChildCount() == cellEntity.mEquipmentMap.keySet().size() - 1) {
                            equipmentContainerView.addView(view);
                        } else {
                            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.setMargins(0, 0, equipmentMargin, 0);
                            equipmentContainerView.addView(view, params);
                        }
                    }
                }
            } else {
                equipmentContainerView.setVisibility(INVISIBLE);
            }
            setPropertyView(propertyContainerView, cellEntity.mPropertyList);

            // With comments, tempView's bottom padding drops to 0 so the comment line follows it
            // directly. Without comments, the bottom padding is set equal to the top padding and
            // the comment line is removed with GONE.
            if (cellEntity.mCommentList.size() > 0) {
                tempView.setPadding(tempView.getPaddingLeft(), tempView.getPaddingTop(), tempView.getPaddingRight(), 0);
                commentContainerView.setVisibility(VISIBLE);
            } else {
                tempView.setPadding(tempView.getPaddingLeft(), tempView.getPaddingTop(), tempView.getPaddingRight(), tempView.getPaddingTop());
                commentContainerView.setVisibility(GONE);
            }

            // Each non-empty comment is followed by textSplit, so the text ends with a trailing
            // separator: comments a and b give a, textSplit, b, textSplit.
            StringBuilder commentStringBuilder = new StringBuilder();
            for (String item : cellEntity.mCommentList) {
                if (!TextUtils.isEmpty(item)) {
                    commentStringBuilder.append(item).append(textSplit);
                }
            }
            commentContainerView.setText(commentStringBuilder.toString());
            // An indicator resource of -1 means no left icon; any other value is loaded through
            // UiKit.getBoundsDrawable and placed at the start of the text.
            commentContainerView.setCompoundDrawables(cellEntity.mCommentIndicatorRes == -1 ? null : UiKit.getBoundsDrawable(getContext(), cellEntity.mCommentIndicatorRes, 0, 0)
                    , null, null, null);
            commentContainerView.setCompoundDrawablePadding(commentDrawablePadding);
        }
    }

    /**
     * IMAGE entries pass the text to mImageLoader as the image to display, along with
     * defaultImgRes. Every other type shows the text itself on one line, ellipsized at the end, in
     * the equipment color and pixel size. A null type makes the switch throw NullPointerException.
     */
    protected View generateEquipmentView(String text, CellEntityE1.EquipmentType type, int defaultImgRes) {
        View retView = null;
        switch (type) {
            case IMAGE:
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                mImageLoader.displayImage(text, imageView, defaultImgRes);
                retView = imageView;
                break;
            default:
                TextView wordView = new TextView(getContext());
                wordView.setSingleLine();
                wordView.setEllipsize(TextUtils.TruncateAt.END);
                wordView.setText(text);
                wordView.setTextColor(equipmentColor);
                wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, equipmentSize);
                retView = wordView;
                break;
        }
        return retView;
    }
}
