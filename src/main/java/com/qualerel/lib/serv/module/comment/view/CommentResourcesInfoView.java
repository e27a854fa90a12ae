/*
 * Shows a resource's picture, name and price on the comment page. Each constructor inflates the
 * layout and attaches it, so the three child views exist before setData fills them. setData needs
 * a non-null resourceInfo and can be called again to refresh the views.
 */
package com.qualerel.lib.serv.module.comment.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentResourceInfo;
import com.qualerel.lib.serv.utils.stylestring.StringFormatHelper;
import com.qualerel.lib.serv.utils.stylestring.StyleString;

/**
 * 点评页资源信息布局View
 *
 */
public class CommentResourcesInfoView extends RelativeLayout {

    private ImageView mImageView;
    private TextView mName, mPrice;

    public CommentResourcesInfoView(Context context) {
        super(context);
        initView();
    }

    public CommentResourcesInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentResourcesInfoView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        View mRoot = LayoutInflater.from(getContext()).inflate(
                R.layout.comment_resources_info_layout, null);
        mImageView = (ImageView) mRoot.findViewById(R.id.img_resource_pic);
        mName = (TextView) mRoot.findViewById(R.id.tv_resource_name);
        mPrice = (TextView) mRoot.findViewById(R.id.tv_resource_price);
        addView(mRoot);
    }

    public void setData(CommentResourceInfo resourceInfo, boolean isEdit) {

    	// The picture is loaded through the app's ImageLoader, with img_share_default as the
    	// placeholder.
    	ImageLoader.getInstance().degradableLoad(resourceInfo.commentResourceInfoNameImage)
        .placeHolderResId(R.drawable.img_share_default).into(mImageView);

        // When the ticket type already contains the name, the ticket type is shown alone so the
        // name does not appear twice; otherwise the name, a space and the ticket type are joined.
        // Example: name "Lake" with ticket "Lake Adult" gives "Lake Adult"; ticket "Adult" gives
        // "Lake Adult"; no ticket gives "Lake " with a trailing space.
        if (!TextUtils.isEmpty(resourceInfo.commentResourceInfoTicketType)
                && resourceInfo.commentResourceInfoTicketType
                        .contains(resourceInfo.commentResourceInfoName)) {
            mName.setText(resourceInfo.commentResourceInfoTicketType);
        } else {
            mName.setText(resourceInfo.commentResourceInfoName + " "
                    + (TextUtils.isEmpty(resourceInfo.commentResourceInfoTicketType) ? "" :
                    resourceInfo.commentResourceInfoTicketType));
        }
        // An empty price leaves mPrice's current text unchanged.
        if (!TextUtils.isEmpty(resourceInfo.commentResourceInfoPrice)) {
            // In edit mode the raw price is shown; otherwise it follows the
            // string_symbol_dollar_ch resource, which is set at the hint text size.
            if (isEdit) {
            	mPrice.setText(resourceInfo.commentResourceInfoPrice);
            } else {
            	StringFormatHelper ssb = new StringFormatHelper();
            	ssb.append(new StyleString(getContext(), getResources().getString(R.string.string_symbol_dollar_ch))
                .setFontSize(R.dimen.text_size_hint));
            	ssb.append(resourceInfo.commentResourceInfoPrice);
            	mPrice.setText(ssb.build());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
