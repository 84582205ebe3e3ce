/*
 * Hosts eight tab screens under one TabLayout. Each fragment is created the first time its tab is
 * picked and afterwards only hidden and shown, so it keeps its state between visits. Every screen
 * change goes through tab selection: the listener, selectTab and the MingPanEvent subscriber all
 * end in showScreen. On launch it shows a privacy dialog until consent is stored, and refusal
 * closes the activity. It registers with EventBus in onCreate and unregisters in onDestroy, so
 * events reach it only while it exists.
 */
package cn.galvalix.ziweidoushudashi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.galvalix.ziweidoushudashi.event.MingPanEvent;
import cn.galvalix.ziweidoushudashi.fragment.HomeFragment;
import cn.galvalix.ziweidoushudashi.fragment.HuangLiFragment;
import cn.galvalix.ziweidoushudashi.fragment.MingPanFragment;
import cn.galvalix.ziweidoushudashi.fragment.MySelfFragment;
import cn.galvalix.ziweidoushudashi.fragment.ReportFragment;
import cn.galvalix.ziweidoushudashi.fragment.fortune.YunShiFragment;
import cn.galvalix.ziweidoushudashi.fragment.fortune.ZeriFragment;
import cn.galvalix.ziweidoushudashi.fragment.shop.ShopListHomeFragment;
import cn.galvalix.ziweidoushudashi.share.PrivacyDialog;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;

/** The launcher: a bottom tab bar over the app's tab screens. */
public class MainActivity extends AppCompatActivity {
    /**
     * The position of each title must match its case in createScreen, and TAB_MINGPAN must stay
     * the index of 命盘.
     */
    static final String[] TAB_TITLES = {"首页", "黄历", "命盘", "报告", "运势", "择日", "商城", "我的"};
    static final int TAB_MINGPAN = 2;

    private TabLayout tabs;
    /**
     * One slot per tab, null until that tab is first shown.
     */
    private final Fragment[] screens = new Fragment[TAB_TITLES.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.mainTabs);
        for (String title : TAB_TITLES) {
            // Added unselected so the select() call below is a real change and fires
            // onTabSelected, which shows the first screen.
            tabs.addTab(tabs.newTab().setText(title), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showScreen(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabs.getTabAt(0).select();
        // Any stored value other than the Integer 2, including the default 0, brings the dialog
        // back on this launch.
        if (!Integer.valueOf(2).equals(PrefsUtil.get(this, "yinsi", 0))) {
            PrivacyDialog privacy = new PrivacyDialog();
            privacy.setListener(new PrivacyDialog.PrivacyListener() {
                @Override
                public void onAgree() {
                }

                @Override
                public void onRefuse() {
                    finish();
                }
            });
            privacy.show(getSupportFragmentManager(), "privacy");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The fortune tab's report of the chart brings the user to the MingPan tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMingPanEvent(MingPanEvent event) {
        selectTab(TAB_MINGPAN);
    }

    /** Creates each tab's screen the first time it is chosen and shows it alone. */
    private void showScreen(int position) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment screen : screens) {
            if (screen != null) {
                // Hiding every existing screen first leaves only the chosen one visible.
                transaction.hide(screen);
            }
        }
        if (screens[position] == null) {
            screens[position] = createScreen(position);
            transaction.add(R.id.mainContent, screens[position]);
        } else {
            transaction.show(screens[position]);
        }
        // commitNow applies the transaction synchronously, so the fragment is attached by the time
        // this method returns.
        transaction.commitNow();
    }

    private Fragment createScreen(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new HuangLiFragment();
            case 2:
                return new MingPanFragment();
            case 3:
                return new ReportFragment();
            case 4:
                return new YunShiFragment();
            case 5:
                return new ZeriFragment();
            case 6:
                return new ShopListHomeFragment();
            // Any position outside 0 to 6 lands here.
            default: // 7
                return new MySelfFragment();
        }
    }

    /** Shows the tab at position, as a tap on it would. */
    public void selectTab(int position) {
        // position must be 0 to 7. Selecting the tab that is already selected only reaches the
        // empty onTabReselected, so nothing is redrawn.
        tabs.getTabAt(position).select();
    }
}
