/*
 * Red envelope list. loadData posts an empty form to RED_ITEMS, and postEventResult parses the
 * matching EventMessage with gson into the list the adapter shows.
 */
package com.oblevia.umbrella.module.mywallet.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.module.mywallet.adapter.RedEnvelopeDetailRecAdapter;
import com.oblevia.umbrella.module.mywallet.base.RedEnvelopeDetails;
import com.oblevia.umbrella.utils.EventMessage;
import com.oblevia.umbrella.utils.OkHttpUtils;
import com.oblevia.umbrella.utils.ToastUtils;
import com.oblevia.umbrella.utils.UrlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyRedEnvelopeActivity extends BaseActivity {

    /**
     * Shared with the adapter and refilled in place, so the adapter picks up changes after
     * notifyDataSetChanged.
     */
    private final List<RedEnvelopeDetails.DataEntity> datas = new ArrayList<>();
    private RedEnvelopeDetailRecAdapter adapter;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MyRedEnvelopeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recycler;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText("我的红包");
        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedEnvelopeDetailRecAdapter(this, datas);
        list.setAdapter(adapter);
    }

    /**
     * The result is not returned here; it comes back as an EventMessage with RED_ITEMS as its
     * type.
     */
    @Override
    protected void loadData() {
        OkHttpUtils.postSubmitForm(UrlUtil.RED_ITEMS, new HashMap<String, Object>());
    }

    @Override
    protected void postEventResult(@NonNull EventMessage message) {
        // Messages for other requests also reach this screen and are skipped by type.
        if (!UrlUtil.RED_ITEMS.equals(message.type)) return;
        // On a failed code the message is toasted and the existing rows stay.
        if (message.code != UrlUtil.SUCCESS) {
            ToastUtils.showToast(message.msg);
            return;
        }
        RedEnvelopeDetails details = gson.fromJson(message.result, RedEnvelopeDetails.class);
        datas.clear();
        // Null data leaves the list empty after the clear.
        if (details.getData() != null) datas.addAll(details.getData());
        adapter.notifyDataSetChanged();
    }
}
