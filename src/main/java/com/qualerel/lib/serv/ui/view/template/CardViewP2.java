/*
 * Card view showing a main picture, a picture count, a title and a weather icon with text. init
 * inflates card_p2 into this view and looks up the five child views, and update copies a
 * CardEntityP2 into them. Both images load through the ImageLoader from BaseCardView, using the
 * degradable loader when isSaveTraffic is set and displayImage with a default resource otherwise.
 */
package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;
import com.qualerel.lib.serv.ui.view.template.entity.CardEntityP2;

/**
 * FileName: CardViewP2.java <br>
 * <p/>
 * Description: Card视图实现
 */
public class CardViewP2 extends BaseCardView {

    private ImageView iv_card;
    private TextView tv_card_pic_count;
    private TextView tv_card_name;
    private ImageView iv_card_weather;
    private TextView tv_card_weather;

    public CardViewP2(Context context) {
        super(context);

    }

    @Override
    public void init() {
        // super.init() runs first so mImageLoader is assigned before update can use it.
        super.init();
        inflate(getContext(), R.layout.card_p2, this);
        iv_card = (ImageView) findViewById(R.id.iv_card);
        tv_card_pic_count = (TextView) findViewById(R.id.tv_card_pic_count);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        iv_card_weather = (ImageView) findViewById(R.id.iv_card_weather);
        tv_card_weather = (TextView) findViewById(R.id.tv_card_weather);
    }

    @Override
    public void update(BaseTemplateEntity baseTemplateEntity) {
        if (baseTemplateEntity == null) {
            return;
        }
        CardEntityP2 cardEntityP2 ;
        try{
            // An entity of another type fails the cast and falls back to a newly constructed
            // CardEntityP2 instead of throwing.
            cardEntityP2 = (CardEntityP2) baseTemplateEntity;
        }catch (Exception e){
            cardEntityP2 = new CardEntityP2();
        }
        // When a URL is empty no load happens, and the ImageView keeps whatever it showed before.
        if (!TextUtils.isEmpty(cardEntityP2.mImageUrl)) {
            if (cardEntityP2.isSaveTraffic) {
                mImageLoader.degradableLoad(cardEntityP2.mImageUrl).into(iv_card);
            } else {
                mImageLoader.displayImage(cardEntityP2.mImageUrl, iv_card, cardEntityP2.mDefaultImageRes);
            }

        }

        if (!TextUtils.isEmpty(cardEntityP2.weatherImgUrl)) {
            if (cardEntityP2.isSaveTraffic) {
                mImageLoader.degradableLoad(cardEntityP2.weatherImgUrl).into(iv_card_weather);
            } else {
                mImageLoader.displayImage(cardEntityP2.weatherImgUrl, iv_card_weather, cardEntityP2.mWeatherImageRes);
            }

        }
        // Null or empty strings are shown as empty text.
        tv_card_pic_count.setText(TextUtils.isEmpty(cardEntityP2.mCountImags) ? "" : cardEntityP2.mCountImags);
        tv_card_name.setText(TextUtils.isEmpty(cardEntityP2.cardTitle) ? "" : cardEntityP2.cardTitle);
        tv_card_weather.setText(TextUtils.isEmpty(cardEntityP2.wetatherText) ? "" : cardEntityP2.wetatherText);

        // Listeners are set only when non-null, so an earlier listener on a reused view is not
        // removed.
        if (cardEntityP2.imageClickListen != null) {
            iv_card.setOnClickListener(cardEntityP2.imageClickListen);

        }
        if (cardEntityP2.weatherClickListen != null) {
            iv_card_weather.setOnClickListener(cardEntityP2.weatherClickListen);

        }
    }
}
