/*
 * Lists one team's games through DatesFragment, from a URL built from the team and division ids
 * set before the fragment starts. The title is the team's name, taken from the loaded answer.
 */
package com.zalnoren.fragments;

import com.zalnoren.data.BaseEntity;
import com.zalnoren.data.Event;
import com.zalnoren.utilities.Urls;

import org.json.JSONObject;

/**
 * One team under its name, with its games; a game opens its own screen.
 */
public class ApplicationTeamFragment extends DatesFragment
{
    private int teamId;
    private int divisionId;
    private Event event;

    public void setTeamId(int value)
    {
        this.teamId = value;
    }

    public void setDivisionId(int value)
    {
        this.divisionId = value;
    }

    public void setEvent(Event value)
    {
        this.event = value;
    }

    @Override
    public String getTitle()
    {
        // The title is null before the answer arrives or when there is no container.
        Object response = this.activityContainer == null ? null : this.activityContainer.parseResponse();
        // The title is also null when the answer has no "Team" object or the team has no name.
        return response instanceof JSONObject ? BaseEntity.optString(((JSONObject)response).optJSONObject("Team"), "Name") : null;
    }

    @Override
    public String getUrl()
    {
        return Urls.getTeamUrl(this.teamId, this.divisionId, this.getActivity());
    }
}
