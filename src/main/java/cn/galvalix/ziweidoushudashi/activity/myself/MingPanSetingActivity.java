/*
 * A title-only screen with a fixed heading and no other content.
 */
package cn.galvalix.ziweidoushudashi.activity.myself;

import cn.galvalix.ziweidoushudashi.activity.TitleOnlyActivity;

/** The chart settings. */
public class MingPanSetingActivity extends TitleOnlyActivity {
    @Override
    protected String screenTitle() {
        return "命盘设置";
    }
}
