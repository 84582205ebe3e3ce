/*
 * Shows the shop's categories as tabs over a pager of ShopSubListFragment pages, with the current
 * person in the header. ShopClassifyPresenter fills classifies through showShopClassify; notifying
 * the adapter then rebuilds every page and tab. Pages call reload through their parent fragment,
 * which starts the same category request again.
 */
package cn.galvalix.ziweidoushudashi.fragment.shop;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.bean.ShopClassifyBean;
import cn.galvalix.ziweidoushudashi.binding.ShopListHomeFragmentBinding;
import cn.galvalix.ziweidoushudashi.fragment.MingPanFragment;
import cn.galvalix.ziweidoushudashi.mvp.view.ShopClassifyView;
import cn.galvalix.ziweidoushudashi.presenter.ShopClassifyPresenter;

/** The Shop tab: one tab per category over a ViewPager of the categories' goods lists. */
public class ShopListHomeFragment extends Fragment implements ShopClassifyView {
    private ShopListHomeFragmentBinding binding;
    private ShopClassifyPresenter presenter;
    private final List<ShopClassifyBean> classifies = new ArrayList<>();
    private FragmentStatePagerAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ShopListHomeFragmentBinding.inflate(inflater, container, false);
        // The child fragment manager makes this fragment each page's parent, which
        // ShopSubListFragment.reload casts to.
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its category once at creation and never updates, which is why
                // getItemPosition below drops every page on a change.
                return ShopSubListFragment.newInstance(classifies.get(position));
            }

            @Override
            public int getCount() {
                return classifies.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return classifies.get(position).getName();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // New categories: every page is built again.
                return PagerAdapter.POSITION_NONE;
            }
        };
        binding.viewPager.setAdapter(adapter);
        // The tabs are built from getPageTitle and rebuilt when the adapter reports a change.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        MingPanFragment.showPerson(binding.userDefaultFrame, binding.userNameFrame, binding.subCategoryNameTv);
        presenter = new ShopClassifyPresenter(getActivity(), this);
        presenter.loadShopClassify();
        // The shop token is requested only when guestFlag is "N".
        if ("N".equals(App.guestFlag)) {
            presenter.loadYouZanToken(App.userId);
        }
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MingPanFragment.showPerson(binding.userDefaultFrame, binding.userNameFrame, binding.subCategoryNameTv);
        }
    }

    /** Loads the categories again (a sub-list page's refresh). */
    void reload() {
        presenter.loadShopClassify();
    }

    @Override
    public void showShopClassify(List<ShopClassifyBean> list) {
        classifies.clear();
        // A null list leaves classifies empty, so the pager and the tabs show nothing.
        if (list != null) {
            classifies.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
