/*
 * Callback that receives the user's almanac order bean.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import cn.galvalix.ziweidoushudashi.bean.myselfbean.HuangLiOrderBean;

/** Shows the user's almanac orders. */
public interface HuangLiOrderView {
    void showHuangLiOrder(HuangLiOrderBean bean);
}
