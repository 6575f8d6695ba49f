/*
 * Lists the current event's documents on a root list screen. Rows come from the container's parsed
 * JSON response, each row is matched by its document name, and tapping a row hands that document's
 * URL to whichever app handles a view intent.
 */
package com.zalnoren.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zalnoren.data.Document;
import com.zalnoren.data.Event;
import com.zalnoren.library.R;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

public class DocumentsFragment extends BaseListFragment
{
    @Override
    public ListArray loadTableView()
    {
        return Document.getDocuments((JSONObject)activityContainer.parseResponse());
    }

    @Override
    public Object findDataInRow(Object item)
    {
        Document document = (Document)item;
        return document.getName();
    }

    @Override
    public String getUrl()
    {
        String url = null;
        Event event = this.getEvent();

        // With no current event, the URL stays null instead of being built from a missing id.
        if(event != null)
        {
            url = Urls.getEventDocumentsUrl(event.getId(), this.getActivity());
        }

        return url;
    }

    @Override
    public boolean isRoot()
    {
        return true;
    }

    @Override
    public Fragment getDetailFragment(Object row)
    {
        return null;
    }

    @Override
    public String getTitle()
    {
        return this.getString(R.string.documents);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        Document document = (Document)this.getItemForPosition(position);
        // The document opens outside the app through an implicit view intent, so getDetailFragment
        // can return null.
        this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.getUrl())));
    }
}
