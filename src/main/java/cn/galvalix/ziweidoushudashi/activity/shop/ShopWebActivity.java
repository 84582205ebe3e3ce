package cn.galvalix.ziweidoushudashi.activity.shop;

import cn.galvalix.ziweidoushudashi.activity.WebPageActivity;

/** Shows the page at the extra "url" (a goods page, a chosen date's list). */
public class ShopWebActivity extends WebPageActivity {
}
