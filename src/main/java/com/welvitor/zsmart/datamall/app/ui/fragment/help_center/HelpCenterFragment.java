/*
 * Fills the help centre contact screen from the server and routes taps to each channel. On the
 * first view creation, initData requests the contact list, writes the hotline and email into their
 * text views, and stores each messaging channel's address. A tap on the hotline shows a
 * confirmation dialog and then dials; on Android M and later it first asks for the call permission
 * through PermissionsActivity. A tap on the email opens a mail client, and the channel icons push
 * ContactUsWithWebViewFragment with the channel name and its stored address. startActivity is
 * overridden so that a mail intent with no app to handle it shows a toast instead.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.PermissionsChecker;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class HelpCenterFragment extends BaseFragment
{
    // 需要申请的其他权限，拨打电话
    static final String[] PERMISSIONS = new String[] { Manifest.permission.CALL_PHONE };

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.contact_us)
    TextView contactMobile;
    // 权限检测器
    private PermissionsChecker mPermissionsChecker;

    /**
     * Passed to PermissionsActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;

    @InjectView(R.id.mailTo)
    TextView mailTo;
    @InjectView(R.id.email_line)
    LinearLayout mailLinear;
    @InjectView(R.id.contact_us_facebook)
    ImageView contactFacebook;
    @InjectView(R.id.contact_us_line)
    ImageView getContactLine;
    @InjectView(R.id.contact_us_viber)
    ImageView getContactViber;
    @InjectView(R.id.contact_us_lotaya)
    ImageView getContactLotaya;
    private Context mContext;
    private View rootView;
    private Intent intent;
    private Bundle bundle;
    private boolean grantedToCall;

    private String faceBookUrl;
    private String viberUrl;
    private String hotLine;
    private String lotaya;
    private String twitterUrl;

    /**
     * The arguments bundle is empty; nothing in this fragment reads it.
     */
    public static HelpCenterFragment newInstance()
    {
        Bundle fragmentArgs = new Bundle();

        final HelpCenterFragment fragment = new HelpCenterFragment();

        fragment.setArguments(fragmentArgs);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();

        // Only the first call builds the view, creates the permission checker and fetches the
        // contacts; later calls reuse the filled view and send no new request.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.contact_with_us);
            mPermissionsChecker = new PermissionsChecker(this.mContext);
            initData();
        }

        //缓存的rootView需要判断是否已经被加过parent
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
        {
            parent.removeView(rootView);
        }
        // Re-binds on every call so the injected fields point at the children of the cached view.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    private void startPermissionsActivity()
    {
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, PERMISSIONS);
    }

    //获取打电话权限。
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 for REQUEST_CODE counts as a refusal and shows a dialog saying calls
        // aren't allowed. Any other combination sets grantedToCall to true. No call is started
        // here; the hotline must be tapped again, and onClick runs the permission check again.
        if (requestCode == REQUEST_CODE && resultCode == 1)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.no_permission_to_call_phone));
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    grantedToCall = false;
                }
            });
            builder.create().show();
        }
        else
        {
            grantedToCall = true;
        }
    }

    public void initData()
    {
        Map<String, String> map = new HashMap<String, String>();
        // Both callbacks hide this dialog, so it never outlives the request.
        showWaitDialog();
        RequestApi.qryContactInfo("HelpCenter.qryContactInfo", map, new StringCallback()
        {
            @Override
            public void onResponse(String response)
            {
                hideWaitDialog();

                Logger.json(response);
                // The response must be a JSON object with a "contactList" array; each element is
                // read for a "name" and either a "localDetail" or a "detail" string.
                JsonArray contactLists = new JsonParser().parse(response).getAsJsonObject().getAsJsonArray("contactList");
                for (int i = 0; i < contactLists.size(); i++)
                {
                    String name = new JsonParser().parse(contactLists.get(i).toString()).getAsJsonObject().get("name").getAsString();
                    String urlortext = "";
                    // 语言为 my 的时候取local的值
                    if (AppContext.get("language", "my").equals("my"))
                    {
                        urlortext = new JsonParser().parse(contactLists.get(i).toString()).getAsJsonObject()
                                .get("localDetail").getAsString();
                    }
                    else
                    {
                        urlortext = new JsonParser().parse(contactLists.get(i).toString()).getAsJsonObject()
                                .get("detail").getAsString();
                    }
                    // Other names are ignored. If a name repeats, the last entry wins. The email
                    // row stays hidden until an "Email" entry arrives.
                    if ("Hotline".equals(name))
                    {
                        // The hotline is underlined through HTML, and callDialog later reads this
                        // visible text back as the number to dial.
                        contactMobile.setText(Html.fromHtml("<u>" + urlortext + "</u>"));
                    }
                    else if ("Email".equals(name))
                    {
                        mailLinear.setVisibility(View.VISIBLE);
                        mailTo.setText(urlortext);
                    }
                    else if ("Facebook".equals(name))
                    {
                        faceBookUrl = urlortext;
                    }
                    else if ("Viber".equals(name))
                    {
                        viberUrl = urlortext;
                    }
                    else if ("Line".equals(name))
                    {
                        hotLine = urlortext;
                    }
                    else if ("Lotaya".equals(name))
                    {
                        lotaya = urlortext;
                    }

                }
            }

            @Override
            public void onError(Request request, Exception e)
            {
                hideWaitDialog();
                //显示网络访问错误提示
                AppContext.dealWithError(e);

                //token 失效处理方法
                if (AppContext.get("tokenfailed", false))
                {
                    AppContext.set("login", false);
                    // Goes through the startActivity override below; this intent has no "mailto",
                    // so it passes straight to the framework.
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }

            }
        });

    }

    private void callDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.Allow_call);
        builder.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // The tel: URI is built from the displayed text, so a shown "09 123" dials "tel:09
                // 123". ACTION_CALL dials without further prompting, which is why the CALL_PHONE
                // permission is checked first.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + contactMobile.getText().toString()));
                startActivity(intent);
            }
        });

        builder.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //判断是否装邮件客户端
    @Override
    public void startActivity(Intent intent)
    {
        // Intent.toString() includes the data URI, so the mailto intent from onClick matches. When
        // no activity resolves it, a toast appears and nothing is launched.
        if (intent.toString().indexOf("mailto") != -1)
        {
            PackageManager pm = mContext.getPackageManager();
            List<ResolveInfo> emailAppList = pm.queryIntentActivities(intent, 0);
            if ((emailAppList == null) || (emailAppList.size() == 0))
            {

                BaseApplication.showToast(getString(R.string.no_email_application));
                return;
            }
        }
        super.startActivity(intent);
    }

    @OnClick({
            R.id.home_linked_switch_btn, R.id.contact_us, R.id.mailTo, R.id.contact_us_facebook,
            R.id.contact_us_viber, R.id.contact_us_line, R.id.contact_us_lotaya, R.id.home_open_drawer })
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.contact_us:
            // A hotline text that is empty or only spaces, as it is before the response arrives,
            // makes the tap do nothing.
            if (!StringUtil.isEmpty(contactMobile.getText().toString().trim()))
            {
                // Below M the permission is granted at install time, so the code goes straight to
                // the confirmation dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS))
                    {
                        startPermissionsActivity();
                    }
                    else
                    {
                        callDialog();
                    }
                }
                else
                {
                    callDialog();
                }
            }
            break;
        case R.id.mailTo:
            // The text stays empty until an "Email" entry arrives, so an early tap is ignored.
            if (!StringUtil.isEmpty(mailTo.getText().toString().trim()))
            {
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailTo.getText().toString()));
                startActivity(intent);
            }

            break;
        case R.id.contact_us_facebook://Facebook
            // The channels' addresses come from the contact list; hotLine holds Line's.
            go2WebView("Facebook", faceBookUrl);
            break;
        case R.id.contact_us_viber://Viber
            go2WebView("Viber", viberUrl);
            break;
        case R.id.contact_us_line://Line
            go2WebView("Line", hotLine);
            break;
        case R.id.contact_us_lotaya://Lotaya
            go2WebView("Lotaya", lotaya);
            break;
        case R.id.home_open_drawer:
            MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
            break;
        case R.id.home_linked_switch_btn:
            setLogoOnClickListener();
            break;
        default:
            break;
        }
    }

    /**
     * Builds the two keys that ContactUsWithWebViewFragment.initView reads. webTitle must be one
     * of its four exact names, or no page loads. The local bundle shadows the unused field of the
     * same name.
     */
    private void go2WebView(String webTitle, String url)
    {
        Bundle bundle = new Bundle();
        bundle.putString("CONTACTUS", webTitle);
        bundle.putString("URL", url);
        start(ContactUsWithWebViewFragment.newInstance(bundle));
    }

}
