/*
 * Lists the application's messages, loaded from the application-wide messages URL.
 */
package com.zalnoren.fragments;

import com.zalnoren.utilities.Urls;

/**
 * The application's messages.
 */
public class ApplicationMessagesFragment extends MessagesFragment
{
    @Override
    public String getUrl()
    {
        return Urls.getApplicationMessagesUrl(this.getActivity());
    }
}
