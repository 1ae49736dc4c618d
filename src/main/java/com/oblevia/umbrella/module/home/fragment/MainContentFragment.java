/*
 * Finds the device position and shows it as a place name. onStart registers with EventBus and
 * calls locate, which shows the last known fix at once and asks for one fresh update. Each fix
 * goes through onLocationChanged, which reverse-geocodes it into province, city and district. A
 * SimpleEventBean.location message triggers another locate while the fragment is started, and the
 * latest fix and names stay in fields for the getters.
 */
package com.oblevia.umbrella.module.home.fragment;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.utils.LogUtil;
import com.oblevia.umbrella.utils.SimpleEventBean;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 首页内容：定位并显示省、市、区
 */
public class MainContentFragment extends Fragment implements LocationListener {

    private TextView locationText;
    /**
     * Created in onCreateView with the China locale, which asks for place names in that locale.
     */
    private Geocoder geocoder;
    private Location latLng;
    /**
     * These keep their earlier values when a later geocode fails or finds nothing.
     */
    private String province, city, district;

    public static MainContentFragment newInstance() {
        return new MainContentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_content, container, false);
        locationText = (TextView) view.findViewById(R.id.location_text);
        geocoder = new Geocoder(getActivity(), Locale.CHINA);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so location events posted while the fragment
        // is stopped are missed.
        EventBus.getDefault().register(this);
        locate();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SimpleEventBean event) {
        // Compared by identity, so only that exact constant triggers a refresh.
        if (event == SimpleEventBean.location) {
            locate();
        }
    }

    private void locate() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {
            // Passing true limits the choice to enabled providers; null means none of them is on.
            String provider = lm.getBestProvider(new Criteria(), true);
            if (provider == null) {
                locationText.setText("定位服务未开启");
                return;
            }
            locationText.setText("正在定位...");
            Location last = lm.getLastKnownLocation(provider);
            // A cached fix is shown right away, and the single update requested below may replace
            // it later.
            if (last != null) {
                onLocationChanged(last);
            }
            // A null looper delivers the callback on the calling thread's looper, which here is
            // the main thread.
            lm.requestSingleUpdate(provider, this, null);
        } catch (SecurityException e) {
            locationText.setText("没有定位权限");
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        latLng = location;
        try {
            // Asks for one address at most.
            List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                province = list.get(0).getAdminArea();
                city = list.get(0).getLocality();
                district = list.get(0).getSubLocality();
            }
        } catch (IOException e) {
            LogUtil.e("MainContentFragment", "geocode " + e);
        }
        if (locationText != null) {
            // Raw coordinates, e.g. 31.2, 121.5, are shown only while no province has been
            // resolved yet.
            locationText.setText(province == null ? location.getLatitude() + ", " + location.getLongitude()
                    : province + city + district);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * null until the first fix arrives.
     */
    public Location getLatLng() {
        return latLng;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
