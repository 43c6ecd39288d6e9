/*
 * Shows the signed-in customer's profile in three tabs (customer, account and subscriber), lets
 * the user edit some customer fields and capture front and back side images, and submits the
 * changes. Clicking a tab header hides every panel through reSet and shows one. The customer tab
 * queries the server for profile text and images and counts outstanding requests so the wait
 * dialog and spinner stop only after the last reply; the other two tabs read cached profiles from
 * AppContext. Edits arrive as ChangeProfileEventBean events and photos through takeSuccess. Each
 * marks its value as changed and enables submit, and modifyCustomerInfo sends only the marked
 * values.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.AccountProfile;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.CustomerImageBean;
import com.welvitor.zsmart.datamall.app.bean.CustomerProfile;
import com.welvitor.zsmart.datamall.app.bean.SubscirberProfile;
import com.welvitor.zsmart.datamall.app.event.ChangeProfileEventBean;
import com.welvitor.zsmart.datamall.app.event.ProfileRequestLoadingEventBean;
import com.welvitor.zsmart.datamall.app.event.RefreshBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.CompressBitmap;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.widget.SuperSwipeRefreshLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements TakeResultListener so TakePhoto can report picked images, and InvokeListener so the
 * TakePhoto proxy can ask this fragment to check permissions before a pick.
 */
public class MyProfileFragment extends BaseFragment implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * The hints of custName, gender, address, email and nrc_passport_number act as hidden changed
     * flags. They are "0" after loading or submitting and "1" after changeInfo applies an edit,
     * and modifyCustomerInfo sends only the fields whose hint is "1".
     */
    @InjectView(R.id.my_profile_cust_name)
    TextView custName;
    @InjectView(R.id.my_profile_gender)
    TextView gender;
    @InjectView(R.id.my_profile_address)
    TextView address;
    @InjectView(R.id.my_profile_email)
    TextView email;
    @InjectView(R.id.nrc_passport_number)
    TextView nrc_passport_number;
    /**
     * Tapping front_image or shadow_image opens the viewer only when the matching Base64 string is
     * non-empty.
     */
    @InjectView(R.id.front_image)
    ImageView front_image;
    @InjectView(R.id.shadow_image)
    ImageView shadow_image;
    /**
     * One refresh container per tab. After a tab click only that tab's container is visible, and
     * forceFinishRefresh stops the first one it finds refreshing.
     */
    @InjectView(R.id.swipe_refresh)
    SuperSwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.swipe_refresh1)
    SuperSwipeRefreshLayout mRefreshLayout1;
    @InjectView(R.id.swipe_refresh2)
    SuperSwipeRefreshLayout mRefreshLayout2;
    /**
     * Disabled with the unselected colour on first inflate and after a successful submit. It is
     * enabled by changeInfo, by takeSuccess and by a failed submit.
     */
    @InjectView(R.id.my_profile__submit)
    Button my_profile__submit;

    @InjectView(R.id.front_title)
    TextView front_title;
    /**
     * front_line and shadow_line set tag and open the photo dialog; tag later decides which side
     * takeSuccess fills.
     */
    @InjectView(R.id.front_line)
    LinearLayout front_line;
    @InjectView(R.id.shadow_line)
    LinearLayout shadow_line;
    /**
     * divideLine2 shows only on the customer tab and divideLine1 only on the subscriber tab. reSet
     * makes both INVISIBLE, so they keep their space.
     */
    @InjectView(R.id.profile_divide_line1)
    View divideLine1;
    @InjectView(R.id.profile_divide_line2)
    View divideLine2;
    @InjectView(R.id.customer_name_title)
    TextView customer_name_title;
    @InjectView(R.id.nrc_number_title)
    TextView nrc_number_title;
    @InjectView(R.id.main_toobar_title)
    TextView actionBartitle;

    /**
     * Tab headers. The selected one gets white text on my_profile_type_color, and reSet gives
     * every header the reverse.
     */
    @InjectView(R.id.query_custom)
    TextView queryCustom;
    @InjectView(R.id.query_account)
    TextView queryAccount;
    @InjectView(R.id.query_subscriber)
    TextView querySubscriber;
    @InjectView(R.id.custom_linear)
    LinearLayout custLinear;
    @InjectView(R.id.account_linear)
    LinearLayout accountLinear;
    /**
     * The bill fields show only when the stored acctType is postpaid. The query_account case sets
     * this before calling reSet, which does not touch them.
     */
    @InjectView(R.id.title_bill_delivery_mode)
    TextView mTitleBillDeliveryMode;
    @InjectView(R.id.title_bill_fle_format)
    TextView mTitleBillFleFormat;
    @InjectView(R.id.bill_delivery_mode)
    TextView billDeliveryMode;
    @InjectView(R.id.bill_fle_format)
    TextView billFleFormat;
    @InjectView(R.id.title_bill_address)
    TextView titleBillAddress;
    @InjectView(R.id.bill_address)
    TextView billAddress;
    @InjectView(R.id.subscribe_linear)
    LinearLayout subsLinear;
    @InjectView(R.id.accout_number)
    TextView accoutNumber;
    @InjectView(R.id.account_type)
    TextView accountType;

    @InjectView(R.id.email_address)
    TextView emailAddress;
    @InjectView(R.id.iccid)
    TextView iccid;
    @InjectView(R.id.msisdn)
    TextView msisdn;
    @InjectView(R.id.language)
    TextView language;
    @InjectView(R.id.cust_name_line)
    RelativeLayout cust_name_line;

    @InjectView(R.id.nrc_passport_number_line)
    LinearLayout nrc_passport_number_line;

    @InjectView(R.id.scrollview)
    NestedScrollView scrollview;

    /**
     * Created lazily by getTakePhoto. onCreate calls getTakePhoto first, so it exists before any
     * dialog button uses it.
     */
    private TakePhoto takePhoto;
    /**
     * Holds a pick that is waiting for a permission answer; invoke stores it and
     * onRequestPermissionsResult hands it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    private AppContext mAppContext;
    private Context mContext;
    /**
     * Inflated once and reused across onCreateView calls.
     */
    private View rootView;

    /**
     * Each tag becomes true after a usable reply and false after an error, so a customer tab click
     * re-queries only what has not loaded yet.
     */
    private boolean qryCustomerInfoTag;
    private boolean qryCustomerImageTag;
    /**
     * Built fresh for each edit click, with info_tag naming the field and info holding its current
     * text.
     */
    private Bundle infoBundle;


    /**
     * Number of customer-tab requests still pending. Each request adds one before it is sent, and
     * finishRefresh subtracts one per reply. With both queries pending the count is 2: the first
     * reply drops it to 1 and leaves the spinner running, and the second drops it to 0 and calls
     * forceFinishRefresh.
     */
    private int mRefreshRequestCount = 0;
    /**
     * 0 is customer, 1 account, 2 subscriber; onHomeRefreshFinish re-clicks the header that
     * matches this value.
     */
    private int mCurrentTab = 0;
    /**
     * Directory on external storage for captured photos; the camera button creates it when
     * missing.
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mpt_pic";
    //获取文件对象
    private File file = new File(cameraPath);
    private File shadowFile = new File(shadowPath);
    /**
     * takeSuccess also compares the result path with cameraPath to tell a camera result from a
     * gallery one.
     */
    private static final String cameraPath = CACHE_PATH + "/camera_image.jpg";
    private static final String shadowPath = CACHE_PATH + "/gallery_image.jpg";
    /**
     * Records which side the open photo dialog is for: frontImage from front_line, shadowImage
     * from shadow_line. takeSuccess treats any value other than frontImage as the back side.
     */
    private String tag = "";
    /**
     * The same compression settings are used for camera and gallery picks and passed with
     * onEnableCompress before each pick.
     */
    private CompressConfig compressConfig = new CompressConfig.Builder().setMaxSize(204800).setMaxPixel(1000).create();
    /**
     * Three sets of header widgets, one per refresh header. Each createHeaderView variant fills
     * one set, and each pull listener updates only its own set.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    private ProgressBar progressBar1;
    private TextView textView1;
    private ImageView imageView1;
    private ProgressBar progressBar2;
    private TextView textView2;
    private ImageView imageView2;

    /**
     * Fixed when the fragment is built, from the stored custCode and login number; for custCode C1
     * and login number 95 this gives C1_frontSide_image_95.jpg. These names label the images in
     * the upload and serve as the AppContext keys for each encoded photo.
     */
    private final String front_image_str = AppContext.getInstance().getProperty("user.custCode")+"_frontSide_image_"+AppContext.getInstance().getProperty("user.loginnumber")+".jpg";
    private final String shadow_image_str = AppContext.getInstance().getProperty("user.custCode")+"_backSide_image_"+AppContext.getInstance().getProperty("user.loginnumber")+".jpg";
    /**
     * Base64 JPEG data currently held for each side, from the server or a new photo; an empty or
     * null value means there is none to view.
     */
    private String frontImageStr;
    private String shadowImageStr;
    /**
     * True once a new photo has replaced that side since the last successful submit; only modified
     * sides are uploaded.
     */
    private boolean frontModified;
    private boolean shadowModified;

    private boolean qryCustomerImage;
    private boolean queryCustomerProfile;


    private boolean qryBackIsNull = true;

    /**
     * Always attaches an empty argument bundle; nothing here reads arguments.
     */
    public static MyProfileFragment newInstance() {
        Bundle bundle = new Bundle();
        MyProfileFragment fragment = new MyProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * TakePhoto is created and handed the saved state before the base class runs, so it can
     * restore its pending pick state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }


    /**
     * Forwarding camera and gallery results lets TakePhoto finish the pick and call takeSuccess,
     * takeFail or takeCancel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its own pending state alongside the fragment's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * The first call inflates, binds, wires the refresh headers and registers for events. The red
     * stars are added only here, so later calls do not append more. On later calls only the detach
     * and rebind steps run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        mAppContext = AppContext.getInstance();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_profile_prepaid, container, false);
            ButterKnife.inject(this, rootView);
            initRefreshListener();
            EventBus.getDefault().register(this);
            actionBartitle.setText(R.string.my_profile);
            titleWithRedStar(customer_name_title, customer_name_title.getText());
            titleWithRedStar(front_title, front_title.getText());
            titleWithRedStar(nrc_number_title, nrc_number_title.getText());
            my_profile__submit.setEnabled(false);
            my_profile__submit.setBackgroundColor(_mActivity.getResources().getColor(R.color.tab_unselect));
            // Goes through the bound click listener into onClick. It selects the customer tab and
            // starts the customer queries.
            queryCustom.performClick();
            getTakePhoto();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds fields and listeners again to the cached view on every call.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * All three listeners behave alike. onRefresh shows the spinner and wait dialog and posts
     * RefreshBean(MY_PROFILE, false), which onHomeRefreshFinish ignores because isFinish is false.
     * The spinner stops only when a MY_PROFILE RefreshBean with isFinish true arrives.
     */
    private void initRefreshListener() {
        mRefreshLayout.setHeaderView(createHeaderView());
        mRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView.setText(getString(R.string.refresh_loading));
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                showWaitDialog();
                EventBus.getDefault().post(new RefreshBean(RefreshBean.MY_PROFILE, false));
            }

            @Override
            public void onPullDistance(int distance) {
            }

            // A true enable means the pull has gone far enough to trigger, so the tip reads
            // release and the arrow turns 180 degrees. False shows the pull tip with the arrow
            // back at 0.
            @Override
            public void onPullEnable(boolean enable) {
                int tipId;
                if (enable) {
                    tipId = R.string.refresh_release;
                } else {
                    tipId = R.string.refresh_pull;
                }

                textView.setText(getString(tipId));
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
        mRefreshLayout1.setHeaderView(createHeaderView1());
        mRefreshLayout1.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView1.setText(getString(R.string.refresh_loading));
                imageView1.setVisibility(View.GONE);
                progressBar1.setVisibility(View.VISIBLE);
                showWaitDialog();
                EventBus.getDefault().post(new RefreshBean(RefreshBean.MY_PROFILE, false));

            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                int tipId;
                if (enable) {
                    tipId = R.string.refresh_release;
                } else {
                    tipId = R.string.refresh_pull;
                }

                textView1.setText(getString(tipId));
                imageView1.setVisibility(View.VISIBLE);
                imageView1.setRotation(enable ? 180 : 0);
            }
        });
        mRefreshLayout2.setHeaderView(createHeaderView2());
        mRefreshLayout2.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                textView2.setText(getString(R.string.refresh_loading));
                imageView2.setVisibility(View.GONE);
                progressBar2.setVisibility(View.VISIBLE);
                showWaitDialog();
                EventBus.getDefault().post(new RefreshBean(RefreshBean.MY_PROFILE, false));

            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                int tipId;
                if (enable) {
                    tipId = R.string.refresh_release;
                } else {
                    tipId = R.string.refresh_pull;
                }

                textView2.setText(getString(tipId));
                imageView2.setVisibility(View.VISIBLE);
                imageView2.setRotation(enable ? 180 : 0);
            }
        });
    }

    /**
     * Each header is inflated separately because one view can sit in only one parent. The arrow is
     * shown and the spinner hidden until a refresh starts.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(mRefreshLayout.getContext())
                .inflate(R.layout.pull_refresh_header1, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Same as createHeaderView, but fills the account tab's widget set.
     */
    private View createHeaderView1() {
        View headerView = LayoutInflater.from(mRefreshLayout.getContext())
                .inflate(R.layout.pull_refresh_header1, null);
        progressBar1 = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView1 = (TextView) headerView.findViewById(R.id.text_view);
        imageView1 = (ImageView) headerView.findViewById(R.id.image_view);
        imageView1.setVisibility(View.VISIBLE);
        imageView1.setImageResource(R.drawable.down_arrow);
        progressBar1.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Same again for the subscriber tab's widget set.
     */
    private View createHeaderView2() {
        View headerView = LayoutInflater.from(mRefreshLayout.getContext())
                .inflate(R.layout.pull_refresh_header1, null);
        progressBar2 = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView2 = (TextView) headerView.findViewById(R.id.text_view);
        imageView2 = (ImageView) headerView.findViewById(R.id.image_view);
        imageView2.setVisibility(View.VISIBLE);
        imageView2.setImageResource(R.drawable.down_arrow);
        progressBar2.setVisibility(View.GONE);
        return headerView;
    }

    /**
     * Resets the pending count to zero and stops only the first refreshing container, in customer,
     * account, subscriber order. It then hides the wait dialog whether or not any container was
     * refreshing.
     */
    private void forceFinishRefresh() {
        mRefreshRequestCount = 0;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        } else if (mRefreshLayout1.isRefreshing()) {
            mRefreshLayout1.setRefreshing(false);
            progressBar1.setVisibility(View.GONE);
        } else if (mRefreshLayout2.isRefreshing()) {
            mRefreshLayout2.setRefreshing(false);
            progressBar2.setVisibility(View.GONE);
        }
        hideWaitDialog();
    }

    /**
     * Checking <= 0 rather than == 0 also finishes when replies outnumber the counted requests,
     * for instance after forceFinishRefresh has already zeroed the count.
     */
    private void finishRefresh() {
        mRefreshRequestCount--;
        if (mRefreshRequestCount <= 0) {
            forceFinishRefresh();
        }
    }

    /**
     * Only a finished MY_PROFILE refresh counts. Re-clicking the current tab updates its view:
     * account and subscriber data are reread from AppContext, while the customer tab re-queries
     * only what its tags mark as not loaded.
     */
    @Subscribe
    public void onHomeRefreshFinish(RefreshBean bean) {
        if (bean.type == RefreshBean.MY_PROFILE && bean.isFinish) {
            mAppContext = AppContext.getInstance();
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
            } else if (mRefreshLayout1.isRefreshing()) {
                mRefreshLayout1.setRefreshing(false);
                progressBar1.setVisibility(View.GONE);
            } else if (mRefreshLayout2.isRefreshing()) {
                mRefreshLayout2.setRefreshing(false);
                progressBar2.setVisibility(View.GONE);
            }
            if (mCurrentTab == 0) {
                queryCustom.performClick();
            } else if (mCurrentTab == 1) {
                queryAccount.performClick();
            } else if (mCurrentTab == 2) {
                querySubscriber.performClick();
            }

            hideWaitDialog();
        }
    }

    /**
     * Example: Name becomes Name*, with the span covering index 4 to 5, so only the appended star
     * takes the red colour 0xffff0000. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * out of the span.
     */
    private void titleWithRedStar(TextView view, CharSequence title) {
        String text = title + "*";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffff0000), title.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableStringBuilder);
    }

    /**
     * Puts all three tabs into the unselected state. Each tab case calls this first and then shows
     * its own container, panel and divider.
     */
    public void reSet() {
        mRefreshLayout.setVisibility(View.GONE);
        mRefreshLayout1.setVisibility(View.GONE);
        mRefreshLayout2.setVisibility(View.GONE);
        divideLine1.setVisibility(View.INVISIBLE);
        divideLine2.setVisibility(View.INVISIBLE);
        custLinear.setVisibility(View.GONE);
        accountLinear.setVisibility(View.GONE);
        subsLinear.setVisibility(View.GONE);
        queryCustom.setTextColor(_mActivity.getResources().getColor(R.color.my_profile_type_color));
        queryCustom.setBackgroundResource(R.color.white);
        queryAccount.setTextColor(_mActivity.getResources().getColor(R.color.my_profile_type_color));
        queryAccount.setBackgroundResource(R.color.white);
        querySubscriber.setTextColor(_mActivity.getResources().getColor(R.color.my_profile_type_color));
        querySubscriber.setBackgroundResource(R.color.white);

    }

    /**
     * A single handler for the fifteen bound click ids, dispatched by view id.
     */
    @OnClick({R.id.home_linked_switch_btn, R.id.query_custom, R.id.email_line, R.id.query_account, R.id.query_subscriber, R.id.gender_line,
            R.id.address_line, R.id.front_line, R.id.shadow_line, R.id.my_profile__submit,
            R.id.front_image, R.id.shadow_image, R.id.home_open_drawer, R.id.cust_name_line, R.id.nrc_passport_number_line})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_line:
                // The edit screen gets the field name and its current text. changeInfo accepts an
                // edited value back as a ChangeProfileEventBean.
                infoBundle = new Bundle();
                infoBundle.putString("info_tag", "email");
                infoBundle.putString("info", "" + email.getText().toString());
                start(ChangeItemProfileFragment.newInstance(infoBundle));
                break;
            case R.id.query_custom:
                mCurrentTab = 0;
                reSet();

                mRefreshLayout.setVisibility(View.VISIBLE);
                divideLine2.setVisibility(View.VISIBLE);
                custLinear.setVisibility(View.VISIBLE);
                queryCustom.setTextColor(_mActivity.getResources().getColor(R.color.white));
                queryCustom.setBackgroundResource(R.color.my_profile_type_color);
                // Only queries that have not loaded yet are sent. Each is counted before it is
                // sent so that finishRefresh sees the right total.
                if (!qryCustomerInfoTag) {
                    mRefreshRequestCount++;
                    queryCustomProfile();
                }
                if (!qryCustomerImageTag) {
                    mRefreshRequestCount++;
                    qryCustomerImage();
                }
                // No dialog when both tags are already true, since nothing is pending.
                if (mRefreshRequestCount > 0) {
                    showWaitDialog();
                }
                break;
            case R.id.query_account:
                mCurrentTab = 1;
                // Bill field visibility follows the stored acctType, not the account profile read
                // by queryAccountProfile.
                if ("postpaid".equals(AppContext.get("acctType", ""))) {
                    mTitleBillDeliveryMode.setVisibility(View.VISIBLE);
                    mTitleBillFleFormat.setVisibility(View.VISIBLE);
                    billDeliveryMode.setVisibility(View.VISIBLE);
                    billFleFormat.setVisibility(View.VISIBLE);
                    titleBillAddress.setVisibility(View.VISIBLE);
                    billAddress.setVisibility(View.VISIBLE);
                } else {
                    mTitleBillDeliveryMode.setVisibility(View.GONE);
                    mTitleBillFleFormat.setVisibility(View.GONE);
                    billDeliveryMode.setVisibility(View.GONE);
                    billFleFormat.setVisibility(View.GONE);
                    titleBillAddress.setVisibility(View.GONE);
                    billAddress.setVisibility(View.GONE);
                }
                reSet();

                mRefreshLayout1.setVisibility(View.VISIBLE);
                accountLinear.setVisibility(View.VISIBLE);

                queryAccount.setTextColor(_mActivity.getResources().getColor(R.color.white));
                queryAccount.setBackgroundResource(R.color.my_profile_type_color);
                // Reads the cached account profile; no request and no change to the pending count.
                queryAccountProfile();
                break;
            case R.id.query_subscriber:
                mCurrentTab = 2;
                reSet();
                mRefreshLayout2.setVisibility(View.VISIBLE);
                divideLine1.setVisibility(View.VISIBLE);
                subsLinear.setVisibility(View.VISIBLE);
                querySubscriber.setTextColor(_mActivity.getResources().getColor(R.color.white));
                querySubscriber.setBackgroundResource(R.color.my_profile_type_color);
                // Reads the cached subscriber profile; no request and no change to the pending
                // count.
                querySubscriberProfile();
                break;
            case R.id.gender_line:
                infoBundle = new Bundle();
                infoBundle.putString("info_tag", "gender");
                infoBundle.putString("info", "" + gender.getText().toString());
                start(ChangeItemProfileFragment.newInstance(infoBundle));
                break;
            case R.id.address_line:
                infoBundle = new Bundle();
                infoBundle.putString("info_tag", "address");
                infoBundle.putString("info", "" + address.getText().toString());
                start(ChangeItemProfileFragment.newInstance(infoBundle));
                break;
            case R.id.front_line:
                // tag is set before the dialog opens because takeSuccess reads it after the pick
                // to choose the side.
                tag = "frontImage";
                showUploadImageDialog(tag);
                break;
            case R.id.front_image:
                Bundle frontImageBundle = new Bundle();
                if (!StringUtil.isEmpty(frontImageStr)) {
                    frontImageBundle.putString("pic", frontImageStr);
                    // The wait dialog is shown before the viewer fragment is started.
                    showWaitDialog();
                    start(ImageViewFragment.newInstance(frontImageBundle));
                }
                break;
            case R.id.shadow_line:
                tag = "shadowImage";
                showUploadImageDialog(tag);
                break;
            case R.id.shadow_image:
                Bundle shadowImageBundle = new Bundle();
                if (!StringUtil.isEmpty(shadowImageStr)) {
                    shadowImageBundle.putString("pic", shadowImageStr);
                    showWaitDialog();
                    start(ImageViewFragment.newInstance(shadowImageBundle));
                }
                break;
            case R.id.my_profile__submit:
                modifyCustomerInfo();
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
            case R.id.home_open_drawer:
                // Uses MainActivity's static drawer and navigation view.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
        }
    }

    /**
     * Any edit event enables submit, even when isChanged is false. The hint becomes the changed
     * flag and the text takes the highlight colour. An infoTag that matches no case only enables
     * submit.
     */
    @Subscribe
    public void changeInfo(ChangeProfileEventBean event) {
        my_profile__submit.setEnabled(true);
        my_profile__submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_btn_selector));
        String flag = event.isChanged ? "1" : "0";
        // Trimmed, so surrounding spaces in the edited value are never shown or sent.
        String info = event.newInfo.trim();
        switch (event.infoTag) {
            case "cust_name":
                custName.setText(info);
                custName.setHint(flag);
                custName.setTextColor(_mActivity.getResources().getColor(R.color.login_btn_color_pressed));
                break;
            case "gender":
                gender.setText(info);
                gender.setHint(flag);
                gender.setTextColor(_mActivity.getResources().getColor(R.color.login_btn_color_pressed));
                break;
            case "address":
                address.setText(info);
                address.setHint(flag);
                address.setTextColor(_mActivity.getResources().getColor(R.color.login_btn_color_pressed));
                break;
            case "email":
                email.setText(info);
                email.setHint(flag);
                email.setTextColor(_mActivity.getResources().getColor(R.color.login_btn_color_pressed));
                break;
            case "nrc_number":
                nrc_passport_number.setText(info);
                nrc_passport_number.setHint(flag);
                nrc_passport_number.setTextColor(_mActivity.getResources().getColor(R.color.login_btn_color_pressed));
                break;
        }

    }

    /**
     * Read once when the fragment is built and updated by checkCustomerCertification;
     * modifyCustomerInfo compares it with N.
     */
    String authFlag = AppContext.get("authFlag", "");

    /**
     * imageTag ends as shadow whenever the back side is modified, because that check runs last.
     * With authFlag N the front side is required: no new images, or only a new back side, shows
     * the must-upload toast and sends nothing. With both sides new the list has two entries and
     * passes. With any other authFlag, new images are sent but none are required.
     */
    private void modifyCustomerInfo() {
        String imageTag = "";
        JsonArray imageList = new JsonArray();
        if (frontModified) {
            imageTag = "front";
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("imageName", front_image_str);
            jsonObj.addProperty("image", frontImageStr);
            imageList.add(jsonObj);
        }
        if (shadowModified) {
            imageTag = "shadow";
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("imageName", shadow_image_str);
            jsonObj.addProperty("image", shadowImageStr);
            imageList.add(jsonObj);
        }

        BoLite modifyParams = new BoLite();
        if (authFlag.equals("N")) {// 当后台上传的authFlag=N的时候
            if (imageList.size() == 0) {
                BaseApplication.showToast(_mActivity.getString(R.string.you_must_upload_front_side));
                return;
            } else if (imageList.size() > 0) {
                // 在这里检测到用户上传后面的图片而未上传前面的图片
                if (imageList.size() == 1 && imageTag.equals("shadow")) {
                    BaseApplication.showToast(_mActivity.getString(R.string.you_must_upload_front_side));
                    return;
                } else {
                    modifyParams.set("imageList", imageList);
                }
            }
        } else { //当authFlag不为N的时候

            // Built from the same two flags as imageList, so it holds the same entries; it is
            // attached only when at least one side is new.
            JsonArray imageListOnlyBackImage = new JsonArray();
            if (frontModified) {
                JsonObject jsonObj = new JsonObject();
                jsonObj.addProperty("imageName", front_image_str);
                jsonObj.addProperty("image", frontImageStr);
                imageListOnlyBackImage.add(jsonObj);
            }
            if (shadowModified) {
                JsonObject jsonObj = new JsonObject();
                jsonObj.addProperty("imageName", shadow_image_str);
                jsonObj.addProperty("image", shadowImageStr);
                imageListOnlyBackImage.add(jsonObj);
            }

            if (imageList.size() > 0) {
                modifyParams.set("imageList", imageListOnlyBackImage);
            }
        }

        if ("1".equals(custName.getHint())) {
            modifyParams.set("custName", custName.getText().toString());
        }
        if ("1".equals(nrc_passport_number.getHint())) {
            modifyParams.set("certNbr", nrc_passport_number.getText().toString());
        }
        if ("1".equals(gender.getHint())) {
            // Any gender text other than the female string is sent as M.
            modifyParams.set("gender", gender.getText().toString().equals(_mActivity.getString(R.string.myprofile_female)) ? "F" : "M");
        }
        if ("1".equals(address.getHint())) {
            modifyParams.set("address", address.getText().toString());
        }
        if ("1".equals(email.getHint())) {
            modifyParams.set("email", email.getText().toString());
        }
        // certType is always sent as 1, whether or not certNbr changed.
        modifyParams.set("certType", "1");
        showWaitDialog();
        // The request is keyed by Constants.PREFIX plus the login number; the wait dialog stays up
        // until one of the callbacks hides it.
        RequestApi.modifyCustomerInfo("Myprofile.submit", Constants.PREFIX + mAppContext.getProperty("user.loginnumber"), modifyParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // On success every change flag and highlight is cleared and submit is disabled
                // again, so a second tap cannot resend the same values.
                hideWaitDialog();
                BaseApplication.showToast(_mActivity.getString(R.string.modify_customer_info_successfully));
                //清除屏幕操作效果
                my_profile__submit.setEnabled(false);
                my_profile__submit.setBackgroundColor(_mActivity.getResources().getColor(R.color.tab_unselect));

                custName.setHint("0");
                nrc_passport_number.setHint("0");
                gender.setHint("0");
                address.setHint("0");
                email.setHint("0");

                //清除缓存数据
                frontModified = false;
                shadowModified = false;
                custName.setTextColor(_mActivity.getResources().getColor(R.color.darkgray));
                nrc_passport_number.setTextColor(_mActivity.getResources().getColor(R.color.darkgray));
                gender.setTextColor(_mActivity.getResources().getColor(R.color.darkgray));
                address.setTextColor(_mActivity.getResources().getColor(R.color.darkgray));
                email.setTextColor(_mActivity.getResources().getColor(R.color.darkgray));

                onDataRefresh();
                if (StringUtil.isEmpty(response)) {
                    Logger.d("Login response is null!");
                }
            }

            // The edits and flags are kept and submit is re-enabled so the user can retry. A token
            // failure clears the login flag, opens the login screen and finishes the activity.
            @Override
            public void onError(Request request, Exception e) {
                my_profile__submit.setEnabled(true);
                my_profile__submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_btn_selector));
                hideWaitDialog();
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Empties both image strings, so taps on front_image and shadow_image do nothing until an
     * image query sets them again.
     */
    private void onDataRefresh() {
        frontImageStr = "";
        shadowImageStr = "";
    }

    /**
     * Sends the stored customer code with empty parameters. The reply lists images whose names
     * contain frontSide or backSide, and each image is Base64-decoded into a bitmap for its view.
     * An empty reply leaves qryCustomerImageTag false, so the next customer tab click asks again.
     */
    private void qryCustomerImage() {
        HashMap<String, String> image = new HashMap<>();
        String custCode = mAppContext.getProperty("user.custCode");
        RequestApi.qryCustomerImage("Myprofile.qryCustomerImage", custCode, image, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // The bindings are reset when the screen is left before the reply comes.
                if (front_line == null) {
                    return;
                }
                // The reply is counted down before any parsing, so the spinner can still stop if
                // parsing later throws.
                finishRefresh();
                qryCustomerImage = true;
                // Posted on every reply and error; this fragment's myProfileLoadingHide receives
                // it and does nothing.
                EventBus.getDefault().post(new ProfileRequestLoadingEventBean(true));
                if (StringUtil.isEmpty(response)) {
                    Logger.d("Login response is null!");
                    return;
                } else {
                    Logger.json(response);
                    qryCustomerImageTag = true;
                    // Both strings are emptied first so that a side missing from a non-empty list
                    // ends up empty and its view is cleared after the loop.
                    frontImageStr = "";
                    shadowImageStr = "";
                    CustomerImageBean imageBean = new Gson().fromJson(response, CustomerImageBean.class);
                    if (imageBean.getImageList().size() > 0 && front_line != null) {
                        for (CustomerImageBean.ImageListBean item : imageBean.getImageList()) {
                            if (item.getImageName().contains("frontSide")) {
                                frontImageStr = item.getImage();
                                if (StringUtil.isEmpty(frontImageStr)) {
                                    frontImageStr = "";
                                    front_image.setImageBitmap(null);
                                } else {
                                    Bitmap bitmap = null;
                                    try {
                                        // Base64.decode throws on malformed text, and the catch
                                        // turns that into an empty string. The data is decoded
                                        // twice, once for the bytes and once for their length.
                                        bitmap = BitmapFactory.decodeByteArray(Base64.decode(frontImageStr,
                                                Base64.DEFAULT), 0, Base64.decode(frontImageStr, Base64.DEFAULT).length);
                                    } catch (Exception e) {
                                        frontImageStr = "";
                                        e.printStackTrace();
                                    }
                                    front_image.setImageBitmap(CompressBitmap.comp(bitmap));
                                }
                            }
                            if (item.getImageName().contains("backSide")) {
                                shadowImageStr = item.getImage();
                                if (StringUtil.isEmpty(shadowImageStr)) {
                                    qryBackIsNull = true;
                                    shadowImageStr = "";
                                    shadow_image.setImageBitmap(null);
                                } else {
                                    // Records that the server sent a back side image.
                                    qryBackIsNull = false;
                                    Bitmap bitmap = null;
                                    try {
                                        bitmap = BitmapFactory.decodeByteArray(Base64.decode(shadowImageStr,
                                                Base64.DEFAULT), 0, Base64.decode(shadowImageStr, Base64.DEFAULT).length);
                                    } catch (Exception e) {
                                        shadowImageStr = "";
                                        e.printStackTrace();
                                    }
                                    shadow_image.setImageBitmap(CompressBitmap.comp(bitmap));
                                }
                            }
                        }
                        // Clears either view whose side ended empty, including one whose data
                        // failed to decode.
                        if (StringUtil.isEmpty(frontImageStr)) {
                            front_image.setImageBitmap(null);
                        }
                        if (StringUtil.isEmpty(shadowImageStr)) {
                            shadow_image.setImageBitmap(null);
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Leaves qryCustomerImageTag false so the next customer tab click retries. The
                // error still counts as a reply so that the spinner can stop.
                if (front_line == null) {
                    return;
                }
                finishRefresh();
                qryCustomerImage = true;
                EventBus.getDefault().post(new ProfileRequestLoadingEventBean(true));
                qryCustomerImageTag = false;
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * No request is made: the subscriber profile comes from AppContext, and a null profile leaves
     * the fields as they were.
     */
    private void querySubscriberProfile() {
        SubscirberProfile subsProfile = mAppContext.getSubscirberProfile();
        if (subsProfile != null) {
            iccid.setText(subsProfile.getIccid());
            msisdn.setText(subsProfile.getMSISDN());
            language.setText(subsProfile.getDefLangName());
        }
    }

    /**
     * Reads the cached account profile. accountType changes only for prepaid or postpaid, so any
     * other value keeps the previous text.
     */
    private void queryAccountProfile() {
        AccountProfile acctProfile = mAppContext.getAccountProfile();
        if (acctProfile != null) {
            billDeliveryMode.setText(acctProfile.getBillDeliveryMode());

            billFleFormat.setText(acctProfile.getBillFileFormat());
            billAddress.setText(acctProfile.getBillAddress());
            emailAddress.setText(acctProfile.getEmail());
            accoutNumber.setText(acctProfile.getAcctNbr());
            if ("prepaid".equals(acctProfile.getAcctType())) {
                accountType.setText(R.string.prepaid);
            }
            if ("postpaid".equals(acctProfile.getAcctType())) {
                accountType.setText(R.string.postpaid);
            }
        }
    }

    /**
     * String.valueOf turns a missing customer code into the text null instead of failing here.
     */
    private void queryCustomProfile() {
        String custCode = String.valueOf(mAppContext.getProperty("user.custCode"));
        HashMap<String, String> custParams = new HashMap<>();
        RequestApi.queryCustomerProfile("Myprofile.qryCustomerInfo", custCode, custParams, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // The bindings are reset when the screen is left before the reply comes.
                if (custName == null) {
                    return;
                }
                finishRefresh();
                queryCustomerProfile = true;
                EventBus.getDefault().post(new ProfileRequestLoadingEventBean(true));
                // All change flags drop to 0 on any reply, which discards pending text edits even
                // when parsing then yields nothing.
                custName.setHint("0");
                nrc_passport_number.setHint("0");
                gender.setHint("0");
                address.setHint("0");
                email.setHint("0");

                Logger.json(response);
                Gson gson = new Gson();
                // Gson returns null for an empty reply. That leaves qryCustomerInfoTag false, so
                // the query repeats on the next customer tab click.
                CustomerProfile custProfile = gson.fromJson(response, CustomerProfile.class);
                if (custProfile != null) {
                    qryCustomerInfoTag = true;
                    {
                        custName.setText(custProfile.getCustName());
                        // Only F shows as female; any other value, including null, shows as male.
                        gender.setText("F".equals(custProfile.getGender()) ? _mActivity.getString(R.string.myprofile_female) : _mActivity.getString(R.string.myprofile_male));
                        address.setText(custProfile.getAddress());
                        email.setText(custProfile.getEmail());
                        nrc_passport_number.setText(custProfile.getCertNbr());

                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Leaves qryCustomerInfoTag false so the next click retries, and counts the error
                // as a reply.
                if (custName == null) {
                    return;
                }
                finishRefresh();
                queryCustomerProfile = true;
                EventBus.getDefault().post(new ProfileRequestLoadingEventBean(true));
                qryCustomerInfoTag = false;
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 底部选择框
     */
    @SuppressWarnings("deprecation")
    private void showUploadImageDialog(final String targetTag) {
        // A bottom sheet with camera, gallery and cancel buttons. Which side the photo is for
        // comes from the tag field set by onClick.
        View view = getActivity().getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);//获取对话框布局
        final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);//在主界面创建了一个对话框
        dialog.setContentView(view, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow(); //得到对话框窗口
        window.setWindowAnimations(R.style.main_menu_animstyle); //设置窗口弹出动画

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the screen height pushes the window against the bottom edge.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ActionBar.LayoutParams.MATCH_PARENT;
        wl.height = ActionBar.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(wl);

        //点击外部可以关闭
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();//显示对话框

        Button btn_picture = (Button) window.findViewById(R.id.btn_picture);//获取控件
        Button btn_photo = (Button) window.findViewById(R.id.btn_photo);//获取控件
        Button btn_cancle = (Button) window.findViewById(R.id.btn_cancle);//获取控件
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture writes to cameraPath, so its directory must exist first.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // The capture URI is built from the file for cameraPath, which is the path
                // takeSuccess later compares against.
                Uri imageUri = Uri.fromFile(file);
                takePhoto.onEnableCompress(compressConfig, true);
                takePhoto.onPickFromCapture(imageUri);
                dialog.dismiss();
            }
        });

        btn_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gallery picks get the same compression and come back with a path other than
                // cameraPath.
                takePhoto.onEnableCompress(compressConfig, true);
                takePhoto.onPickFromGallery();
                dialog.dismiss();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Unbinds the views so that late network callbacks see null fields and return. It also
     * unregisters, to match the single register made on the first onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * The proxy from TakePhotoInvocationHandler is bound with this fragment as its InvokeListener,
     * so pick calls consult invoke for permissions first.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Decodes the picked file and re-encodes it as JPEG at quality 70. The Base64 text goes into
     * the side's field and into AppContext under the side's image name, and the preview is decoded
     * back from AppContext. The camera and gallery branches do the same work. A file that does not
     * decode leaves everything unchanged, including the submit state.
     */
    @Override
    public void takeSuccess(TResult result) {
        Bitmap bt = BitmapFactory.decodeFile(result.getImage().getPath());
        if (bt != null) {
            my_profile__submit.setEnabled(true);
            my_profile__submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.login_btn_selector));
            if (result.getImage().getPath().equals(cameraPath)) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bt.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                byte[] bytes = baos.toByteArray();
                // Base64.DEFAULT inserts line breaks into the text, and Base64.decode with DEFAULT
                // reads them back.
                byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
                String encodeString = new String(encode);
                if (tag.equals("frontImage")) {
                    frontImageStr = "";
                    frontImageStr = encodeString;
                    AppContext.set(front_image_str, encodeString);
                    front_image.setImageBitmap(CompressBitmap.comp(BitmapFactory.decodeByteArray(Base64.decode(AppContext.get(front_image_str, "")
                            , Base64.DEFAULT), 0, Base64.decode(AppContext.get(front_image_str, ""), Base64.DEFAULT).length)));
                    frontModified = true;
                } else {
                    shadowImageStr = "";
                    shadowImageStr = encodeString;
                    AppContext.set(shadow_image_str, encodeString);
                    shadow_image.setImageBitmap(CompressBitmap.comp(BitmapFactory.decodeByteArray(Base64.decode(AppContext.get(shadow_image_str, "")
                            , Base64.DEFAULT), 0, Base64.decode(AppContext.get(shadow_image_str, ""), Base64.DEFAULT).length)));
                    shadowModified = true;
                }
            } else {

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bt.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                byte[] bytes = baos.toByteArray();
                byte[] encode = Base64.encode(bytes, Base64.DEFAULT);
                String encodeString = new String(encode);
                if (tag.equals("frontImage")) {
                    frontImageStr = "";
                    frontImageStr = encodeString;
                    AppContext.set(front_image_str, encodeString);
                    front_image.setImageBitmap(CompressBitmap.comp(BitmapFactory.decodeByteArray(Base64.decode(AppContext.get(front_image_str, "")
                            , Base64.DEFAULT), 0, Base64.decode(AppContext.get(front_image_str, ""), Base64.DEFAULT).length)));
                    frontModified = true;
                } else {
                    shadowImageStr = "";
                    shadowImageStr = encodeString;
                    AppContext.set(shadow_image_str, encodeString);
                    shadow_image.setImageBitmap(CompressBitmap.comp(BitmapFactory.decodeByteArray(Base64.decode(AppContext.get(shadow_image_str, "")
                            , Base64.DEFAULT), 0, Base64.decode(AppContext.get(shadow_image_str, ""), Base64.DEFAULT).length)));
                    shadowModified = true;
                }
            }
        }
    }


    /**
     * A failed pick leaves images, flags and submit as they were.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * A cancelled pick changes nothing either.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * Passing the stored invokeParam lets PermissionManager continue the pick that invoke paused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //以下代码为处理Android6.0、7.0动态权限所需
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    /**
     * Only a WAIT result stores the call; any other result goes straight back to the proxy.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Asks the server for authFlag for Constants.PREFIX plus the login number and stores the
     * answer in AppContext and in authFlag. For N it shows a notice whose OK button brings the
     * user to a MyProfileFragment on the FOURTH tab.
     */
    private void checkCustomerCertification() {
        String account_msisdn = Constants.PREFIX + mAppContext.getProperty("user.loginnumber");
        Map<String,String> params = new HashMap<>();
        params.put("msisdn",account_msisdn);
        RequestApi.checkCustomerCertification("Myprofile.customerCertification", params, new StringCallback() {
            @Override
            public void onResponse(String response) {
                if (StringUtil.isEmpty(response)) {
                    Logger.d("Login response is null!");
                } else {
                    Logger.json(response);
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    // A JSON null becomes an empty string, which never matches N.
                    String authFlagValue = jsonObject.get("authFlag").isJsonNull() ? "" : jsonObject.get("authFlag").getAsString();
                    AppContext.set("authFlag", authFlagValue);
                    authFlag = authFlagValue;
                    if ("N".equals(authFlag)) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.ImportantNotification);
                        builder.setMessage(R.string.nrc_notification_msg);
                        builder.setPositiveButton(_mActivity.getResources().getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        // With MainActivity.tabFourth false, the tab switch
                                        // happens first. The pop to MyFragment and the new profile
                                        // screen follow 100 ms later on the bar's handler.
                                        if (!MainActivity.tabFourth) {
                                            MainActivity.bottomNavigationBar.selectTab(MainActivity.FOURTH);
                                            MainActivity.bottomNavigationBar.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {


                                                    MainActivity.currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            MainActivity.currentFragment.getTopChildFragment().start(MyProfileFragment.newInstance());
                                                        }
                                                    });


                                                }
                                            }, 100);

                                        } else {

                                            // Otherwise it switches to FOURTH only when the
                                            // selected position is not 3. In both cases a new
                                            // profile screen opens above MyFragment only when the
                                            // top child is not already a MyProfileFragment.
                                            if (MainActivity.bottomNavigationBar.getCurrentSelectedPosition() != 3) {
                                                MainActivity.bottomNavigationBar.selectTab(MainActivity.FOURTH);
                                                if (!(MainActivity.currentFragment.getTopChildFragment() instanceof MyProfileFragment)) {

                                                    MainActivity.currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            MainActivity.currentFragment.getTopChildFragment().start(MyProfileFragment.newInstance());
                                                        }
                                                    });
                                                }
                                            } else {// 当和my fragment的tab被选中，再决定是否有MyProfileFragment

                                                if (!(MainActivity.currentFragment.getTopChildFragment() instanceof MyProfileFragment)) {
                                                    MainActivity.currentFragment.popToChild(MyFragment.class, false, new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            MainActivity.currentFragment.getTopChildFragment().start(MyProfileFragment.newInstance());
                                                        }
                                                    });

                                                }
                                            }
                                        }
                                    }
                                });
                        // Not cancelable, so back presses and outside taps cannot close it; only
                        // OK does.
                        builder.setCancelable(false);
                        // 创建对话框
                        AlertDialog ad = builder.create();
                        // 显示对话框
                        ad.show();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed check leaves authFlag unchanged. A token failure sends the user to
                // login and finishes the activity.
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Receives the ProfileRequestLoadingEventBean that the customer query callbacks post; the body
     * does nothing with it.
     */
    @Subscribe
    public void myProfileLoadingHide(ProfileRequestLoadingEventBean event) {
    }


}
