/*
 * Fluent setters that store a guide's settings in package-visible fields, which Guide reads
 * directly when showing and dismissing. createGuide hands this builder itself to the new Guide. A
 * target view must be set before show is called.
 */
package com.qualerel.diary.view.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层的配置：高亮的目标控件、蒙版透明度、高亮圆角与内边距、附在目标旁的组件，createGuide 生成引导层
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 150;
    int corner;
    int padding;
    boolean autoDismiss = true;
    /**
     * -1 means none; Guide plays an exit animation only for other values.
     */
    int exitAnimationId = -1;
    boolean overlayTarget;
    boolean outsideTouchable;
    /**
     * Guide.show places and adds these in insertion order.
     */
    final List<Component> components = new ArrayList<Component>();
    OnVisibilityChangedListener listener;

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** 蒙版透明度 0-255 */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** 高亮区域圆角，dp */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** 高亮区域比目标控件向外扩的距离，dp（负数为内缩） */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** 点击蒙版是否关闭引导层 */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setExitAnimationId(int id) {
        exitAnimationId = id;
        return this;
    }

    /** true 时蒙版盖住目标控件（不挖空高亮区域） */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** true 时点在高亮区域上的触摸交给下面的控件 */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /**
     * Each call makes a new Guide that shares this builder.
     */
    public Guide createGuide() {
        return new Guide(this);
    }
}
