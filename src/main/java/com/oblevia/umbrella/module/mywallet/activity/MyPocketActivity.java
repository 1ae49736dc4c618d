package com.oblevia.umbrella.module.mywallet.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.utils.EventMessage;

public class MyPocketActivity extends BaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MyPocketActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText("我的钱包");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void postEventResult(@NonNull EventMessage message) {
    }
}
