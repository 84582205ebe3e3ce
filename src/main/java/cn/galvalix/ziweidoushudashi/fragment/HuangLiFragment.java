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
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final Calendar day = Calendar.getInstance();
    private final String time = new SimpleDateFormat("HH:mm", Locale.US).format(day.getTime());
    private final TextListAdapter jiuGongAdapter = new TextListAdapter(Gravity.CENTER);
    private FragmentHuangLiBinding binding;
    private HuangLiPresenter huangLiPresenter;
    private DoushuYiJiPresenter doushuYiJiPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHuangLiBinding.inflate(inflater, container, false);
        binding.jiugongRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.jiugongRecycler.setAdapter(jiuGongAdapter);
        binding.leftIv.setOnClickListener(v -> moveDay(-1));
        binding.rightIv.setOnClickListener(v -> moveDay(1));
        huangLiPresenter = new HuangLiPresenter(getContext(), this);
        doushuYiJiPresenter = new DoushuYiJiPresenter(getContext(), this);
        doushuYiJiPresenter.cacheDoushuJson();
        load();
        return binding.getRoot();
    }

    private void moveDay(int days) {
        day.add(Calendar.DAY_OF_MONTH, days);
        load();
    }

    private void load() {
        String date = dateFormat.format(day.getTime());
        huangLiPresenter.loadHuangLi(date, time);
        huangLiPresenter.loadJiuGongFeiXing(date, time);
        doushuYiJiPresenter.loadDoushuYiJi(date, time);
    }

    @Override
    public void showHuangLi(HuangLiBean bean) {
        binding.huangliContent.setVisibility(View.VISIBLE);
        binding.solarData.setText(bean.getSolarDate());
        binding.lunchData.setText(bean.getLunarDate());
        binding.jieqiRight.setText(bean.getJieQiCountdown());
        binding.lunarYearDaysNum.setText(bean.getLunarYearDays());
        binding.lunarYearLiChun.setText(bean.getLiChun());
        binding.year.setText(bean.getYearGanZhi() + "年");
        binding.month.setText(bean.getMonthGanZhi() + "月");
        binding.day.setText(bean.getDayGanZhi() + "日");
        binding.yearWuXing.setText(bean.getYearNaYin());
        binding.monthWuXing.setText(bean.getMonthNaYin());
        binding.dayWuXing.setText(bean.getDayNaYin());
        binding.yearJg.setText(bean.getYearStar());
        binding.monthJg.setText(bean.getMonthStar());
        binding.dayJg.setText(bean.getDayStar());
        binding.shuxing.setText("属" + bean.getShengXiao());
        binding.yueming.setText(bean.getYueMing());
        binding.rilu.setText("日禄 " + bean.getRiLu());
        binding.jieqi1.setText(bean.getPrevJieQi());
        binding.jieqi2.setText(bean.getNextJieQi());
        binding.shenPos.setText(bean.getShenPos());
        showYiJi(binding.huangliYijiFirst, "今日宜忌", bean.getYi(), bean.getJi());
        TableLayoutBinding table = binding.tableInclude;
        table.chongShaTv.setText("冲煞  " + bean.getChongSha());
        table.zhiShenTv.setText("值神  " + bean.getZhiShen());
        table.jianChuTv.setText("建除  " + bean.getJianChu());
        table.xiuTv.setText("星宿  " + bean.getXiu());
        table.taiShenTv.setText("胎神  " + bean.getTaiShen());
        table.pengZuTv.setText("彭祖  " + bean.getPengZu());
        table.jiShenTv.setText("吉神  " + TextUtils.join(" ", bean.getJiShen()));
        table.xiongShaTv.setText("凶煞  " + TextUtils.join(" ", bean.getXiongSha()));
        GridLayout grid = binding.shenchenTableInclude.shichenGrid;
        grid.removeAllViews();
        for (HuangLiBean.ShiChen shiChen : bean.getShiChen()) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(8, 8, 8, 8);
            cell.setText(shiChen.getName() + "\n" + shiChen.getGanZhi() + "\n" + shiChen.getRange() + "\n" + shiChen.getLuck());
            grid.addView(cell);
        }
    }

    @Override
    public void showJiuGongFeiXing(JiuGongFeiXingBean bean) {
        List<String> cells = new ArrayList<>();
        for (JiuGongFeiXingBean.Gong gong : bean.getGongs()) {
            cells.add(gong.getDirection() + "\n" + gong.getStar());
        }
        jiuGongAdapter.setItems(cells);
    }

    @Override
    public void showDoushuYiJi(DoushuYiJiBean bean) {
        showYiJi(binding.huangliYijiSecond, "时辰宜忌  " + bean.getTime(), bean.getYi(), bean.getJi());
    }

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
