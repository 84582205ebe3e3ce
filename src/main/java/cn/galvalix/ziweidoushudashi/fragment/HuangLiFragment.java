/*
 * Shows one day's almanac: the day's data, its nine palaces and the hour's yi/ji, each from its
 * own request. A Calendar holds the shown day and starts at now; the arrow buttons move it by one
 * day and call load, which formats the day and sends the same date and clock time to both
 * presenters. Results come back through the HuangLiView and DoushuYiJiView callbacks, each of
 * which fills only its own views, so they may arrive in any order. The bindings and presenters are
 * made again in every onCreateView, while the day lives as long as the fragment.
 */
package cn.galvalix.ziweidoushudashi.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.galvalix.ziweidoushudashi.adapter.TextListAdapter;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.HuangLiBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.JiuGongFeiXingBean;
import cn.galvalix.ziweidoushudashi.bean.wnlbean.DoushuYiJiBean;
import cn.galvalix.ziweidoushudashi.binding.FragmentHuangLiBinding;
import cn.galvalix.ziweidoushudashi.binding.HuangliYijiLayoutBinding;
import cn.galvalix.ziweidoushudashi.binding.TableLayoutBinding;
import cn.galvalix.ziweidoushudashi.mvp.view.DoushuYiJiView;
import cn.galvalix.ziweidoushudashi.mvp.view.HuangLiView;
import cn.galvalix.ziweidoushudashi.presenter.DoushuYiJiPresenter;
import cn.galvalix.ziweidoushudashi.presenter.HuangLiPresenter;

/** The almanac tab: one day's almanac (today at first; the arrows move one day), at this hour. */
public class HuangLiFragment extends Fragment implements HuangLiView, DoushuYiJiView {
    /**
     * Locale.US keeps the digits ASCII whatever the device language, so the date sent is always of
     * the form yyyy-MM-dd.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Calendar day = Calendar.getInstance();
    /**
     * The clock time is taken once, from the same instant as day, when the fragment is built;
     * moving days and reloading keep that time, so every load asks for the hour at which the
     * fragment was made.
     */
    private final String time = new SimpleDateFormat("HH:mm", Locale.US).format(day.getTime());
    /**
     * One adapter serves the fragment's whole life; each showJiuGongFeiXing replaces its items.
     */
    private final TextListAdapter jiuGongAdapter = new TextListAdapter(Gravity.CENTER);
    private FragmentHuangLiBinding binding;
    private HuangLiPresenter huangLiPresenter;
    private DoushuYiJiPresenter doushuYiJiPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHuangLiBinding.inflate(inflater, container, false);
        // Three columns, so nine palace cells fill a three by three square in list order.
        binding.jiugongRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.jiugongRecycler.setAdapter(jiuGongAdapter);
        binding.leftIv.setOnClickListener(v -> moveDay(-1));
        binding.rightIv.setOnClickListener(v -> moveDay(1));
        huangLiPresenter = new HuangLiPresenter(getContext(), this);
        doushuYiJiPresenter = new DoushuYiJiPresenter(getContext(), this);
        // Called once per view, before the first load.
        doushuYiJiPresenter.cacheDoushuJson();
        load();
        return binding.getRoot();
    }

    private void moveDay(int days) {
        // Calendar carries over into the month and year: adding 1 to the last day of a month gives
        // day 1 of the next.
        day.add(Calendar.DAY_OF_MONTH, days);
        load();
    }

    private void load() {
        // All three requests use this date and the fixed time, so the panels always describe the
        // same day.
        String date = dateFormat.format(day.getTime());
        huangLiPresenter.loadHuangLi(date, time);
        huangLiPresenter.loadJiuGongFeiXing(date, time);
        doushuYiJiPresenter.loadDoushuYiJi(date, time);
    }

    @Override
    public void showHuangLi(HuangLiBean bean) {
        // Undoes showError's GONE, so a successful load after a failure shows the body again.
        binding.huangliContent.setVisibility(View.VISIBLE);
        binding.solarData.setText(bean.solarDate);
        binding.lunchData.setText(bean.lunarDate);
        binding.jieqiRight.setText(bean.jieQiCountdown);
        binding.lunarYearDaysNum.setText(bean.lunarYearDays);
        binding.lunarYearLiChun.setText(bean.liChun);
        binding.year.setText(bean.yearGanZhi + "年");
        binding.month.setText(bean.monthGanZhi + "月");
        binding.day.setText(bean.dayGanZhi + "日");
        binding.yearWuXing.setText(bean.yearNaYin);
        binding.monthWuXing.setText(bean.monthNaYin);
        binding.dayWuXing.setText(bean.dayNaYin);
        binding.yearJg.setText(bean.yearStar);
        binding.monthJg.setText(bean.monthStar);
        binding.dayJg.setText(bean.dayStar);
        binding.shuxing.setText("属" + bean.shengXiao);
        binding.yueming.setText(bean.yueMing);
        binding.rilu.setText("日禄 " + bean.riLu);
        binding.jieqi1.setText(bean.prevJieQi);
        binding.jieqi2.setText(bean.nextJieQi);
        binding.shenPos.setText(bean.shenPos);
        // The upper yi/ji block holds the day's; showDoushuYiJi fills the lower one with the
        // hour's.
        showYiJi(binding.huangliYijiFirst, "今日宜忌", bean.yi, bean.ji);
        TableLayoutBinding table = binding.tableInclude;
        table.chongShaTv.setText("冲煞  " + bean.chongSha);
        table.zhiShenTv.setText("值神  " + bean.zhiShen);
        table.jianChuTv.setText("建除  " + bean.jianChu);
        table.xiuTv.setText("星宿  " + bean.xiu);
        table.taiShenTv.setText("胎神  " + bean.taiShen);
        table.pengZuTv.setText("彭祖  " + bean.pengZu);
        table.jiShenTv.setText("吉神  " + TextUtils.join(" ", bean.jiShen));
        table.xiongShaTv.setText("凶煞  " + TextUtils.join(" ", bean.xiongSha));
        GridLayout grid = binding.shenchenTableInclude.shichenGrid;
        // Cleared first because each load adds its cells again; without this, moving days would
        // pile up the old hours.
        grid.removeAllViews();
        for (HuangLiBean.ShiChen shiChen : bean.shiChen) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(8, 8, 8, 8);
            // Each cell has four lines: name, ganZhi, time range and luck.
            cell.setText(shiChen.name + "\n" + shiChen.ganZhi + "\n" + shiChen.range + "\n" + shiChen.luck);
            grid.addView(cell);
        }
    }

    @Override
    public void showJiuGongFeiXing(JiuGongFeiXingBean bean) {
        // One cell per palace, the direction over the star, in the order the bean gives them.
        List<String> cells = new ArrayList<>();
        for (JiuGongFeiXingBean.Gong gong : bean.gongs) {
            cells.add(gong.direction + "\n" + gong.star);
        }
        jiuGongAdapter.setItems(cells);
    }

    @Override
    public void showDoushuYiJi(DoushuYiJiBean bean) {
        showYiJi(binding.huangliYijiSecond, "时辰宜忌  " + bean.time, bean.yi, bean.ji);
    }

    /**
     * Shared by both yi/ji blocks; each list is joined with single spaces after its fixed label.
     */
    private void showYiJi(HuangliYijiLayoutBinding yiJi, String title, List<String> yi, List<String> ji) {
        yiJi.yijiTitle.setText(title);
        yiJi.yiTv.setText("宜  " + TextUtils.join(" ", yi));
        yiJi.jiTv.setText("忌  " + TextUtils.join(" ", ji));
    }

    /** The error state: the almanac's body is hidden until a day loads. */
    @Override
    public void showError() {
        binding.huangliContent.setVisibility(View.GONE);
    }
}
