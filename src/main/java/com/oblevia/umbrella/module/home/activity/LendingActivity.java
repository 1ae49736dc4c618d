/*
 * Shows a lending record kept in the local database under the sid extra: the record code and four
 * code parts are read through LitePal and written into their text views.
 */
package com.oblevia.umbrella.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.module.home.base.RecodeBean;
import com.oblevia.umbrella.utils.EventMessage;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 借伞中：显示借伞记录编号和开锁密码
 */
public class LendingActivity extends BaseActivity {

    /**
     * sid is the key that initViews matches the stored RecodeBean rows on.
     */
    public static void actionStart(Context context, String sid) {
        context.startActivity(new Intent(context, LendingActivity.class).putExtra("sid", sid));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lending;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText("借伞中");
        // Loads every stored row with this sid, so the list may hold several.
        List<RecodeBean> recode = DataSupport.where("sid = ?", getIntent().getStringExtra("sid")).find(RecodeBean.class);
        // With no match, the views keep whatever the layout gives them.
        if (recode.isEmpty()) {
            return;
        }
        // The last row in the returned list is the one shown.
        RecodeBean bean = recode.get(recode.size() - 1);
        ((TextView) findViewById(R.id.record_code)).setText(bean.getRecordCode());
        ((TextView) findViewById(R.id.code1)).setText(bean.getCode1());
        ((TextView) findViewById(R.id.code2)).setText(bean.getCode2());
        ((TextView) findViewById(R.id.code3)).setText(bean.getCode3());
        ((TextView) findViewById(R.id.code4)).setText(bean.getCode4());
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void postEventResult(@NonNull EventMessage message) {
    }
}
