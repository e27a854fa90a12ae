/*
 * Binds each CommentObject in an internal list to a recycled list row. A row shows the author,
 * ratings, impression labels, highlighted text, up to four thumbnails, a reply and a praise
 * control. getView inflates or reuses a row and passes it to bindCommentData, which fans out to
 * helpers for labels, images, praise and highlighting. A praise tap copies that row's object and
 * views into shared adapter fields, and thumbUp then reads them to send the request and run one
 * animation at a time. Thumbnail loads go through a map keyed by cell identity, so a recycled cell
 * ignores loads started for an earlier row.
 */
package com.qualerel.lib.serv.module.comment.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.CommentBridge;
import com.qualerel.lib.serv.bridge.config.ImageShowBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.image.picasso.ImageLoadTarget;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.module.comment.ImageDetailActivity;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentLabel;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentObject;
import com.qualerel.lib.serv.module.comment.entity.obj.ConsultantImpression;
import com.qualerel.lib.serv.module.comment.entity.obj.LabelWidgetAttributes;
import com.qualerel.lib.serv.module.comment.entity.reqbody.CommentPraiseReqBody;
import com.qualerel.lib.serv.module.comment.entity.webservice.CommentParameter;
import com.qualerel.lib.serv.module.comment.prot.ICommentOperate;
import com.qualerel.lib.serv.module.comment.tools.CommentTrackTool;
import com.qualerel.lib.serv.module.comment.view.CommentSubKeyView;
import com.qualerel.lib.serv.module.comment.view.LabelWidget;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.roundedimage.RoundedImageView;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.stylestring.StyleString;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点评列表展示Adapter
 */

public class CommentListAdapter extends BaseAdapter {

    private BaseActionBarActivity mActivity;
    /**
     * Owned copy of the rows; setAdapterData refills it, and every position passed to the adapter
     * indexes into it.
     */
    private ArrayList<CommentObject> mCommentList = new ArrayList<CommentObject>();
    /**
     * Side length in pixels of each square thumbnail cell, computed once in the constructor from
     * the screen width.
     */
    private int mImageItemWidth;
    /**
     * When false, startPraiseAnim does nothing, so a praise tap changes the row's visuals only on
     * its next rebind.
     */
    private boolean mIsShowAnim = true;
    private boolean mShowResourceInfo = false;
    private boolean mEnterCommentCenter = false;
    private boolean mShowThumbUp = true;
    private String mProjectTag;
    private String mProjectId = "";
    private CommentLabel mCommentLabel;
    private ICommentOperate mCommentOperate;
    private String reFrom;
    /**
     * Zero means the content view's line limit is left as the layout defines it.
     */
    private int mMaxLines = 0;
    /**
     * These praise fields are overwritten by each praise tap in ChangePraiseStateListener.onClick
     * and read afterwards by thumbUp; they always describe the most recently tapped row.
     */
    private CommentObject mCommentObject;
    private TextView mAnimView;
    private ImageView mAnimIcon;
    private int mItemPosition;
    private TextView mTextView;
    private TextView mHasGood;
    private View mLayout;
    private INotLoginListener mNotLoginListener;
    /**
     * Non-null only while a praise animation runs; thumbUp uses this to ignore new praises, on any
     * row, until it ends or is cancelled.
     */
    private AnimatorSet mPraiseAnim;

    /**
     * Maps the identity hash of a thumbnail cell, as a string, to the load target currently
     * allowed to paint that cell.
     */
    private HashMap<String, ImageLoadTarget> targetHolderMap = new HashMap<String, ImageLoadTarget>();


    /**
     * Called by thumbUp when the user is not logged in, with the hosting activity as context.
     */
    public interface INotLoginListener {
        public void notLogin(Context context);
    }

    /**
     * Reads the activity's display metrics immediately, so the activity's dm field must already be
     * set when the adapter is built.
     */
    public CommentListAdapter(BaseActionBarActivity context, String projectTag) {
        mActivity = context;
        this.mProjectTag = projectTag;
        calculateImageWidth(mActivity.dm.widthPixels);
    }

    /**
     * The list is refilled in place without a change notification, so the caller refreshes the
     * view afterwards.
     */
    public void setAdapterData(ArrayList<CommentObject> list) {
        mCommentList.clear();
        mCommentList.addAll(list);

    }

    public void setShowResourceInfo(boolean showResourceInfo) {
        this.mShowResourceInfo = showResourceInfo;
    }

    public void setCanEnterCommentCenter(boolean canEnterCommentCenter) {
        this.mEnterCommentCenter = canEnterCommentCenter;
    }

    public void setShowThumbUp(boolean showThumbUp) {
        this.mShowThumbUp = showThumbUp;
    }

    public void setProjectId(String projectId) {
        this.mProjectId = projectId;
    }

    public void setReFrom(String reFrom) {
        this.reFrom = reFrom;
    }

    public void setCommentLabel(CommentLabel commentLabel) {
        this.mCommentLabel = commentLabel;
    }

    /**
     * Turns the praise animation on or off; with it off, thumbUp still records the praise and
     * sends the request.
     */
    public void openPraiseAnim(boolean isShowAnim) {
        this.mIsShowAnim = isShowAnim;
    }

    public void setNotLoginListener(INotLoginListener mNotLoginListener) {
        this.mNotLoginListener = mNotLoginListener;
    }

    public void setCommentOperate(ICommentOperate commentOperate) {
        this.mCommentOperate = commentOperate;
    }

    /**
     * Applied on every bind; passing 0 leaves the content view's existing limit untouched.
     */
    public void setMaxLine(int maxLine) {
        this.mMaxLines = maxLine;
    }

    /**
     * Four cells share the width left after 12dp padding on each side and three 6dp gaps. For
     * example, if 12dp is 36px and 6dp is 18px, a 1080px screen gives (1080 - 72 - 54) / 4 = 238
     * (integer division).
     */
    private void calculateImageWidth(int dm) {
        this.mImageItemWidth = (dm - DimenUtils.dip2px(mActivity, 12) * 2 - DimenUtils
                .dip2px(mActivity, 6)
                * 3) / 4;
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCommentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change when the list is refilled.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row view is inflated only when the list has no recycled view to reuse; otherwise the
        // old row is rebound in full.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.comment_item_list, parent, false);
        }

        bindCommentData(convertView, position);

        return convertView;
    }

    /**
     * Every widget is rebound on every call, because a recycled row still carries the previous
     * comment's text, visibility and listeners. A null entry leaves the recycled row unchanged.
     */
    private void bindCommentData(View convertView,final int position) {
        final CommentObject commentObject = mCommentList.get(position);
        if (commentObject != null) {

            // Tapping anywhere on the row opens the comment list with an empty bundle, but only
            // when an operate callback has been set.
            if (mCommentOperate != null) {
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle mBundle = new Bundle();
                        mCommentOperate.openCommentList(mBundle);
                    }
                });
            }

            TextView tv_userName = (TextView) ViewHolder.get(convertView,
                    R.id.tv_comment_name);
            tv_userName.setText(commentObject.dpUserName);
            tv_userName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Name and avatar taps only log an event and open the author's personal center
                    // when the feature is enabled; otherwise the tap does nothing.
                    if (mEnterCommentCenter) {
                        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "nickname_" + mProjectId);
                        jumpToCommentCenter(commentObject);
                    }
                }
            });

            RoundedImageView img_head_portrait = (RoundedImageView) ViewHolder
                    .get(convertView, R.id.img_head_portrait);
            ImageLoader.getInstance().displayImage(
                    commentObject.memberHeaderImgUrl, img_head_portrait,
                    R.drawable.icon_head_critique);
            img_head_portrait.setVisibility(View.VISIBLE);
            img_head_portrait.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mEnterCommentCenter) {
                        Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "face_" + mProjectId);
                        jumpToCommentCenter(commentObject);
                    }
                }
            });

            ImageView img_member_level = (ImageView) ViewHolder.get(
                    convertView, R.id.img_member_level);
            // Hidden first so that a recycled row never shows the previous comment's badge when
            // this comment has no grade URL.
            img_member_level.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(commentObject.memberGradeUrl)) {
                ImageLoader.getInstance().displayImage(
                        commentObject.memberGradeUrl, img_member_level, -1);
                img_member_level.setVisibility(View.VISIBLE);
            }

            TextView tv_comment_type = (TextView) ViewHolder.get(convertView,
                    R.id.tv_type_comment);
            tv_comment_type.setText(commentObject.lineAccess);

            ImageView tv_essence_comment = (ImageView) ViewHolder.get(
                    convertView, R.id.tv_essence_comment);
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between elite and normal comments.
            tv_essence_comment.setVisibility("1".equals(commentObject.isElite)?View.VISIBLE:View.INVISIBLE);


            TextView tv_commentDate = (TextView) ViewHolder.get(convertView,
                    R.id.tv_comment_date);
            tv_commentDate.setText(commentObject.dpDate);

            TextView tv_travel_type = (TextView) ViewHolder.get(convertView,
                    R.id.tv_travel_type);
            tv_travel_type.setText(commentObject.dpTripPurpose);


            CommentSubKeyView commentSubKeyView = (CommentSubKeyView) ViewHolder.get(convertView,
                    R.id.comment_sub_key);
            commentSubKeyView.setData(commentObject.subList);
            LabelWidget labelWidget = (LabelWidget) ViewHolder.get(convertView,
                    R.id.label_item);
            // Labels may use the screen width minus 12dp before the widget wraps them onto a new
            // row.
            labelWidget.setMaxWith(mActivity.dm.widthPixels - DimenUtils.dip2px(mActivity, 12));
            boolean isShowImpression = commentObject.dpImpressionList != null && !commentObject.dpImpressionList.isEmpty();
            showConsultantLabel(labelWidget, commentObject.dpImpressionList, isShowImpression);
            TextView tv_comment_content = (TextView) ViewHolder.get(
                    convertView, R.id.tv_comment_content);

            // Because this setting is never undone, a recycled row keeps the limit last applied.
            if (mMaxLines != 0) {
                tv_comment_content.setMaxLines(mMaxLines);
            }


            //详细内容的高亮显示
            int highColor;
            // The server color is optional; without it the resource highlight background is used.
            if (TextUtils.isEmpty(commentObject.highLightColor)) {
                highColor = mActivity.getResources().getColor(R.color.comment_list_label_bg);
            }else{
                // The fully opaque alpha "ff" is prefixed, so the value must be six hex digits
                // (RRGGBB). Any other form makes Color.parseColor throw IllegalArgumentException.
                highColor = Color.parseColor("#ff"+commentObject.highLightColor);
            }
            // Each occurrence of every highlight phrase in the content gets a background span; see
            // createHighlightText.
            SpannableStringBuilder strBuilder = createHighlightText(commentObject.dpContent, commentObject.highLightList, highColor);

            tv_comment_content.setText(strBuilder);

            showImages(convertView, commentObject, position);

            TextView tv_resource_name = (TextView) ViewHolder.get(convertView,
                    R.id.tv_resource_name);
            // With resource info off, the room type name is shown in green with its icons cleared.
            // Otherwise the line shows the price description only when resource info is on and a
            // description exists, and is GONE in every other case.
            if (!mShowResourceInfo && !TextUtils.isEmpty(commentObject.roomTypeName)) {
                tv_resource_name.setVisibility(View.VISIBLE);
                tv_resource_name.setText(commentObject.roomTypeName);
                tv_resource_name
                        .setTextColor(mActivity.getResources().getColor(
                                R.color.main_green));
                tv_resource_name.setCompoundDrawables(null, null, null, null);
            } else {
                // Covers both resource info on and off; in the off case the room type name is
                // empty, so the line is always hidden.
                tv_resource_name
                        .setVisibility(mShowResourceInfo && !TextUtils
                                .isEmpty(commentObject.productPriceDesc) ? View.VISIBLE
                                : View.GONE);
                tv_resource_name.setText(commentObject.productPriceDesc);
            }

            // 点评回复
            TextView tv_commentAnswer = (TextView) ViewHolder.get(convertView,
                    R.id.tv_customer_answer);
            // Only the first customer service reply is shown; with no replies, the view stays
            // hidden after this reset.
            tv_commentAnswer.setVisibility(View.GONE);
            if (commentObject.csReplyList != null
                    && commentObject.csReplyList.size() > 0) {
                tv_commentAnswer
                        .setText(commentObject.csReplyList.get(0).replyContent);
                tv_commentAnswer.setVisibility(View.VISIBLE);
            }

            // 点赞
            View commentPraiseLayout = ViewHolder.get(convertView,
                    R.id.rl_comment_praise_layout);
            TextView tv_commentPraise = (TextView) ViewHolder.get(convertView,
                    R.id.iv_comment_praise);
            ImageView iv_commentPraiseIcon = (ImageView) ViewHolder.get(
                    convertView, R.id.iv_comment_praise_icon);
            TextView tv_commentPraiseAnim = (TextView) ViewHolder.get(
                    convertView, R.id.iv_comment_praise_anim);
            TextView tv_has_good = (TextView) ViewHolder.get(convertView,
                    R.id.tv_has_good);
            // The row position is passed so that praise tracking can report which row was tapped.
            showThumbUp(commentPraiseLayout, tv_commentPraise,
                    iv_commentPraiseIcon, commentObject, tv_commentPraiseAnim, tv_has_good,position);

        }

    }


    /**
     * 点评印象标签
     *
     * @param labelWidget
     * @param labelList
     * @param isShowImpression
     */
    private void showConsultantLabel(LabelWidget labelWidget, final ArrayList<ConsultantImpression> labelList, boolean isShowImpression) {
        // Hides the widget when there are no impressions. Otherwise it installs an adapter that
        // reads labelList live and gives every label the same padding, text color, size and
        // background. Rows get a 6dp top margin and labels a 6dp right margin. The labels are not
        // clickable.
        labelWidget.setVisibility(isShowImpression ? View.VISIBLE : View.GONE);
        if (isShowImpression) {
            // A new adapter is built on every bind, so the widget always reflects the current
            // comment's impression list.
            labelWidget.setLabelAdapter(new LabelWidgetAdapter() {
                @Override
                public int getCount() {
                    return labelList.size();
                }

                @Override
                public LabelWidgetAttributes getLabelAttributes(int position) {
                    // The position argument is ignored; attributes are rebuilt per call and are
                    // identical for all labels.
                    LabelWidgetAttributes labelWidgetAttributes = new LabelWidgetAttributes();
                    labelWidgetAttributes.left = DimenUtils.dip2px(mActivity, 8);
                    labelWidgetAttributes.right = DimenUtils.dip2px(mActivity, 8);
                    labelWidgetAttributes.top = DimenUtils.dip2px(mActivity, 3);
                    labelWidgetAttributes.bottom = DimenUtils.dip2px(mActivity, 3);
                    //设置文字颜色
                    labelWidgetAttributes.stateColor = mActivity.getResources().getColorStateList(R.color.counselor_label_text);
                    labelWidgetAttributes.textSize = mActivity.getResources().
                            getDimensionPixelSize(R.dimen.text_size_xsmall);
                    //设置背景色
                    labelWidgetAttributes.backGroundDrawable = mActivity.getResources().getDrawable(R.drawable.bg_impression_comment_comment);
                    return labelWidgetAttributes;
                }

                @Override
                public String getLabelString(int position) {
                    return labelList.get(position).impressionName;
                }

                @Override
                public LinearLayout.LayoutParams getRowParams() {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, DimenUtils.dip2px(mActivity, 6), 0, 0);
                    return layoutParams;
                }

                @Override
                public LinearLayout.LayoutParams getLabelParams() {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, DimenUtils.dip2px(mActivity, 6), 0);
                    return layoutParams;
                }

                // Returning false marks the labels as display only.
                @Override
                public boolean ClickMode() {
                    return false;
                }
            });
        }
    }

    /**
     * 点赞控件显示
     */
    private void showThumbUp(View rl_comment_praise_layout,
                             TextView comment_praise, ImageView iv_comment_praise_icon,
                             CommentObject commentObject, TextView tv_commentPraiseAnim, TextView tv_has_good,int position) {
        // The praise control is hidden when praise is turned off, when the comment is the user's
        // own, or when commentType is "2". Returning early also skips installing a click listener.
        if (!mShowThumbUp || "1".equals(commentObject.isMyComments) || "2".equals(commentObject.commentType)) {
            // 自己的点评无法点赞
            rl_comment_praise_layout.setVisibility(View.GONE);
            tv_commentPraiseAnim.setVisibility(View.GONE);
            return;
        }

        rl_comment_praise_layout.setVisibility(View.VISIBLE);
        Resources res = mActivity.getResources();

        int iconRes;
        boolean isPraise = false;
        int tmpZanCount = 0;

        // 判断是否点赞过该条点评
        if (commentObject.isPraised != null && "1".equals(commentObject.isPraised)) {
            isPraise = true;
        }

        // markedPraised is set only by thumbUp and means a local praise the server count may not
        // yet include, so one is added to the displayed count.
        boolean markedPraised = commentObject.markedPraised;

        // A null or non-numeric count leaves tmpZanCount at 0, which selects the zero branch
        // below.
        try {
            tmpZanCount = Integer.valueOf(commentObject.zanCount);
        } catch (Exception exception) {
        }

        // 显示点赞作用的结果
        rl_comment_praise_layout.setSelected(isPraise);
        // Icon and both text colors follow the stored praised flag, so a rebind after a praise
        // keeps the orange selected look.
        if (!isPraise) {
            iconRes = R.drawable.btn_praise_rest;
            comment_praise.setTextColor(res.getColor(R.color.comment_praise_color));
            tv_has_good.setTextColor(res.getColor(R.color.comment_praise_color));
        } else {
            iconRes = R.drawable.btn_praise_selected;
            comment_praise.setTextColor(res.getColor(R.color.main_orange));
            tv_has_good.setTextColor(res.getColor(R.color.main_orange));
        }
        iv_comment_praise_icon.setImageResource(iconRes);

        // With no count, the text is "1" after a local praise and "?" otherwise.
        if (tmpZanCount == 0) {
            if (markedPraised) {
                comment_praise.setText("1");
            } else {
                comment_praise.setText("?");
            }
        } else if (tmpZanCount > 0 && tmpZanCount < 10000) {
            // Below ten thousand, a local praise adds one; 9999 + 1 is written directly as "1万" so
            // it matches the ten-thousand format.
            if (markedPraised) {
                if (tmpZanCount == 9999) {
                    comment_praise.setText("1万");
                } else
                    comment_praise.setText("" + (tmpZanCount + 1));
            } else {
                comment_praise.setText("" + tmpZanCount);
            }
        } else if (tmpZanCount >= 10000) {

            // At ten thousand and above, the count is shown in units of 万 with one truncated
            // decimal. For example, 12345 becomes integral 1, decimal (12345 - 10000) / 1000 = 2,
            // giving "1.2万"; 19999 gives "1.9万", not "2万".
            int valueTo = tmpZanCount;
            if (markedPraised) {
                valueTo += 1;
            }
            int integral = valueTo / 10000;
            int decimal = (valueTo - (integral * 10000)) / 1000;
            if (decimal == 0) {
                comment_praise.setText(integral + "万");
            } else {
                comment_praise.setText(integral + "." + decimal + "万");
            }
        }

        // The listener captures this row's object, views and position. Because the row is
        // recycled, it is replaced on every bind.
        com.qualerel.lib.serv.module.comment.adapter.CommentListAdapter.ChangePraiseStateListener changePraiseStateListener = new CommentListAdapter.ChangePraiseStateListener(commentObject,tv_commentPraiseAnim,iv_comment_praise_icon,position,comment_praise,tv_has_good,rl_comment_praise_layout);
        rl_comment_praise_layout.setOnClickListener(changePraiseStateListener);

    }

    /**
     * 展示图片
     *
     * @param convertView
     * @param commentObject
     */
    private void showImages(View convertView, final CommentObject commentObject,final int itemPosition) {

        LinearLayout ll_comment_pics = (LinearLayout) ViewHolder.get(
                convertView, R.id.ll_comment_pics);
        // The image list must be non-null; an empty list hides the picture strip and stops here.
        final int imgSize = commentObject.dpImgUrl.size();
        if (imgSize > 0) {
            ll_comment_pics.setVisibility(View.VISIBLE);
        } else {
            ll_comment_pics.setVisibility(View.GONE);
            return;
        }

        ArrayList<TextView> imageList = new ArrayList<>();

        imageList.add(
                (TextView) ViewHolder.get(convertView,
                        R.id.sl_image1));
        imageList.add(
                (TextView) ViewHolder.get(convertView,
                        R.id.sl_image2));
        imageList.add(
                (TextView) ViewHolder.get(convertView,
                        R.id.sl_image3));
        imageList.add(
                (TextView) ViewHolder.get(convertView,
                        R.id.sl_image4));

        // All four cells are sized as squares of the computed width, even ones that end up hidden.
        for (TextView squareLayout : imageList) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) squareLayout.getLayoutParams();
            layoutParams.width = mImageItemWidth;
            layoutParams.height = mImageItemWidth;
            squareLayout.setLayoutParams(layoutParams);
        }
        // Resets every cell from its previous use. Removing the cell's map entry means a load
        // still pending for an earlier row fails the identity check in its callbacks and no longer
        // paints this cell.
        for (TextView squareLayout : imageList) {
            squareLayout.setVisibility(View.INVISIBLE);
            squareLayout.setText("");
            squareLayout.setClickable(false);
            targetHolderMap.remove("" + System.identityHashCode(squareLayout));
        }

        // At most four cells are shown. For example, with 6 images, cells 0 to 3 become visible,
        // cells 0 to 2 load thumbnails, and cell 3 becomes the total count cell.
        for (int position = 0; position < (imgSize > 4 ? 4 : imgSize); position++) {
            imageList.get(position).setVisibility(View.VISIBLE);
            ViewCommentPicturesListener listener = new ViewCommentPicturesListener(position, itemPosition, commentObject.dpId, commentObject.dpImgUrl, imgSize);
            imageList.get(position).setOnClickListener(listener);

            // The fourth cell with more than four images gets no thumbnail; the listener just set
            // on it is replaced after the loop.
            if (imgSize > 4 && position == 3) {
                // 超过四个。最后一个显示有多少图
                break;
            }

            final TextView textView = imageList.get(position);
            final String targetKey = "" + System.identityHashCode(textView);

            // The load target checks on each callback that it is still the one registered for its
            // cell before painting the bitmap or placeholder as the cell background.
            ImageLoadTarget targetHolder = new ImageLoadTarget() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    super.onBitmapLoaded(bitmap, from);

                    // A target superseded by a later bind of the same cell returns here without
                    // touching the view.
                    if (targetHolderMap.get(targetKey) != this)
                        return;
                    if (textView != null)
                        textView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    super.onPrepareLoad(placeHolderDrawable);

                    if (targetHolderMap.get(targetKey) != this)
                        return;
                    if (placeHolderDrawable != null)
                        textView.setBackgroundDrawable(placeHolderDrawable);
                }
            };

            // The map holds a reference to each load target until it is replaced. Keys identify
            // the cell view, so rebinding a cell replaces only that cell's target, and an older
            // target no longer paints it.
            targetHolderMap.put(targetKey, targetHolder);

            // Loads the small thumbnail URL into the registered target, with a default background
            // as the placeholder.
            ImageLoader.getInstance().fetchToTarget(commentObject.dpImgUrl
                    .get(position).smallImgUrl, targetHolderMap.get(targetKey), R.drawable.bg_default_common);
        }

        // Cell 3 shows the total, for example "共6张", on a plain background, and opens the image
        // detail screen with every image instead of the viewer at one index.
        if (imgSize > 4) {
            // 最后一个显示为 共xx张
            imageList.get(3).setText("共" + imgSize + "张");
            imageList.get(3).setTextColor(
                    mActivity.getResources().getColor(R.color.main_secondary));
            imageList.get(3).setBackgroundColor(
                    mActivity.getResources().getColor(R.color.bg_main));
            imageList.get(3).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "gengduotupian_" + mProjectTag);

                    ImageDetailActivity.innerStartActivity(mActivity,
                            commentObject.dpImgUrl);
                }

            });
        }
    }

    /**
     * Opens the picture viewer at the tapped thumbnail, passing every image URL of the comment,
     * not only the four shown.
     */
    private class ViewCommentPicturesListener implements View.OnClickListener {
        /**
         * 图片地址列表
         */
        private ArrayList<String> arrayList = new ArrayList<String>();
        /**
         * 当前点击的位置
         */
        private int position;
        /**
         * 当前的item的位置
         */
        private int itemPosition;
        /**
         * 当前item的点评图片的数量
         */
        private int imageSize;
        /**
         * 点评id
         */
        private String dpId;

        /**
         * Copies each entry's full image URL, not the small thumbnail URL, into the list handed to
         * the viewer.
         */
        private ViewCommentPicturesListener(int position, int itemPosition, String dpId, ArrayList<CommentImageUrl> dpImgUrl, int imageSize) {
            this.position = position;
            this.itemPosition = itemPosition;
            this.imageSize = imageSize;
            this.dpId = dpId;
            for (CommentImageUrl commentImageUrl : dpImgUrl) {
                arrayList.add(commentImageUrl.imgUrl);

            }
        }


        @Override
        public void onClick(View v) {

            // The statistics post runs before the tracking event and the navigation, reporting the
            // comment, the row and the total image count.
            setBigDataStatPic(dpId,itemPosition,imageSize);

            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "tupian_" + mProjectTag);
            Bundle bundle = new Bundle();
            // The viewer receives the URLs as a JSON array string under "imageUris" and the tapped
            // index as a string under "imageIndex".
            bundle.putString("imageUris", JsonHelper
                    .getInstance().toJson(arrayList,
                            new TypeToken<List<String>>() {
                            }.getType()));
            bundle.putString("imageIndex", String
                    .valueOf(position));
            URLBridge.get().bridge(mActivity,
                    ImageShowBridge.SHOW_LIST_PICS, bundle);
        }


    }

    /**
     * Opens the author's personal center through the URL bridge, identified by homeId with reqFrom
     * "2".
     */
    private void jumpToCommentCenter(CommentObject commentObject) {
        Bundle bundle = new Bundle();
        bundle.putString("reqFrom", "2");
        bundle.putString("homeId", commentObject.homeId);
        URLBridge.get().bridge(mActivity, CommentBridge.PERSONAL_CENTER_UN_LOGIN, bundle);
    }

    /**
     * 点击点赞
     */
    private void sendAddPraiseRequest(CommentObject commentObject) {

        // Builds a praise request (ifGood "1") for this comment and the current member; the wmGuid
        // field takes the comment's dpGuid.
        CommentPraiseReqBody mCommentPraiseReqBody = new CommentPraiseReqBody();
        mCommentPraiseReqBody.dpId = commentObject.dpId;
        mCommentPraiseReqBody.ifGood = "1";// 点赞
        mCommentPraiseReqBody.memberId = MemoryCache.Instance.getMemberId();
        mCommentPraiseReqBody.projectTag = mProjectTag;
        mCommentPraiseReqBody.wmGuid = commentObject.dpGuid;

        WebService mWebService = new WebService(
                CommentParameter.PRAISE_COMMENT);

        // The request is sent without a progress dialog, and the success callback does nothing.
        // Local state was already set by thumbUp, so the row shows as praised whatever the
        // response is.
        if (mActivity != null) {
            Requester mRequester = RequesterFactory.create(mActivity,
                    mWebService, mCommentPraiseReqBody);

            mActivity.sendRequestWithNoDialog(
                    mRequester, new IRequestCallback() {
                        @Override
                        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                        }

                    });
        }
    }

    /**
     * Posts a picture tap record. The second field is "1" when reFrom is empty or null and "2"
     * otherwise, and tag id and tag test default to "0" when no label is set. The image count is
     * appended as the eighth field.
     */
    private void setBigDataStatPic(String dpId,int itemPosition,int imageSize) {
        String tagId = "0";
        String tagTest = "0";
        if (mCommentLabel != null) {
            tagId = mCommentLabel.tagId;
            tagTest = mCommentLabel.tagTest;
        }
        CommentTrackTool.postData(mActivity, mProjectTag, "dppage_pic",
                new String[]{mProjectTag,
                TextUtils.isEmpty(reFrom) ? "1" : "2",
                dpId,
                "" + itemPosition,
                mProjectId, tagId, tagTest, ""+imageSize});

    }

    /**
     * Same record layout as the picture post, but under "dppage_zan" and with no image count
     * field.
     */
    private void setBigDataStatZan(String dpId,int itemPosition) {
        String tagId = "0";
        String tagTest = "0";
        if (mCommentLabel != null) {
            tagId = mCommentLabel.tagId;
            tagTest = mCommentLabel.tagTest;
        }
        CommentTrackTool.postData(mActivity, mProjectTag, "dppage_zan",
                new String[]{mProjectTag,
                TextUtils.isEmpty(reFrom) ? "1" : "2",
                dpId,
                ""+itemPosition,
                mProjectId, tagId, tagTest});

    }

    /**
     * 点赞功能
     */
    public void thumbUp(){

        // Relies on the praise fields set by the last ChangePraiseStateListener click; when logged
        // out, only the not-login listener is called.
        if (MemoryCache.Instance.isLogin()) {

            // A comment already marked praised only gets a toast, so one comment cannot be praised
            // twice from this adapter.
            if ("1".equals(mCommentObject.isPraised)) {
                UiKit.showToast("您已经点过了哦", mActivity);
            } else {

                // While any praise animation runs, a new praise is dropped silently, including on
                // other rows.
                if (mPraiseAnim == null) {

                    setBigDataStatZan(mCommentObject.dpId,mItemPosition);
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1079", "dianzan_" + mProjectTag);
                    // The flags are set before the request and the animation, so onAnimationStart
                    // and any later rebind by showThumbUp already see the praised state and the
                    // extra count.
                    mCommentObject.isPraised = "1";
                    mCommentObject.markedPraised = true;
                    sendAddPraiseRequest(mCommentObject);
                    // Uses the views captured from the tapped row; with animation turned off, this
                    // call does nothing.
                    startPraiseAnim(mAnimView, mAnimIcon, mTextView, mHasGood, mLayout);
                    UiKit.showToast("您果然是个有态度的人", mActivity);
                }

            }

        } else {

            if(mNotLoginListener != null){
                mNotLoginListener.notLogin(mActivity);
            }

        }
    }

    /**
     * Captures one row's object and views at bind time and, on tap, copies them into the adapter's
     * shared praise fields before calling thumbUp.
     */
    private class ChangePraiseStateListener implements View.OnClickListener {

        private CommentObject commentObject;
        private TextView animView;
        private ImageView animIcon;
        private int itemPosition;
        private TextView textView;
        private TextView hasGood;
        private View layout;

        private ChangePraiseStateListener(CommentObject commentObject,TextView animView,ImageView animIcon,int itemPosition,TextView textView,TextView hasGood,View layout) {
            this.commentObject = commentObject;
            this.animView = animView;
            this.animIcon = animIcon;
            this.itemPosition = itemPosition;
            this.textView = textView;
            this.hasGood = hasGood;
            this.layout = layout;
        }

        @Override
        public void onClick(View v) {
            // These assignments happen even when thumbUp then ignores the tap, so the shared
            // fields always point at the last tapped row.
            mCommentObject = commentObject;
            mAnimView = animView;
            mAnimIcon = animIcon;
            mItemPosition = itemPosition;
            mTextView = textView;
            mHasGood = hasGood;
            mLayout = layout;
            thumbUp();
        }

    }

    /**
     * 点赞动画
     */
    private void startPraiseAnim(final TextView animTextView,
                                 final ImageView iconView, final TextView textView, final TextView hasGood, final View layout) {
        // Floating "+" text rises 40px while fading out, and the icon scales to 1.8 times and
        // back; both run together for 600 ms.
        if (mIsShowAnim) {

            final PropertyValuesHolder holderAlpha = PropertyValuesHolder
                    .ofFloat("alpha", 1f, 0f);
            final PropertyValuesHolder holderContentTranslationY = PropertyValuesHolder
                    .ofFloat("translationY", 0f, -40f);

            final PropertyValuesHolder holderContentScaleX = PropertyValuesHolder
                    .ofFloat("scaleX", 1f, 1.8f, 1f);
            final PropertyValuesHolder holderContentScaleY = PropertyValuesHolder
                    .ofFloat("scaleY", 1f, 1.8f, 1f);

            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(
                    animTextView, holderContentTranslationY, holderAlpha);
            ObjectAnimator oaScale = ObjectAnimator.ofPropertyValuesHolder(
                    iconView, holderContentScaleX, holderContentScaleY);

            // The object is captured now, because a later tap overwrites mCommentObject before
            // this animation's start callback reads the count.
            final CommentObject praisedObject = mCommentObject;
            // Assigning the field here is what blocks further praises in thumbUp until the end or
            // cancel callback clears it.
            mPraiseAnim = new AnimatorSet();
            mPraiseAnim.setDuration(600);
            mPraiseAnim.playTogether(oa, oaScale);
            mPraiseAnim.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    animTextView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.btn_praise_selected);
                    textView.setTextColor(mActivity.getResources().getColor(R.color.main_orange));
                    hasGood.setTextColor(mActivity.getResources().getColor(R.color.main_orange));
                    layout.setSelected(true);
                    // The server count plus one is formatted here, so it matches what a rebind
                    // will display. A count that does not parse is taken as 0.
                    String num = praisedObject.zanCount;
                    int number = StringConversionUtil.parseInt(num, 0);
                    textView.setText(formatPraiseCount(number + 1));
                    textView.setTextColor(mActivity.getResources().getColor(R.color.main_orange));
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animTextView.setVisibility(View.GONE);
                    // Clearing the field on end and on cancel lets the next praise start;
                    // otherwise praise would stay blocked on every row.
                    mPraiseAnim = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mPraiseAnim = null;
                }
            });
            mPraiseAnim.start();
        }
    }

    /**
     * Uses the same rule as showThumbUp's ten-thousand branch. For example, 10000 gives "1万" and
     * 10999 gives "1.0" truncated to decimal 0, that is "1万"; 11000 gives "1.1万".
     */
    private String formatPraiseCount(int count) {
        if (count < 10000) {
            return "" + count;
        }
        int integral = count / 10000;
        int decimal = (count - (integral * 10000)) / 1000;
        return decimal == 0 ? integral + "万" : integral + "." + decimal + "万";
    }

    /**
     * 创建高亮显示
     *
     * @param strContent
     * @param strHignList
     * @param highColor
     */
    private SpannableStringBuilder createHighlightText(String strContent,
                                                       ArrayList<String> strHignList, int highColor) {


        // Spans are placed on the styled builder using offsets found in the raw content string.
        SpannableStringBuilder strBuilder = new StyleString(mActivity, strContent).toStyleString();

        for (int j = 0; j < strHignList.size(); j++) {
            String highStr = strHignList.get(j);
            // 空串无法推进查找位置
            if (TextUtils.isEmpty(highStr)) {
                continue;
            }
            // The search start advances by the phrase length on each pass, so it keeps moving
            // forward and the loop ends once no match lies at or after it.
            int length = highStr.length();

            int temSize = 0;
            // Each match gets its own new BackgroundColorSpan, because one span object cannot
            // cover several ranges.
            while (strContent.indexOf(highStr, temSize) != -1) {
                int startPos = strContent.indexOf(highStr, temSize);
                strBuilder.setSpan(new BackgroundColorSpan(highColor), startPos, startPos
                        + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                temSize += length;
            }
        }
        return strBuilder;
    }

}
