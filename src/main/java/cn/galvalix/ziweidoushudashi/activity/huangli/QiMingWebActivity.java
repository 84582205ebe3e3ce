/*
 * Reuses WebPageActivity unchanged and only gives its title bar a fixed name when no "title" extra
 * is passed.
 */
package cn.galvalix.ziweidoushudashi.activity.huangli;

import cn.galvalix.ziweidoushudashi.activity.WebPageActivity;

/** The naming report (起名解名): a web page at the "url" it is started with. */
public class QiMingWebActivity extends WebPageActivity {
    @Override
    protected String defaultTitle() {
        return "起名解名";
    }
}
