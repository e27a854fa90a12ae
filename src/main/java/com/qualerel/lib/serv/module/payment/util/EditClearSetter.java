package com.qualerel.lib.serv.module.payment.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * A clear button beside an input: a tap empties the input; the button shows only while there is text.
 */
public class EditClearSetter {

    public static void set(final EditText editText, final View clearBtn) {
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                clearBtn.setVisibility(s.length() < 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Like set, but the button shows only while the input has the focus and holds text.
     */
    public static void set2(final EditText editText, final View clearBtn) {
        set(editText, clearBtn);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                clearBtn.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
