package com.pelnenia.LyxBus.uis.personal.prefrences;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;

/**
 * Shows the "about us" text fetched from the server, rendered as HTML.
 */
public class AboutFragment extends BasePersonalSubFragment {

    @BindView(R.id.tv_about) TextView mTvAbout;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Fetched again every time the view is created. An empty response shows the server message
        // instead of text.
        getAboutUsInfo();

        return view;
    }

    private void getAboutUsInfo() {
        ApiClient.getInstance().getAboutUsInfo(getActivityContext(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                if (TextUtils.isEmpty(data)) {
                    showMessage(message);
                } else if (mTvAbout != null) {
                    // mTvAbout is null once the view is gone, which a late reply then leaves alone.
                    // The server text is parsed as HTML, so tags in it become styled text instead
                    // of showing up literally.
                    mTvAbout.setText(Html.fromHtml(data));
                }
            }

            @Override
            public void onFail(String message) {
                showMessage(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs after the superclass has torn down the view, and leaves mTvAbout null afterwards.
        unbinder.unbind();
    }

    @Override
    public int getTitle() {
        return R.string.about_title;
    }
}
