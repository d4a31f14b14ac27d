/*
 * Stand-in for ConvenientBanner (not served by any registry): a ViewPager over the given pages,
 * built from the holder creator's layout, with page clicks and automatic turning. Indicators are
 * kept as given and not drawn.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * A ViewPager that inflates each page from the creator's layout and keeps reposting its turning
 * runnable; setPageIndicator keeps nothing here, unlike the library, which draws the indicator
 * images it is given.
 */
public class ConvenientBanner<T> extends ViewPager {
    private List<T> pages;
    private OnItemClickListener onItemClickListener;
    private long turningTime;
    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (pages != null && !pages.isEmpty()) {
                setCurrentItem((getCurrentItem() + 1) % pages.size());
            }
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConvenientBanner setPages(final CBViewHolderCreator creator, final List<T> pages) {
        this.pages = pages;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = LayoutInflater.from(getContext()).inflate(creator.getLayoutId(), container, false);
                Holder<T> holder = creator.createHolder(view);
                holder.updateUI(pages.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner startTurning(long time) {
        turningTime = time;
        removeCallbacks(turning);
        postDelayed(turning, time);
        return this;
    }
}
