/*
 * Lets the user subscribe a phone number and an e-mail address to the event given by setEvent. The
 * two fields start from saved preferences. A tap on the button first saves both values back, then
 * POSTs them to the event's subscription address through an ActivityContainer that calls back to
 * this fragment. getData then shows a dialog reporting success or a generic error.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalnoren.activities.IDataCallback;
import com.zalnoren.data.Event;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.RestClient;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;

/**
 * Subscribes a phone number and/or an e-mail address to the event's notifications; both are kept
 * in the preferences for the Following screen.
 */
public class SubscriptionFragment extends BaseFragment implements IDataCallback
{
    /**
     * Must be set before the button is tapped, because the click reads its id and getData reads
     * its name.
     */
    private Event event;

    public void setEvent(Event value)
    {
        this.event = value;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        final EditText phone = this.getView().findViewById(R.id.subscription_phone);
        final EditText email = this.getView().findViewById(R.id.subscription_email);
        // These are the same two keys the click handler writes, so the last values entered come
        // back the next time this screen opens.
        phone.setText(Utility.getUserPreference("SUBSCRIPTION_PHONE_NUMBER", this.getActivity()));
        email.setText(Utility.getUserPreference("SUBSCRIPTION_EMAIL", this.getActivity()));

        this.getView().findViewById(R.id.subscription_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Saving happens before the request, so the values are kept even if the request
                // fails.
                Utility.saveUserPreference("SUBSCRIPTION_PHONE_NUMBER", phone.getText().toString(), SubscriptionFragment.this.getActivity());
                Utility.saveUserPreference("SUBSCRIPTION_EMAIL", email.getText().toString(), SubscriptionFragment.this.getActivity());

                ActivityContainer container = new ActivityContainer(SubscriptionFragment.this.getActivity());
                container.dataCallback = SubscriptionFragment.this;
                container.requestMethod = RestClient.RequestMethod.POST;
                // Both values go into the query string, encoded by Urls. An empty field still
                // sends its parameter, with an empty value.
                container.url = Urls.getSubscribeUrl(SubscriptionFragment.this.event.getId(), phone.getText().toString(), email.getText().toString(), SubscriptionFragment.this.getActivity());
                // Returns at once; the answer arrives later through getData on the main thread.
                container.loadData();
            }
        });
    }

    @Override
    public void getData(String key, String data)
    {
        // The answer can arrive after the fragment has left its activity; in that case no dialog
        // is shown.
        if (this.getActivity() != null)
        {
            // Only a null body counts as failure; any non-null body is reported as a successful
            // subscription.
            Utility.showDialog(data == null ? this.getString(R.string.unhandlederror) : "Subscribed to " + this.event.getName() + ".", this.getString(R.string.ok), this.getActivity());
        }
    }

    @Override
    public int getDetailView()
    {
        return R.layout.subscription;
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.notifications);
    }
}
