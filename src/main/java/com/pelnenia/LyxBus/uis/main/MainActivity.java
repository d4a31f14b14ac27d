/*
 * Hosts the app's four tab pages in a pager, with the radio group's listener calling onTab to
 * choose among them. onTab switches the pager a few milliseconds later and reloads the two
 * WebFragment pages, giving the bus page a URL built from the current location. toTab, the back
 * key and the EventJSBackToIndex event all select a page by checking a radio button, which leads
 * through the listener to onTab. At startup the activity checks whether location is on, then
 * either starts GPS or offers to open the system location settings, and it checks again when those
 * settings return. Login results are passed on to the two web pages.
 */
package com.pelnenia.LyxBus.uis.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.events.EventJSBackToIndex;
import com.pelnenia.LyxBus.events.EventMainTabPerson;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.globals.LyxUrl;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.models.locations.LocationModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.index.IndexFragment;
import com.pelnenia.LyxBus.uis.personal.PersonalFragment;
import com.pelnenia.LyxBus.uis.qrcode.QrcodeActivity;
import com.pelnenia.LyxBus.uis.web.WebFragment;
import com.pelnenia.LyxBus.utils.LocationUtil;
import com.pelnenia.LyxBus.views.TabsAdapter;
import com.pelnenia.LyxBus.views.TntNoSwipeableViewPager;
import com.pelnenia.LyxBus.views.TntRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc: App主页面
 */
public class MainActivity extends TntNavigatorActivity {

  /**
   * ButterKnife.bind in onCreate fills these fields through MainActivity_ViewBinding, so they are
   * null before that call.
   */
  @BindView(R.id.rg_tabs) RadioGroup mRgTabs;
  @BindView(R.id.radio_index) TntRadioButton mRadioIndex;
  @BindView(R.id.radio_bus) TntRadioButton mRadioBus;
  /**
   * Bound to R.id.radio_route; toTab checks it for page 2.
   */
  @BindView(R.id.radio_route) TntRadioButton mRadioRecharge;
  @BindView(R.id.radio_personal) TntRadioButton mRadioPersonal;
  @BindView(R.id.view_pager) TntNoSwipeableViewPager mViewPager;

  private TabsAdapter mAdapterTabs;
  /**
   * Title string ids passed to TabsAdapter, one per page, in the same order as the fragments built
   * in initPages.
   */
  private final int[] mTabs =
      { R.string.main_tab_index, R.string.main_tab_bus, R.string.main_tab_route,
          R.string.main_tab_personal
      };
  /**
   * Time of the last back press on the index tab. Starting at 0 means the first press always falls
   * outside the 2000 ms window.
   */
  private long mExitTime = 0L;
  private DataModel mDataModel;

  private static final int REQUEST_CODE_LOCATION = 90;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);
    // Registering here pairs with the unregister in onDestroy; without it onMessageEvent receives
    // nothing.
    EventBus.getDefault().register(this);

    // Must run before checkLocation, which reads mDataModel.
    initDatas();
    initViews();

    checkLocation();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void initDatas() {
    mDataModel = DataModel.getInstance();
  }

  private void initViews() {
    setNavigatorHidden(true);

    initPages();
    mRgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        onTab(checkedId);
      }
    });
  }

  private void initPages() {
    // Page order is 0 index, 1 bus, 2 route, 3 personal. onTab, toTab and onActivityResult index
    // by these positions and cast items 1 and 2 to WebFragment, so reordering them breaks those
    // casts.
    List<Fragment> fragments = new ArrayList<>(4);
    fragments.add(new IndexFragment());
    //for bus
    fragments.add(new WebFragment());
    //for route planning
    fragments.add(new WebFragment());
    fragments.add(new PersonalFragment());
    mAdapterTabs = new TabsAdapter(this, getSupportFragmentManager(), fragments, mTabs);
    mViewPager.setAdapter(mAdapterTabs);
    // A limit of 4 covers all three pages other than the current one, so the pager keeps every
    // page's fragment alive instead of destroying the off-screen ones.
    mViewPager.setOffscreenPageLimit(4);
  }

  /**
   * 检查是否开启定位
   */
  private void checkLocation() {
    // If location is on, GPS starts. Otherwise the dialog shows only while the stored flag still
    // asks for alerts.
    if (LocationUtil.isOpenLocation(MainActivity.this)) {
      LocationModel.getInstance().startGps();
    } else {
      if (mDataModel.isLocationNeedAlert()) {
        showLocationDialog();
      }
    }
  }

  private void showLocationDialog() {
    DialogUtils.showDialog(this, true, true,
        getString(R.string.splash_dialog_location_msg),
        null,
        getString(R.string.splash_dialog_location_btn),
        true,
        new DialogUtils.BtnListener() {
          @Override public void onBtn() {
            toOpenLocation();
          }
        },
        getString(R.string.splash_dialog_location_btn2),
        true,
        new DialogUtils.BtnListener() {
          @Override public void onBtn() {
            // Clears the alert flag so later checkLocation calls skip the dialog.
            mDataModel.locationNeverAlert();
          }
        });
  }

  private void toOpenLocation() {
    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
        REQUEST_CODE_LOCATION);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode,
      @Nullable Intent intent) {
    // For location, resultCode is ignored; checkLocation reads the current setting itself.
    if (requestCode == REQUEST_CODE_LOCATION) {
      checkLocation();
    }
    // A login that a bus or route page asked for (AndroidJs.toLogin) goes back to those pages.
    if (requestCode == Const.REQ_CODE_LOGIN) {
      mAdapterTabs.getItem(1).onActivityResult(requestCode, resultCode, intent);
      mAdapterTabs.getItem(2).onActivityResult(requestCode, resultCode, intent);
    }

    super.onActivityResult(requestCode, resultCode, intent);
  }

  public void onTab(int id) {
    switch (id) {
      case R.id.radio_index:
        // The page switch is posted 10 ms later, so it runs after the reload calls below have been
        // made on this thread.
        mViewPager.postDelayed(new Runnable() {
          @Override public void run() {
            mViewPager.setCurrentItem(0);
          }
        }, 10);
        //重新加载bus和route页面
        ((WebFragment) mAdapterTabs.getItem(1)).reloadUrl();
        ((WebFragment) mAdapterTabs.getItem(2)).reloadUrl();
        ((IndexFragment) mAdapterTabs.getItem(0)).getNewNoticeList();
        break;
      case R.id.radio_bus:

        // The AppParam default coordinates are used when there is no fix, or for either value that
        // is 0 or Double.MIN_VALUE (the smallest positive double). For example, a fix with
        // longitude 0 keeps its own latitude but sends the default longitude.
        Double longitude = null;
        Double latitude = null;
        String longitudeString = AppParam.LYX_DEFAULT_LON;
        String latitudeString = AppParam.LYX_DEFAULT_LAT;
        BDLocation location = LocationModel.getInstance().getLocation();
        if (location != null) {
          longitude = Double.valueOf(location.getLongitude());
          latitude = Double.valueOf(location.getLatitude());
          longitudeString = String.valueOf(longitude);
          latitudeString = String.valueOf(latitude);

          if (longitude == 0 || longitude == Double.MIN_VALUE) {
            longitudeString = AppParam.LYX_DEFAULT_LON;
          }
          if (latitude == 0 || latitude == Double.MIN_VALUE) {
            latitudeString = AppParam.LYX_DEFAULT_LAT;
          }
        }
        // The bus page gets a fresh URL built from the user number and these coordinates, while
        // the route page only reloads.
        String busUrl = LyxUrl.getBusUrl(mDataModel.getUserNo(), longitudeString, latitudeString);
        ((WebFragment) mAdapterTabs.getItem(1)).reloadUrl(busUrl);

        mViewPager.postDelayed(new Runnable() {
          @Override public void run() {
            mViewPager.setCurrentItem(1);
          }
        }, 10);
        //重新加载route页面
        ((WebFragment) mAdapterTabs.getItem(2)).reloadUrl();
        break;
      // The route page loads the route planning URL, and the bus page reloads.
      case R.id.radio_route:

        ((WebFragment) mAdapterTabs.getItem(2)).reloadUrl(LyxUrl.getRoutePlanningUrl());

        mViewPager.postDelayed(new Runnable() {
          @Override public void run() {
            mViewPager.setCurrentItem(2);
          }
        }, 10);
        //重新加载bus页面
        ((WebFragment) mAdapterTabs.getItem(1)).reloadUrl();
        break;
      // Besides reloading both web pages, this case posts EventMainTabPerson on the default
      // EventBus.
      case R.id.radio_personal:
        mViewPager.postDelayed(new Runnable() {
          @Override public void run() {
            mViewPager.setCurrentItem(3);
          }
        }, 10);
        //重新加载bus和route页面
        ((WebFragment) mAdapterTabs.getItem(1)).reloadUrl();
        ((WebFragment) mAdapterTabs.getItem(2)).reloadUrl();
        // 通知个人界面
        EventBus.getDefault().post(new EventMainTabPerson());
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.layout_qrcode) public void toQrcode() {
    // 未登录时先去登录
    if (!mDataModel.alreadyLogin()) {
      toLogin();
    } else {
      startActivity(new Intent(new Intent(this, QrcodeActivity.class)));
    }
  }

  private void toLogin() {
    startActivity(new Intent(this, LoginActivity.class));
  }

  /**
   * Positions outside 0 to 3 are ignored. Checking a button fires the group listener and so onTab.
   * If that button is already checked, the group does not fire and nothing reloads.
   */
  public void toTab(int position) {
    if (position < 0 || position > 3) return;

    if (position == 0) {
      mRadioIndex.setChecked(true);
    } else if (position == 1) {
      mRadioBus.setChecked(true);
    } else if (position == 2) {
      mRadioRecharge.setChecked(true);
    } else {
      mRadioPersonal.setChecked(true);
    }
  }

  /**
   * Off the index tab, back returns to it. On the index tab, a second press within 2000 ms of the
   * first stops GPS, finishes the activity and kills the process. For example, presses at 0 s and
   * 1.5 s exit, while presses 3 s apart only show the hint again.
   */
  @Override public void onBackPressed() {
    if (mRadioIndex.isChecked()) {
      if ((System.currentTimeMillis() - mExitTime) > 2000) {
        showMessage("再按一次退出" + getString(R.string.app_name));
        mExitTime = System.currentTimeMillis();
      } else {
        LocationModel.getInstance().stopGps();
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    } else {
      toTab(0);
    }
  }

  /**
   * Delivered on the main thread because it changes a view; checking the index button leads
   * through the listener to onTab and page 0.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(EventJSBackToIndex event) {
    mRadioIndex.setChecked(true);
  }
}
