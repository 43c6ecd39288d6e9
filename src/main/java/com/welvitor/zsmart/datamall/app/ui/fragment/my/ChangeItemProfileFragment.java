/*
 * Edits one profile item, named by the "info_tag" argument, starting from the "info" argument. For
 * the tag "gender" it shows male and female radio buttons; for any other tag it shows a text field
 * holding the current value. Submit posts a ChangeProfileEventBean on the default EventBus only
 * when the new value is non-empty and differs from the old one. In every case it then hides the
 * keyboard and goes back. The root view is built and set up once, then reused when the view is
 * recreated.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.event.ChangeProfileEventBean;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class ChangeItemProfileFragment extends BaseFragment {

    @InjectView(R.id.edit_profile)
    EditText edit_profile;
    @InjectView(R.id.gender_rg)
    RadioGroup radioGroup;

    private Context mContext;

    private View rootView;

    /**
     * genderStr holds the selected gender label. Radio clicks update it, and initView replaces the
     * initial value for a gender edit.
     */
    private String infoTag, info,genderStr = "Female";

    public static ChangeItemProfileFragment newInstance(Bundle bundle) {

        ChangeItemProfileFragment fragment = new ChangeItemProfileFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both strings are read only when a bundle is present. initView calls equals on infoTag
        // and info, so both keys must be supplied.
        if (getArguments() != null) {
            infoTag = getArguments().getString("info_tag");
            info = getArguments().getString("info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Inflation, binding and initView run only the first time; later passes reuse the kept
        // root.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.change_profile_fragment, container, false);
            ButterKnife.inject(this, rootView);
            initView(rootView);
        }

        // Detaches the kept root from any earlier container before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initView(View rootView) {
        // Only the exact tag "gender" selects the radio-button mode.
        if (infoTag.equals("gender")) {
            radioGroup.setVisibility(View.VISIBLE);
            edit_profile.setVisibility(View.GONE);
            // info is compared with the localized male label, and anything else counts as female.
            // For example, info "X" checks female and sets genderStr to the female label.
            if(info.equals(getString(R.string.myprofile_male))){
                RadioButton  mb = (RadioButton) rootView.findViewById(R.id.male);
                mb.setChecked(true);
                RadioButton  fm = (RadioButton) rootView.findViewById(R.id.female);
                fm.setChecked(false);
                genderStr = getString(R.string.myprofile_male);
            }else{
                RadioButton  fm = (RadioButton) rootView.findViewById(R.id.female);
                fm.setChecked(true);
                RadioButton  mb = (RadioButton) rootView.findViewById(R.id.male);
                mb.setChecked(false);
                genderStr = getString(R.string.myprofile_female);
            }
            rootView.findViewById(R.id.edit_profile__submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: info is the male label and the user taps female. genderStr becomes
                    // the female label, which differs, so the event is posted with tag "gender".
                    // Leaving male selected posts nothing.
                    if(!StringUtil.isEmpty(genderStr) && !info.equals(genderStr)){
                        EventBus.getDefault().post(new ChangeProfileEventBean(true, infoTag, genderStr));
                    }
                    hideSoftInput();
                    _mActivity.onBackPressed();
                }
            });
        } else {
            edit_profile.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            edit_profile.setText(info);
            rootView.findViewById(R.id.edit_profile__submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text is compared verbatim, so added spaces count as a change, while an
                    // empty field posts nothing.
                    if(!StringUtil.isEmpty(edit_profile.getText().toString()) && !info.equals(edit_profile.getText().toString())){
                        EventBus.getDefault().post(new ChangeProfileEventBean(true, infoTag, edit_profile.getText().toString()));
                    }
                    hideSoftInput();
                    _mActivity.onBackPressed();
                }
            });
        }
    }

    /**
     * Called through the listeners the ViewInjector sets on the male and female buttons; it
     * updates genderStr only.
     */
    @OnClick({R.id.male, R.id.female})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.male:
                genderStr = getString(R.string.myprofile_male);
                break;
            case R.id.female:
                genderStr = getString(R.string.myprofile_female);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears edit_profile and radioGroup when the view goes away; onCreateView binds them
        // again when the kept root is reused.
        ButterKnife.reset(this);

    }


}
