/*
 * Shows a borderless dialog naming the friend who sent a red envelope, with one open button. The
 * caller supplies the nickname and a listener through the constructor. A tap on the button
 * dismisses the dialog and then calls the listener's single method, which is where the caller
 * continues.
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
 * 收到红包：显示发红包好友的昵称，点“开”领取
 */
@SuppressLint("ValidFragment")
public class RedEnvelopeAcceptFragment extends DialogFragment {

    private Context mContext;
    private RedEnvelopeClickListener listener;
    private String nickname;

    public RedEnvelopeAcceptFragment(Context context, RedEnvelopeClickListener listener, String nickname) {
        mContext = context;
        this.listener = listener;
        this.nickname = nickname;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the title bar and gives the window a transparent background, color 0, so only
        // the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_red_envelope_accept, null);
        ((TextView) view.findViewById(R.id.red_nickname)).setText(nickname + "给你发了一个红包");
        view.findViewById(R.id.red_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs after this dialog has started
                // closing and may open the next one.
                dismiss();
                listener.redEnvelopeClickListener();
            }
        });
        return view;
    }

    public interface RedEnvelopeClickListener {
        void redEnvelopeClickListener();
    }
}
