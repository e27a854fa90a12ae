/*
 * Shared base for list and map-marker cells. init prepares an inflater, the ImageLoader, a tag gap
 * in pixels and a default currency symbol. The protected setters turn fields of a cell entity into
 * view state, and subclasses call them from their update method after inflating their layout and
 * finding their views. Most setters hide their target view when the input is empty and otherwise
 * fill and show it. textSplit is both the joiner for comments and properties and the separator
 * placed before a struck-through original price.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.ui.view.template.entity.BaseCellEntity;
import com.qualerel.lib.serv.ui.view.template.tag.BaseCellTag;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.List;

/**
 * Description: 抽象了在产品列表/地图标注中的各单元格的父类视图，以下统称为CellView
 */
public abstract class BaseCellView extends BaseTemplateView {
    protected ImageLoader mImageLoader;
    protected LayoutInflater mLayoutInflater;
    protected int tagMargin; // 标签之间的间距
    /**
     * Appended after each comment or property entry and put before the original price;
     * setPriceView starts the strikethrough at its length so the separator itself is not struck.
     */
    protected String textSplit = " ";

    /**
     * Default currency text read in init; subclasses use it when the entity's own mSymbol is null.
     */
    protected String symbol;

    protected BaseCellView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Only AssertionError is caught; if it is thrown partway, the fields after that point stay
        // null, which is why subclasses check mLayoutInflater before touching views.
        try {
            mLayoutInflater = LayoutInflater.from(getContext());
            mImageLoader = ImageLoader.getInstance();
            // 6 dp converted to pixels; used as the gap between tags in setTagView.
            tagMargin = DimenUtils.dip2px(getContext(), 6);
            symbol = getContext().getString(R.string.string_symbol_dollar_ch);

            // 设置默认背景为白色
            setBackgroundColor(getResources().getColor(R.color.white));
            // 设置下分隔线，子类如果有额外布局高度，自行减去分隔线高度
            setBackgroundResource(R.drawable.selector_cell_down_line);
        } catch (AssertionError e) {
            LogCat.e("BaseProductTemplate", e.getMessage());
        }

    }

    /**
     * 设置主图
     *
     * @param imageView CellView中的主图控件 {@link ImageView}
     * @param param     封装了主图相关属性的对象参数
     */
    protected void setImageView(ImageView imageView, BaseCellEntity param) {
        // The image is clickable only when a listener is supplied, so cells without an image
        // action are not marked clickable.
        if (param.mImageListener == null) {
            imageView.setClickable(false);
        } else {
            imageView.setClickable(true);
            imageView.setOnClickListener(param.mImageListener);
        }
        // Three cases: with traffic saving and a URL, the degradable loader gets the placeholder,
        // error image and bitmap config; with no URL, the no-image resource is shown stretched
        // with FIT_XY; otherwise displayImage loads the URL with the same placeholder, error
        // resource and config.
        if (param.isSaveTraffic && !TextUtils.isEmpty(param.mImageUrl)) {
            mImageLoader.degradableLoad(param.mImageUrl).targetOnClick(param.mImageListener)
                    .placeHolderResId(param.mDefaultImageRes).errorResId(param.mNoImageRes)
                    .bitmapConfig(param.mImageConfig).into(imageView);
        } else if (TextUtils.isEmpty(param.mImageUrl)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(param.mNoImageRes);
        } else {
            mImageLoader.displayImage(param.mImageUrl, imageView, param.mDefaultImageRes,
                    param.mNoImageRes, param.mImageConfig);
        }
    }

    protected void setImageTagView(TextView imageTagView, BaseCellEntity param) {
        if (TextUtils.isEmpty(param.mImageTag)) {
            imageTagView.setVisibility(GONE);
        } else {
            imageTagView.setText(param.mImageTag);
            imageTagView.setBackgroundResource(param.mImageTagRes);
            imageTagView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置价格相关字段
     * 设置价格样式
     *
     * @param priceView 显示价格的TextView
     * @param symbol    货币
     * @param price     价格
     * @param suffix    价格右后缀
     */
    protected void setPriceView(TextView priceView, String symbol, String price, String suffix) {
        setPriceView(priceView, symbol, price, suffix, null);
    }

    /**
     * 设置价格相关字段
     * 设置价格样式 相对正常业务新加了 之前的原价
     *
     * @param priceView 显示价格的TextView
     * @param symbol    货币
     * @param price     价格
     * @param suffix    价格右后缀
     * @param prePrice  之前的原价
     */
    protected void setPriceView(TextView priceView, String symbol, String price, String suffix, String prePrice) {
        // The text is cleared first so a reused view never keeps an old price; with an empty price
        // the view stays blank and the symbol is not shown either.
        priceView.setText(null);
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // 货币
        SpannableString spannableString = new SpannableString(symbol);
        spannableString.setSpan(new TextAppearanceSpan(getContext(),
                R.style.tv_price_red_style), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceView.append(spannableString);
        // 价格
        spannableString = new SpannableString(price);
        spannableString.setSpan(new TextAppearanceSpan(getContext(),
                R.style.tv_large_orange_style), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceView.append(spannableString);

        // 价格右后缀
        if (!TextUtils.isEmpty(suffix)) {
            spannableString = new SpannableString(suffix);
            spannableString.setSpan(new TextAppearanceSpan(
                    getContext(), R.style.tv_cell_hint_hint_style), 0,
                    spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.append(spannableString);
        }

        // 之前的原价
        if (!TextUtils.isEmpty(prePrice)) {
            // Both span ranges start at textSplit.length(), so the separator is neither styled nor
            // struck; with textSplit " " and prePrice "199", the text is " 199" and the spans
            // cover indices 1 to 4.
            spannableString = new SpannableString(textSplit + prePrice);
            spannableString.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.tv_cell_hint_hint_style), textSplit.length(), spannableString.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StrikethroughSpan(), textSplit.length(), spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.append(spannableString);
        }


    }

    /**
     * 设置标签显示
     *
     * @param tagContainerView 如有多个，横向依次排列，容器RelativeLayout的宽度要为MATCH_PARENT
     * @param baseCellTagList  所有标签
     */
    protected void setTagView(RelativeLayout tagContainerView, List<BaseCellTag> baseCellTagList) {
        // Old tags are removed first so repeated updates do not stack them; an empty list hides
        // the container.
        tagContainerView.removeAllViews();
        if (baseCellTagList.size() > 0) {
            tagContainerView.setVisibility(VISIBLE);
            for (BaseCellTag cellTag : baseCellTagList) {
                // Null entries, and entries whose generateTagView returns null, are skipped
                // without using up an ID.
                if (cellTag != null) {
                    View tagView = cellTag.generateTagView(getContext());
                    if (tagView != null) {
                        // 动态设置tag的ID
                        tagView.setId(tagContainerView.getId() + tagContainerView.getChildCount());
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        // The first tag is pinned to the right edge, and each later tag sits
                        // LEFT_OF the tag added just before it (ID plus count minus 1) with
                        // tagMargin on its right, so tags run right to left and the first entry
                        // ends up rightmost.
                        if (tagContainerView.getChildCount() == 0) {
                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        } else {
                            lp.rightMargin = tagMargin;
                            lp.addRule(RelativeLayout.LEFT_OF, tagContainerView.getId()
                                    + tagContainerView.getChildCount() - 1);
                        }
                        tagContainerView.addView(tagView, lp);
                    }
                }
            }
        } else {
            tagContainerView.setVisibility(GONE);
        }
    }

    /**
     * 设置产品安排相关字段
     *
     * @param operatorView           产品安排的TextView
     * @param operator               产品安排
     * @param operatorIndicatorRes   产品安排左指示器资源，-1表示不显示
     * @param operatorClickListener  产品安排的点击事件
     */
    protected void setOperatorView(TextView operatorView, String operator, int operatorIndicatorRes,
                                   View.OnClickListener operatorClickListener) {
        if (TextUtils.isEmpty(operator)) {
            operatorView.setVisibility(GONE);
        } else {
            operatorView.setVisibility(VISIBLE);
            operatorView.setText(operator);
            // -1 means no left indicator; otherwise the resource is loaded through
            // UiKit.getBoundsDrawable and set as the left compound drawable.
            operatorView.setCompoundDrawables(operatorIndicatorRes == -1 ? null :
                   UiKit.getBoundsDrawable(getContext(), operatorIndicatorRes, 0, 0), null, null, null);
            // The listener is set even when null, which replaces any earlier one.
            operatorView.setOnClickListener(operatorClickListener);
        }
    }

    /**
     * 设置点评相关字段
     *
     * @param commentContainerView 用TextView来显示，用空格作分割，也可以在此扩展成多个TextView
     * @param commentList          所有点评
     */
    protected void setCommentView(TextView commentContainerView, List<String> commentList) {
        // Non-empty entries are each followed by textSplit, so ["A", "", "B"] becomes "A B " with
        // a trailing separator; a list holding only empty strings still shows the view, with empty
        // text.
        if (commentList.size() > 0) {
            commentContainerView.setVisibility(VISIBLE);
            StringBuilder commentStringBuilder = new StringBuilder();
            for (String comment : commentList) {
                if (!TextUtils.isEmpty(comment)) {
                    commentStringBuilder.append(comment).append(textSplit);
                }
            }
            commentContainerView.setText(commentStringBuilder.toString());
        } else {
            commentContainerView.setVisibility(GONE);
        }
    }

    /**
     * 设置属性相关字段
     *
     * @param propertyContainerView 用TextView来显示，用空格作分割，也可以在此扩展成多个TextView
     * @param propertyList          所有属性
     */
    protected void setPropertyView(TextView propertyContainerView, List<String> propertyList) {
        // Same rules as setCommentView: non-empty entries are joined with a trailing textSplit,
        // and an empty list hides the view.
        if (propertyList.size() > 0) {
            propertyContainerView.setVisibility(VISIBLE);
            StringBuilder propertyStringBuilder = new StringBuilder();
            for (String property : propertyList) {
                if (!TextUtils.isEmpty(property)) {
                    propertyStringBuilder.append(property).append(textSplit);
                }
            }
            propertyContainerView.setText(propertyStringBuilder.toString());
        } else {
            propertyContainerView.setVisibility(GONE);
        }
    }
}
