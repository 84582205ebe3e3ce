/*
 * Rewrites its own intent before TitleWebActivity's onCreate runs: the report name becomes the
 * "title" extra, and a report page url under App.baseUrl, carrying the report type, year, da yun
 * number, contact, user, version and language, becomes the "url" extra.
 */
package cn.galvalix.ziweidoushudashi.activity.huangli;

import android.content.Intent;
import android.os.Bundle;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.activity.myself.TitleWebActivity;

/** A bought report: its page, under the report's name, in the titled web screen. */
public class RePortVipActivity extends TitleWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fortune tab sends the year and da yun number as numbers, PayActivity as text.
        Intent intent = getIntent();
        intent.putExtra("title", intent.getStringExtra("reportName"));
        // get() instead of getString() reads liuNian and daYunNum whether they arrived as numbers
        // or as text, because concatenation turns either into text; a missing one is written as
        // "null", while a missing liuyuetu becomes empty.
        intent.putExtra("url", App.baseUrl + "html/web-report/index.html?reportType=" + intent.getStringExtra("reportType")
                + "&liuNian=" + intent.getExtras().get("liuNian") + "&daYunNum=" + intent.getExtras().get("daYunNum")
                + "&liuyuetu=" + intent.getExtras().getString("liuyuetu", "") + "&contactId=" + App.contactId + "&userId=" + App.userId
                + "&version=" + AppConfig.getVersion() + "&language=" + AppConfig.getLanguage() + "&client=A");
        super.onCreate(savedInstanceState);
    }
}
