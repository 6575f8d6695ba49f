/*
 * Shows one switch that mirrors the stored notification setting and writes each change straight
 * back as a user preference.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.zalnoren.library.R;
import com.zalnoren.utilities.Utility;

/**
 * Turns notifications on and off: the SUBSCRIPTIONS_ENABLED preference.
 */
public class ApplicationNotificationsFragment extends BaseFragment
{
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The view exists by now because onCreateView runs before onActivityCreated.
        Switch notifications = this.getView().findViewById(R.id.notifications_switch);
        // The switch state is set before the listener is attached, so loading the state does not
        // write the preference back.
        notifications.setChecked(Utility.isNotificationsEnabled(this.getActivity()));
        notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked)
            {
                // Saved as the text "true" or "false".
                Utility.saveUserPreference("SUBSCRIPTIONS_ENABLED", String.valueOf(checked), ApplicationNotificationsFragment.this.getActivity());
            }
        });
    }

    @Override
    public int getDetailView()
    {
        return R.layout.notifications;
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.notifications);
    }
}
