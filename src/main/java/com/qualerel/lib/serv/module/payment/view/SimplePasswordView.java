/*
 * Collects up to six digits in an invisible 1x1 EditText and shows its length in six equal-width
 * boxes, one dot for each digit entered. Tapping the row calls forceInputViewGetFocus, which
 * focuses the hidden field and raises the soft keyboard, so the boxes never hold input themselves.
 * Each text change refreshes all boxes and then tells the listener, with an extra onMaxLength call
 * once the sixth digit is in. clearPassword goes through the same watcher.
 */
package com.qualerel.lib.serv.module.payment.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit password input: a hidden EditText takes the digits, six boxes show a dot each.
 */
public class SimplePasswordView extends LinearLayout {

    private static final int MAX_LENGTH = 6;

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    private final EditText mInputView;
    private final TextView[] mBoxes = new TextView[MAX_LENGTH];
    private OnPasswordChangedListener mListener;

    public SimplePasswordView(Context context) {
        this(context, null);
    }

    public SimplePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mInputView = new EditText(context);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length cap means afterTextChanged never sees more than six characters, so the six
        // boxes always cover the whole text.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // A 1x1 size and zero alpha keep the field in the layout, where it can take focus and
        // keystrokes without being seen.
        mInputView.setLayoutParams(new LayoutParams(1, 1));
        mInputView.setAlpha(0f);
        addView(mInputView);
        for (int i = 0; i < MAX_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            // Zero width with weight 1 splits the row's width evenly among the six boxes.
            box.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mBoxes[i] = box;
            addView(box);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                forceInputViewGetFocus();
            }
        });
        mInputView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                // Every box is rewritten, not just the changed one, so deletions and clearing
                // remove trailing dots: with "123", boxes 0 to 2 show a dot and 3 to 5 are blank.
                for (int i = 0; i < MAX_LENGTH; i++) {
                    mBoxes[i].setText(i < psw.length() ? "●" : "");
                }
                if (mListener != null) {
                    mListener.onChanged(psw);
                    // Fires right after onChanged whenever the text is exactly six characters
                    // long.
                    if (psw.length() == MAX_LENGTH) {
                        mListener.onMaxLength(psw);
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    public void forceInputViewGetFocus() {
        // Focusability is switched on before the request so that requestFocus can take effect.
        mInputView.setFocusable(true);
        mInputView.setFocusableInTouchMode(true);
        mInputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If getSystemService returns null, the field still takes focus but no keyboard is shown.
        if (imm != null) {
            imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void clearPassword() {
        // This goes through the watcher, which blanks every box and reports an empty string to
        // onChanged.
        mInputView.setText("");
    }

    public String getPassWord() {
        return mInputView.getText().toString();
    }

    /** The digits one by one. */
    public String[] getOriginPassword() {
        String psw = getPassWord();
        // Gives an empty array when nothing is entered; "42" gives {"4", "2"}.
        String[] digits = new String[psw.length()];
        for (int i = 0; i < psw.length(); i++) {
            digits[i] = String.valueOf(psw.charAt(i));
        }
        return digits;
    }
}
