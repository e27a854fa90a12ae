package com.qualerel.lib.serv.ui.view.template;

import android.content.Context;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.ui.view.template.entity.BaseTemplateEntity;

/**
 * A template row view. TemplateManager creates it with a Context, then calls init once; update
 * binds an entity.
 */
public abstract class BaseTemplateView extends RelativeLayout {

    public BaseTemplateView(Context context) {
        super(context);
    }

    protected abstract void init();

    public abstract void update(BaseTemplateEntity entity);
}
