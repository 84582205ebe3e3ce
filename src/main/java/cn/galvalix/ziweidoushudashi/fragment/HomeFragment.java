/*
 * Inflates the home layout, wires up a festival list and a calendar, then starts two presenter
 * loads whose results come back through the HomeStateView and HuangLiDetailView callbacks.
 * showHomeState fills the five-phase line and the festival rows, and showError replaces both with
 * a failure note and an empty list. showHuangLiDetail writes the lunar title, the four pillars and
 * the yi/ji lines. The binding field is set in onCreateView before the loads start, so the
 * callbacks depend on the view having been created.
 */
package cn.galvalix.ziweidoushudashi.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.necer.listener.OnCalendarChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.galvalix.ziweidoushudashi.adapter.TextListAdapter;
import cn.galvalix.ziweidoushudashi.bean.HomeStateBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.HuangLiBean;
import cn.galvalix.ziweidoushudashi.binding.BaziLayoutBinding;
import cn.galvalix.ziweidoushudashi.binding.FragmentHomeBinding;
import cn.galvalix.ziweidoushudashi.mvp.view.HomeStateView;
import cn.galvalix.ziweidoushudashi.mvp.view.HuangLiDetailView;
import cn.galvalix.ziweidoushudashi.presenter.HomeStatePresenter;
import cn.galvalix.ziweidoushudashi.presenter.HuangLiDetailPresenter;

/** The home tab: the calendar, today's four pillars and yi/ji, and the coming festivals. */
public class HomeFragment extends Fragment implements HomeStateView, HuangLiDetailView {
    /**
     * There is one instance per fragment, created along with it, and each show call replaces its
     * whole row list.
     */
    private final TextListAdapter festivalAdapter = new TextListAdapter(Gravity.START);
    private FragmentHomeBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        binding.homeRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.homeRecycler.setAdapter(festivalAdapter);
        binding.miui10Calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(int year, int month, int day) {
                // Builds the title by concatenation, so the year and month appear exactly as the
                // listener passes them.
                binding.riliTitleLayout.monthTitle.setText(year + "年" + month + "月");
            }
        });
        // Both loads start on every view creation, and each presenter gets this fragment as the
        // view it calls back.
        new HomeStatePresenter(getContext(), this).loadHomeState();
        new HuangLiDetailPresenter(getContext(), this).loadHuangLiDetail();
        return binding.getRoot();
    }

    @Override
    public void showHomeState(HomeStateBean bean) {
        binding.wuwang.setText("五行  " + bean.wuWang);
        List<String> rows = new ArrayList<>();
        for (HomeStateBean.Festival festival : bean.festivals) {
            rows.add(festival.name + "  " + festival.date + "  "
                    + (festival.days == 0 ? "今天" : festival.days + "天后"));
        }
        festivalAdapter.setItems(rows);
    }

    /** The error state: no festivals, and a note in their place. */
    @Override
    public void showError() {
        binding.wuwang.setText("加载失败，请稍后重试");
        // The typed empty list clears any rows left from an earlier success.
        festivalAdapter.setItems(Collections.<String>emptyList());
    }

    @Override
    public void showHuangLiDetail(HuangLiBean bean) {
        binding.riliTitleLayout.lunarTitle.setText(bean.lunarDate + "  " + bean.yearGanZhi + "年 属" + bean.shengXiao);
        BaziLayoutBinding bazi = binding.baziLayout;
        bazi.yearZhu.setText(bean.yearGanZhi + "年");
        bazi.monthZhu.setText(bean.monthGanZhi + "月");
        bazi.dayZhu.setText(bean.dayGanZhi + "日");
        bazi.timeZhu.setText(bean.timeGanZhi + "时");
        // Items are joined by single spaces, so ["嫁娶", "出行"] gives "宜  嫁娶 出行".
        bazi.yiTv.setText("宜  " + TextUtils.join(" ", bean.yi));
        bazi.jiTv.setText("忌  " + TextUtils.join(" ", bean.ji));
    }
}
