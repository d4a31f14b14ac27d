/*
 * Entry screen for the NFC card features. On creation it checks for an NFC adapter, and only when
 * one exists does it restyle the NFC row as active with a visible arrow. Tapping that row opens
 * NfcRechargeActivity when NFC is switched on, or shows a dialog leading to the system NFC
 * settings when it is off. The other two rows open help text read from assets and the transactions
 * screen.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.views.TntIconText;

public class NfcEntryActivity extends TntNavigatorActivity {

    @BindView(R.id.image_nfc_support)
    SimpleDraweeView mImageNfcSupport;

    @BindView(R.id.icon_nfc)
    TntIconText mIconNfc;

    @BindView(R.id.text_nfc_title)
    TextView mTextNfcTitle;

    @BindView(R.id.icon_arrow)
    TntIconText mIconArrow;

    @BindView(R.id.text_nfc_desc)
    TextView mTextNfcDesc;

    @BindView(R.id.layout_nfc)
    LinearLayout layoutNfc;

    @BindView(R.id.layout_help)
    LinearLayout layoutHelp;

    @BindView(R.id.layout_transcations)
    LinearLayout layoutTranscations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_entry);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle(R.string.nfc_entry_title);

        // Without an adapter the row keeps its layout default appearance, and toNfcRecharge
        // returns without feedback.
        if (checkHasNfc()) {
            mImageNfcSupport.getHierarchy().setPlaceholderImage(R.drawable.home_head_nfc_support);

            mIconNfc.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTextNfcTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            mIconArrow.setTextColor(getResources().getColor(R.color.colorPrimary));
            mIconArrow.setVisibility(View.VISIBLE);
            // Only the description gets a different color; the icon, title and arrow share the
            // primary color.
            mTextNfcDesc.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    private boolean checkHasNfc() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        return nfcAdapter != null;
    }

    /**
     * Separates hardware that is present but switched off (false) from switched on (true); a
     * device with no adapter also yields false.
     */
    private boolean checkNfcOpened() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        if (nfcAdapter != null) {
            return nfcAdapter.isEnabled();
        }

        return false;
    }

    @OnClick(R.id.layout_nfc)
    public void toNfcRecharge() {
        // On a device without NFC, tapping the row does nothing.
        if (!checkHasNfc()) {
            return;
        }

        // The adapter is fetched again on each tap, so a user who switched NFC on in settings and
        // came back passes this check on the next tap.
        if (checkNfcOpened()) {
            startActivity(new Intent(this, NfcRechargeActivity.class));
        } else {
            // The confirm button opens the system NFC settings page; nothing here rechecks the
            // state afterwards, so the user must tap the row again.
            DialogUtils.showDialog(this, true, true, getString(R.string.nfc_entry_msg_setting_nfc),
                    null, getString(R.string.dialog_btn_confirm), true, new DialogUtils.BtnListener() {
                @Override
                public void onBtn() {
                    startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                }
            });
        }
    }

    @OnClick(R.id.layout_help)
    public void toHelp() {
        // The help asset is decoded as GB2312 text and passed whole as a string extra, with a
        // fixed title, to AgreementActivity for display.
        String content = ResourceUtils.readAssets2String(AppParam.FILE_PATH_HELP_NFC, "GB2312");

        Intent intent = new Intent(this, AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, "使用说明");
        intent.putExtra(AgreementActivity.EXTRA_CONTENT, content);

        startActivity(intent);
    }

    @OnClick(R.id.layout_transcations)
    public void toTranscations() {
        // Opens the transaction list without checking for NFC, unlike the recharge row.
        startActivity(new Intent(this, NfcTransactionsActivity.class));
    }
}
