/*
 * Callback with the fortune data; ReportFragment ignores null.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import cn.galvalix.ziweidoushudashi.bean.huanglibean.YunShiBean;

/** The screen YunShiPresenter reports to. */
public interface YunShiView {
    void showYunShi(YunShiBean yunShi);
}
