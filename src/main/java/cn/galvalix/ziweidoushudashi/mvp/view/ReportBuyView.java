/*
 * Callback that hands a screen its loaded DaYunBean.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import cn.galvalix.ziweidoushudashi.bean.huanglibean.DaYunBean;

/** What ReportBuyPresenter hands its screen. */
public interface ReportBuyView {
    void onDaYunLoaded(DaYunBean daYunBean);
}
