/*
 * Binds ChangeItemProfileFragment's views. It finds edit_profile and gender_rg in the source and
 * casts them into the target's fields. It routes clicks on the female and male buttons to the
 * target's onClick. Each lookup is required, so a missing view fails with the given field or
 * method description.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class ChangeItemProfileFragment$$ViewInjector<T extends ChangeItemProfileFragment>
        implements ButterKnife.Injector<T>
{
    public ChangeItemProfileFragment$$ViewInjector()
    {
    }

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.edit_profile, "field 'edit_profile'");
        target.edit_profile = finder.castView(view, R.id.edit_profile, "field 'edit_profile'");
        view = finder.findRequiredView(source, R.id.gender_rg, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.gender_rg, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.female, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that comes too soon after another, so a double
        // tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.male, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the two view fields; the click listeners stay on their views.
     */
    @Override
    public void reset(T target)
    {
        target.edit_profile = null;
        target.radioGroup = null;
    }
}
