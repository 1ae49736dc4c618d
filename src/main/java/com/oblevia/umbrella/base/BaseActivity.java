/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, makes an optional back
 * view call finish(), binds ButterKnife fields and registers with the default EventBus, then calls
 * initViews and then loadData. Each EventMessage posted on the bus reaches every registered screen
 * on the main thread through postEventResult, so each subclass has to check message.type itself. A
 * screen stays registered until onDestroy.
 */
package com.oblevia.umbrella.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.Gson;
import com.oblevia.umbrella.R;
import com.oblevia.umbrella.utils.EventMessage;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 所有页面的基类：加载布局、绑定控件、注册 EventBus，网络请求结果交给 postEventResult
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared by subclasses to parse message.result in postEventResult.
     */
    protected Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById and ButterKnife.bind, because both look up views in this
        // layout.
        setContentView(getLayoutId());
        View back = findViewById(R.id.back);
        // Layouts without a view whose id is back get no handler.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        ButterKnife.bind(this);
        // Registered before loadData so that a response to a request started there finds this
        // screen subscribed.
        EventBus.getDefault().register(this);
        initViews();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(EventMessage message) {
        postEventResult(message);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so a finished screen stops receiving messages.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void loadData();

    protected abstract void postEventResult(@NonNull EventMessage message);
}
