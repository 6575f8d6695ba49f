/*
 * Lists the teams of the event given by setEvent, which must be called before getTitle or getUrl
 * reads it. Rows stay the raw JSONObjects from the "Teams" array. A tapped row opens
 * ApplicationTeamFragment with that row's Id and DivisionId and the same event.
 */
package com.zalnoren.fragments;

import androidx.fragment.app.Fragment;

import com.zalnoren.data.Event;
import com.zalnoren.utilities.ListArray;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

/**
 * The event's teams; a team opens its own screen with its games.
 */
public class EventTeamsFragment extends BaseListFragment
{
    private Event event;

    public void setEvent(Event value)
    {
        this.event = value;
    }

    @Override
    public ListArray loadTableView()
    {
        // The identity parser keeps each team object exactly as it came.
        return this.getRows("Teams", team -> team);
    }

    @Override
    public Object findDataInRow(Object item)
    {
        return ((JSONObject)item).optString("Name");
    }

    @Override
    public Fragment getDetailFragment(Object row)
    {
        ApplicationTeamFragment fragment = new ApplicationTeamFragment();
        // optInt gives 0 when Id or DivisionId is missing.
        fragment.setTeamId(((JSONObject)row).optInt("Id"));
        fragment.setDivisionId(((JSONObject)row).optInt("DivisionId"));
        fragment.setEvent(this.event);
        return fragment;
    }

    @Override
    public String getTitle()
    {
        // A participant type of "Team" gives the title "Teams".
        return this.event.getParticipantType() + "s";
    }

    @Override
    public String getUrl()
    {
        return Urls.getEventTeamsUrl(this.event.getId(), this.getActivity());
    }
}
