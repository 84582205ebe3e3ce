/*
 * A title-only screen with a fixed heading and no other content.
 */
package cn.galvalix.ziweidoushudashi.activity.myself;

import cn.galvalix.ziweidoushudashi.activity.TitleOnlyActivity;

/** The saved shop items. */
public class CollectShopActivity extends TitleOnlyActivity {
    @Override
    protected String screenTitle() {
        return "我的收藏";
    }
}
