/*
 * Shows the current person and the report grid, fetched through YunShiPresenter, with an all-open
 * offer while the user lacks full access. A report tap goes through openReport, which either asks
 * for a person, switches to the chart by posting a MingPanEvent, or starts the report's screen by
 * product type. The fragment is on the EventBus from onViewCreated to onDestroyView; a login
 * change refreshes the person and the reports, a payment the reports only. The reports list is the
 * adapter's own list, filled in place by showYunShi.
 */
package cn.galvalix.ziweidoushudashi.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.PayTaoCanActivity;
import cn.galvalix.ziweidoushudashi.activity.home.AddPersonActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.AllRePortActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.BatchYearActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.KingRepotNewActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.QiMingWebActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.RePortVipActivity;
import cn.galvalix.ziweidoushudashi.adapter.ReportAdapter;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.BaoGaoList;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.ReportParamDO;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.YunShiBean;
import cn.galvalix.ziweidoushudashi.binding.ReportFragmentBinding;
import cn.galvalix.ziweidoushudashi.event.LoginStateEvent;
import cn.galvalix.ziweidoushudashi.event.MingPanEvent;
import cn.galvalix.ziweidoushudashi.event.PaySuccessEvent;
import cn.galvalix.ziweidoushudashi.mvp.view.YunShiView;
import cn.galvalix.ziweidoushudashi.presenter.YunShiPresenter;

/** The Report tab: the current person, the reports of the fortune tab (opened as there), all open. */
public class ReportFragment extends Fragment implements View.OnClickListener, YunShiView {
    private ReportFragmentBinding binding;
    private YunShiPresenter presenter;
    private final List<BaoGaoList> reports = new ArrayList<>();
    private ReportAdapter reportAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_report, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        // Both person frames and the all-open layout share onClick, which tells them apart.
        binding.userDefaultFrame.setOnClickListener(this);
        binding.userNameFrame.setOnClickListener(this);
        binding.allOpenLayout.setOnClickListener(this);
        binding.reportRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter reads reports itself, so showYunShi changes this list in place and notifies
        // the adapter.
        reportAdapter = new ReportAdapter(getContext(), reports);
        binding.reportRecycler.setAdapter(reportAdapter);
        reportAdapter.setOnReportClickListener(new ReportAdapter.OnReportClickListener() {
            @Override
            public void onReportClick(BaoGaoList bean) {
                openReport(bean);
            }
        });
        showPerson();
        presenter = new YunShiPresenter(getContext(), this);
        presenter.requestYunShi();
    }

    private void showPerson() {
        // Unlike MingPanFragment.showPerson, visibility depends on contactId alone; the name is
        // set only when userInfo is present, otherwise the earlier text stays.
        boolean noPerson = "1".equals(App.contactId);
        binding.userDefaultFrame.setVisibility(noPerson ? View.VISIBLE : View.GONE);
        binding.userNameFrame.setVisibility(noPerson ? View.GONE : View.VISIBLE);
        if (!noPerson && App.userInfo != null) {
            binding.subCategoryNameTv.setText(App.userInfo.getUserName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.allOpenLayout) {
            startActivity(new Intent(getActivity(), PayTaoCanActivity.class));
        } else {
            startActivity(new Intent(getContext(), AddPersonActivity.class));
        }
    }

    /** The fortune tab's rules for a report tap. */
    private void openReport(BaoGaoList bean) {
        ReportParamDO param = bean.getReportParamDO();
        boolean mingPan = "Y".equals(bean.getIsMinPan());
        // A report that is neither the chart nor has parameters cannot be opened, so the tap is
        // ignored.
        if (!mingPan && param == null) {
            return;
        }
        // A person is needed before any report, the chart included: with contactId "1" a chart tap
        // also opens the add-person screen.
        if ("1".equals(App.contactId)) {
            startActivity(new Intent(getContext(), AddPersonActivity.class));
            return;
        }
        if (mingPan) {
            EventBus.getDefault().post(new MingPanEvent("mingpan"));
            return;
        }
        Intent intent;
        // The product type must not be null: a switch on a null String throws
        // NullPointerException.
        switch (param.getProductType()) {
            case "huangjiabaogao":
                intent = new Intent(getContext(), KingRepotNewActivity.class);
                break;
            case "piliunian":
                intent = new Intent(getContext(), BatchYearActivity.class);
                // The year goes as a String, so a liuNian of 5 becomes "5"; isViewed goes as a
                // boolean.
                intent.putExtra("year", param.getLiuNian() + "");
                intent.putExtra("isViewed", "Y".equals(param.getIsViewed()));
                break;
            case "qimingjieming":
                intent = new Intent(getContext(), QiMingWebActivity.class);
                // The naming screen is a web page whose url carries the user, version, person,
                // language and time zone, plus a fixed status bar height of 44.
                intent.putExtra("url", App.baseUrl + "html/web-naming-wnl/subpages/qiMing.html?userId=" + App.userId + "&version="
                        + AppConfig.getVersion() + "&contactId=" + App.contactId + "&client=A&statusBarHeight=" + 44 + "&language=" + AppConfig.getLanguage() + "&client=A&timeZoneOffSet=" + AppConfig.getTimeZoneOffset());
                break;
            default:
                // Viewed reports open the VIP screen, the others the full report screen; both get
                // the same four extras.
                intent = new Intent(getContext(), "Y".equals(param.getIsViewed()) ? RePortVipActivity.class : AllRePortActivity.class);
                intent.putExtra("reportType", param.getReportType());
                intent.putExtra("liuNian", param.getLiuNian());
                intent.putExtra("daYunNum", param.getDaYunNum());
                intent.putExtra("reportName", bean.getReportName());
                break;
        }
        startActivity(intent);
    }

    @Override
    public void showYunShi(YunShiBean yunShi) {
        if (yunShi == null) {
            return;
        }
        // The all-open offer hides only when allAuthority is exactly "Y".
        binding.allOpenLayout.setVisibility("Y".equals(yunShi.getAllAuthority()) ? View.GONE : View.VISIBLE);
        List<BaoGaoList> list = yunShi.getBaoGaoList();
        // A null or empty list leaves the reports shown before in place rather than clearing them.
        if (list != null && list.size() > 0) {
            reports.clear();
            reports.addAll(list);
            reportAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onLoginStateEvent(LoginStateEvent event) {
        // A login change affects the person as well as the access, so both are refreshed.
        showPerson();
        presenter.requestYunShi();
    }

    @Subscribe
    public void onPaySuccessEvent(PaySuccessEvent event) {
        // A payment can change access, so only the reports are fetched again.
        presenter.requestYunShi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
