/*
 * A WebPageActivity whose title falls back to a fixed name when no "title" extra is given.
 */
package cn.galvalix.ziweidoushudashi.activity.huangli;

import cn.galvalix.ziweidoushudashi.activity.WebPageActivity;

/** The blessing pages. */
public class QifuHtmlActivity extends WebPageActivity {
    @Override
    protected String defaultTitle() {
        return "祈福";
    }
}
