/*
 * Shows a borderless dialog with the opened amount and two buttons. Each button first dismisses
 * the dialog, then calls one of the two listeners given to the constructor: the look button calls
 * the return listener, and the close button calls the plain listener. The amount arrives as text,
 * so any rounding or formatting is the caller's job.
 */
package com.oblevia.umbrella.module.mywallet.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.oblevia.umbrella.R;

/**
 * 红包已拆开：显示金额；“查看红包”走 returnListener，“关闭”走 listener
 */
@SuppressLint("ValidFragment")
public class RedEnvelopeOpenFragment extends DialogFragment {

    private Context mContext;
    private RedEnvelopeClickListener listener;
    private RedEnvelopeReturnClickListener returnListener;
    /**
     * Shown as is with the yuan sign appended, so a caller passing "12.50" gets "12.50元", and a
     * null would show as "null元".
     */
    private String amount;

    public RedEnvelopeOpenFragment(Context context, RedEnvelopeClickListener listener,
                                   RedEnvelopeReturnClickListener returnListener, String amount) {
        mContext = context;
        this.listener = listener;
        this.returnListener = returnListener;
        this.amount = amount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, color 0, so the layout's own shape is all that shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_red_envelope_open, null);
        ((TextView) view.findViewById(R.id.red_amount)).setText(amount + "元");
        view.findViewById(R.id.red_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Only reached after dismiss, so the return listener runs with the dialog already
                // closing.
                returnListener.redEnvelopeReturnClickListener();
            }
        });
        view.findViewById(R.id.red_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.redEnvelopeClickListener();
            }
        });
        return view;
    }

    public interface RedEnvelopeClickListener {
        void redEnvelopeClickListener();
    }

    public interface RedEnvelopeReturnClickListener {
        void redEnvelopeReturnClickListener();
    }
}
