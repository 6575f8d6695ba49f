/*
 * Base for list screens. onActivityCreated makes an ActivityContainer and, for a static list,
 * calls getData at once; otherwise it loads getUrl with this fragment as the callback. getData
 * then asks loadTableView for rows, wraps them with getAdapter and sets the title. The search
 * token is kept across reloads and back presses, so filter can apply it again once an adapter is
 * in place. onListItemClick hands the screen from getDetailFragment to the activity's updateView.
 */
package com.zalnoren.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.zalnoren.activities.BaseActivity;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.data.Event;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ActivityContainer;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Utility;
import com.zalnoren.utilities.ViewHelper;

import org.json.JSONObject;

import java.util.List;
import java.util.function.Function;

/**
 * A list screen. It loads getUrl (a static list only runs loadTableView), shows the rows that
 * loadTableView reads from the answer, filters them by the search text and opens
 * getDetailFragment of a tapped row.
 */
public abstract class BaseListFragment extends ListFragment implements IFragment, IDataCallback
{
    /**
     * Created in onActivityCreated, so it is null before then. Subclasses read the parsed answer
     * from it.
     */
    protected ActivityContainer activityContainer;
    private boolean searchEnabled;
    /**
     * Holds the last search text, kept even when there was no adapter to filter yet.
     */
    private String searchToken;

    public abstract ListArray loadTableView();

    public abstract Object findDataInRow(Object item);

    /**
     * The screen that a tapped row opens; none by default.
     */
    public Fragment getDetailFragment(Object row)
    {
        return null;
    }

    public abstract String getTitle();

    public abstract String getUrl();

    @Override
    public boolean isRoot()
    {
        return false;
    }

    public boolean isStatic()
    {
        return false;
    }

    public int getListId()
    {
        return R.layout.list;
    }

    public String getSearchViewHint()
    {
        return null;
    }

    public void enableSearch(boolean value)
    {
        this.searchEnabled = value;
        // Asking for an options menu is what makes onCreateOptionsMenu run, and that is where the
        // search view is set up.
        this.setHasOptionsMenu(value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(this.getListId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A new container is made on each creation; a static list never gives it a URL.
        this.activityContainer = new ActivityContainer(this.getActivity());

        if (this.isStatic())
        {
            // Static rows come from loadTableView alone, so getData runs at once with no key or
            // data.
            this.getData(null, null);
        }
        else if (this.getUrl() != null)
        {
            // When getUrl gives null, nothing is requested and the list gets no adapter.
            this.activityContainer.url = this.getUrl();
            this.activityContainer.dataCallback = this;
            this.activityContainer.loadData();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // On every resume the bar is reset to the plain titled style before the title is set.
        this.updateActionBar();
        ((BaseActivity)this.getActivity()).setCustomTitle(this.getTitle());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // The search view appears only for screens that enabled search, with that screen's hint.
        if (this.searchEnabled)
        {
            ((BaseActivity)this.getActivity()).setupSearch(menu, this.getSearchViewHint());
        }
    }

    /**
     * Shows the rows of the answer; an empty answer shows the empty dialog.
     */
    @Override
    public void getData(String key, String data)
    {
        // The answer can arrive after the fragment has left its activity; in that case it is
        // dropped.
        if (this.getActivity() != null)
        {
            ListArray rows = this.loadTableView();
            // Each answer gets a new adapter with no filter applied, so a kept search token is
            // applied again below.
            this.setListAdapter(this.getAdapter(rows));
            ((BaseActivity)this.getActivity()).setCustomTitle(this.getTitle());

            // An empty list shows a dialog instead of being filtered.
            if (rows.isEmpty())
            {
                this.showEmptyDialog();
            }
            else if (this.searchToken != null)
            {
                this.filter(this.searchToken);
            }
        }
    }

    /**
     * By default each row shows the text of findDataInRow.
     */
    public ListAdapter getAdapter(List rows)
    {
        // ArrayAdapter's own filter matches each item's toString, while the row shows
        // findDataInRow.
        return new ArrayAdapter<Object>(this.getActivity(), android.R.layout.simple_list_item_1, rows)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                TextView view = (TextView)super.getView(position, convertView, parent);
                // String.valueOf turns a null from findDataInRow into the text "null".
                view.setText(String.valueOf(BaseListFragment.this.findDataInRow(this.getItem(position))));
                return view;
            }
        };
    }

    protected Filterable getFilterAdapter()
    {
        ListAdapter adapter = this.getListAdapter();
        // An adapter that cannot filter gives null, and filter then only keeps the token.
        return adapter instanceof Filterable ? (Filterable)adapter : null;
    }

    /**
     * The rows of the answer's array under that key; none when there is no answer.
     */
    protected <T> ListArray<T> getRows(String key, Function<JSONObject, T> parser)
    {
        // Anything other than a JSON object answer hands fromJson a null array.
        Object response = this.activityContainer.parseResponse();
        return ListArray.fromJson(response instanceof JSONObject ? ((JSONObject)response).optJSONArray(key) : null, parser);
    }

    public Object getItemForPosition(int position)
    {
        // The position is read from whatever adapter is set, so it follows that adapter's current
        // rows.
        return this.getListAdapter().getItem(position);
    }

    public Event getEvent()
    {
        return ViewHelper.getViewEvent(this.getActivity());
    }

    @Override
    public void filter(String searchText)
    {
        // The token is stored first, so a search typed before the rows arrive is applied later by
        // getData.
        this.searchToken = searchText;
        Filterable adapter = this.getListAdapter() == null ? null : this.getFilterAdapter();

        if (adapter != null)
        {
            adapter.getFilter().filter(searchText);
        }
    }

    @Override
    public String getSearchToken()
    {
        return this.searchToken;
    }

    /**
     * Back that lands here while a search is kept applies it again.
     */
    @Override
    public void isBackPress(boolean value)
    {
        if (value)
        {
            this.filter(this.searchToken);
        }
    }

    public void updateActionBar()
    {
        // No title here; onResume sets it right after.
        showTitle((BaseActivity)this.getActivity(), null);
    }

    /**
     * Shows the action bar's title on a white ground over a border in the screen's colour, with the
     * title when given.
     */
    static void showTitle(BaseActivity activity, String title)
    {
        // The activity's layout must hold actionbar_border and the activity must have a support
        // action bar; otherwise this throws NullPointerException.
        View border = activity.findViewById(R.id.actionbar_border);
        border.setVisibility(View.VISIBLE);
        border.setBackgroundColor(ViewHelper.getColor(activity));
        activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        activity.setCustomTitle(title);
    }

    public void showEmptyDialog()
    {
        // The empty_list string takes the screen's title as its argument.
        Utility.showDialog(this.getString(R.string.empty_list, this.getTitle()), this.getString(R.string.ok), this.getActivity());
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id)
    {
        // A null fragment, which is the default, makes a tap do nothing.
        Fragment fragment = this.getDetailFragment(this.getItemForPosition(position));

        if (fragment != null)
        {
            ((BaseActivity)this.getActivity()).updateView(fragment);
        }
    }
}
