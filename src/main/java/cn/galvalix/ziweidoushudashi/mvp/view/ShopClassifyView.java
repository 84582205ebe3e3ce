/*
 * Callback with the shop categories; ShopListHomeFragment treats a null list as empty.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import java.util.List;

import cn.galvalix.ziweidoushudashi.bean.ShopClassifyBean;

/** The Shop tab, as ShopClassifyPresenter sees it. */
public interface ShopClassifyView {
    void showShopClassify(List<ShopClassifyBean> classifies);
}
