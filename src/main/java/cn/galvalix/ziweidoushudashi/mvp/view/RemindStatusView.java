/*
 * Callback that receives the reminder settings bean.
 */
package cn.galvalix.ziweidoushudashi.mvp.view;

import cn.galvalix.ziweidoushudashi.bean.myselfbean.RemindStatusBean;

/** Shows the reminder settings. */
public interface RemindStatusView {
    void showRemindStatus(RemindStatusBean bean);
}
