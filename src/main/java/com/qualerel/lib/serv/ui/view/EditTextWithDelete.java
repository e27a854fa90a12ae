/*
 * Adds a clear button to an existing text field that is looked up by fixed ids in an Activity, a
 * child layout of it, a Dialog or a parent view. Each constructor finds the EditText, the
 * ImageButton and their RelativeLayout container, then calls initView to attach the text watcher
 * and the click handler. The watcher passes every change to an optional listener, and when that
 * listener does not return false it hides the button for empty text and shows it otherwise.
 * Clicking the button clears the text unless the delete listener returns false. The other methods
 * set hint, colours, size and background, or show and hide the whole container.
 */
package com.qualerel.lib.serv.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.DimenUtils;

/**
 * 带删除小按钮的EditText
 */
@Deprecated
public class EditTextWithDelete implements View.OnClickListener {
    /**
     * When false, the watcher never changes the button's visibility, so it keeps whatever
     * visibility it has.
     */
    private boolean hasDeleteBtn = true;

    /**
     * Used to resolve resources and to convert dp to pixels.
     */
    private Activity activity;
    private ImageButton ib_delete;
    private EditText et_content;
    private RelativeLayout rl_edit;

    private OnTextDeleteListener textDeleteListener;
    private OnEditTextChangeListener onEditTextChangeListener;

    /**
     * 源自Activity 根布局
     * 
     * @param activity
     */
    public EditTextWithDelete(Activity activity) {
        this.activity = activity;
        // All three ids must be in the searched layout; a missing one gives null, and initView
        // then throws a NullPointerException.
        this.ib_delete = (ImageButton) activity.findViewById(R.id.ib_delete);
        this.et_content = (EditText) activity.findViewById(R.id.et_content);
        this.rl_edit = (RelativeLayout) activity.findViewById(R.id.rl_edit_withdelete);
        initView();
    }

    /**
     * 源自activity的子布局
     * 
     * @param activity
     * @param layId
     */
    public EditTextWithDelete(Activity activity, int layId) {
        this.activity = activity;
        View lay_edit = activity.findViewById(layId);
        this.ib_delete = (ImageButton) lay_edit.findViewById(R.id.ib_delete);
        this.et_content = (EditText) lay_edit.findViewById(R.id.et_content);
        this.rl_edit = (RelativeLayout) lay_edit.findViewById(R.id.rl_edit_withdelete);
        initView();
    }

    /**
     * 源自dialog
     * 
     * @param activity
     * @param dialog
     */
    public EditTextWithDelete(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.ib_delete = (ImageButton) dialog.findViewById(R.id.ib_delete);
        this.et_content = (EditText) dialog.findViewById(R.id.et_content);
        this.rl_edit = (RelativeLayout) dialog.findViewById(R.id.rl_edit_withdelete);
        initView();
    }

    /**
     * 依赖父视图
     * 
     * @param parentView 父视图
     */
    public EditTextWithDelete(View parentView) {
        // The parent view's context must be an Activity, or this cast throws a ClassCastException.
        this.activity = (Activity) parentView.getContext();
        this.ib_delete = (ImageButton) parentView.findViewById(R.id.ib_delete);
        this.et_content = (EditText) parentView.findViewById(R.id.et_content);
        this.rl_edit = (RelativeLayout) parentView.findViewById(R.id.rl_edit_withdelete);
        initView();
    }

    /**
     * All four constructors call this once the views have been found.
     */
    private void initView() {
        et_content.addTextChangedListener(defaultEditTextWatcher);
        ib_delete.setOnClickListener(this);
    }

    public void setEdtiTextHint(String hintText) {
        et_content.setHint(hintText);
    }

    /**
     * 设置editview的背景
     * 
     * @param resId
     */
    public void setEditTextBackGround(int resId) {
        // The field's own background is removed so that only the container's drawable shows.
        et_content.setBackgroundDrawable(null);
        rl_edit.setBackgroundDrawable(activity.getResources().getDrawable(resId));
    }

    /**
     * 修改高度
     * 
     * @param height 单位是dp
     */
    public void setEditTextBackGroundHeight(int height) {
        // The new params replace the container's existing ones, so any rules or margins from XML
        // are lost; the margins become 5 dp on the left and 7 dp above and below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dip2px(activity, height));
        params.setMargins(DimenUtils.dip2px(activity, 5f), DimenUtils.dip2px(activity, 7f), 0,
            DimenUtils.dip2px(activity, 7f));
        rl_edit.setLayoutParams(params);
    }

    /**
     * 设置是否带删除键
     * 
     * @param hasDelete
     */
    public void setHasDelete(boolean hasDelete) {
        this.hasDeleteBtn = hasDelete;
    }

    public EditText getEditText() {
        return et_content;
    }

    public void setEditTextSize(int dimenId) {
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        et_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(dimenId));
    }

    public void setHintTextColor(int colorId) {
        // Takes a color resource id, not a colour value.
        et_content.setHintTextColor(activity.getResources().getColor(colorId));
    }

    public void setTextColor(int colorId) {
        et_content.setTextColor(activity.getResources().getColor(colorId));
    }

    public void setContent(String content) {
        et_content.setText(content);
    }

    public void setSelection(int selection) {
        et_content.setSelection(selection);
    }

    public ImageButton getDeleteImageButton() {
        return ib_delete;
    }

    TextWatcher defaultEditTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean flag = true;
            if (onEditTextChangeListener != null) {
                // When a listener is set, its return value decides whether the button visibility
                // is updated for this change; without one it always is.
                flag = onEditTextChangeListener.onTextChange(s.toString(), start, before, count);
            }
            if (hasDeleteBtn && flag) {
                if (s == null || s.length() <= 0) {
                    ib_delete.setVisibility(View.GONE);
                } else {
                    ib_delete.setVisibility(View.VISIBLE);
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (onEditTextChangeListener != null) {
                // The return values of beforeTextChanged and afterTextChanged are ignored.
                onEditTextChangeListener.beforeTextChanged(s.toString(), start, count, after);
            }
        }

        public void afterTextChanged(Editable s) {
            if (onEditTextChangeListener != null) {
                onEditTextChangeListener.afterTextChanged(s);
            }
        }
    };

    /**
     * The return value decides whether the click clears the text, so returning false keeps the
     * content.
     */
    public interface OnTextDeleteListener {
        /**
         * 回调的时候执行了删除操作，那么就默认去清空输入框内容，如果外部需要临时做一些其他事情不能清空输入框
         * 
         * @return 是否要直接清空
         */
        public boolean onTextDelete();
    }

    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // ib_delete is the only view that has this class as its click listener.
        if (v == ib_delete) {
            boolean flag = true;
            if (textDeleteListener != null) {
                flag = textDeleteListener.onTextDelete();
            }
            if (flag) {
                // Clearing the text runs the watcher, which hides the button when hasDeleteBtn is
                // set.
                et_content.setText("");
            }
        }
    }

    public OnTextDeleteListener getTextDeleteListener() {
        return textDeleteListener;
    }

    public void setTextDeleteListener(OnTextDeleteListener textDeleteListener) {
        this.textDeleteListener = textDeleteListener;
    }

    public OnEditTextChangeListener getOnEditTextChangeListener() {
        return onEditTextChangeListener;
    }

    public void setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
    }

    public interface OnEditTextChangeListener {
        boolean beforeTextChanged(CharSequence s, int start, int count, int after);

        boolean onTextChange(CharSequence s, int start, int before, int count);

        boolean afterTextChanged(Editable s);
    }

    public void hide() {
        // Hides the whole container, including the field and the button.
        this.rl_edit.setVisibility(View.GONE);
    }

    public void show() {
        this.rl_edit.setVisibility(View.VISIBLE);
    }
}
