/*
 * Callbacks for a sent verify code and for a completed login.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import cn.galvalix.ziweidoushudashi.bean.myselfbean.VerifyCodeBean;

/** The login screen as UserLoginPresenter reports to it. */
public interface UserLoginView {
    void showVerifyCode(VerifyCodeBean bean);

    void onLoginSuccess();
}
