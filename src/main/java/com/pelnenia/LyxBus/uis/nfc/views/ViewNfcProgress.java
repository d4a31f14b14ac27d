/*
 * Shows a four-step NFC progress bar by inflating a layout that holds four ViewNfcProgressItem
 * children and keeping them in order in mItems. setProgress then colors each step as done, current
 * or pending.
 */
package com.pelnenia.LyxBus.uis.nfc.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelnenia.LyxBus.R;

import java.util.ArrayList;
import java.util.List;

public class ViewNfcProgress extends FrameLayout {
    private ViewNfcProgressItem mProgressItem1;
    private ViewNfcProgressItem mProgressItem2;
    private ViewNfcProgressItem mProgressItem3;
    private ViewNfcProgressItem mProgressItem4;
    /**
     * Holds the ordered steps 1 to 4. setProgress indexes it from 0 to 3, so it must hold all four
     * items.
     */
    private List<ViewNfcProgressItem> mItems = new ArrayList<>();

    /**
     * This constructor does not call init, so no layout is inflated and mItems stays empty.
     */
    public ViewNfcProgress(Context context) {
        super(context);
    }

    public ViewNfcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ViewNfcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_nfc_progress,null);
        mProgressItem1 = view.findViewById(R.id.progressItem1);
        mProgressItem2 = view.findViewById(R.id.progressItem2);
        mProgressItem3 = view.findViewById(R.id.progressItem3);
        mProgressItem4 = view.findViewById(R.id.progressItem4);
        mItems.add(mProgressItem1);
        mItems.add(mProgressItem2);
        mItems.add(mProgressItem3);
        mItems.add(mProgressItem4);
        addView(view);
    }
    // progress取值1-4
    public void setProgress(int progress){
        // Example, progress 3: steps 1 and 2 get (true, true), and step 3 gets (true, false), so
        // its right line stays grey. Step 4 gets (false, false). Progress 0 leaves every step
        // grey, and values above 4 mark all four active.
        for(int i=0;i<4;i++){
            if(i<progress){
                mItems.get(i).setInProgress(true,(i+1)!=progress);
            }else {
                mItems.get(i).setInProgress(false,false);
            }
        }
    }
}
