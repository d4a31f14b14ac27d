/*
 * Runs the startup sequence: it fetches which splash mode to use and loads the user's profile if
 * logged in. It then shows either a banner image or an ad loaded by FFSplashManager, and finally
 * opens the privacy dialog on first launch or MainActivity otherwise. Each step starts the next
 * from its callback, on success and on failure alike: requestAppLoadPageAdsType, splash, optional
 * getUserMessage, getBannerPic in default mode, checkPermission, then countDown or pandaSplash,
 * and finally pass. mAdsType, set from the server, picks the branch at every fork. isRemovePanda,
 * set once the ad container leaves the window, stops ad callbacks from navigating.
 */
package com.pelnenia.LyxBus.uis.common;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fengfei.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.fengfei.ffadsdk.AdViews.Splash.FFSplashManager;
import com.fengfei.ffadsdk.Common.Util.FFAdLogger;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;
import com.pelnenia.LyxBus.uis.main.MainActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.pandabus.android.pandabusanalyss.PandabusAnalyssConfig;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 启动屏Activity
 */
@SuppressWarnings("all")
public class SplashActivity extends TntNavigatorActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code handed to EasyPermissions; the callbacks below do not check it.
     */
    private static final int            RC_PERMISSION = 10000;
    /**
     * All five must be held for checkPermission to skip the request and for onPermissionsGranted
     * to act.
     */
    private static final String[]       PERMS =
            { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
    @BindView(R.id.container_default)
    RelativeLayout mContainerDefault;
    @BindView(R.id.container_panda)
    RelativeLayout mContainerPanda;
    @BindView(R.id.container_splash)
    FrameLayout    mContainerSplash;
    @BindView(R.id.iv_splash)
    SimpleDraweeView mIvSplash;
    @BindView(R.id.btn_pass)
    Button           mBtnPass;

    /**
     * Values of mAdsType: only ADS_TYPE_PANDA ("1") is ever tested, case-insensitively, so any
     * other value, including "2", takes the default banner path.
     */
    private final String ADS_TYPE_DEFAULT = "0";
    private final String ADS_TYPE_PANDA   = "1";
    private final String ADS_TYPE_OTHERS  = "2";
    /**
     * Starts as the default type, so a failed or null type response still leads to the banner
     * path.
     */
    private String  mAdsType = ADS_TYPE_DEFAULT;
    /**
     * Seconds left on the skip button; lowered by one on each tick.
     */
    private int     mCountDown;
    /**
     * Held so pass can cancel the pending tick.
     */
    private Runnable mCountDownTick;
    private boolean mForceGoMain;
    private Boolean hasGoMain=false;

    private FFSplashManager mFFSplashManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        setNavigatorHidden(true);
        initViews();
        DataModel.getInstance().initToken();
        requestAppLoadPageAdsType();
    }

    private void initViews() {
        // After the container detaches, onAdClose and onAdFailed no longer call pass.
        mContainerSplash.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            //开屏容器从window移除后记录状态，广告回调中不再跳转
            @Override
            public void onViewDetachedFromWindow(View view) {
                isRemovePanda = true;
                FFAdLogger.d("容器移除window");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the system result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Granting and denying lead to the same next step. Startup never waits on permissions, and
     * denial only adds a warning. A partial grant calls both callbacks; onPermissionsDenied then
     * takes the step alone.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Example: camera and both storage permissions granted but both location ones refused
        // gives perms.size() 3, which is less than 5.
        if (perms.size() < PERMS.length) {
            return;
        }
        if (mAdsType.equalsIgnoreCase(ADS_TYPE_PANDA)) {
            pandaSplash();
        }
        else {
            countDown();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (mAdsType.equalsIgnoreCase(ADS_TYPE_PANDA)) {
            pandaSplash();
        }
        else {
            countDown();
        }
        showMessage("拒绝权限会导致功能无法正常使用");
    }

    /**
     * Every startup path ends here; it either continues at once or waits for the permission
     * callbacks.
     */
    private void checkPermission() {
        String[] perms = PERMS;
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (mAdsType.equalsIgnoreCase(ADS_TYPE_PANDA)) {
                pandaSplash();
            }
            else {
                countDown();
            }
        }
        else {
            // The text is the rationale EasyPermissions shows; the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "拒绝权限会导致功能无法正常使用", RC_PERMISSION, perms);
        }
    }

    /**
     * Both outcomes show one of the two containers and then call splash, so startup does not stop
     * here.
     */
    private void requestAppLoadPageAdsType() {
        ApiRequest request = new ApiRequest();
        ApiClient.getInstance().getAppLoadPageAds(request, this, new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String response) {
                // A null response keeps the earlier value, which is "0" unless set before.
                if (response != null) {
                    mAdsType = response;
                }
                // Exactly one container is visible: the ad layout for "1", the banner layout
                // otherwise.
                if (mAdsType.equalsIgnoreCase(ADS_TYPE_PANDA)) {
                    mContainerPanda.setVisibility(View.VISIBLE);
                    mContainerDefault.setVisibility(View.GONE);
                }
                else {
                    mContainerPanda.setVisibility(View.GONE);
                    mContainerDefault.setVisibility(View.VISIBLE);
                }
                splash();
            }

            @Override
            public void onFail(String msg) {
                if (mAdsType.equalsIgnoreCase(ADS_TYPE_PANDA)) {
                    mContainerPanda.setVisibility(View.VISIBLE);
                    mContainerDefault.setVisibility(View.GONE);
                }
                else {
                    mContainerPanda.setVisibility(View.GONE);
                    mContainerDefault.setVisibility(View.VISIBLE);
                }
                splash();
            }
        });
    }

    /**
     * Logged-in users first get their profile. Both paths then reach the same fork on mAdsType,
     * where the ad mode skips the banner request.
     */
    private void splash() {
        if (!DataModel.getInstance().alreadyLogin()) {
            if (mAdsType.equalsIgnoreCase(ADS_TYPE_PANDA)) {
                checkPermission();
            }
            else {
                getBannerPic();
            }
        }
        else {
            getUserMessage();
        }
    }

    /**
     * If this call fails or returns null, a message is shown and the start goes on as on success.
     */
    private void getUserMessage() {
        ApiClient.getInstance().getUserMessage(DataModel.getInstance().getUserNo(), this, new ResponseListener<UserMessage>() {
            @Override
            public void onSuccess(String msg, UserMessage response) {
                if (response != null) {
                    DataModel.getInstance().setUserMessage(response);
                }
                else {
                    showMessage(msg);
                }
                afterUserMessage();
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
                afterUserMessage();
            }
        });
    }

    /**
     * Same fork as the logged-out branch of splash, reached whether or not the profile was loaded.
     */
    private void afterUserMessage() {
        if (mAdsType.equalsIgnoreCase(ADS_TYPE_PANDA)) {
            checkPermission();
        }
        else {
            getBannerPic();
        }
    }

    /**
     * Sends the screen width and height as request parameters. An empty URL leaves the image view
     * unchanged, and both outcomes go on to checkPermission.
     */
    private void getBannerPic() {
        ApiRequest request = new ApiRequest();
        request.addParam("width", String.valueOf(ScreenUtils.getScreenWidth()));
        request.addParam("height", String.valueOf(ScreenUtils.getScreenHeight()));
        ApiClient.getInstance().getBannerPic(request, this, new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String response) {
                if (!TextUtils.isEmpty(response)) {
                    mIvSplash.setImageURI(response);
                }
                checkPermission();
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
                checkPermission();
            }
        });
    }

    /**
     * Traced with Const.SECOND_SPLASH_COUNT_DOWN of 3: the label shows 3 at once, 2 after one
     * second, 1 after two seconds, and the third tick reaches 0 and calls pass.
     */
    private void countDown() {
        mBtnPass.setVisibility(View.VISIBLE);
        mCountDown = Const.SECOND_SPLASH_COUNT_DOWN;
        // The runnable is stored as it is posted so pass can remove it; each run reposts itself
        // one second later until the count hits zero.
        mBtnPass.postDelayed(mCountDownTick = new Runnable() {
            @Override
            public void run() {
                mCountDown--;
                if (mCountDown == 0) {
                    pass();
                }
                else {
                    mBtnPass.setText(getString(R.string.splash_btn_pass, mCountDown));
                    mBtnPass.postDelayed(this, 1000);
                }
            }
        }, 1000);
        // Sets the full count right away, so it shows during the first second before any tick.
        mBtnPass.setText(getString(R.string.splash_btn_pass, mCountDown));
    }

    /**
     * Loads an ad into mContainerSplash with setTimeout(3). Closing the ad or a load failure calls
     * pass unless the container has already left the window. Once the manager exists, the activity
     * forwards onResume, onPause and onStop to it.
     */
    private void pandaSplash() {
        PandabusAnalyssConfig.splashLaunched();
        mFFSplashManager = new FFSplashManager(this);
        mFFSplashManager.setTimeout(3);
        mFFSplashManager.requestAd(this, "YOUR_PANDA_APP_ID", "YOUR_PANDA_SPLASH_ID", mContainerSplash, new FFSplashAdListener() {
            @Override
            public void onAdDisplay() {
                Log.d("Panda","onAdDisplay");
                PandabusAnalyssConfig.showSplash();
            }

            @Override
            public void onAdClose() {
                Log.d("Panda","onAdClose");
                if(!isRemovePanda){
                    pass();
                }
            }

            @Override
            public void onAdClick() {
                Log.d("Panda","onAdClick");
                mFFSplashManager.getClickType();
            }

            @Override
            public void onAdFailed(String s) {
                Log.d("Panda","onAdFailed");
                if (!isRemovePanda){
                    pass();
                }
            }
        },true);

    }

    /**
     * Set only by the detach listener in initViews, and read by the ad callbacks.
     */
    private Boolean isRemovePanda = false;

    private void toMain() {
        // A second call after finishAffinity sees the activity finishing and does not start
        // MainActivity again.
        if(isFinishing()){
            return;
        }
        // Finishes this activity and those below it with the same affinity, so back from
        // MainActivity does not return here.
        ActivityCompat.finishAffinity(this);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Reached from the button tap, the countdown's last tick, and the ad's close or failure
     * callbacks.
     */
    @OnClick(R.id.btn_pass)
    public void pass() {
        // A tap on the button ends the countdown, so it does not pass a second time.
        mBtnPass.removeCallbacks(mCountDownTick);
        // On first launch MainActivity opens only after the user agrees in the privacy dialog.
        if (DataModel.getInstance().isFirstLaunch()) {
            toPrivacy();
        }
        else {
            toMain();
        }
    }

    public void toPrivacy() {
        // The policy text is read from assets with the GB2312 charset and then rendered as HTML.
        String assetPrivacy = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_PRIVACY, "GB2312");
        // Not cancelable, so the user must choose agree or disagree.
        DialogPlus dialogPlus = DialogPlus.newDialog(this).setMargin(SizeUtils.dp2px(20), SizeUtils.dp2px(30), SizeUtils.dp2px(20), SizeUtils.dp2px(30)).setContentHolder(new ViewHolder(R.layout.dialog_privacy)).setContentBackgroundResource(R.drawable.shape_dialog_border).setGravity(Gravity.CENTER).setCancelable(false).create();
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.dialog_title)).setText("用户协议和隐私政策");
        ((TextView) dialogPlus.getHolderView().findViewById(R.id.dialog_msg)).setText(Html.fromHtml(assetPrivacy));
        dialogPlus.getHolderView().findViewById(R.id.dialog_btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the launch in DataModel before opening MainActivity; the dialog is
                // dismissed only after toMain has run.
                DataModel.getInstance().launched();
                toMain();
                dialogPlus.dismiss();
            }
        });
        dialogPlus.getHolderView().findViewById(R.id.dialog_btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                // Refusing ends the app's process outright.
                Process.killProcess(Process.myPid());
            }
        });
        dialogPlus.show();
    }

    /**
     * Empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        // The manager exists only after pandaSplash has run, so on the default path these
        // lifecycle calls are skipped.
        if (mFFSplashManager != null) {
            mFFSplashManager.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFFSplashManager != null) {
            mFFSplashManager.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mFFSplashManager != null) {
            mFFSplashManager.onStop();
        }
    }
}
