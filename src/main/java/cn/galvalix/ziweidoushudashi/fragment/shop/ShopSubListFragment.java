/*
 * Lists the goods of the category passed in its arguments, one text row each, and opens a goods
 * web page on a tap. The goods are fixed when the view is built; new data comes only through the
 * parent ShopListHomeFragment, which rebuilds its pages when the categories reload. Both the
 * refresh text and the swipe gesture call that parent's reload.
 */
package cn.galvalix.ziweidoushudashi.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.activity.shop.ShopWebActivity;
import cn.galvalix.ziweidoushudashi.bean.ShopClassifyBean;
import cn.galvalix.ziweidoushudashi.bean.ShopGoodsBean;
import cn.galvalix.ziweidoushudashi.binding.ShopSubListFragmentBinding;

/** One shop category's goods; a tap opens the goods page, an empty list offers a refresh. */
public class ShopSubListFragment extends Fragment {
    private ShopSubListFragmentBinding binding;

    static ShopSubListFragment newInstance(ShopClassifyBean classify) {
        Bundle args = new Bundle();
        // Stored in the arguments so that the category comes back when the fragment is recreated.
        args.putSerializable("classify", classify);
        ShopSubListFragment fragment = new ShopSubListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ShopSubListFragmentBinding.inflate(inflater, container, false);
        ShopClassifyBean classify = (ShopClassifyBean) getArguments().getSerializable("classify");
        // Null goods become an empty list, so the adapter and the empty view need no null checks.
        final List<ShopGoodsBean> goods = classify.getGoods() == null ? new ArrayList<ShopGoodsBean>() : classify.getGoods();
        binding.emptyLayout.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        binding.shopRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.shopRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setPadding(40, 30, 40, 30);
                item.setTextSize(16);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final ShopGoodsBean bean = goods.get(position);
                ((TextView) holder.itemView).setText(bean.getName() + "    ¥" + bean.getPrice());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ShopWebActivity.class);
                        // The goods id is the only parameter of the page url.
                        intent.putExtra("url", App.baseUrl + "shop/goods.html?goodsId=" + bean.getId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return goods.size();
            }
        });
        binding.refreshTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        binding.shopRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The loading dialog shows the reload from here on.
                binding.shopRefresh.setRefreshing(false);
                reload();
            }
        });
        return binding.getRoot();
    }

    /**
     * Works only as a page of ShopListHomeFragment; any other parent fails the cast.
     */
    private void reload() {
        ((ShopListHomeFragment) getParentFragment()).reload();
    }
}
