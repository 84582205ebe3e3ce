/*
 * Callback that receives one day's almanac detail bean.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import cn.galvalix.ziweidoushudashi.bean.huanglibean.HuangLiBean;

/** Shows today's almanac detail. */
public interface HuangLiDetailView {
    void showHuangLiDetail(HuangLiBean bean);
}
