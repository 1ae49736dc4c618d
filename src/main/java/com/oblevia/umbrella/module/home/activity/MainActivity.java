/*
 * Runs the app's home screen: a content fragment, a toolbar with a drawer toggle, and a navigation
 * drawer whose header shows the user's name, verification state and avatar. Requests go out
 * through OkHttpUtils.postSubmitForm with a URL. Their responses arrive in postEventResult, keyed
 * by result.type carrying that same URL, which parses them, writes SaveUtils and
 * SharedPreferencesUtils, and refreshes the views. The red packet flow chains getIsget, the accept
 * dialog, getRedpacket and the open dialog, passing state through the nickname and amount fields.
 * Each resume re-requests user info and the nogiveback data, which can store a lending record and
 * open LendingActivity.
 */
package com.oblevia.umbrella.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.base.BaseActivity;
import com.oblevia.umbrella.module.guide.activity.GuideActivity;
import com.oblevia.umbrella.module.home.base.NoGiveBack;
import com.oblevia.umbrella.module.home.base.RecodeBean;
import com.oblevia.umbrella.module.home.fragment.MainContentFragment;
import com.oblevia.umbrella.module.invitation.activity.MyInviteActivity;
import com.oblevia.umbrella.module.my.activity.PersonInfoActivity;
import com.oblevia.umbrella.module.mypreferential.activity.MyCouponActivity;
import com.oblevia.umbrella.module.mywallet.activity.MyPocketActivity;
import com.oblevia.umbrella.module.mywallet.activity.MyRedEnvelopeActivity;
import com.oblevia.umbrella.module.mywallet.activity.MyRedEnvelopeShareActivity;
import com.oblevia.umbrella.module.mywallet.base.GetRedpacket;
import com.oblevia.umbrella.module.mywallet.base.Isget;
import com.oblevia.umbrella.module.mywallet.fragment.RedEnvelopeAcceptFragment;
import com.oblevia.umbrella.module.mywallet.fragment.RedEnvelopeOpenFragment;
import com.oblevia.umbrella.module.mywallet.view.RedPacketTest;
import com.oblevia.umbrella.module.record.activity.RecodeListActivity;
import com.oblevia.umbrella.module.set.activity.SetActivity;
import com.oblevia.umbrella.utils.ActivityUtils;
import com.oblevia.umbrella.utils.ContralUtils;
import com.oblevia.umbrella.utils.EventMessage;
import com.oblevia.umbrella.utils.GlideUtils;
import com.oblevia.umbrella.utils.LogUtil;
import com.oblevia.umbrella.utils.OkHttpUtils;
import com.oblevia.umbrella.utils.PublicMethod;
import com.oblevia.umbrella.utils.Qnconfig;
import com.oblevia.umbrella.utils.SaveUtils;
import com.oblevia.umbrella.utils.SharedPreferencesUtils;
import com.oblevia.umbrella.utils.SimpleEventBean;
import com.oblevia.umbrella.utils.ToastUtils;
import com.oblevia.umbrella.utils.UrlUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * Acts as the click listener both for the ButterKnife-bound home buttons and for the drawer header
 * rows wired by hand in initLeftView, so one onClick switch serves both.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.home_use)
    ImageView homeUse;
    @BindView(R.id.home_refresh)
    ImageView homeRefresh;
    @BindView(R.id.home_location)
    ImageView homeLocation;
    @BindView(R.id.home_notice)
    ImageView homeNotice;
    @BindView(R.id.banner)
    ImageView banner;
    /**
     * These three header views are not bound by ButterKnife because they live in the navigation
     * header. initLeftView must assign them before refreshUserView or setUserHeanAndName touch
     * them.
     */
    ImageView userImage;
    TextView userName;
    TextView userInfo;

    /**
     * Taken from content_frame or newly added in initFragment; the report button reads its
     * location values.
     */
    MainContentFragment mContentFragment;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.red_button)
    RelativeLayout red_button;
    @BindView(R.id.red_packets_view)
    RedPacketTest redRainView;
    /**
     * Set by the isget response and passed to the accept dialog; it stays null until that response
     * arrives. The locals named nickname in refreshUserView and the userinfo branch shadow it.
     */
    String nickname;
    /**
     * Set by the getredpacket response just before getOpen turns it into the dialog's text.
     */
    double amount;

    /**
     * Starts this screen from any context with a plain explicit intent.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Order matters: initToolBar must set the support action bar before initFragment builds the
     * drawer toggle on that toolbar, and initLeftView must assign the header views before any
     * response calls setUserHeanAndName.
     */
    @Override
    protected void initViews() {
        Log.i("000000", "------" + SharedPreferencesUtils.getCustomerId());
        initToolBar();
        initFragment();
        initLeftView();
        initData();

        // The asset copy is file IO, so it runs on a separate thread to keep it off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveCustom();
            }
        }).start();


        redRainView.setVisibility(View.VISIBLE);
        redRainView.startRain();
        // The Handler is created here on the UI thread, so the stop runs there 3000 ms later and
        // hides the rain view again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                redRainView.stopRainNow();
                redRainView.setVisibility(View.GONE);
            }
        }, 3000);

        Log.i("aaaaaa", "------0000000");
        // Asks the server whether a red packet is waiting; the answer decides in postEventResult
        // whether the accept dialog and red button appear.
        getIsget();
    }


    @OnClick({R.id.home_use, R.id.home_refresh, R.id.home_location, R.id.home_notice
            , R.id.banner, R.id.red_button})
    @Override
    public void onClick(View v) {
        // Home buttons come from the @OnClick binding; the my_* cases come from the header rows
        // registered in initLeftView.
        switch (v.getId()) {
            case R.id.home_use:
                checkInfo();
                break;
            case R.id.home_refresh:
                // Refresh and location both post the same location event, so they behave the same.
                EventBus.getDefault().post(SimpleEventBean.location);
                break;
            case R.id.home_location:
                EventBus.getDefault().post(SimpleEventBean.location);
                break;
            case R.id.home_notice:
                // Hands the fragment's current position and region names to the report screen.
                ReportActivity.actionStart(this,
                        mContentFragment.getLatLng(),
                        mContentFragment.getProvince(),
                        mContentFragment.getCity(),
                        mContentFragment.getDistrict());
                break;
            case R.id.banner:
                MyRedEnvelopeShareActivity.actionStart(this);
                break;
            case R.id.red_button:
                // Same three-second rain as on start. Here the accept dialog opens straight away
                // with whatever nickname the last isget response stored.
                redRainView.setVisibility(View.VISIBLE);
                redRainView.startRain();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        redRainView.stopRainNow();
                        redRainView.setVisibility(View.GONE);
                    }
                }, 3000);
                getAccept();
                break;
            case R.id.my:
                PersonInfoActivity.actionStart(MainActivity.this);
                break;
            case R.id.my_lend_recode:
                RecodeListActivity.actionStart(MainActivity.this);
                break;
            case R.id.my_pocket:
                MyPocketActivity.actionStart(MainActivity.this);
                break;
            case R.id.my_coupon:
                MyCouponActivity.actionStart(MainActivity.this);
                break;
            case R.id.my_red_envelope:
                MyRedEnvelopeActivity.actionStart(MainActivity.this);
                break;
            case R.id.my_add_friends:
                MyInviteActivity.actionStart(MainActivity.this);
                break;
            case R.id.my_use_guide:
                GuideActivity.actionStart(MainActivity.this);
                break;
            case R.id.my_setting:
                SetActivity.actionStart(MainActivity.this);
                break;
            default:
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
    }


    /**
     * Delivered on the main thread. For the order event it opens LendingActivity for the first
     * stored record with status 0, so it expects such a record to exist, as the nogiveback branch
     * writes.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SimpleEventBean event) {
        if (event == SimpleEventBean.order) {
            List<RecodeBean> recode = DataSupport.where("status = ?"
                    , "0").find(RecodeBean.class);
            String sid = recode.get(0).getSid();
            LendingActivity.actionStart(this,sid);
        }
    }

    /**
     * Copies a bundled asset into the disk cache directory "custom" once. When the target file
     * already exists nothing is copied, so later launches keep the first copy.
     */
    private void saveCustom() {
        File cacheDir = SaveUtils.getDiskCacheDir(this, "custom");
        LogUtil.i("Tag", "cacheDir = " + cacheDir);
        if (!cacheDir.exists()) {
            LogUtil.i("Tag", "cacheDir11 = " + cacheDir);
            cacheDir.mkdirs();
        }

        String fileName = "/custom_config_0323";
        // fileName starts with a slash, so it joins to the directory path and also to the "assets"
        // prefix used for the class loader lookup below.
        String filePath = cacheDir + fileName;
        File jhPath = new File(filePath);
        if (jhPath.exists()) {
            LogUtil.i("Tag", "jhPath.exists()= " + filePath);
        } else {
            try {
                InputStream is = this.getClass().getClassLoader()
                        .getResourceAsStream("assets" + fileName);
                FileOutputStream fos = new FileOutputStream(jhPath);
                // Copies in 1024-byte chunks and writes only the bytes read each time. A 2500-byte
                // asset gives reads of 1024, 1024 and 452, then -1 ends the loop.
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                is.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initToolBar() {
        // 设置默认 标题不显示
        toolbar.setTitle("");
        // The title is cleared before the toolbar becomes the action bar, so no default title
        // shows.
        setSupportActionBar(toolbar);
    }

    /**
     * Each return to the foreground first shows cached profile values, then asks again for user
     * info and unreturned umbrella data, so changes made on other screens show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUserView();
        getUserInfo();
        getNoBackDatas();
    }

    /**
     * Reads the values the userinfo branch saved through SaveUtils. An empty or missing nickname
     * shows "未填写".
     */
    private void refreshUserView() {
        String nickname = SaveUtils.getDatas("nickname");
        String isAuth = SaveUtils.getDatas("isAuth");
        Log.i("Tag_nichen&renzheng", "------" + nickname + "---" + isAuth);
        if (StringUtils.isEmpty(nickname)) {
            userName.setText("未填写");
        } else {
            if (nickname == null) {
                userName.setText("未填写");
            } else {
                userName.setText(nickname);
            }
        }

        // isAuth is stored as the string of an int. Only "0" and "1" change the label; any other
        // value leaves the previous text in place.
        if ("0".equals(isAuth)) {
            userInfo.setText("未认证");
        } else if ("1".equals(isAuth)) {
            userInfo.setText("已认证");
        }
        String headImg = SharedPreferencesUtils.getHeadimg();
        GlideUtils.loadBitmap(this, headImg, userImage, R.mipmap.ic_default_icon);
    }

    private void checkInfo() {
        InputCodeActivity.actionStart(this);
    }

    /**
     * Reuses a fragment already in content_frame, such as one restored after recreation, and adds
     * a new one only when none is found, so the fragment is not added twice.
     */
    private void initFragment() {
        mContentFragment = (MainContentFragment) getSupportFragmentManager().
                findFragmentById(R.id.content_frame);
        if (mContentFragment == null) {
            mContentFragment = MainContentFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mContentFragment,
                    R.id.content_frame);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();
        ContralUtils.setDrawerLeftEdgeSize(this, drawer, 0.1f);
    }

    private void initLeftView() {
        // The header is index 0 of the navigation view. Each row is wired to this activity, so it
        // is handled in onClick.
        View header = navigationView.getHeaderView(0);
        userImage = ButterKnife.findById(header, R.id.userImage);
        userName = ButterKnife.findById(header, R.id.userName);
        userInfo = ButterKnife.findById(header, R.id.userInfo);
        LinearLayout recodeLl = ButterKnife.findById(header, R.id.my_lend_recode);
        LinearLayout myLL = ButterKnife.findById(header, R.id.my);
        LinearLayout pocketLl = ButterKnife.findById(header, R.id.my_pocket);
        LinearLayout couponLl = ButterKnife.findById(header, R.id.my_coupon);
        LinearLayout envelopeLl = ButterKnife.findById(header, R.id.my_red_envelope);
        LinearLayout addLl = ButterKnife.findById(header, R.id.my_add_friends);
        LinearLayout guideLl = ButterKnife.findById(header, R.id.my_use_guide);
        LinearLayout setLl = ButterKnife.findById(header, R.id.my_setting);

        myLL.setOnClickListener(this);
        recodeLl.setOnClickListener(this);
        pocketLl.setOnClickListener(this);
        couponLl.setOnClickListener(this);
        envelopeLl.setOnClickListener(this);
        addLl.setOnClickListener(this);
        guideLl.setOnClickListener(this);
        setLl.setOnClickListener(this);
    }

    /**
     * Shows the cached name and avatar first, then posts the qnconfig and getamount requests with
     * empty forms; postEventResult handles both after its switch.
     */
    @Override
    protected void loadData() {
        setUserHeanAndName();
        Map<String, Object> mapz = new HashMap<>();
        OkHttpUtils.postSubmitForm("http://www.app.example//app/common/qnconfig", mapz);
        Map<String, Object> map3 = new HashMap<>();
        //获取押金余额信息
        OkHttpUtils.postSubmitForm("http://www.app.example//app/umbrella/getamount", map3);
    }


    /**
     * 判断用户是否有还伞
     */
    private void getNoBackDatas() {
        // The response tells whether the user holds an umbrella not yet returned; it is handled in
        // the nogiveback branch of postEventResult.
        Map<String, Object> map = new HashMap<>();
        OkHttpUtils.postSubmitForm("http://www.app.example//app/umbrella/nogiveback", map);
    }

    private void initData() {
        getUserInfo();
    }

    /**
     * Sends the stored customerId; the isget branch of postEventResult handles the reply.
     */
    private void getIsget() {
        Log.i("aaaaaa", "------1111111");
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", SharedPreferencesUtils.getCustomerId());
        Log.i("aaaaaa", "------1111112" + SharedPreferencesUtils.getCustomerId());
        OkHttpUtils.postSubmitForm("http://www.app.example//app/redpacket/isget", map);
    }

    /**
     * Called only from the accept dialog's click; the reply sets amount and opens the open dialog.
     */
    private void getRedpacket() {
        Map<String, Object> map = new HashMap<>();
        map.put("customerId", SharedPreferencesUtils.getCustomerId());
        Log.i("aaaaaa", "------00000002222" + SharedPreferencesUtils.getCustomerId());
        OkHttpUtils.postSubmitForm("http://www.app.example//app/redpacket/getredpacket", map);
    }

    /**
     * Shows the accept dialog with the current nickname field. Tapping it requests the packet,
     * which leads to getOpen once the response arrives.
     */
    private void getAccept() {
        RedEnvelopeAcceptFragment acceptDialog = new RedEnvelopeAcceptFragment(getApplication(),
                new RedEnvelopeAcceptFragment.RedEnvelopeClickListener() {
                    @Override
                    public void redEnvelopeClickListener() {
                        getRedpacket();
                    }
                }, nickname);
        acceptDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Tapping the open dialog runs getIsget again to check for a further packet. Its return action
     * hides the red button, opens MyRedEnvelopeActivity and finishes this activity.
     */
    private void getOpen() {
        RedEnvelopeOpenFragment dialog = new RedEnvelopeOpenFragment(getApplication(),
                new RedEnvelopeOpenFragment.RedEnvelopeClickListener() {
                    @Override
                    public void redEnvelopeClickListener() {
                        getIsget();
                    }
                }, new RedEnvelopeOpenFragment.RedEnvelopeReturnClickListener() {
            @Override
            public void redEnvelopeReturnClickListener() {
                red_button.setVisibility(View.GONE);
                Intent intent = new Intent(getApplication(), MyRedEnvelopeActivity.class);
                startActivity(intent);
                finish();
            }
        }, "" + amount);
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Prefers the nickname from SharedPreferencesUtils and falls back to the mobile number when it
     * is empty. refreshUserView uses SaveUtils and a placeholder instead, so whichever of the two
     * runs last sets the header.
     */
    private void setUserHeanAndName() {
        Log.i("Tag_nichen", "------" + SharedPreferencesUtils.getNickname());
        if (StringUtils.isEmpty(SharedPreferencesUtils.getNickname())) {
            userName.setText(SharedPreferencesUtils.getMobile());
        } else {
            userName.setText(SharedPreferencesUtils.getNickname());
        }

        String headImg = SharedPreferencesUtils.getHeadimg();
        GlideUtils.loadBitmap(this, headImg, userImage, R.mipmap.ic_default_icon);
    }

    /**
     * The switch handles four request types; qnconfig and getamount are checked by separate ifs
     * after it. A break inside a case leaves only the switch, so those later checks still run and
     * only match their own type.
     */
    @Override
    protected void postEventResult(@NonNull EventMessage result) {
        switch (result.type) {
            case "http://www.app.example//app/user/userinfo":
                if (UrlUtil.SUCCESS == result.code) {
                    String datas = result.result;
                    String nickname = "",
                            realName = "";
                    String headimg = "";
                    String isAuth = "",
                            accountBlance = "",
                            accountDeposit = "",
                            yearFee = "",
                            vipType = "",
                            vipYears = "",
                            vipDays = "",
                            vipEndTime = "";
                    Log.i("Tag_", "------" + result.result);
                    try {
                        // A missing "data" object makes getJSONObject throw, so the catch skips
                        // every save below and the stored profile stays as it was.
                        JSONObject jsonObj = new JSONObject(datas);
                        JSONObject jsb = jsonObj.getJSONObject("data");
                        Log.i("Tag_1", "------" + jsb.toString());
                        nickname = jsb.optString("nickname");
                        headimg = jsb.optString("headimg");
                        realName = jsb.optString("realName");
                        Log.i("Tag_userInfo_nichen", "------" + headimg + "---" + realName + "---" + nickname);
                        // optInt and optLong give 0 for a missing key, so isAuth becomes "0"
                        // rather than empty and the Integer.parseInt further down gets a number;
                        // vipEndTime becomes "0" the same way.
                        isAuth = "" + jsb.optInt("isAuth");
                        accountBlance = jsb.optString("accountBlance");
                        accountDeposit = jsb.optString("accountDeposit");
                        yearFee = jsb.optString("yearFee");
                        vipType = "" + jsb.optInt("vipType");
                        vipYears = "" + jsb.optInt("vipYears");
                        vipDays = "" + jsb.optInt("vipDays");
                        vipEndTime = jsb.optLong("vipEndTime") + "";

                        Log.i("Tag_account", "------" + accountBlance + "---" + accountDeposit);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // 读不出用户信息时不覆盖已存的信息
                        break;
                    }
                    // Each value goes to both stores: refreshUserView reads SaveUtils and
                    // setUserHeanAndName reads SharedPreferencesUtils, so skipping either would
                    // leave one view stale.
                    SaveUtils.saveDatas("realName", realName);
                    SaveUtils.saveDatas("nickname", nickname);
                    SaveUtils.saveDatas("headimg", headimg);
                    SharedPreferencesUtils.setRealName(realName);
                    SharedPreferencesUtils.setNickname(nickname);
                    SharedPreferencesUtils.setHeadimg(headimg);
                    SaveUtils.saveDatas("isAuth", isAuth);
                    SaveUtils.saveDatas("accountBlance", accountBlance);
                    SaveUtils.saveDatas("accountDeposit", accountDeposit);
                    SaveUtils.saveDatas("yearFee", yearFee);
                    SaveUtils.saveDatas("vipType", vipType);
                    SaveUtils.saveDatas("vipYears", vipYears);
                    SaveUtils.saveDatas("vipDays", vipDays);
                    SaveUtils.saveDatas("vipEndTime", vipEndTime);
                    Log.i("Tag_acc", "------" + accountBlance + "---" + accountDeposit + "---" + isAuth
                            + "---" + yearFee + "---" + vipType + "---" + vipYears + "---" + vipDays + "---" + vipEndTime);
                    SharedPreferencesUtils.setIsAuth(Integer.parseInt(isAuth));
                    SharedPreferencesUtils.setAccountBlance(accountBlance);
                    SharedPreferencesUtils.setAccountDeposit(accountDeposit);
                    SharedPreferencesUtils.setYearFee(yearFee);
                    SharedPreferencesUtils.setVipType(vipType);
                    SharedPreferencesUtils.setVipYears(vipYears);
                    SharedPreferencesUtils.setVipDays(vipDays);
                    SharedPreferencesUtils.setVipEndTime(vipEndTime);
                    // Redraws the header from the values just saved.
                    setUserHeanAndName();
                } else {
                    ToastUtils.showToast(result.msg);
                }
                break;
            case "http://www.app.example//app/redpacket/isget":
                if (UrlUtil.SUCCESS == result.code) {
                    // A null body or null data is ignored, so the red button keeps its current
                    // visibility.
                    Isget isgets = gson.fromJson(result.result, Isget.class);
                    if (isgets != null && isgets.getData() != null) {
                        boolean isget = isgets.getData().isget();
                        nickname = isgets.getData().getNickname();
                        Log.i("aaaaaa", "------" + result.result);
                        // A waiting packet opens the accept dialog and shows the red button so the
                        // user can open it again later; otherwise the button is hidden.
                        if (isget) {
                            getAccept();
                            red_button.setVisibility(View.VISIBLE);
                        } else {
                            if (!isget) {
                                red_button.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            case "http://www.app.example//app/redpacket/getredpacket":
                if (UrlUtil.SUCCESS == result.code) {
                    GetRedpacket getRedpacket = gson.fromJson(result.result, GetRedpacket.class);
                    if (getRedpacket != null && getRedpacket.getData() != null) {
                        // amount must be set before getOpen, which reads it.
                        amount = getRedpacket.getData().getAmount();
                        getRedpacket.getData().getFriendName();
                        getOpen();
                    }
                }
                break;
            case "http://www.app.example//app/umbrella/nogiveback":
                if (UrlUtil.SUCCESS == result.code) {
                    NoGiveBack noGiveBack = gson.fromJson(result.result, NoGiveBack.class);
                    if (noGiveBack != null && noGiveBack.getData() != null) {
                        // The lock code and ids are saved on every successful reply, even when the
                        // record below already exists.
                        String ulaPwd = noGiveBack.getData().getUlaPwd();

                        SaveUtils.saveDatas("ulaPwd", ulaPwd);
                        SaveUtils.saveDatas("ulaId", noGiveBack.getData().getUlaId() + "");
                        SaveUtils.saveDatas("recordId", noGiveBack.getData().getRecordId() + "");
                        SaveUtils.saveDatas("recordCode", noGiveBack.getData().getRecordCode());
                        // 这条借伞记录已保存过（已打开过借伞页），不再重复保存和打开
                        if (!DataSupport.where("status = ? and recordCode = ?", "0",
                                noGiveBack.getData().getRecordCode()).find(RecodeBean.class).isEmpty()) {
                            // Leaves the switch, not the method, so the qnconfig and getamount
                            // checks below still run.
                            break;
                        }

                        RecodeBean bean = new RecodeBean();
                        bean.setPay("0");
                        bean.setRecordCode(noGiveBack.getData().getRecordCode());
                        // Splits the first four characters of the code into four fields, so "4719"
                        // gives "4", "7", "1", "9". The code needs at least four characters.
                        bean.setCode1(ulaPwd.substring(0, 1));
                        bean.setCode2(ulaPwd.substring(1, 2));
                        bean.setCode3(ulaPwd.substring(2, 3));
                        bean.setCode4(ulaPwd.substring(3, 4));
                        // Stores elapsed lending time as now minus borrowTime in the same
                        // milliseconds as currentTimeMillis: now 1,000,000 and borrowTime 400,000
                        // give "600000".
                        bean.setTime(System.currentTimeMillis() - noGiveBack
                                .getData().getBorrowTime() + "");
                        bean.setPauseTime(noGiveBack.getCurrtime());
                        bean.setRecodingTime(noGiveBack.getData().getBorrowTime());
                        bean.setSid(noGiveBack.getData().getUlaId() + "");
                        bean.setOrderId("");
                        // Status 0 is what both the duplicate check above and onEventMainThread
                        // search for.
                        bean.setStatus(0);
                        bean.setType(1);
                        bean.setEndTime(PublicMethod.getCurrentHourTime());
                        //status为0的recode数据，表明正在借伞
                        bean.save();
                        // The sid is the ulaId, the same value saved as "ulaId" above.
                        LendingActivity.actionStart(MainActivity.this, bean.getSid());
                    } else {
                        // No unreturned umbrella, so every stored record is deleted and no open
                        // lending state remains.
                        DataSupport.deleteAll(RecodeBean.class);
                    }
                }
                break;
        }
        if ("http://www.app.example//app/common/qnconfig".equals(result.type) && result.code == UrlUtil.SUCCESS) {
            Qnconfig qnconfig = gson.fromJson(result.result, Qnconfig.class);
            if (qnconfig != null && qnconfig.getData() != null) {
                // Keeps the domain link from the qnconfig reply through setUpLoadBitmapUrl.
                SharedPreferencesUtils.setUpLoadBitmapUrl(qnconfig.getData().getQN_DOMAIN_LINK());
            }
        }

        if (result.type.equals("http://www.app.example//app/umbrella/getamount") && UrlUtil.SUCCESS == result.code) {
            String datas = result.result;
            try {
                // getDouble throws on a missing key. Deposit is saved before balance, so a reply
                // lacking only accountBlance still updates the deposit. A deposit of 20 is stored
                // as "20.0".
                JSONObject jsonObj = new JSONObject(datas);
                JSONObject jsb = jsonObj.getJSONObject("data");
                SaveUtils.saveDatas("accountDeposit", "" + jsb.getDouble("accountDeposit"));
                SaveUtils.saveDatas("accountBlance", "" + jsb.getDouble("accountBlance"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts an empty form; the reply is handled in the userinfo branch of postEventResult.
     */
    private void getUserInfo() {
        Map<String, Object> mapz = new HashMap<>();
        OkHttpUtils.postSubmitForm("http://www.app.example//app/user/userinfo", mapz);
    }

    /**
     * An open drawer is closed first. Otherwise the home screen is launched instead of calling
     * super, so this activity is not finished and stays in its task.
     */
    @Override
    public void onBackPressed() {
        //监听返回，home事件
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            //处理复写返回键
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }
}
