/*
 * Callbacks for the day's almanac data and its nine palaces; HuangLiFragment hides its body on
 * showError.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import cn.galvalix.ziweidoushudashi.bean.huanglibean.HuangLiBean;
import cn.galvalix.ziweidoushudashi.bean.huanglibean.JiuGongFeiXingBean;

/** The almanac screen: the day's almanac and its nine palaces. */
public interface HuangLiView {
    void showHuangLi(HuangLiBean bean);

    void showJiuGongFeiXing(JiuGongFeiXingBean bean);

    void showError();
}
