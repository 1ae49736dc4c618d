/*
 * An EditText that calls its listener whenever the text becomes exactly six digits.
 */
package com.oblevia.umbrella.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：输满 6 位数字时回调 inputComplete
 */
public class MyEditText extends EditText {

    public static final int PASS_LENGTH = 6;

    public interface OnEditTextListener {
        void inputComplete(int position, String result);
    }

    private OnEditTextListener onEditTextListener;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEditTextListener(OnEditTextListener listener) {
        onEditTextListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The null check matters because TextView's constructor can report text changes before a
        // listener is set. It fires on each change that leaves six digits, so deleting a digit and
        // retyping it fires again; the position argument gets the length, which is always 6.
        if (onEditTextListener != null && text.length() == PASS_LENGTH && TextUtils.isDigitsOnly(text)) {
            onEditTextListener.inputComplete(text.length(), text.toString());
        }
    }
}
