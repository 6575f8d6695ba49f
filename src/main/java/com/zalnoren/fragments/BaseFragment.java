/*
 * Base for single-item screens. onCreateView inflates the layout that getDetailView names, and
 * onResume shows the action-bar title through BaseListFragment.showTitle. loadDetail fetches a URL
 * and writes the subclass's getDetailText into the detail_text view. The IFragment search and back
 * hooks do nothing here, and isRoot is false.
 */
package com.zalnoren.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalnoren.activities.BaseActivity;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ActivityContainer;

import org.json.JSONObject;

/**
 * A screen drawn from the layout getDetailView gives, under the title getTitle gives.
 */
public abstract class BaseFragment extends Fragment implements IFragment
{
    public abstract int getDetailView();

    public abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(this.getDetailView(), container, false);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on each resume, so the title and colours come back after returning from another
        // screen.
        BaseListFragment.showTitle((BaseActivity)this.getActivity(), this.getTitle());
    }

    /**
     * Loads url and shows getDetailText of the answer in the detail layout's text.
     */
    protected void loadDetail(String url)
    {
        final ActivityContainer container = new ActivityContainer(this.getActivity());
        container.url = url;
        container.dataCallback = new IDataCallback()
        {
            @Override
            public void getData(String key, String data)
            {
                // The answer is parsed from the container when the callback fires; anything other
                // than a JSON object is ignored.
                Object response = container.parseResponse();

                // The view is null once the fragment has gone, so an answer that arrives late is
                // dropped.
                if (BaseFragment.this.getView() != null && response instanceof JSONObject)
                {
                    ((TextView)BaseFragment.this.getView().findViewById(R.id.detail_text)).setText(BaseFragment.this.getDetailText((JSONObject)response));
                }
            }
        };
        container.loadData();
    }

    protected String getDetailText(JSONObject response)
    {
        // Null by default, which leaves the text empty.
        return null;
    }

    @Override
    public void filter(String searchText)
    {
    }

    @Override
    public String getSearchToken()
    {
        return null;
    }

    @Override
    public void isBackPress(boolean value)
    {
    }

    @Override
    public boolean isRoot()
    {
        return false;
    }
}
