/*
 * Shows the current person's chart as six web pages in a pager, with the person's name in the
 * header. PAGES, tabs, indicators and pages are all indexed alike, so index i is one page type,
 * its tab, its indicator and its WebView. Tab clicks and the pager's page-change listener both
 * work from the same position, and selectTab recolours the tabs from it. Pages load in showPerson
 * only when App.contactId differs from the last one loaded, which happens on creation and when the
 * fragment is shown again after a switch of person. The static showPerson header method is shared
 * with the shop tab.
 */
package cn.galvalix.ziweidoushudashi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.binding.FragmentMingPanBinding;

/**
 * The MingPan (chart) tab: the current person in the header and six chart pages (sanhe, sihua,
 * feixing, bazi, dayun, liunian) in a ViewPager, each with its tab and indicator.
 */
public class MingPanFragment extends Fragment {
    /**
     * Each name goes into the url's type parameter; its position must match the tab and indicator
     * arrays built in onCreateView.
     */
    static final String[] PAGES = {"sanhe", "sihua", "feixing", "bazi", "dayun", "liunian"};

    private FragmentMingPanBinding binding;
    private TextView[] tabs;
    private View[] indicators;
    private final List<WebView> pages = new ArrayList<>();
    /** The person the pages were loaded for. */
    private String loadedContactId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMingPanBinding.inflate(inflater, container, false);
        tabs = new TextView[]{binding.sanheTab, binding.sihuaTab, binding.feixingTab, binding.baziTab,
                binding.dayunTab, binding.liunianTab};
        indicators = new View[]{binding.sanheIndicator, binding.sihuaIndicator, binding.feixingIndicator,
                binding.baziIndicator, binding.dayunIndicator, binding.liunianIndicator};
        // The list outlives the view, so the old WebViews are dropped before six new ones are
        // added.
        pages.clear();
        for (int i = 0; i < PAGES.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.viewPager.setCurrentItem(position);
                }
            });
            WebView page = new WebView(getContext());
            page.getSettings().setJavaScriptEnabled(true);
            page.getSettings().setDomStorageEnabled(true);
            // A WebViewClient keeps links opening inside the page's WebView instead of handing
            // them to another app.
            page.setWebViewClient(new WebViewClient());
            pages.add(page);
        }
        // A limit of five keeps all six pages attached, so swiping never goes through destroyItem.
        binding.viewPager.setOffscreenPageLimit(PAGES.length - 1);
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The WebView itself is the page key, which isViewFromObject compares by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back only in the page now shown; at the start of its history the tap does
                // nothing.
                WebView page = pages.get(binding.viewPager.getCurrentItem());
                if (page.canGoBack()) {
                    page.goBack();
                }
            }
        });
        selectTab(0);
        showPerson();
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing do not recreate the view, so the header and chart are checked again
        // here.
        if (!hidden) {
            showPerson();
        }
    }

    /** Shows the current person and loads the pages again when the person has changed. */
    private void showPerson() {
        showPerson(binding.userDefault, binding.userName, binding.subCategoryName);
        // loadedContactId starts as null, so the first call always loads; the same person shown
        // again reloads nothing.
        if (!App.contactId.equals(loadedContactId)) {
            loadedContactId = App.contactId;
            for (int i = 0; i < PAGES.length; i++) {
                // For index 3 the url has type=bazi; all six pages share the same user, person,
                // time zone, language and version.
                pages.get(i).loadUrl(App.baseUrl + "html/web-mingPan/index.html?type=" + PAGES[i] + "&userId=" + App.userId
                        + "&contactId=" + App.contactId + "&client=A&timeZoneOffSet=" + AppConfig.getTimeZoneOffset()
                        + "&language=" + AppConfig.getLanguage() + "&version=" + AppConfig.getVersion());
            }
        }
    }

    /** The header of the MingPan and Shop tabs: the person's name, or the default mark while none is added. */
    public static void showPerson(View userDefault, View userName, TextView nameTv) {
        // A contactId of "1" stands for no person added; without userInfo there is no name to show
        // either, so the default mark shows in both cases.
        boolean hasPerson = !"1".equals(App.contactId) && App.userInfo != null;
        userDefault.setVisibility(hasPerson ? View.GONE : View.VISIBLE);
        userName.setVisibility(hasPerson ? View.VISIBLE : View.GONE);
        nameTv.setText(hasPerson ? App.userInfo.getUserName() : "");
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.mingpan_red : R.color.mingpan_tab_normal));
            // INVISIBLE rather than GONE keeps each indicator's space, so the tabs do not shift
            // when the selection moves.
            indicators[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
