/*
 * Runs the personal page: a header with avatar and name, three login-gated tabs, a toolbar, and a
 * child container that shows one sub-fragment at a time. mFragments works as a stack whose bottom
 * is the preferences page. A tab swaps everything above it for a new page, the return button pops
 * one, and replaceFragment fits the toolbar to the page on top. Login state from the DataModel
 * singleton drives the header and the quit button, which refresh when login returns or when login
 * and user-update events arrive. Tapping the avatar picks and crops a gallery image through
 * TakePhoto and uploads it.
 */
package com.pelnenia.LyxBus.uis.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.events.EventMainTabPerson;
import com.pelnenia.LyxBus.events.EventMainTabWallet;
import com.pelnenia.LyxBus.events.EventUserLogin;
import com.pelnenia.LyxBus.events.EventUserMessageUpdate;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.personal.auths.AuthsCenterFragment;
import com.pelnenia.LyxBus.uis.personal.follows.FollowsFragment;
import com.pelnenia.LyxBus.uis.personal.prefrences.PrefrencesFragment;
import com.pelnenia.LyxBus.uis.personal.wallet.WalletFragment;
import com.pelnenia.LyxBus.views.TntIconText;
import com.pelnenia.LyxBus.views.TntRadioButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends TntCacheFragment implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Request code for LoginActivity. onActivityResult uses this value to tell login results apart
     * from TakePhoto's.
     */
    private static final int LOGIN_REQUEST_CODE = Const.REQ_CODE_LOGIN;

    Unbinder unbinder;
    @BindView(R.id.tv_return)
    TextView mTvReturn;
    @BindView(R.id.btn_return)
    TntIconText mBtnReturn;
    @BindView(R.id.layout_left_btns)
    LinearLayout mLayoutLeftBtns;
    @BindView(R.id.navigator_title)
    TextView mNavigatorTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.layout_right_btns)
    LinearLayout mLayoutRightBtns;
    @BindView(R.id.tb_navigator)
    Toolbar mTbNavigator;
    @BindView(R.id.radio_follows)
    TntRadioButton mRadioFollows;
    @BindView(R.id.radio_wallet)
    TntRadioButton mRadioWallet;
    @BindView(R.id.radio_auths)
    TntRadioButton mRadioAuths;
    @BindView(R.id.rg_personal_tabs)
    RadioGroup mRgPersonalTabs;
    @BindView(R.id.iv_head)
    SimpleDraweeView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Kept in a field so the tab group's listener can be detached while the check is cleared and
     * attached again after.
     */
    private RadioGroup.OnCheckedChangeListener mRadioGroupCheckedChangeListener;
    /**
     * Page stack: index 0 is the root preferences page, and the last element is the page on
     * screen.
     */
    private List<BasePersonalSubFragment> mFragments = new ArrayList<>();
    private DataModel mDataModel;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;  //权限记录  
    /**
     * Output Uri for the cropped avatar, a new file for each pick.
     */
    private Uri mHeadUri;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Creates the TakePhoto instance and passes it the saved state before the content view is
        // set.
        getTakePhoto().onCreate(savedInstanceState);
        return setContentView(inflater, container, R.layout.fragment_personal, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // Binding comes first because initViews and updateUserInfoUI touch the bound
                // views. initDatas must run before initViews, since both the tab listener and
                // updateUserInfoUI read mDataModel.
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                EventBus.getDefault().register(PersonalFragment.this);
                initDatas();
                initViews();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call made in the first-view callback.
        EventBus.getDefault().unregister(this);
}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to TakePhoto's PermissionManager together with invokeParam, the
        // call that invoke stored while permission was pending.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMainTabWallet eventMainTabWallet) {
        // Checking the wallet tab fires the group listener. The listener opens WalletFragment, or
        // when logged out it clears the check and starts login.
        mRadioWallet.setChecked(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMainTabPerson eventMainTabPerson) {
        // Trims the stack back to the root page and shows it. As in clearAndAddFragment, a new
        // list is built instead of clearing the old one.
        List<BasePersonalSubFragment> newFragments = new ArrayList<>();
        newFragments.add(mFragments.get(0));
        mFragments = newFragments;
        replaceFragment(mFragments.get(0));
        // 防止引起radiogroup的onclick触发
        mRgPersonalTabs.setOnCheckedChangeListener(null);
        mRgPersonalTabs.clearCheck();
        mRgPersonalTabs.setOnCheckedChangeListener(mRadioGroupCheckedChangeListener);
    }

    private void initDatas() {
        mDataModel = DataModel.getInstance();

    }

    private void initViews() {

        // This is the root of the stack, and clearAndAddFragment and toPreviousFragment never
        // remove index 0. updateUserInfoUI below reads the stack's last element when logged in, so
        // this must come first.
        addFragment(new PrefrencesFragment());
        mRadioGroupCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_follows:
                        // On every tab, an unchecked login state clears the group's check (this
                        // listener then sees -1 and ignores it) and opens login. With no tab left
                        // selected, the same tab can be picked again after logging in.
                        if(mDataModel.alreadyLogin()) {
                            FollowsFragment followsFragment = new FollowsFragment();
                            clearAndAddFragment(followsFragment);
                        }else {
                            mRgPersonalTabs.clearCheck();
                            toLogin();
                        }
                        break;
                    case R.id.radio_wallet:
                        if(mDataModel.alreadyLogin()){
                            WalletFragment walletFragment = new WalletFragment();
                            clearAndAddFragment(walletFragment);
                        }else{
                            mRgPersonalTabs.clearCheck();
                            toLogin();
                        }
                        break;
                    case R.id.radio_auths:
                        if(mDataModel.alreadyLogin()) {
                            AuthsCenterFragment authsFragment = new AuthsCenterFragment();
                            clearAndAddFragment(authsFragment);
                        }else{
                            mRgPersonalTabs.clearCheck();
                            toLogin();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mRgPersonalTabs.setOnCheckedChangeListener(mRadioGroupCheckedChangeListener);
        updateUserInfoUI();
    }

    private void updateUserInfoUI(){
        // When logged in, the stored avatar is shown only if its URL is non-empty. Otherwise the
        // image already shown stays.
        if (DataModel.getInstance().alreadyLogin()) {
            if(!TextUtils.isEmpty(mDataModel.getUserMessage().getImageUrl())) {
                mIvHead.setImageURI(mDataModel.getUserMessage().getImageUrl());
            }
            // Falls back to the phone number when the user name is empty.
            mTvName.setText(TextUtils.isEmpty(mDataModel.getUserMessage().getUserName())?mDataModel.getUserMessage().getTel():mDataModel.getUserMessage().getUserName());
            // The quit action takes the toolbar's right slot unless the shown sub-fragment has its own.
            if (!mFragments.get(mFragments.size() - 1).hasRight()) {
                setToolBarRight(getString(R.string.perfrences_text_quit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showQuitDialog();
                    }
                });
            }
        }else{
            // When logged out, the name becomes a login prompt, the avatar becomes a camera icon,
            // and the right toolbar slot is hidden.
            mTvName.setText(getString(R.string.personal_login));
            mIvHead.setImageResource(R.drawable.icon_camera);
            setToolBarRight(null, null);
        }
    }

    /**
     * Keeps only the root page and pushes the new one, so tab pages never stack on each other. For
     * example, [preferences, wallet, detail] with follows chosen becomes [preferences, follows].
     */
    private void clearAndAddFragment(BasePersonalSubFragment fragment) {
        List<BasePersonalSubFragment> newFragments = new ArrayList<>();
        newFragments.add(mFragments.get(0));
        mFragments = newFragments;
        addFragment(fragment);
    }

    /**
     * Pushes and shows a page, keeping the stack's top in step with the container.
     */
    public void addFragment(BasePersonalSubFragment fragment) {
        mFragments.add(fragment);
        replaceFragment(fragment);
    }

    @OnClick(R.id.btn_return)
    public void toPreviousFragment() {
        // Never pops the root. For example, [preferences, wallet, detail] pops to wallet and keeps
        // the tab checked. [preferences, wallet] pops to preferences and, with size 1, clears the
        // tab.
        int size = mFragments.size();
        if (size <= 1) {
            return;
        }
        mFragments.remove(size - 1);
        int newSize = mFragments.size();
        replaceFragment(mFragments.get(newSize - 1));
        if (newSize == 1) {
            // 防止引起radiogroup的onclick触发
            mRgPersonalTabs.setOnCheckedChangeListener(null);
            mRgPersonalTabs.clearCheck();
            mRgPersonalTabs.setOnCheckedChangeListener(mRadioGroupCheckedChangeListener);
        }
    }

    private void replaceFragment(BasePersonalSubFragment fragment) {
        // The toolbar follows the incoming page: the title is always set, and the return button
        // shows only when hasReturn is true. The right slot goes to the page's own button first,
        // then to the quit action if logged in, and otherwise stays empty.
        mNavigatorTitle.setText(fragment.getTitle());
        if (fragment.hasReturn()) {
            mLayoutLeftBtns.setVisibility(View.VISIBLE);
        } else {
            mLayoutLeftBtns.setVisibility(View.GONE);
        }
        if (fragment.hasRight()) {
            setToolBarRight(getString(fragment.getRightText()), fragment.getRightClick());
        } else if (DataModel.getInstance().alreadyLogin()) {
            setToolBarRight(getString(R.string.perfrences_text_quit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQuitDialog();
                }
            });
        } else {
            setToolBarRight(null, null);
        }
        // The container holds one page at a time. Replaced pages stay in mFragments, so popping
        // back shows the same instance again.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, fragment);
        transaction.commit();
    }

    @OnClick(R.id.tv_name)
    public void toLogin() {
        // Starts login only when logged out, and the result returns to onActivityResult under
        // LOGIN_REQUEST_CODE. A tap on the name also calls this.
        if(!mDataModel.alreadyLogin()) {
            startActivityForResult(new Intent(getActivityContext(), LoginActivity.class), LOGIN_REQUEST_CODE);
        }
    }

    @OnClick(R.id.iv_head)
    public void toPhotoLibrary() {
        if(!mDataModel.alreadyLogin()) {
            startActivityForResult(new Intent(getActivityContext(), LoginActivity.class), LOGIN_REQUEST_CODE);
        }else{
            // Each pick writes to a new timestamp-named jpg under a temp folder of external
            // storage, and the folder is created if it is missing.
            File file=new File(Environment.getExternalStorageDirectory(), "/temp/"+System.currentTimeMillis() + ".jpg");
            if (!file.getParentFile().exists())file.getParentFile().mkdirs();
            mHeadUri = Uri.fromFile(file);
            // Uses a square 1:1 crop scaled to 50 by 50 on TakePhoto's own crop screen. The result
            // arrives in takeSuccess.
            CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setOutputX(50).setOutputY(50).setWithOwnCrop(true).create();
            getTakePhoto().onPickFromGalleryWithCrop(mHeadUri, cropOptions);
        }

    }

    private void uploadHeadImg(String path){
        // On success, an empty data string means there is no new URL, so the server message is
        // shown. Otherwise data is stored as the image URL and the header is redrawn. Failures are
        // ignored.
        ApiClient.getInstance().uploadUserHeadPic(mDataModel.getUserNo(), path, getActivityContext(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                if(TextUtils.isEmpty(data)) {
                    showMessage(message);
                }else{
                    mDataModel.getUserMessage().setImageUrl(data);
                    updateUserInfoUI();
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login refreshes the header. Every other result, including a cancelled
        // login, goes to TakePhoto, which handles the gallery and crop returns.
        if(requestCode == LOGIN_REQUEST_CODE&&resultCode == Activity.RESULT_OK) {
            updateUserInfoUI();
        }else {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both user-update and login events redraw the header on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUserMessageUpdate eventUserMessageUpdate) {
        updateUserInfoUI();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUserLogin eventUserLogin) {
        updateUserInfoUI();
    }

    protected void setToolBarRight(String text, View.OnClickListener listener) {
        // Null or empty text hides the right button. Its text and click listener are replaced only
        // when it is shown.
        if (TextUtils.isEmpty(text)) {
            mTvRight.setVisibility(View.GONE);
        } else {
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText(text);
            mTvRight.setOnClickListener(listener);
        }
    }

    private void showQuitDialog() {
        DialogUtils.showDialog(getActivityContext(), true, true, "是否退出登录？", null, getString(R.string.dialog_btn_confirm), true, new DialogUtils.BtnListener() {
            @Override
            public void onBtn() {
                // Login is cleared before popping so that replaceFragment sees the logged-out
                // state and hides the quit button. Only one level is popped.
                DataModel.getInstance().clearLogin();
                toPreviousFragment();
                updateUserInfoUI();
            }
        });
    }

    public TakePhoto getTakePhoto() {
        // Lazily builds TakePhoto behind TakePhotoInvocationHandler, whose proxy routes calls
        // through invoke for a permission check. This fragment serves as both the owner and the
        // result listener.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }



    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Stores the call only when the check returns WAIT, so onRequestPermissionsResult can
        // carry it on after the user answers.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if(PermissionManager.TPermissionType.WAIT.equals(type)){
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {

        // Uploads the original path reported for the picked and cropped image.
        String picturePath = result.getImage().getOriginalPath();
        Log.i("takePhone",picturePath);
        uploadHeadImg(picturePath);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }
}
