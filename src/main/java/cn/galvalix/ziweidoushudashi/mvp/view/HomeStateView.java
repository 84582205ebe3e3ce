/*
 * Callbacks a home screen receives with its state or an error.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import cn.galvalix.ziweidoushudashi.bean.HomeStateBean;

/** The home screen's state. */
public interface HomeStateView {
    void showHomeState(HomeStateBean bean);

    void showError();
}
