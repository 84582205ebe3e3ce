/*
 * A title-only screen whose heading comes from a string resource, so it follows the app's language
 * resources.
 */
package cn.galvalix.ziweidoushudashi.activity.myself;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.TitleOnlyActivity;

/** The language setting. */
public class LanguageSettingActivity extends TitleOnlyActivity {
    @Override
    protected String screenTitle() {
        return getString(R.string.yuyanshezhi);
    }
}
