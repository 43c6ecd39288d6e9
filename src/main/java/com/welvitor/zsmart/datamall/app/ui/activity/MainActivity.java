/*
 * Runs the main screen: a bottom bar switches between four tab containers, and a side drawer jumps
 * to pages inside those tabs. onCreate builds or restores the containers, then initView inflates
 * the drawer menu, shows drawer items and may hide the service tab label according to account type
 * and privileges, and wires both listeners. Tab selection keeps currentFragment and the static tab
 * flags up to date. Each drawer shortcut reads them to decide whether to select a tab, pop that
 * tab's stack to its root page and push the target page. Logout asks for confirmation, calls the
 * server and then opens the login-again screen whether the call succeeds or fails.
 */
package com.welvitor.zsmart.datamall.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseLazyMainFragment;
import com.welvitor.zsmart.datamall.app.base.HomeBaseActivity;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.event.MyEventBusBean;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.event.StopStartFragmentEventBus;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginAgainActivity;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.HelpCenterContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.help_center.HelpCenterFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.home.HomeFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.ChangePasswordFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyBillFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyProfileFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.MyTopUpHistoryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.my.SettingListFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryContainer;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.ServiceEntryFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.loan.LoanBalanceSucessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.PurchaseSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectBuyPurchaseFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase.SelectPurchaseMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.SelectTopupMethodFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.topup.TopUpSuccessFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceFragment;
import com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.transfer.TransferBalanceSuccessFragment;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.broadcast.DealWithNetworkChange;
import com.welvitor.zsmart.datamall.app.util.language.LanguageSetting;
import com.welvitor.zsmart.datamall.app.widget.bottombar.BottomBar;
import com.welvitor.zsmart.datamall.app.widget.bottombar.BottomBarTab;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen activity that listens to its own bottom bar, to view clicks and to a container's
 * request to return to the first tab.
 */
public class MainActivity extends HomeBaseActivity
        implements BottomBar.OnTabSelectedListener, View.OnClickListener, BaseLazyMainFragment.OnBackToFirstListener {
    /**
     * Tab positions in the bottom bar, also used as indices into mFragments. The tabs are added in
     * this same order in initBottomNavigationBar, so position n reported by the bar maps to
     * mFragments[n].
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    /**
     * These flags are static, so every new main screen clears them in onCreate. They mark whether a
     * tab has been opened at least once, which decides whether the drawer shortcuts wait before
     * navigating.
     */
    public static boolean tabSecond = false;
    /**
     * Besides onCreate, a successful logout reply also clears this flag and tabSecond; both are
     * set in onTabSelected.
     */
    public static boolean tabFourth = false;
    private boolean tabThird = false;
    /**
     * Becomes true once the user confirms logout, and from then on the drawer's logout item opens
     * no further dialog. Answering No leaves it false so the dialog can be offered again.
     */
    private boolean logout = false;
    /**
     * Cleared in onStop and set again in onResume, so it reads false while the screen is stopped;
     * this class only writes it and never reads it.
     */
    public static boolean startFragmentEnable = true;
    public static boolean resumeStartFragment = false;

    /**
     * One container per tab, indexed by FIRST to FOURTH. onCreate fills it with new instances or
     * with the fragments restored from saved state.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];

    /**
     * The container of the selected tab. onCreate sets it to the home container and onTabSelected
     * replaces it; the drawer shortcuts and onTabReselected act on whatever it holds at the moment
     * they run.
     */
    public static SupportFragment currentFragment;

    /**
     * Static so that goToHome and other classes can select tabs without a reference to this
     * activity; assigned in initBottomNavigationBar.
     */
    public static BottomBar bottomNavigationBar;
    /**
     * Assigned in initView before the menu is inflated into it; initSideMenu, the drawer listener
     * and onClick all depend on it being set.
     */
    public static NavigationView navigation;
    /**
     * Assigned in initSideMenu, which runs from initView during onCreate, so it is set before any
     * drawer item or the open-drawer button can be used.
     */
    public static DrawerLayout drawerlayout;


    /*
     * 处理网络变化广播
     * */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        public static final String TAG1 = "我是MianActivity呀";
        private static final String TAG = "我是MianActivity呀";

        @Override
        public void onReceive(Context context, final Intent intent) {
            // The receiver is registered for connectivity changes in onCreate, so each such
            // broadcast lands here. All handling is delegated to DealWithNetworkChange.deal, which
            // receives the context, the intent, this activity and both tags.
            DealWithNetworkChange.deal(context, intent, MainActivity.this, TAG, TAG1);
        }
    };

    /**
     * Undoes the two registrations made in onCreate: the connectivity receiver and the EventBus
     * subscription.
     */
    @Override
    protected void onDestroy() {
        // 销毁网络变化广播
        unregisterReceiver(mReceiver);
        // Paired with register in onCreate; after this, onSubsIdentityRefresh no longer receives
        // RefreshBean events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it configures is in place
        // before any layout is inflated.
        setDefaultLanguage(LanguageSetting.getLanguage());
        super.onCreate(savedInstanceState);
        // Listens for connectivity broadcasts for the whole life of the activity, not just while
        // it is visible; onDestroy unregisters it.
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        setContentView(R.layout.activity_main);
        // These static flags may still be true from an earlier main screen. Clearing them makes
        // the first drawer shortcut into each tab take the delayed path again.
        tabSecond = false;
        tabFourth = false;
        // Registered in onCreate and not in onResume, so onSubsIdentityRefresh keeps receiving
        // RefreshBean events while the screen is stopped.
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            mFragments[FIRST] = HomeContainer.newInstance();
            mFragments[SECOND] = ServiceEntryContainer.newInstance();
            mFragments[THIRD] = HelpCenterContainer.newInstance();
            mFragments[FOURTH] = MyContainer.newInstance();
            currentFragment = mFragments[FIRST];
            // Fresh start: all four containers go into one frame with FIRST shown. The others are
            // swapped in later by showHideFragment rather than created again.
            loadMultipleRootFragment(R.id.framelayout, FIRST, mFragments[FIRST], mFragments[SECOND],
                    mFragments[THIRD], mFragments[FOURTH]);
        } else {
            // 恢复后重新取得已有Fragment的引用
            mFragments[FIRST] = findFragment(HomeContainer.class);
            mFragments[SECOND] = findFragment(ServiceEntryContainer.class);
            mFragments[THIRD] = findFragment(HelpCenterContainer.class);
            mFragments[FOURTH] = findFragment(MyContainer.class);
            // As in the fresh branch, the home container is current until a tab is selected.
            currentFragment = mFragments[FIRST];
        }

        // Must come after setContentView, because initView looks up the navigation view, drawer
        // and bottom bar in the inflated layout.
        initView();
        // initSideMenu has already installed a drawer listener. This call installs a fresh one in
        // its place, so the remembered checked item starts out null.
        setupDrawerContent(navigation);
    }

    /**
     * Adds the four tabs in FIRST to FOURTH order, each with a plain icon, a focused icon and a
     * label. It may then hide a label and finally registers this activity for tab events.
     */
    private void initBottomNavigationBar() {
        bottomNavigationBar = (BottomBar) findViewById(R.id.bottom_navigation_bar);
        bottomNavigationBar
                .addItem(new BottomBarTab(this, R.drawable.menu_bar_home, R.drawable.menu_bar_home_facous,
                        getString(R.string.home)))
                .addItem(new BottomBarTab(this, R.drawable.menu_bar_service_entry,
                        R.drawable.menu_bar_service_entry_facous, getString(R.string.tab_service_entry)))
                .addItem(new BottomBarTab(this, R.drawable.menu_bar_help_center, R.drawable.menu_bar_help_center_focus,
                        getString(R.string.help_center)))
                .addItem(new BottomBarTab(this, R.drawable.menu_bar_my, R.drawable.menu_bar_my_facous,
                        getString(R.string.my)));
        // Three rules decide hiding. With no ServiceEntry privilege at all it is hidden. For
        // postpaid accounts only the Purchase privilege matters. For other accounts it is hidden
        // only when top-up, purchase, transfer and loan are all zero. Example: a non-postpaid
        // account with TopUp zero but Purchase non-zero reaches the last branch and fails the
        // all-zero test, so nothing is hidden.
        if (StringUtil.isZero("ServiceEntry")) {
            hideBottomTab(bottomNavigationBar.getChildAt(0), getString(R.string.tab_service_entry));
        } else if ("postpaid".equals(AppContext.get("acctType", ""))) {
            if (StringUtil.isZero("ServiceEntry.Purchase")) {
                hideBottomTab(bottomNavigationBar.getChildAt(0), getString(R.string.tab_service_entry));
            }
        } else {
            if (StringUtil.isZero("ServiceEntry.TopUp") && StringUtil.isZero("ServiceEntry.Purchase")
                    && StringUtil.isZero("ServiceEntry.BalanceTransfer")
                    && StringUtil.isZero("ServiceEntry.LoanBalance")) {
                hideBottomTab(bottomNavigationBar.getChildAt(0), getString(R.string.tab_service_entry));
            }
        }
        // Set only after the tabs are built, so anything the bar reports while tabs are being
        // added never reaches onTabSelected.
        bottomNavigationBar.setOnTabSelectedListener(this);
    }

    // textView是那个child
    private static void hideBottomTab(View textView, String service) {
        ((LinearLayout) textView).getChildAt(1).setVisibility(View.GONE);
    }

    /**
     * Shows the chosen container, hides the previous one, records the chosen one as current and
     * marks tabs two to four as visited. Both positions index mFragments directly, so they must be
     * between 0 and 3.
     */
    @Override
    public void onTabSelected(int position, int prePosition) {
        showHideFragment(mFragments[position], mFragments[prePosition]);
        currentFragment = mFragments[position];
        if (position == SECOND) {
            tabSecond = true;
        }
        if (position == THIRD) {
            tabThird = true;
        }
        if (position == FOURTH) {
            tabFourth = true;
        }
        // Closes the keyboard so input opened on the previous tab's page does not stay up over the
        // new tab.
        this.hideSoftInputFromWindow();
    }

    @Override
    public void onTabUnselected(int position) {

    }

    /**
     * Reselecting the current tab resets it. If the container's child stack holds more than one
     * page, it pops back to the tab's root page. With exactly one page it posts MyEventBusBean
     * with the position for subscribers. With an empty stack it does nothing.
     */
    @Override
    public void onTabReselected(int position) {
        hideSoftInputFromWindow();
        // 获取栈中Fragment的数量
        int count = currentFragment.getChildFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            if (currentFragment instanceof HomeContainer) {
                // With false the root page itself stays on the stack; only the pages above it are
                // removed. The other three branches do the same for their own container types.
                currentFragment.popToChild(HomeFragment.class, false);
            } else if (currentFragment instanceof ServiceEntryContainer) {
                currentFragment.popToChild(ServiceEntryFragment.class, false);
            } else if (currentFragment instanceof HelpCenterContainer) {
                currentFragment.popToChild(HelpCenterFragment.class, false);
            } else if (currentFragment instanceof MyContainer) {
                currentFragment.popToChild(MyFragment.class, false);
            }
        } else if (count == 1) {
            // Example: tapping the already selected service tab while only its root page is shown
            // gives a count of 1, so MyEventBusBean(1) is posted.
            EventBus.getDefault().post(new MyEventBusBean(position));
        }
    }

    /**
     * Static so other screens can return to the home tab. It needs initBottomNavigationBar to have
     * set bottomNavigationBar first, and it does nothing when FIRST is already selected.
     */
    public static void goToHome(){
        if (bottomNavigationBar.getCurrentSelectedPosition() != FIRST) {
            bottomNavigationBar.selectTab(FIRST);
        }
    }

    /**
     * Every item moves the check mark, closes the drawer and then acts. Shortcuts to a page follow
     * one pattern. If its tab has never been opened, select the tab and, after 100 ms, pop it to
     * its root page and push the target. Otherwise, select the tab if needed, then pop and push
     * only when the top page is not already the target or a page listed with it. Most shortcuts
     * also require their privilege value to equal "2"; otherwise the tap only closes the drawer.
     */
    public void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // The last checked item, kept so its check can be cleared on the next tap. It belongs
            // to this listener instance, so it starts null whenever setupDrawerContent installs a
            // new listener.
            MenuItem preMenuItem;

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                if (preMenuItem != null) {
                    preMenuItem.setChecked(false);
                }
                menuItem.setChecked(true);
                // drawerlayout is static and set in initSideMenu, which always assigns it before
                // installing a listener, so it is never unset here.
                drawerlayout.closeDrawers();
                preMenuItem = menuItem;
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        //聚焦TAB为第一个的场景
                        goToHome();
                        break;
                    case R.id.nav_top_up: {
                        // Any value other than "2" makes this item do nothing beyond closing the
                        // drawer and moving the check mark.
                        if (StringUtil.getPrivilegeNb("ServiceEntry.TopUp").equals("2")) {
                            // First visit to the service tab since this screen was created or
                            // since a successful logout reply. Select the tab, then wait 100 ms on
                            // the bar's message queue before touching its child stack.
                            if (!tabSecond) {
                                bottomNavigationBar.selectTab(SECOND);
                                // The runnable reads currentFragment when it runs, not when it is
                                // posted, so it acts on whichever container is current 100 ms
                                // after the tap.
                                bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The inner runnable runs after the pop, when the top
                                        // child is ServiceEntryFragment, so the new top-up page is
                                        // pushed directly on the tab's root page.
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(SelectTopupMethodFragment.newInstance());
                                            }
                                        });
                                    }

                                }, 100);

                            } else {
                                // The tab was visited before but is not selected: switch to it,
                                // then rebuild its stack unless it already shows a top-up page.
                                if (bottomNavigationBar.getCurrentSelectedPosition() != SECOND) {
                                    bottomNavigationBar.selectTab(SECOND);
                                    // Example: the user left the service tab on
                                    // TopUpSuccessFragment, went to the home tab and taps Top Up.
                                    // The tab is selected and the success page stays. From any
                                    // other top page, the stack is cut back to
                                    // ServiceEntryFragment and a new SelectTopupMethodFragment is
                                    // started.
                                    if (!(currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment)
                                            && !(currentFragment.getTopChildFragment() instanceof TopUpSuccessFragment)) {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(SelectTopupMethodFragment.newInstance());
                                            }
                                        });
                                    }
                                } else {
                                    // Already on the service tab: the same check applies, without
                                    // a tab change.
                                    if (!(currentFragment.getTopChildFragment() instanceof SelectTopupMethodFragment)
                                            && !(currentFragment.getTopChildFragment() instanceof TopUpSuccessFragment)) {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(SelectTopupMethodFragment.newInstance());
                                            }
                                        });
                                    }
                                }
                            }
                        }

                    }
                    break;
                    case R.id.nav_offer_purchase: {
                        // Same pattern as top-up, gated on the purchase privilege.
                        // SelectBuyPurchaseFragment and PurchaseSuccessFragment also count as
                        // already being in the purchase flow, so a tap while either is on top
                        // leaves the stack alone.
                        if (StringUtil.getPrivilegeNb("ServiceEntry.Purchase").equals("2")) {
                            if (!tabSecond) {
                                bottomNavigationBar.selectTab(SECOND);

                                bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(SelectPurchaseMethodFragment.newInstance());
                                            }
                                        });
                                    }

                                }, 100);
                            } else {
                                if (bottomNavigationBar.getCurrentSelectedPosition() != SECOND) {

                                    bottomNavigationBar.selectTab(SECOND);
                                    if (!(currentFragment.getTopChildFragment() instanceof SelectPurchaseMethodFragment)
                                            && !(currentFragment.getTopChildFragment() instanceof SelectBuyPurchaseFragment)
                                            && !(currentFragment.getTopChildFragment() instanceof PurchaseSuccessFragment)) {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(SelectPurchaseMethodFragment.newInstance());
                                            }
                                        });
                                    }
                                } else {

                                    if (!(currentFragment.getTopChildFragment() instanceof SelectPurchaseMethodFragment)
                                            && !(currentFragment.getTopChildFragment() instanceof SelectBuyPurchaseFragment)

                                            && !(currentFragment.getTopChildFragment() instanceof PurchaseSuccessFragment)) {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(SelectPurchaseMethodFragment.newInstance());
                                            }
                                        });
                                    }
                                }


                            }
                        }
                    }
                    break;
                    case R.id.nav_transfer_balance: {
                        // Same pattern, gated on the balance transfer privilege.
                        // TransferBalanceFragment and its success page are left in place if one of
                        // them is on top.
                        if (StringUtil.getPrivilegeNb("ServiceEntry.BalanceTransfer").equals("2")) {
                            if (!tabSecond) {
                                bottomNavigationBar.selectTab(SECOND);

                                bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(TransferBalanceFragment.newInstance());
                                            }
                                        });
                                    }

                                }, 100);
                            } else {
                                if (bottomNavigationBar.getCurrentSelectedPosition() != SECOND) {
                                    bottomNavigationBar.selectTab(SECOND);
                                    if (!(currentFragment.getTopChildFragment() instanceof TransferBalanceFragment)
                                            && !(currentFragment.getTopChildFragment() instanceof TransferBalanceSuccessFragment)) {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(TransferBalanceFragment.newInstance());
                                            }
                                        });
                                    }
                                } else {
                                    if (!(currentFragment.getTopChildFragment() instanceof TransferBalanceFragment)
                                            && !(currentFragment.getTopChildFragment() instanceof TransferBalanceSuccessFragment)) {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(TransferBalanceFragment.newInstance());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    break;
                    case R.id.nav_loan_balance: {

                        // Same pattern for the loan page. LoanBalanceFragment and
                        // LoanBalanceSucessFragment count as already in the flow.
                        if (StringUtil.getPrivilegeNb("ServiceEntry.LoanBalance").equals("2")) {
                            if (!tabSecond) {
                                bottomNavigationBar.selectTab(SECOND);

                                bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(LoanBalanceFragment.newInstance());
                                            }
                                        });
                                    }

                                }, 100);

                            } else {
                                if (bottomNavigationBar.getCurrentSelectedPosition() != SECOND) {
                                    bottomNavigationBar.selectTab(SECOND);

                                    if (!(currentFragment.getTopChildFragment() instanceof LoanBalanceFragment)
                                            && !(currentFragment.getTopChildFragment() instanceof LoanBalanceSucessFragment)) {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(LoanBalanceFragment.newInstance());
                                            }
                                        });
                                    }
                                } else {
                                    if (!(currentFragment.getTopChildFragment() instanceof LoanBalanceFragment)
                                            && !(currentFragment.getTopChildFragment() instanceof LoanBalanceSucessFragment)) {
                                        currentFragment.popToChild(ServiceEntryFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(LoanBalanceFragment.newInstance());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    break;
                    case R.id.nav_my_bills:
                        // The My-tab shortcuts use tabFourth and pop to MyFragment instead of the
                        // service root. Here only MyBillFragment itself counts as already shown;
                        // any other top page is cut back to MyFragment before the bill page is
                        // pushed.
                        if (StringUtil.getPrivilegeNb("My.Bill").equals("2")) {
                            if (!tabFourth) {
                                bottomNavigationBar.selectTab(FOURTH);

                                bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(MyBillFragment.newInstance());
                                            }
                                        });
                                    }

                                }, 100);

                            } else {
                                if (bottomNavigationBar.getCurrentSelectedPosition() != FOURTH) {
                                    bottomNavigationBar.selectTab(FOURTH);

                                    if (!(currentFragment.getTopChildFragment() instanceof MyBillFragment)) {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(MyBillFragment.newInstance());
                                            }
                                        });
                                    }
                                } else {
                                    if (!(currentFragment.getTopChildFragment() instanceof MyBillFragment)) {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(MyBillFragment.newInstance());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.nav_my_profile:
                        // Same My-tab pattern for MyProfileFragment, gated on the My.Profile
                        // privilege.
                        if (StringUtil.getPrivilegeNb("My.Profile").equals("2")) {
                            if (!tabFourth) {
                                bottomNavigationBar.selectTab(FOURTH);

                                bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(MyProfileFragment.newInstance());
                                            }
                                        });
                                    }

                                }, 100);
                            } else {
                                if (bottomNavigationBar.getCurrentSelectedPosition() != FOURTH) {
                                    bottomNavigationBar.selectTab(FOURTH);

                                    if (!(currentFragment.getTopChildFragment() instanceof MyProfileFragment)) {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(MyProfileFragment.newInstance());
                                            }
                                        });
                                    }
                                } else {
                                    if (!(currentFragment.getTopChildFragment() instanceof MyProfileFragment)) {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(MyProfileFragment.newInstance());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.nav_top_up_history:
                        // This key string must match the one used in initSideMenu, so that the
                        // item's visibility and its access follow the same privilege entry.
                        if (StringUtil.getPrivilegeNb("My.TopUpHistroy").equals("2")) {
                            if (!tabFourth) {
                                bottomNavigationBar.selectTab(FOURTH);

                                bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(MyTopUpHistoryFragment.newInstance());

                                            }
                                        });
                                    }

                                }, 100);
                            } else {
                                if (bottomNavigationBar.getCurrentSelectedPosition() != FOURTH) {
                                    bottomNavigationBar.selectTab(FOURTH);

                                    if (!(currentFragment.getTopChildFragment() instanceof MyTopUpHistoryFragment)) {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(MyTopUpHistoryFragment.newInstance());
                                            }
                                        });

                                    }
                                } else {
                                    if (!(currentFragment.getTopChildFragment() instanceof MyTopUpHistoryFragment)) {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(MyTopUpHistoryFragment.newInstance());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.nav_help_center: {
                        // No privilege check and no page to push: this only switches tabs and
                        // leaves the help container's stack as it was.
                        if (bottomNavigationBar.getCurrentSelectedPosition() != THIRD) {
                            bottomNavigationBar.selectTab(THIRD);
                        }
                    }
                    break;
                    case R.id.nav_charge_password:
                        // Same My-tab pattern for ChangePasswordFragment, gated on the
                        // My.ChangePassword privilege.
                        if (StringUtil.getPrivilegeNb("My.ChangePassword").equals("2")) {
                            if (!tabFourth) {
                                bottomNavigationBar.selectTab(FOURTH);

                                bottomNavigationBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(ChangePasswordFragment.newInstance());
                                            }
                                        });
                                    }

                                }, 100);
                            } else {
                                if (bottomNavigationBar.getCurrentSelectedPosition() != FOURTH) {
                                    bottomNavigationBar.selectTab(FOURTH);
                                    if (!(currentFragment.getTopChildFragment() instanceof ChangePasswordFragment)) {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(ChangePasswordFragment.newInstance());
                                            }
                                        });
                                    }
                                } else {
                                    if (!(currentFragment.getTopChildFragment() instanceof ChangePasswordFragment)) {
                                        currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                            @Override
                                            public void run() {
                                                currentFragment.getTopChildFragment()
                                                        .start(ChangePasswordFragment.newInstance());
                                            }
                                        });
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.nav_setting:
                        // No privilege check here. Whether this item is visible at all is decided
                        // by My.LoginSetting in initSideMenu.
                        if (!tabFourth) {
                            bottomNavigationBar.selectTab(FOURTH);

                            bottomNavigationBar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                        @Override
                                        public void run() {
                                            currentFragment.getTopChildFragment()
                                                    .start(SettingListFragment.newInstance());
                                        }
                                    });
                                }

                            }, 100);

                        } else {
                            if (bottomNavigationBar.getCurrentSelectedPosition() != FOURTH) {
                                bottomNavigationBar.selectTab(FOURTH);

                                if (!(currentFragment.getTopChildFragment() instanceof SettingListFragment)) {
                                    currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                        @Override
                                        public void run() {
                                            currentFragment.getTopChildFragment()
                                                    .start(SettingListFragment.newInstance());
                                        }
                                    });
                                }
                            } else {
                                if (!(currentFragment.getTopChildFragment() instanceof SettingListFragment)) {
                                    currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                        @Override
                                        public void run() {
                                            currentFragment.getTopChildFragment()
                                                    .start(SettingListFragment.newInstance());
                                        }
                                    });
                                }
                            }
                        }

                        break;
                    case R.id.nav_logout: {
                        // Once logout is true this item does nothing, so a second tap while the
                        // request is running cannot open another dialog.
                        if (!logout) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage(R.string.are_you_sure_logout);
                            builder.setTitle(R.string.logout_info);
                            builder.setPositiveButton(getResources().getString(R.string.yes),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Set before the request so later taps are ignored. It
                                            // stays true on both replies, because
                                            // logoutToLoginAgain finishes this activity either
                                            // way.
                                            logout = true;
                                            dialog.dismiss();
                                            HashMap<String, String> param = new HashMap<>();
                                            // Both callbacks hide this wait dialog before leaving
                                            // the screen.
                                            showWaitDialog();
                                            // param stays empty; the call carries only the method
                                            // name, the device id from DeviceInfo.getMeid and this
                                            // empty map.
                                            RequestApi.logOut("Logout.logout", DeviceInfo.getMeid(), param,
                                                    new StringCallback() {
                                                        @Override
                                                        public void onResponse(String response) {
                                                            // Only the success reply clears the static tab
                                                            // flags. After an error they keep their values until
                                                            // the next onCreate clears them.
                                                            tabSecond = false;
                                                            tabFourth = false;
                                                            hideWaitDialog();
                                                            logoutToLoginAgain();
                                                        }

                                                        @Override
                                                        public void onError(Request request, Exception e) {
                                                            hideWaitDialog();
                                                            // A failed logout request still ends the session
                                                            // locally and opens the login screen.
                                                            logoutToLoginAgain();
                                                        }
                                                    });
                                        }
                                    });
                            builder.setNegativeButton(getResources().getString(R.string.no),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Answering No keeps the logout item usable for
                                            // another try.
                                            logout = false;
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }

                        break;
                    }
                }
                // Returning true keeps the tapped item shown as selected, for every item,
                // including ones that did nothing because a privilege was missing.
                return true;
            }
        });
    }

    /**
     * Ends the session locally. It empties the shared alert dialog list, opens LoginAgainActivity
     * with the stored login number under "logoutnumber" and finishes this activity. It then stores
     * remind_me and login as false and logout as true in AppContext; these writes still run
     * because finish only schedules the close.
     */
    private void logoutToLoginAgain() {
        AppContext.alertDialogList.clear();

        Intent intent = new Intent();
        intent.putExtra("logoutnumber", AppContext.getInstance().getProperty("user.loginnumber"));
        intent.setClass(MainActivity.this, LoginAgainActivity.class);
        startActivity(intent);
        finish();
        AppContext.set("remind_me", false);
        AppContext.set("login", false);
        AppContext.set("logout", true);
    }

    /**
     * The same postpaid menu is inflated for every account type, and initSideMenu then shows or
     * hides its items for the actual type. The order matters: the menu must be inflated into
     * navigation before initSideMenu reads its items by index.
     */
    @Override
    public void initView() {
        navigation = (NavigationView) findViewById(R.id.navigation);
        navigation.inflateMenu(R.menu.menu_navi_postpaid);
        initSideMenu();
        initBottomNavigationBar();
    }

    /**
     * Re-evaluates drawer item visibility when a RefreshBean reports that it is finished; other
     * RefreshBean posts are ignored. Each run also installs a new drawer listener.
     */
    @Subscribe
    public void onSubsIdentityRefresh(RefreshBean bean) {
        if (bean.isFinish) {
            initSideMenu();
        }
    }

    /**
     * Menu items are addressed by index, so the Constants.Menu_ indices must follow the item order
     * in menu_navi_postpaid. For postpaid accounts top-up, transfer, loan and top-up history are
     * always hidden. For other accounts bills are always hidden. Every other item is only ever
     * switched on here, never off, so an item already visible stays visible when its privilege
     * becomes zero.
     */
    private void initSideMenu() {
        //accttype 身份，出现的条目、不出现的条目都作不同处理
        if ("postpaid".equals(AppContext.get("acctType", ""))) {
            // For postpaid accounts, purchase, profile, bill, password and setting each follow
            // their own privilege.
            if (!StringUtil.isZero("ServiceEntry.Purchase")) {
                navigation.getMenu().getItem(Constants.Menu_Purchase).setVisible(true);
            }
            if (!StringUtil.isZero("My.Profile")) {
                navigation.getMenu().getItem(Constants.Menu_Profile).setVisible(true);
            }
            if (!StringUtil.isZero("My.Bill")) {
                navigation.getMenu().getItem(Constants.Menu_Bill).setVisible(true);
            }
            if (!StringUtil.isZero("My.ChangePassword")) {
                navigation.getMenu().getItem(Constants.Menu_Password).setVisible(true);
            }
            if (!StringUtil.isZero("My.LoginSetting")) {
                navigation.getMenu().getItem(Constants.Menu_Setting).setVisible(true);
            }
            navigation.getMenu().getItem(Constants.Menu_TopUp).setVisible(false);
            navigation.getMenu().getItem(Constants.Menu_Transfer).setVisible(false);
            navigation.getMenu().getItem(Constants.Menu_Loan).setVisible(false);
            navigation.getMenu().getItem(Constants.Menu_TopUpHis).setVisible(false);
        } else {
            navigation.getMenu().getItem(Constants.Menu_Bill).setVisible(false);
            if (!StringUtil.isZero("ServiceEntry.TopUp")) {
                navigation.getMenu().getItem(Constants.Menu_TopUp).setVisible(true);
            }
            if (!StringUtil.isZero("ServiceEntry.Purchase")) {
                navigation.getMenu().getItem(Constants.Menu_Purchase).setVisible(true);
            }
            if (!StringUtil.isZero("ServiceEntry.BalanceTransfer")) {
                navigation.getMenu().getItem(Constants.Menu_Transfer).setVisible(true);
            }
            if (!StringUtil.isZero("ServiceEntry.LoanBalance")) {
                navigation.getMenu().getItem(Constants.Menu_Loan).setVisible(true);
            }
            if (!StringUtil.isZero("My.Profile")) {
                navigation.getMenu().getItem(Constants.Menu_Profile).setVisible(true);
            }
            if (!StringUtil.isZero("My.TopUpHistroy")) {
                navigation.getMenu().getItem(Constants.Menu_TopUpHis).setVisible(true);
            }
            if (!StringUtil.isZero("My.ChangePassword")) {
                navigation.getMenu().getItem(Constants.Menu_Password).setVisible(true);
            }
            if (!StringUtil.isZero("My.LoginSetting")) {
                navigation.getMenu().getItem(Constants.Menu_Setting).setVisible(true);
            }
        }
        // Looked up here and not in initView, so the drawer reference exists before
        // setupDrawerContent installs the listener that closes it.
        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // Each call installs a new listener, so refreshing the menu also resets the remembered
        // checked item.
        setupDrawerContent(navigation);
    }

    @Override
    public void initData() {
    }

    /**
     * Only the home_open_drawer view reacts, by opening the drawer; drawerlayout and navigation
     * must already have been set by initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_open_drawer:
                drawerlayout.openDrawer(navigation);
                break;
            default:
                break;
        }
    }

    /**
     * Called by a tab container that wants to return to the first tab. Unlike goToHome, it calls
     * selectTab without checking the current position.
     */
    @Override
    public void onBackToFirstFragment() {
        bottomNavigationBar.selectTab(FIRST);
    }

    /**
     * Posts StopStartFragmentEventBus(true) to subscribers, then clears startFragmentEnable, which
     * stays false until onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().post(new StopStartFragmentEventBus(true));
        startFragmentEnable = false;
    }

    /**
     * Sets startFragmentEnable back to true. With onStop, this makes the flag false only between
     * onStop and the next onResume; it starts out true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startFragmentEnable = true;
    }
}
