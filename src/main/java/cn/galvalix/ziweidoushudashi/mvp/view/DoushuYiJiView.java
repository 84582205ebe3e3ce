/*
 * Callbacks for the hour's yi/ji request, on success or on failure.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import cn.galvalix.ziweidoushudashi.bean.wnlbean.DoushuYiJiBean;

/** Shows the hour's yi/ji. */
public interface DoushuYiJiView {
    void showDoushuYiJi(DoushuYiJiBean bean);

    void showError();
}
