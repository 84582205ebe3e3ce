/*
 * Immutable pair of a key and a title. Taps are matched by key, so the shown title can be reworded
 * without changing which action runs.
 */
package cn.galvalix.ziweidoushudashi.bean.myselfbean;

/** One entry of the My tab's menu: the key its tap is matched by and the title shown. */
public class MySelfListBean {
    private final String key;
    private final String title;

    public MySelfListBean(String key, String title) {
        this.key = key;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
