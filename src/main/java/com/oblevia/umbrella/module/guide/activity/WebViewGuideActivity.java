/*
 * Shows either the recharge notes or the usage guide on the plain layout, chosen by the type extra
 * passed to actionStart. It loads nothing and ignores bus messages.
 */
package com.oblevia.umbrella.module.guide.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.utils.EventMessage;

public class WebViewGuideActivity extends BaseActivity {

    /**
     * type travels as an int extra. Only 4 changes the title; any other value, or none at all
     * (read as 0), shows the guide title.
     */
    public static void actionStart(Context context, int type) {
        context.startActivity(new Intent(context, WebViewGuideActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        // type 4：充值说明
        ((TextView) findViewById(R.id.title)).setText(getIntent().getIntExtra("type", 0) == 4 ? "充值说明" : "使用指南");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void postEventResult(@NonNull EventMessage message) {
    }
}
