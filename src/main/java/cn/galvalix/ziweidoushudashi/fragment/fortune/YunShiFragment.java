/*
 * Shows a fortune screen filled from YunShiPresenter. onViewCreated registers with EventBus, wires
 * the click listeners, asks the presenter for data and binds three RecyclerViews to lists that the
 * fragment owns. The presenter answers through showYunShi, which keeps the bean, fills the score
 * texts and progress bars, refills those lists in place and draws weekly energy column 0. The four
 * week tabs redraw the chart with columns 0 to 3. Most report clicks first check whether
 * App.contactId equals "1"; if it does, they open AddPersonActivity instead. Login-state and
 * pay-success events ask for the data again.
 */
package cn.galvalix.ziweidoushudashi.fragment.fortune;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.adapter.FateAdapter;
import cn.galvalix.ziweidoushudashi.adapter.ReportAdapter;
import cn.galvalix.ziweidoushudashi.adapter.TotalFateAdapter;
import cn.galvalix.ziweidoushudashi.activity.PayTaoCanActivity;
import cn.galvalix.ziweidoushudashi.activity.home.AddPersonActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.AllRePortActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.BatchYearActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.KingRepotNewActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.QiMingWebActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.QifuHtmlActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.RePortVipActivity;
import cn.galvalix.ziweidoushudashi.binding.YunShiFragmentBinding;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.BaoGaoList;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.FateBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.ReportParamDO;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.YunShiBean;
import cn.galvalix.ziweidoushudashi.event.LoginStateEvent;
import cn.galvalix.ziweidoushudashi.event.MingPanEvent;
import cn.galvalix.ziweidoushudashi.event.PaySuccessEvent;
import cn.galvalix.ziweidoushudashi.presenter.YunShiPresenter;
import cn.galvalix.ziweidoushudashi.mvp.view.YunShiView;
import cn.galvalix.ziweidoushudashi.xutls.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 运势
 */

public class YunShiFragment extends Fragment implements View.OnClickListener, YunShiView {

    /**
     * Set in onCreateView, and every view access goes through it, so each method that touches the
     * screen needs onCreateView to have run first.
     */
    private YunShiFragmentBinding binding;

    private YunShiPresenter presenter;

    private FateAdapter fateAdapter;

    private TotalFateAdapter totalFateAdapter;

    private ReportAdapter reportAdapter;

    /**
     * The four lists below are the same objects the adapters were built with. They are cleared and
     * refilled, never reassigned, so notifyDataSetChanged is enough for the adapters to see new
     * data.
     */
    private List<FateBean> fateList = new ArrayList<>();

    /**
     * Indexed as the click handlers use it: 0 total, 1 work, 2 wealth, 3 love. loadEnergyColumn
     * reads it only when it holds at least four entries.
     */
    private List<YunShiBean.WeekEnergyColumn> energyColumns = new ArrayList<>();

    private List<YunShiBean.WeekTotalFate> totalFates = new ArrayList<>();

    private List<BaoGaoList> reports = new ArrayList<>();

    /**
     * The last non-null response. It stays null until showYunShi runs, so a tap on monthRl before
     * data arrives does nothing.
     */
    private YunShiBean yunShiBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_yun_shi, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Matched by the unregister in onDestroyView, so events reach this fragment only while its
        // binding exists.
        EventBus.getDefault().register(this);

        binding.zongyunLl.setOnClickListener(this);
        binding.gongzuoLl.setOnClickListener(this);
        binding.caiyunLl.setOnClickListener(this);
        binding.lianaiLl.setOnClickListener(this);
        binding.monthRl.setOnClickListener(this);
        binding.wodeyunshi.setOnClickListener(this);
        binding.nameTv.setOnClickListener(this);
        binding.allOpen.setOnClickListener(this);
        binding.qifugong.setOnClickListener(this);

        presenter = new YunShiPresenter(getContext(), this);
        // The request is made before setupRecyclerViews creates the adapters, and the adapter null
        // checks in showYunShi cover a reply that comes back before then.
        presenter.requestYunShi();

        setupRecyclerViews();


        // The header shows the user name when contactId is not "1" and the wodeyunshi entry when
        // it is. onResumeEvent repeats this block, so the two must be changed together.
        if (!"1".equals(App.contactId)) {
            binding.nameTv.setVisibility(View.VISIBLE);
            binding.wodeyunshi.setVisibility(View.GONE);
            if (App.userInfo != null) {
                binding.nameTv.setText(App.userInfo.getUserName());
            }
        } else {
            binding.nameTv.setVisibility(View.GONE);
            binding.wodeyunshi.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Falls through, so nameTv and wodeyunshi both open AddPersonActivity.
            case R.id.nameTv:
            case R.id.wodeyunshi://我的运势
                startActivity(new Intent(getContext(), AddPersonActivity.class));
                break;
            case R.id.allOpen:
                startActivity(new Intent(getActivity(), PayTaoCanActivity.class));
                break;
            case R.id.qifugong:
                Intent intent = new Intent(getActivity(), QifuHtmlActivity.class);
                // The page address carries userId, the app version and client=A in its query, and
                // it is handed over under the "url" extra key.
                String url = App.baseUrl + "web-qifu-wnl/index.html?userId=" + App.userId + "&version=" + AppConfig.getVersion() + "&client=A";
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.monthRl://流月
                // Nothing happens if no response has arrived yet or if the response has no month
                // report.
                if (yunShiBean != null) {
                    YunShiBean.MonthReport monthReport = yunShiBean.getMonthReport();
                    if (monthReport != null) {
                        if ("1".equals(App.contactId)) {
                            startActivity(new Intent(getContext(), AddPersonActivity.class));
                        } else {
                            Intent reportIntent;
                            // "Y" opens RePortVipActivity, and any other value, null included,
                            // opens AllRePortActivity. Both get the same extras.
                            if ("Y".equals(monthReport.getIsViewed())) {//已看过
                                reportIntent = new Intent(getContext(), RePortVipActivity.class);
                            } else {
                                reportIntent = new Intent(getContext(), AllRePortActivity.class);
                            }
                            reportIntent.putExtra("reportType", monthReport.getReportType());
                            reportIntent.putExtra("liuNian", monthReport.getLiuNian());
                            reportIntent.putExtra("daYunNum", monthReport.getDaYunNum());
                            reportIntent.putExtra("reportName", "流月报告");
                            reportIntent.putExtra("liuyuetu", monthReport.getLiuYue());
                            startActivity(reportIntent);
                        }

                    }
                }
                break;
            case R.id.zongyunLl://本周总运
                // Each tab loads its chart column and then sets the selected background on its own
                // row only. For example, gongzuoLl loads index 1 and highlights only gongzuoBg.
                loadEnergyColumn(0);
                binding.zongyunBg.setBackgroundResource(R.mipmap.yunshi_week_selete);
                binding.gongzuoBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.caiyunBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.lianaiBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                break;
            case R.id.gongzuoLl://工作
                loadEnergyColumn(1);
                binding.zongyunBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.gongzuoBg.setBackgroundResource(R.mipmap.yunshi_week_selete);
                binding.caiyunBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.lianaiBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);

                break;
            case R.id.caiyunLl://财运
                loadEnergyColumn(2);
                binding.zongyunBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.gongzuoBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.caiyunBg.setBackgroundResource(R.mipmap.yunshi_week_selete);
                binding.lianaiBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                break;
            case R.id.lianaiLl://恋爱
                loadEnergyColumn(3);
                binding.zongyunBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.gongzuoBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.caiyunBg.setBackgroundResource(R.mipmap.yunshi_week_unselete);
                binding.lianaiBg.setBackgroundResource(R.mipmap.yunshi_week_selete);
                break;
        }
    }

    private void setupRecyclerViews() {
        // Each list has nested scrolling turned off and an adapter over one of the fragment's
        // lists. The daily list uses a 3-column grid, the weekly list is linear and the report
        // list uses a 4-column grid.
        binding.dailyRv.setNestedScrollingEnabled(false);
        binding.dailyRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        fateAdapter = new FateAdapter(getContext(), fateList);
        binding.dailyRv.setAdapter(fateAdapter);

        binding.weekFateRv.setNestedScrollingEnabled(false);
        binding.weekFateRv.setLayoutManager(new LinearLayoutManager(getContext()));
        totalFateAdapter = new TotalFateAdapter(getContext(), totalFates);
        binding.weekFateRv.setAdapter(totalFateAdapter);

        binding.baogaoRv.setNestedScrollingEnabled(false);
        binding.baogaoRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        reportAdapter = new ReportAdapter(getContext(), reports);
        binding.baogaoRv.setAdapter(reportAdapter);
        reportAdapter.setOnReportClickListener(new ReportAdapter.OnReportClickListener() {
            @Override
            public void onReportClick(BaoGaoList bean) {
                // Chart items with isMinPan "Y" do not open a report here. They post a
                // MingPanEvent on the default bus for whichever subscriber handles it.
                if ("Y".equals(bean.getIsMinPan())) {
                    if ("1".equals(App.contactId)) {
                        startActivity(new Intent(getContext(), AddPersonActivity.class));
                    } else {
                        //to mingpan
                        EventBus.getDefault().post(new MingPanEvent("mingpan"));
                    }
                } else {
                    ReportParamDO reportParamDO = bean.getReportParamDO();
                    // Report items without a ReportParamDO do nothing. getProductType must not be
                    // null, because a String switch on null throws NullPointerException.
                    if (reportParamDO != null) {
                        switch (reportParamDO.getProductType()) {
                            case "huangjiabaogao":
                                //皇家巨著
                                if ("1".equals(App.contactId)) {
                                    startActivity(new Intent(getContext(), AddPersonActivity.class));
                                } else {
                                    startActivity(new Intent(getContext(), KingRepotNewActivity.class));
                                }
                                break;
                            case "piliunian":
                                //批流年
                                if ("1".equals(App.contactId)) {
                                    startActivity(new Intent(getContext(), AddPersonActivity.class));
                                } else {
                                    Intent reportIntent = new Intent(getContext(), BatchYearActivity.class);
                                    // The year goes over as a String by concatenation with "".
                                    // isViewed is turned into a boolean: "Y" gives true, anything
                                    // else gives false.
                                    reportIntent.putExtra("year", reportParamDO.getLiuNian() + "");
                                    if ("Y".equals(reportParamDO.getIsViewed())) {//已看过
                                        reportIntent.putExtra("isViewed", true);
                                    } else {
                                        reportIntent.putExtra("isViewed", false);
                                    }
                                    startActivity(reportIntent);
                                }
                                break;
                            case "qimingjieming":
                                //起名报告
                                if ("1".equals(App.contactId)) {
                                    startActivity(new Intent(getContext(), AddPersonActivity.class));
                                } else {
                                    Intent qimingIntent = new Intent(getContext(), QiMingWebActivity.class);
                                    // The query combines userId, version, contactId, language and
                                    // time-zone offset with a fixed statusBarHeight of 44.
                                    qimingIntent.putExtra("url", App.baseUrl + "html/web-naming-wnl/subpages/qiMing.html?userId=" + App.userId + "&version="
                                            + AppConfig.getVersion() + "&contactId=" + App.contactId + "&client=A&statusBarHeight=" + 44 + "&language=" + AppConfig.getLanguage() + "&client=A&timeZoneOffSet=" + AppConfig.getTimeZoneOffset());
                                    startActivity(qimingIntent);
                                }
                                break;
                            // Any other product type opens as a generic report, picked by the same
                            // viewed rule as the monthly report, and its title comes from the
                            // bean's report name.
                            default:
                                if ("1".equals(App.contactId)) {
                                    startActivity(new Intent(getContext(), AddPersonActivity.class));
                                } else {
                                    Intent reportIntent;
                                    if ("Y".equals(reportParamDO.getIsViewed())) {//已看过
                                        reportIntent = new Intent(getContext(), RePortVipActivity.class);
                                    } else {
                                        reportIntent = new Intent(getContext(), AllRePortActivity.class);
                                    }
                                    reportIntent.putExtra("reportType", reportParamDO.getReportType());
                                    reportIntent.putExtra("liuNian", reportParamDO.getLiuNian());
                                    reportIntent.putExtra("daYunNum", reportParamDO.getDaYunNum());
                                    reportIntent.putExtra("reportName", bean.getReportName());
                                    startActivity(reportIntent);
                                }
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showYunShi(YunShiBean yunShi) {
        // A null response is ignored, so the screen keeps whatever it last showed.
        if (yunShi != null) {
            yunShiBean = yunShi;
            // The allOpen entry is hidden only when getAllAuthority is "Y". Any other value, null
            // included, shows it.
            if ("Y".equals(yunShi.getAllAuthority())) {
                binding.allOpen.setVisibility(View.GONE);
            } else {
                binding.allOpen.setVisibility(View.VISIBLE);
            }
            binding.contentLayout.setVisibility(View.VISIBLE);
            List<FateBean> fateScore = yunShi.getFateScore();
            // At least four entries are needed, in a fixed order: 0 gives the total score and
            // title, and 1, 2 and 3 give the work, wealth and love text and progress. With fewer
            // entries this section keeps its old values.
            if (fateScore != null && fateScore.size() >= 4) {
                FateBean zongGuan = fateScore.get(0);
                FateBean shiYeGuan = fateScore.get(1);
                FateBean caiGuan = fateScore.get(2);
                FateBean qingGuan = fateScore.get(3);

                // Concatenating "" makes the score a String, so setText does not read the number
                // as a string resource id.
                binding.zongyunScoreTv.setText(zongGuan.getFateScore() + "");
                binding.zongyunTitleTv.setText(zongGuan.getFateTitle());

                binding.gongzuoTv.setText(shiYeGuan.getFateContent());
                binding.caiyunTv.setText(caiGuan.getFateContent());
                binding.aiqingTv.setText(qingGuan.getFateContent());

                binding.gongzuoProgress.setProgress(shiYeGuan.getFateScore());
                binding.caiyunProgress.setProgress(caiGuan.getFateScore());
                binding.aiqingProgress.setProgress(qingGuan.getFateScore());
            }

            List<FateBean> dailyDetail = yunShi.getDailyDetail();
            // A null or empty list leaves the old daily items on screen. The weekly and report
            // lists below follow the same rule.
            if (dailyDetail != null && dailyDetail.size() > 0) {
                fateList.clear();
                fateList.addAll(dailyDetail);
                if (fateAdapter != null) {
                    fateAdapter.notifyDataSetChanged();
                }
            }
            binding.weekTv.setText(yunShi.getCurrentWeek());
            List<YunShiBean.WeekEnergyColumn> weekEnergyColumn = yunShi.getWeekEnergyColumn();
            // When all four columns are present, the chart is redrawn from column 0, the total
            // column.
            if (weekEnergyColumn != null && weekEnergyColumn.size() >= 4) {
                energyColumns.clear();
                energyColumns.addAll(weekEnergyColumn);
                loadEnergyColumn(0);
            }

            List<YunShiBean.WeekTotalFate> weekTotalFate = yunShi.getWeekTotalFate();
            if (weekTotalFate != null && weekTotalFate.size() > 0) {
                totalFates.clear();
                totalFates.addAll(weekTotalFate);
                if (totalFateAdapter != null) {
                    totalFateAdapter.notifyDataSetChanged();
                }
            }
            List<BaoGaoList> baoGaoList = yunShi.getBaoGaoList();
            if (baoGaoList != null && baoGaoList.size() > 0) {
                reports.clear();
                reports.addAll(baoGaoList);

                if (reportAdapter != null) {
                    reportAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * The 1-based position of the day whose text is "今天" in the last column loaded. It starts at 1
     * and keeps its old value when no day matches.
     */
    int selectedIndex = 1;
    private List<String> dayTexts = new ArrayList<>();
    List<Integer> energyValues = new ArrayList<>();

    /**
     * index must be 0 to 3, and nothing is drawn until four columns are loaded. For a column with
     * days Mon, 今天, Wed and energies 30, 45, 20, this sets selectedIndex 2, x labels Mon/今天/Wed
     * and y values 60, 90, 40.
     */
    private void loadEnergyColumn(int index) {
        if (energyColumns != null && energyColumns.size() >= 4) {
            YunShiBean.WeekEnergyColumn weekEnergyColumn = energyColumns.get(index);
            dayTexts.clear();
            energyValues.clear();

            List<YunShiBean.EnergyColumnList> energyColumnList = weekEnergyColumn.getEnergyColumnList();
            // getEnergyColumnList is expected to be non-null. The day labels and energy values
            // stay in step by position.
            for (int i = 0; i < energyColumnList.size(); i++) {
                YunShiBean.EnergyColumnList energyColumn = energyColumnList.get(i);
                if ("今天".equals(energyColumn.getDayText())) {
                    selectedIndex = i + 1;
                }
                dayTexts.add(energyColumn.getDayText());
                // Each energy value is doubled before it reaches the chart, so 45 is plotted as
                // 90.
                energyValues.add(energyColumn.getEnergy() * 2);
            }
            binding.chartLayout.chartView.setmLineColorStr("#FF3427");
            binding.chartLayout.chartView.setSelectIndex(selectedIndex);
            binding.chartLayout.chartView.setXItem(dayTexts);
            binding.chartLayout.chartView.setYItem(energyValues);
            // The chart is given its colour, selection and data through setters, then invalidate
            // makes it redraw with them.
            binding.chartLayout.chartView.invalidate();
        }
    }


    @Subscribe
    public void onResumeEvent(LoginStateEvent stateEvent) {
        // Any exception is printed rather than passed back to EventBus. The header is refreshed as
        // in onViewCreated, and then the data is requested again.
        try {
            if (!"1".equals(App.contactId)) {
                binding.nameTv.setVisibility(View.VISIBLE);
                binding.wodeyunshi.setVisibility(View.GONE);
                if (App.userInfo != null) {
                    binding.nameTv.setText(App.userInfo.getUserName());
                }
            } else {
                binding.nameTv.setVisibility(View.GONE);
                binding.wodeyunshi.setVisibility(View.VISIBLE);
            }
            if (presenter != null) {
                presenter.requestYunShi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe
    public void ReportPaySuccedEvent(PaySuccessEvent paySuccessEvent) {
        //通知改变
        if (presenter != null) {
            // After a payment the data is requested again, so the allOpen entry and the report
            // states match the new authority.
            presenter.requestYunShi();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated, so a recreated view registers afresh.
        EventBus.getDefault().unregister(this);
    }

}
