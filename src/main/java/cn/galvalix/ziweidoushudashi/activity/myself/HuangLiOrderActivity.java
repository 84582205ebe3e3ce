/*
 * Lists almanac orders as text rows. onCreate attaches a left-aligned TextListAdapter and asks
 * HuangLiOrderPresenter to load, and the presenter hands the result back through showHuangLiOrder.
 * Each order becomes one two-line row, and an empty list shows the empty-state text in place of
 * rows.
 */
package cn.galvalix.ziweidoushudashi.activity.myself;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.adapter.TextListAdapter;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.HuangLiOrderBean;
import cn.galvalix.ziweidoushudashi.mvp.view.HuangLiOrderView;
import cn.galvalix.ziweidoushudashi.presenter.HuangLiOrderPresenter;

/** The user's almanac orders, newest first. */
public class HuangLiOrderActivity extends AppCompatActivity implements HuangLiOrderView {
    /**
     * Created together with the activity, so the RecyclerView can hold it before any data arrives.
     */
    private final TextListAdapter orderAdapter = new TextListAdapter(Gravity.START);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huangli_order);
        RecyclerView orderRecycler = findViewById(R.id.orderRecycler);
        orderRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderRecycler.setAdapter(orderAdapter);
        new HuangLiOrderPresenter(this, this).loadHuangLiOrder();
    }

    @Override
    public void showHuangLiOrder(HuangLiOrderBean bean) {
        List<String> rows = new ArrayList<>();
        for (HuangLiOrderBean.Order order : bean.list) {
            // For example, title "X", amount 9.9, order number N and creation time T give "X
            // ¥9.9" on the first line and "N  T" on the second.
            rows.add(order.title + "  ¥" + order.amount + "\n" + order.orderNo + "  " + order.createTime);
        }
        orderAdapter.setItems(rows);
        findViewById(R.id.emptyTv).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
