/*
 * Wallet screen. Balance and deposit come from values stored through SaveUtils, a recharge button
 * opens MyRechargeActivity, and loadData fetches refund details with a form post. The response
 * comes back as an EventMessage through BaseActivity into postEventResult, which parses it with
 * gson and refreshes the list.
 */
package com.oblevia.umbrella.module.mywallet.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.module.mywallet.adapter.DetailRecAdapter;
import com.oblevia.umbrella.module.record.base.RefundDetails;
import com.oblevia.umbrella.utils.EventMessage;
import com.oblevia.umbrella.utils.OkHttpUtils;
import com.oblevia.umbrella.utils.SaveUtils;
import com.oblevia.umbrella.utils.ToastUtils;
import com.oblevia.umbrella.utils.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPocketActivity extends BaseActivity {

    /**
     * The adapter is given this same list object, so it is refilled in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    private final List<RefundDetails.DataEntity> datas = new ArrayList<>();
    private DetailRecAdapter adapter;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MyPocketActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_pocket;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText("我的钱包");
        ((TextView) findViewById(R.id.balance)).setText("余额：" + SaveUtils.getDatas("accountBlance") + "元");
        ((TextView) findViewById(R.id.deposit)).setText("押金：" + SaveUtils.getDatas("accountDeposit") + "元");
        findViewById(R.id.recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRechargeActivity.actionStart(MyPocketActivity.this);
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetailRecAdapter(this, datas);
        list.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Posts an empty form. The answer is not returned here but arrives later as an
        // EventMessage whose type is this URL.
        OkHttpUtils.postSubmitForm(UrlUtil.URL_REFUNDDETAILS, new HashMap<String, Object>());
    }

    @Override
    protected void postEventResult(@NonNull EventMessage message) {
        // Every registered screen receives every EventMessage, so messages for any other URL are
        // skipped.
        if (!UrlUtil.URL_REFUNDDETAILS.equals(message.type)) return;
        // On failure the server message is toasted and the list keeps its old rows.
        if (message.code != UrlUtil.SUCCESS) {
            ToastUtils.showToast(message.msg);
            return;
        }
        RefundDetails details = gson.fromJson(message.result, RefundDetails.class);
        datas.clear();
        // A null data field leaves the list empty after the clear.
        if (details.getData() != null) datas.addAll(details.getData());
        adapter.notifyDataSetChanged();
    }
}
