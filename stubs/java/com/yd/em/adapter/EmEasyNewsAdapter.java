/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): its news list adapter: a title row per item, native ads put in their slot, click reports kept.
 */
package com.yd.em.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.common.pojo.YdNativePojo;
import com.yd.em.EmTextStyle;
import com.yd.em.pojo.NewsPojo;
import com.yd.em.widget.easy.adapter.MyEasyRecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmEasyNewsAdapter extends MyEasyRecyclerArrayAdapter<Object> {
    private final Context context;
    /** Click reports sent, in order. */
    public final List<String> clickReports = new ArrayList<>();

    public EmEasyNewsAdapter(Context context, EmTextStyle textStyle) {
        this.context = context;
    }

    /** Puts a native ad in the slot at the position. */
    public void update(YdNativePojo ad, int position) {
        NewsPojo slot = (NewsPojo) getAllData().get(position);
        slot.title = ad.title;
        notifyItemChanged(position);
    }

    public void reportToServer(String url) {
        clickReports.add(url);
    }

    @Override
    protected View createRow(ViewGroup parent) {
        return new TextView(context);
    }

    @Override
    protected void bindRow(View row, Object item) {
        ((TextView) row).setText(item instanceof NewsPojo ? ((NewsPojo) item).title : String.valueOf(item));
    }
}
