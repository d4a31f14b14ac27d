/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): the news
 * page of one category, its first page of items in a list.
 */
package com.yd.em.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yd.em.EmTextStyle;
import com.yd.em.adapter.EmEasyNewsAdapter;
import com.yd.em.pojo.FeedPojo;
import com.yd.em.rest.EmApiHelper;
import com.yd.em.rest.OnRequestNewsListener;
import com.yd.em.util.EmConstant;

public class EmNewsFragment extends Fragment {
    public static EmNewsFragment newInstance(String locationId, String catId) {
        Bundle args = new Bundle();
        args.putString(EmConstant.BundleKey.LOCATION_ID, locationId);
        args.putString(EmConstant.BundleKey.CAT_ID, catId);
        EmNewsFragment fragment = new EmNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        final EmEasyNewsAdapter adapter = new EmEasyNewsAdapter(inflater.getContext(), new EmTextStyle());
        list.setAdapter(adapter);
        EmApiHelper.getInstance().getADList(getArguments().getString(EmConstant.BundleKey.LOCATION_ID),
                getArguments().getString(EmConstant.BundleKey.CAT_ID), 1, "", 1, new OnRequestNewsListener() {
                    @Override
                    public void success(FeedPojo feed) {
                        adapter.addAll(feed.feeds);
                    }

                    @Override
                    public void failed() {
                    }
                });
        return list;
    }
}
