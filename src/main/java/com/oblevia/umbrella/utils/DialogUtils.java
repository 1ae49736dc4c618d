package com.oblevia.umbrella.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DialogUtils {
    public interface OnClickListener {
        void onClickListener();
    }

    /**
     * 设置Dialog宽高
     * @param context
     * @param mDialog
     */
    public static void setDialogDisPlayPosition(Activity context, Dialog mDialog) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // show() first: building the window resets a floating dialog to WRAP_CONTENT; the change then updates it.
        mDialog.show();
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = (int) (outMetrics.widthPixels * 0.8);
        mDialog.getWindow().setAttributes(layoutParams);
    }
}
