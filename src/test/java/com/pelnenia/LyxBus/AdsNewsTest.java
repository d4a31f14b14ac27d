/*
 * Robolectric tests for the app's ad and news code: the ad adapter registry and its three ad
 * managers, the home-screen banner, the splash ad, the scrolling news feed, the tabbed news pages
 * and the notch check. Each test gets a new AppHost with its backend running, and the shared
 * EmApiHelper report list is emptied first, so the report checks count only that test's reports.
 * Tests move the app forward by idling the main looper, either once through idle() or in steps
 * through AppHost.idleUntil until a condition holds. The feed tests read the list contents through
 * the RecyclerView adapter that the delegate builds inside the group it was given.
 */
package com.pelnenia.LyxBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnenia.LyxBus.uis.index.IndexFragment;
import com.pelnenia.LyxBus.uis.main.MainActivity;
import com.pelnenia.LyxBus.uis.news.NewsActivity;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewAdapter;
import com.yd.base.adapter.AdViewBannerAdapter;
import com.yd.base.interfaces.AdViewBannerListener;
import com.yd.base.interfaces.AdViewDrawVideoListener;
import com.yd.base.interfaces.AdViewInterstitialListener;
import com.yd.base.manager.AdViewBannerManager;
import com.yd.base.manager.AdViewDrawVideoManager;
import com.yd.base.manager.AdViewInterstitialManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.em.NestedDelegate;
import com.yd.em.NestedDelegate2;
import com.yd.em.h5.EmH5Activity;
import com.yd.em.pojo.NewsPojo;
import com.yd.em.rest.EmApiHelper;
import com.yd.em.util.AlienUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsNewsTest {
    /**
     * Built again before each test. Its constructor points the "lyx.server" property at a new
     * backend, so stop in tearDown is needed to clear that property and shut the server down.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // reports lives on the EmApiHelper singleton and so outlives a single test. Without this
        // clear, the Collections.frequency check in the feed test would also count reports made by
        // earlier tests.
        EmApiHelper.getInstance().reports.clear();
    }

    @After
    public void tearDown() {
        // Restores the Alipay cashier, stops the backend and clears the server property. Each step
        // undoes something the constructor or a test changed.
        host.stop();
    }

    /**
     * Runs the main-looper tasks that are already due without moving the clock forward, so any
     * work posted with a delay stays queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Does nothing when asked to handle a ration. It is registered under "none" so that handleAd
     * has a known class to build in the registry test.
     */
    public static class NoAdAdapter extends AdViewBannerAdapter {
        public void handle() {
        }

        protected void disposeError(YdError error) {
        }
    }

    @Test
    public void adapterRegistryBuildsTheRegisteredAdapterAndEachFormatRunsThroughItsManager() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        AdViewBannerManager banner = new AdViewBannerManager("k1", 320, 80, new AdViewBannerListener() {
            public void onReceived(View view) {
                events.add("banner " + (view instanceof ImageView));
            }

            public void onAdClick(String key) {
            }

            public void onAdFailed(YdError error) {
                events.add("failed");
            }
        });
        // registerClass maps a ration's network name to an adapter class. handleAd builds an
        // instance of that class, and it returns null for a name that has no registration, as the
        // next two assertions check.
        AdViewAdRegistry.getInstance().registerClass("none", NoAdAdapter.class);
        AdViewAdapter none = AdViewAdapter.handleAd(activity, banner, new Ration("none", new AdPlace("k1")));
        assertTrue(none instanceof NoAdAdapter);
        assertNull(AdViewAdapter.handleAd(activity, banner, new Ration("unknown", new AdPlace("k1"))));

        // Set to 3 just before the request. The assertion after the request shows that requestAd
        // puts rollover back to 0.
        banner.rollover = 3;
        // The banner listener receives an ImageView, which is recorded as "banner true". The
        // failure callback never runs in this test.
        banner.requestAd(activity);
        assertEquals(0, banner.rollover);
        AdViewInterstitialManager interstitial = new AdViewInterstitialManager("k2", 300, 300, new AdViewInterstitialListener() {
            public void onAdReady() {
                events.add("interstitial");
            }

            public void onAdClick(String key) {
            }

            public void onAdFailed(YdError error) {
                events.add("interstitial failed");
            }
        });
        interstitial.requestAd(activity);
        // a network whose ration holds no ad place fails the request
        Ration noPlace = new Ration("yd_interstitial", new AdPlace("k2"));
        noPlace.adplaces.clear();
        // The adapter built for the ration with no ad place reports through the interstitial
        // listener, which adds "interstitial failed".
        AdViewAdapter.handleAd(activity, interstitial, noPlace).handle();
        FrameLayout container = new FrameLayout(activity);
        new AdViewDrawVideoManager("k3", container, new AdViewDrawVideoListener() {
            public void onAdShow() {
                events.add("draw video");
            }

            public void onAdClick(String key) {
            }

            public void onAdFailed(YdError error) {
            }
        }).requestAd(activity);
        // The draw-video manager adds exactly one child view to the container it was given.
        assertEquals(1, container.getChildCount());
        // The list holds one entry per callback, in the order the requests above were made. No
        // idling happens between the requests and this check.
        assertEquals("[banner true, interstitial, interstitial failed, draw video]", events.toString());
    }

    @Test
    public void homeBannerAdShowsItsImageInTheAdContainerUntilTheTabGoes() throws Exception {
        // setup() takes MainActivity through create, start and resume, so IndexFragment already
        // has a view when the next line looks it up.
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // fragmentView returns the view of the first fragment of this class that the support
        // fragment manager holds.
        ViewGroup ads = AppHost.fragmentView(controller.get(), IndexFragment.class).findViewById(R.id.container_ads);
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof ImageView);
        // Tearing the Activity down empties the ad container, so the banner view does not outlive
        // the screen.
        controller.pause().stop().destroy();
        assertEquals(0, ads.getChildCount());
    }

    @Test
    public void pandaSplashAdDisplaysClosesAndTheStartGoesOn() throws Exception {
        // With the backend's ads type set to "1", the splash shows its panda container and hides
        // the default one, as the assertions below check.
        host.backend.setAdsType("1");
        // The permissions are granted before launch so the splash does not stop to ask for them.
        AppHost.grantStartPermissions();
        com.pelnenia.LyxBus.models.data.DataModel.getInstance().launched();
        final Activity splash = AppHost.launch().get();
        // shows idles for up to 20 s of app time until a visible view has exactly this text.
        assertTrue(AppHost.shows(splash, "AD"));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.container_panda).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.container_default).getVisibility());
        // nextStarted drains the started intents until one targets MainActivity. A non-null result
        // means the splash went on after the ad.
        assertNotNull(AppHost.nextStarted(MainActivity.class));
    }

    /** The feed inside a short NestedScrollView, as a host page has it. */
    private NestedDelegate2 feed(Activity activity, FrameLayout group) {
        // The group is placed inside a vertical column inside a NestedScrollView, which is the
        // nesting that the scroll-to-bottom paging below relies on.
        NestedScrollView scroll = new NestedScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(group);
        scroll.addView(column);
        // The scroll view is only 100 px tall, so a loaded page overflows it and a bottom offset
        // greater than zero exists.
        activity.setContentView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        NestedDelegate2 delegate = new NestedDelegate2();
        // The "loc" passed here becomes the first segment of every report string checked in the
        // feed test.
        delegate.init(group, "U1", "loc", "ch");
        return delegate;
    }

    private static List<Object> items(FrameLayout group) {
        // Both casts rely on the delegate having put a RecyclerView with id recyclerView inside
        // the group, backed by an EmEasyNewsAdapter. getAllData holds news and ad entries alike.
        return ((com.yd.em.adapter.EmEasyNewsAdapter) ((RecyclerView) group.findViewById(R.id.recyclerView)).getAdapter()).getAllData();
    }

    @Test
    public void newsFeedLoadsPagesReportsShownItemsRefreshesAndOpensAnItem() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final FrameLayout group = new FrameLayout(activity);
        NestedDelegate2 delegate = feed(activity, group);
        // Waits until the list exists, has its adapter and holds the 10 entries of the first page.
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return group.findViewById(R.id.recyclerView) != null && ((RecyclerView) group.findViewById(R.id.recyclerView)).getAdapter() != null
                        && items(group).size() == 10;
            }
        }));
        assertEquals("广告1", ((NewsPojo) items(group).get(4)).title);
        // A report has the form location/list/kind/item id. Kind 2 marks a shown item, and kind 3,
        // further down, marks an opened one.
        assertTrue(EmApiHelper.getInstance().reports.contains("loc/loc_1/2/loc_1_1_1"));
        // Exactly one report means that laying the list out again does not report the same shown
        // item twice.
        assertEquals(1, Collections.frequency(EmApiHelper.getInstance().reports, "loc/loc_1/2/loc_1_1_1"));

        // The group's parent is the column and the column's parent is the scroll view, as feed()
        // built them.
        NestedScrollView scroll = (NestedScrollView) group.getParent().getParent();
        // This is the largest scroll offset: content height minus viewport height. For example, a
        // 1000 px column in the 100 px view gives 900.
        int bottom = scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight();
        // a second bottom hit while page 2 is on its way asks for nothing more
        scroll.scrollTo(0, bottom);
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, bottom);
        // Exactly 20 entries, not 30, shows that the repeated bottom hit did not request a second
        // page.
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return items(group).size() == 20;
            }
        }));
        // Index 10 is the first entry of page 2. Its id carries 2 where the ids from page 1 carry
        // 1.
        assertEquals("loc_1_2_1", ((NewsPojo) items(group).get(10)).id);
        // the last page, with nothing after it, is shown too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        scroll.scrollTo(0, 0);
        // The bottom offset is computed again because the column now holds 20 entries and is
        // taller.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return items(group).size() == 30;
            }
        }));

        // refreshData reloads the feed. Afterwards the list holds 39 entries, with a refreshed id
        // first, and the check below looks for the old first id in the list's text.
        delegate.refreshData();
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return items(group).size() == 39;
            }
        }));
        assertEquals("loc_1_1_1_r", ((NewsPojo) items(group).get(0)).id);
        assertFalse(items(group).toString().contains("loc_1_1_1 "));

        RecyclerView list = group.findViewById(R.id.recyclerView);
        // Clicking the entry at position 1 opens its detail page. The page's URL ends with that
        // entry's id, and a kind-3 report is made for it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click starts the page from this Activity, so the intent is read from the Activity's
        // shadow.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://feed.yd.example/detail/loc_1_1_2_r", page.getStringExtra("url"));
        assertTrue(EmApiHelper.getInstance().reports.contains("loc/loc_1/3/loc_1_1_2_r"));
    }

    @Test
    public void tabbedNewsShowsCategoriesAndReportsTheSelectedOne() throws Exception {
        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        activity.setContentView(group);
        // Unlike NestedDelegate2, this delegate takes the Activity as well and builds a ViewPager
        // of categories with tabs.
        NestedDelegate nested = new NestedDelegate();
        nested.init(activity, group, "U1", "loc");
        // One idle is enough here: the pager and its three pages are in place once the tasks that
        // are already due have run.
        idle();
        final ViewPager pager = findPager(group);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("本地", pager.getAdapter().getPageTitle(1));
        // The TabLayout is taken as the second child of the pager's parent, so this relies on the
        // order in which the delegate lays them out.
        TabLayout tabs = (TabLayout) ((ViewGroup) pager.getParent()).getChildAt(1);
        // Selecting tab 1 reports "loc/loc_2/1", and that page's feed then shows the text asserted
        // next.
        tabs.getTabAt(1).select();
        assertTrue(EmApiHelper.getInstance().reports.contains("loc/loc_2/1"));
        assertTrue(AppHost.shows(activity, "本地资讯"));
    }

    /**
     * Depth-first search in child order that returns the first ViewPager found. It returns null
     * when there is none, and the callers then fail on getAdapter.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void newsScreenShowsTheTabbedFeedOfItsLocation() throws Exception {
        Activity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        idle();
        // The screen's own container holds the tabbed feed. The item text checked below carries
        // "lyx_andr_sp" where the delegate tests passed "loc" as the location.
        ViewPager pager = findPager(news.findViewById(R.id.container_news));
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(AppHost.shows(news, "推荐"));
        assertTrue(AppHost.shows(news, "资讯 lyx_andr_sp_1_1_1"));
    }

    @Test
    public void notchAnswersForTheDevice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Robolectric device reports no notch. Once the package manager claims the system
        // feature set below, hasNotchScreen answers true.
        assertFalse(AlienUtil.hasNotchScreen(activity));
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(AlienUtil.hasNotchScreen(activity));
    }
}
