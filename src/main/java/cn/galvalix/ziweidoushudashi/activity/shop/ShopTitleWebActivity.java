package cn.galvalix.ziweidoushudashi.activity.shop;

import cn.galvalix.ziweidoushudashi.activity.WebPageActivity;

/** The shop's pages (cart, orders, coupons, customer service) under their titles. */
public class ShopTitleWebActivity extends WebPageActivity {
}
