/*
 * Report screen that shows the location handed over by actionStart: a Location plus province, city
 * and district strings, all passed as intent extras.
 */
package com.oblevia.umbrella.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.utils.EventMessage;

/**
 * 举报/报障：带上首页的定位
 */
public class ReportActivity extends BaseActivity {

    /**
     * Location is Parcelable, so it can travel in the intent; latLng may be null and is then read
     * back as null.
     */
    public static void actionStart(Context context, Location latLng, String province, String city, String district) {
        context.startActivity(new Intent(context, ReportActivity.class).putExtra("latLng", latLng)
                .putExtra("province", province).putExtra("city", city).putExtra("district", district));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title)).setText("举报");
        // With no Location the text shows a no-location notice. Otherwise the three place names
        // are joined and followed by the latitude and longitude in brackets, e.g. a fix at 31.2,
        // 121.5 ends with (31.2, 121.5).
        Location latLng = getIntent().getParcelableExtra("latLng");
        ((TextView) findViewById(R.id.location_text)).setText(latLng == null ? "暂无定位"
                : getIntent().getStringExtra("province") + getIntent().getStringExtra("city")
                + getIntent().getStringExtra("district") + " (" + latLng.getLatitude() + ", " + latLng.getLongitude() + ")");
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void postEventResult(@NonNull EventMessage message) {
    }
}
