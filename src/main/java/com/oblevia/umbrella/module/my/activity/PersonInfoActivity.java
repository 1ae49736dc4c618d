/*
 * Profile screen filled only from locally stored values: nickname, real name, mobile, auth state
 * and head image are read through SharedPreferencesUtils in initViews, and nothing is fetched.
 */
package com.oblevia.umbrella.module.my.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.utils.EventMessage;
import com.oblevia.umbrella.utils.GlideUtils;
import com.oblevia.umbrella.utils.SharedPreferencesUtils;

public class PersonInfoActivity extends BaseActivity {

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, PersonInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    /**
     * Auth shows as verified only when getIsAuth returns exactly 1; any other value shows
     * unverified.
     */
    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText("个人信息");
        ((TextView) findViewById(R.id.nickname)).setText(SharedPreferencesUtils.getNickname());
        ((TextView) findViewById(R.id.real_name)).setText(SharedPreferencesUtils.getRealName());
        ((TextView) findViewById(R.id.mobile)).setText(SharedPreferencesUtils.getMobile());
        ((TextView) findViewById(R.id.auth)).setText(SharedPreferencesUtils.getIsAuth() == 1 ? "已认证" : "未认证");
        // The stored head image value and the head_img view are handed to GlideUtils.info.
        GlideUtils.info(this, SharedPreferencesUtils.getHeadimg(), (ImageView) findViewById(R.id.head_img));
    }

    @Override
    protected void loadData() {
    }

    /**
     * No request is made, so bus messages are ignored.
     */
    @Override
    protected void postEventResult(@NonNull EventMessage message) {
    }
}
