/*
 * Builds the personal screen. It inflates a data-bound layout, then shows either the user info
 * block or a phone login entry, based on a stored login flag and on session fields held in App. It
 * also fills a vertical menu whose item keys lead to settings, web pages, login or sharing. Taps
 * on header views go through onClick, and menu taps go through the adapter listener set in
 * initRecycler. The fragment registers with the default EventBus when its view is created and
 * unregisters in onDestroyView, so LoginStateEvent posts redraw the login state only while a view
 * exists. Both logout paths clear the stored flag, switch the App session fields to guest, rebuild
 * the menu and ask JPushManager to delete the alias.
 */
package cn.galvalix.ziweidoushudashi.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.ziweidoushudashi.App;
import cn.galvalix.ziweidoushudashi.AppConfig;
import cn.galvalix.ziweidoushudashi.AppFlags;
import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.activity.home.AddPersonActivity;
import cn.galvalix.ziweidoushudashi.activity.huangli.QifuHtmlActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.CollectShopActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.HuangLiOrderActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.LanguageSettingActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.MingPanSetingActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.PhoneLoginActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.RemindFestivalActivity;
import cn.galvalix.ziweidoushudashi.activity.myself.TitleWebActivity;
import cn.galvalix.ziweidoushudashi.activity.shop.ShopTitleWebActivity;
import cn.galvalix.ziweidoushudashi.adapter.myself.MenuAdapter;
import cn.galvalix.ziweidoushudashi.binding.MySelfFragmentBinding;
import cn.galvalix.ziweidoushudashi.bean.myselfbean.MySelfListBean;
import cn.galvalix.ziweidoushudashi.event.LoginStateEvent;
import cn.galvalix.ziweidoushudashi.jpush.JPushManager;
import cn.galvalix.ziweidoushudashi.share.ShareDialog;
import cn.galvalix.ziweidoushudashi.xutls.ConfirmDialog;
import cn.galvalix.ziweidoushudashi.xutls.PrefsUtil;
import cn.galvalix.ziweidoushudashi.xutls.TimeUtils;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the single click listener for every header view registered in onViewCreated, telling
 * them apart by view id in onClick.
 */
public class MySelfFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView and read by every later method, so none of them may run before the
     * view is inflated.
     */
    MySelfFragmentBinding binding;
    /**
     * The same list instance is handed to MenuAdapter in initRecycler and later cleared and
     * refilled by refreshMenu, so the adapter picks up new entries after notifyDataSetChanged
     * without being recreated.
     */
    private List<MySelfListBean> menuItems = new ArrayList<>();

    private MenuAdapter menuAdapter;
    private final int menuType = 1;
    /**
     * Holds whichever logout confirmation was built last, from either the menu key or the logout
     * view, so onDestroyView can dismiss it if it is still showing.
     */
    private ConfirmDialog logoutDialog;
    /**
     * Loaded from an asset font in onViewCreated, applied to xingText, and cleared in
     * onDestroyView.
     */
    private Typeface typeface;
    /**
     * Created on the first share request and reused after that.
     */
    private ShareDialog shareDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_self, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so a view recreated without that unregister would fail here.
        EventBus.getDefault().register(this);
        binding.phoneLogin.setOnClickListener(this);
        binding.userDefault.setOnClickListener(this);
        binding.xingFl.setOnClickListener(this);
        binding.personal.setOnClickListener(this);
        binding.hlOrder.setOnClickListener(this);
        binding.myqifu.setOnClickListener(this);
        binding.hlOrder.setOnClickListener(this);
        binding.logout.setOnClickListener(this);
        binding.dingdan.setOnClickListener(this);
        binding.youhuijuan.setOnClickListener(this);
        binding.myshoucang.setOnClickListener(this);
        binding.gouwuche.setOnClickListener(this);

        // Must run before refreshMenu below, because refreshMenu calls notifyDataSetChanged on
        // menuAdapter, which stays null until initRecycler assigns it.
        initRecycler();
        // The stored flag defaults to 0 when absent, and only the value 1 counts as logged in.
        Integer login = (Integer) PrefsUtil.get(getContext(),"login",0);
        // The font file is read from assets again each time the view is created.
        typeface = Typeface.createFromAsset(getResources().getAssets(),"fonts/kaiti.TTF");
        binding.xingText.setTypeface(typeface);
        // Logged-in header: the info block replaces the login entry. Each visibility change is
        // guarded, so a view already in the target state is left untouched.
        if (login == 1) {
            if(binding.userInfoLayout.getVisibility() != View.VISIBLE)
                binding.userInfoLayout.setVisibility(View.VISIBLE);
            if(binding.phoneLogin.getVisibility() != View.GONE)
                binding.phoneLogin.setVisibility(View.GONE);

            // A contactId of "1" shows userDefault and hides xingFl without setting any text. Any
            // other value, including null, shows xingFl and fills the name, xing and id texts.
            if ("1".equals(App.contactId)) {
                if(binding.userDefault.getVisibility() != View.VISIBLE)
                    binding.userDefault.setVisibility(View.VISIBLE);
                if(binding.xingFl.getVisibility() != View.GONE)
                    binding.xingFl.setVisibility(View.GONE);
            } else {
                if(binding.userDefault.getVisibility() != View.GONE)
                    binding.userDefault.setVisibility(View.GONE);
                if(binding.xingFl.getVisibility() != View.VISIBLE)
                    binding.xingFl.setVisibility(View.VISIBLE);
                binding.userIdText .setText(getContext().getResources().getString(R.string.lihao) + App.userId);
                // When userInfo is null, the name and xing texts keep whatever they held, while
                // the id line below is still set.
                if (App.userInfo != null) {
                    binding.userNameText.setText(App.userInfo.getUserName());
                    binding.xingText.setText(App.userInfo.getUserXing());
                }
                binding.userIdText.setText(getContext().getResources().getString(R.string.lihao) + App.userId);
            }

        } else {
            if(binding.userInfoLayout.getVisibility() != View.GONE)
                binding.userInfoLayout.setVisibility(View.GONE);
            if(binding.phoneLogin.getVisibility() != View.VISIBLE)
                binding.phoneLogin.setVisibility(View.VISIBLE);
        }

        // Menu entries and logout visibility follow the same stored flag as the header.
        refreshMenu(login);

        // Runs after refreshMenu and hides hlOrder in either login state. Either AppConfig
        // restriction alone is enough, unless AppFlags.orderUnlocked is set.
        if ((AppConfig.isRestrictedBuild() || AppConfig.isRestrictedLocale()) && !AppFlags.orderUnlocked) {
            binding.hlOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds menuItems for a login value, where only 1 counts as logged in. Both branches add
     * the same five entries in the same order, so what changes between states is the logout view.
     */
    private void refreshMenu(Integer login) {
        menuItems.clear();
        if (login == 1) {
            menuItems.add(new MySelfListBean("paytianbi",getResources().getString(R.string.pay_tb)));
            menuItems.add(new MySelfListBean("yuyanshezhi",getResources().getString(R.string.yuyanshezhi)));
            // This label is a literal rather than a string resource, so it does not follow the
            // language setting.
            menuItems.add(new MySelfListBean("yijianfankui","联系我们"));
            menuItems.add(new MySelfListBean("yonghuxieyi",getResources().getString(R.string.yonghuxieyi)));
            menuItems.add(new MySelfListBean("yinsitiaokuan",getResources().getString(R.string.yinsitiaokuan)));
            binding.logout.setVisibility(View.VISIBLE);
        } else {
            menuItems.add(new MySelfListBean("paytianbi",getResources().getString(R.string.pay_tb)));
            menuItems.add(new MySelfListBean("yuyanshezhi",getResources().getString(R.string.yuyanshezhi)));
            menuItems.add(new MySelfListBean("yijianfankui","联系我们"));
            menuItems.add(new MySelfListBean("yonghuxieyi",getResources().getString(R.string.yonghuxieyi)));
            menuItems.add(new MySelfListBean("yinsitiaokuan",getResources().getString(R.string.yinsitiaokuan)));
            binding.logout.setVisibility(View.GONE);
        }
        // Relies on menuAdapter from initRecycler. Called before that, it throws
        // NullPointerException.
        menuAdapter.notifyDataSetChanged();
    }

    private void initRecycler() {

        binding.menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        binding.menuList.setNestedScrollingEnabled(false);
        menuAdapter = new MenuAdapter(getContext(), menuItems);
        binding.menuList.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
        // Switches on the key of the tapped item. A key with no matching case does nothing.
        menuAdapter.setOnMenuItemClickListener(new MenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(String key) {
                switch (key) {
                    case "meiriqifu":
                        Intent intent1 = new Intent(getActivity(), QifuHtmlActivity.class);
                        // The query carries userId, the app version and the fixed client value A,
                        // appended to App.baseUrl.
                        intent1.putExtra("url", App.baseUrl + "web-qifu-wnl/index.html?userId=" + App.userId+"&version=" + AppConfig.getVersion() + "&client=A");
                        startActivity(intent1);
                        break;
                    case "mingpanshezhi":
                        startActivity(new Intent(getContext(), MingPanSetingActivity.class));
                        break;
                    case "yuyanshezhi":
                        startActivity(new Intent(getContext(), LanguageSettingActivity.class));
                        break;
                    case "yonghuxieyi":
                        Intent intent2 = new Intent(getContext(), TitleWebActivity.class);
                        intent2.putExtra("url", "http://calendar.example/html/wnl-agreement/wnlAgreementIos.html");
                        intent2.putExtra("title", getResources().getString(R.string.yonghuxieyi));
                        startActivity(intent2);
                        break;
                    case "yinsitiaokuan":
                        Intent intent3 = new Intent(getContext(), TitleWebActivity.class);
                        intent3.putExtra("url", "http://calendar.example/html/wnl-agreement/wnlPrivacyPolicyIos.html");
                        intent3.putExtra("title", getResources().getString(R.string.yinsitiaokuan));
                        startActivity(intent3);
                        break;
                    case "tuichu":
                        ConfirmDialog dialog = new ConfirmDialog(getContext());
                        // setDialogType returns the dialog that is configured and shown. It is
                        // kept in logoutDialog so onDestroyView can dismiss it.
                        logoutDialog = dialog.setDialogType(getContext(), ConfirmDialog.DialogType.DialogType_logout);
                        logoutDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Logout order: clear the stored login flag, mark the session as a
                                // logged-out guest so the gated entries route to login and the next
                                // login takes its user id, reset the views and menu, then send the
                                // push request.
                                PrefsUtil.put(getContext(),"login",0);
                                App.guestFlag = "Y";
                                App.loginFlag = "0";
                                App.loginOut = "Y";
                                if(binding.userInfoLayout.getVisibility() != View.GONE)
                                    binding.userInfoLayout.setVisibility(View.GONE);
                                if(binding.phoneLogin.getVisibility() != View.VISIBLE)
                                    binding.phoneLogin.setVisibility(View.VISIBLE);

                                refreshMenu(0);
                                JPushManager.JPushMessage deleteMsg = new JPushManager.JPushMessage();
                                deleteMsg.action = JPushManager.ACTION_DELETE;
                                deleteMsg.isAliasAction = true;
                                // This mirrors sendPushTag with the same alias flag, but uses
                                // ACTION_DELETE instead of ACTION_SET and sets no alias value.
                                // The second argument is a fixed 3 here, not the incremented
                                // JPushManager.sequence.
                                JPushManager.getInstance().handleAction(getContext(), 3, deleteMsg);
                            }
                        });
                        logoutDialog.show();
                        break;
                    case "tuijian":
                        // Sharing first passes through the storage permission check, which decides
                        // whether the share dialog opens now.
                        requestStoragePermission();
                        break;
                    case "yijianfankui":
                        // Guests (guestFlag "Y") are sent to phone login. Any other value,
                        // including null, opens the customer service page instead, because
                        // "Y".equals(null) is false.
                        if("Y".equals(App.guestFlag)){
                            startActivity(new Intent(getContext(), PhoneLoginActivity.class));
                        }else {
                            Intent onlineService = new Intent(getContext(), ShopTitleWebActivity.class);
                            // The page address is App.customerServiceUrl followed by a fixed
                            // suffix.
                            onlineService.putExtra("url", App.customerServiceUrl+"cyhz0235l");
                            onlineService.putExtra("title", "在线客服");
                            startActivity(onlineService);
                        }
                        break;
                    case "jieritixing":
                        startActivity(new Intent(getContext(), RemindFestivalActivity.class));
                        break;
                    case "paytianbi":
                        // Same guest rule as the service entry: "Y" leads to login, anything else
                        // opens the purchase page.
                        if ("Y".equals(App.guestFlag)) {
                            startActivity(new Intent(getContext(), PhoneLoginActivity.class));
                        } else {
                            Intent intents = new Intent(getContext(), TitleWebActivity.class);
                            // The purchase page query is built from session and config values
                            // (userId, version, contactId, language and time zone offset) plus
                            // fixed client and status bar height values.
                            intents.putExtra("url",
                                    "http://calendar.example/web-qifu-wnl/subPage/coinBuy.html?" +
                                    "userId=" + App.userId +
                                    "&version=" + AppConfig.getVersion() +
                                    "&contactId=" + App.contactId +
                                    "&client=A"+
                                    "&statusBarHeight=30"+
                                    "&language="+ AppConfig.getLanguage() +
                                            "&client=A" +
                                    "&timeZoneOffSet="+ AppConfig.getTimeZoneOffset());

                            intents.putExtra("title", getResources().getString(R.string.pay_tb));

                            startActivity(intents);

                        }
                        break;
                }
            }
        });
    }

    /**
     * Dispatches on the id of the tapped view. Ids with no case, such as userInfoLayout, are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.phoneLogin:
                intent = new Intent(getContext(), PhoneLoginActivity.class);
                startActivity(intent);
                break;
            // userDefault, xingFl and personal fall through to one branch that opens
            // AddPersonActivity.
            case R.id.userDefault:
                case R.id.xingFl:
                case R.id.personal:
                    intent = new Intent(getContext(), AddPersonActivity.class);
                    startActivity(intent);
                break;
            // Opens without a guest check, unlike myqifu.
            case R.id.myshoucang:
                startActivity(new Intent(getActivity(), CollectShopActivity.class));
                break;
            case R.id.myqifu:
                // Guests are sent to phone login. A logged-in user gets the blessing page with
                // userId, version and fixed display options in the query.
                if ("Y".equals(App.guestFlag)) {
                    startActivity(new Intent(getContext(), PhoneLoginActivity.class));
                } else {
                    intent = new Intent(getContext(), QifuHtmlActivity.class);
                    intent.putExtra("url", "http://calendar.example/web-qifu-wnl/subPage/blessing.html?backApp=YES&userId="
                            + App.userId + "&client=A&version=" + AppConfig.getVersion()+"&showShop=true&userRole=zsyh");
                    startActivity(intent);
                }
                break;
            case R.id.gouwuche:
                // The cart, order and coupon entries each open the same web activity with a URL
                // from App and a localized title, and none of them checks guestFlag.
                intent = new Intent(getActivity(), ShopTitleWebActivity.class);
                intent.putExtra("url", App.cartUrl);
                intent.putExtra("title", getResources().getString(R.string.gouwuche));
                startActivity(intent);
                break;
            case R.id.dingdan:
                intent = new Intent(getActivity(), ShopTitleWebActivity.class);
                intent.putExtra("url", App.orderUrl);
                intent.putExtra("title", getResources().getString(R.string.dingdan));
                startActivity(intent);
                break;
            case R.id.youhuijuan:
                intent = new Intent(getActivity(), ShopTitleWebActivity.class);
                intent.putExtra("url", App.couponUrl);
                intent.putExtra("title", getResources().getString(R.string.youhuijuan));
                startActivity(intent);
                break;
            case R.id.logout:
                // Same confirmation flow as the tuichu menu key: a fresh dialog is built on every
                // tap and stored for onDestroyView.
                logoutDialog = new ConfirmDialog(getContext())
                        .setDialogType(getContext(),ConfirmDialog.DialogType.DialogType_logout);
                logoutDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Flag reset, guest session fields, header views, menu rebuild and alias
                        // delete follow the same order as in the menu path.
                        PrefsUtil.put(getContext(),"login",0);
                        App.guestFlag = "Y";
                        App.loginFlag = "0";
                        App.loginOut = "Y";
                        if(binding.userInfoLayout.getVisibility() != View.GONE)
                            binding.userInfoLayout.setVisibility(View.GONE);
                        if(binding.phoneLogin.getVisibility() != View.VISIBLE)
                            binding.phoneLogin.setVisibility(View.VISIBLE);
                        refreshMenu(0);
                        JPushManager.JPushMessage deleteMsg = new JPushManager.JPushMessage();
                        deleteMsg.action = JPushManager.ACTION_DELETE;
                        deleteMsg.isAliasAction = true;
                        // Uses the same fixed sequence 3 as the menu logout path.
                        JPushManager.getInstance().handleAction(getContext(), 3, deleteMsg);
                    }
                });
                logoutDialog.show();
                break;
            case R.id.hlOrder:
                // Reachable only when the check at the end of onViewCreated left hlOrder visible.
                startActivity(new Intent(getContext(), HuangLiOrderActivity.class));
                break;
        }
    }

    /**
     * EventBus calls this for each posted LoginStateEvent while the fragment is registered. The
     * event's fields are not read; the state comes from App.guestFlag.
     */
    @Subscribe
    public void onResumeEvent(LoginStateEvent event) {
        // Any exception during the update is caught and printed, leaving the views in whatever
        // state they had reached.
        try {
            // Only guestFlag "N" counts as logged in here; "Y", null or any other value takes the
            // guest branch. This differs from onViewCreated, which reads the stored login
            // preference instead.
            if ("N".equals(App.guestFlag)) {
                if (binding.userInfoLayout.getVisibility() != View.VISIBLE)
                    binding.userInfoLayout.setVisibility(View.VISIBLE);
                if (binding.phoneLogin.getVisibility() != View.GONE)
                    binding.phoneLogin.setVisibility(View.GONE);
                if ("1".equals(App.contactId)) {
                    if (binding.userDefault.getVisibility() != View.VISIBLE)
                        binding.userDefault.setVisibility(View.VISIBLE);
                    if (binding.xingFl.getVisibility() != View.GONE)
                        binding.xingFl.setVisibility(View.GONE);
                } else {
                    if (binding.userDefault.getVisibility() != View.GONE)
                        binding.userDefault.setVisibility(View.GONE);
                    if (binding.xingFl.getVisibility() != View.VISIBLE)
                        binding.xingFl.setVisibility(View.VISIBLE);
                    if (App.userInfo != null) {
                        binding.userNameText.setText(App.userInfo.getUserName());
                        binding.xingText.setText(App.userInfo.getUserXing());
                    }
                    binding.userIdText.setText(getContext().getResources().getString(R.string.lihao) + App.userId);
                    //发送标签
                    sendPushTag();

                    if (menuAdapter != null)
                        menuAdapter.notifyDataSetChanged();
                }
                // Runs for both contactId cases and notifies the adapter itself, so the menu
                // matches the logged-in state either way.
                refreshMenu(1);
            } else {
                if (binding.userInfoLayout.getVisibility() != View.GONE)
                    binding.userInfoLayout.setVisibility(View.GONE);
                if (binding.phoneLogin.getVisibility() != View.VISIBLE)
                    binding.phoneLogin.setVisibility(View.VISIBLE);
                refreshMenu(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Increments the shared JPushManager.sequence before using it, so each set request carries a
     * new number. For example, a sequence of 4 is sent as 5. The alias is the current App.userId,
     * and the call uses the application context.
     */
    private void sendPushTag() {
        JPushManager.JPushMessage setMsg = new JPushManager.JPushMessage();
        setMsg.action = JPushManager.ACTION_SET;
        JPushManager.sequence += 1;
        setMsg.alias = App.userId;
        setMsg.isAliasAction = true;
        JPushManager.getInstance().handleAction(getActivity().getApplicationContext(), JPushManager.sequence, setMsg);
    }

    /**
     * On API 23 and above, if storage write permission is not granted, this requests it with
     * request code 1. It shows a toast first when the system says a rationale should be shown, and
     * does not open the share dialog in that path. If permission is granted, or the API is below
     * 23 where permissions are granted at install time, it opens the share dialog directly.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //提示
                    ToastUtil.show(getContext(),getResources().getString(R.string.tip_permission_write_external_storage));
                }
                //申请
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                //分享
                showShareDialog();
            }
        } else {
           //分享
            showShareDialog();
        }
    }

    /**
     * The dialog is built once, with the value of App.shareUrl at that first call and the fixed
     * type "2", and is shown again on later calls.
     */
    private void showShareDialog() {
        if(shareDialog==null) {
            shareDialog = new ShareDialog(getActivity(), App.shareUrl, "2");
        }
        shareDialog.show();
    }

    /**
     * Undoes what onViewCreated set up. Unregistering stops events from reaching a binding whose
     * views are gone, and a logout dialog still on screen is dismissed so it does not outlive the
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(typeface != null) {
            typeface = null;
            // System.gc only requests a collection; the runtime may ignore it.
            System.gc();
        }
        EventBus.getDefault().unregister(this);
        if(logoutDialog!=null && logoutDialog.isShowing()){
            logoutDialog.dismiss();
        }
    }
}
