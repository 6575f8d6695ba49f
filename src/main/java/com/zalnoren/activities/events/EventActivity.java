/*
 * Screen for a single event: it fills the navigation drawer from the event's settings, shows the
 * event home fragment, then opens any message, game or team named in the launching intent. The
 * event is either taken from the Application passed in the intent or, when an eventId extra above
 * 0 is given, loaded through activityContainer, whose response reaches getData and then
 * setupEvent. The upgrade purchase runs through the PurchaseActivity callbacks: setup success buys
 * the upgrade id given by Config, and results come back through onActivityResult, the dealWith
 * methods and onIabPurchaseFinished. The last event and sport ids are saved as preferences on load
 * and cleared in onDestroy.
 */
package com.zalnoren.activities.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.zalnoren.activities.IDataCallback;
import com.zalnoren.activities.IEventActivity;
import com.zalnoren.activities.PurchaseActivity;
import com.zalnoren.data.Application;
import com.zalnoren.data.DrawerItem;
import com.zalnoren.data.Event;
import com.zalnoren.data.Link;
import com.zalnoren.data.Sport;
import com.zalnoren.fragments.ApplicationGameFragment;
import com.zalnoren.fragments.ApplicationTeamFragment;
import com.zalnoren.fragments.ContactFragment;
import com.zalnoren.fragments.DivisionsFragment;
import com.zalnoren.fragments.DocumentsFragment;
import com.zalnoren.fragments.EventFragment;
import com.zalnoren.fragments.EventTeamsFragment;
import com.zalnoren.fragments.MessagesFragment;
import com.zalnoren.fragments.SponsorsFragment;
import com.zalnoren.fragments.SubscriptionFragment;
import com.zalnoren.fragments.SubscriptionsFragment;
import com.zalnoren.fragments.VenuesFragment;
import com.zalnoren.fragments.WebFragment;
import com.zalnoren.library.R;
import com.zalnoren.utilities.Config;
import com.zalnoren.utilities.Urls;
import com.zalnoren.utilities.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class EventActivity extends PurchaseActivity implements IDataCallback, IEventActivity
{
	private Event event;

	@Override
	public Event getEvent()
	{
		return event;
	}

	@Override
	public void setEvent(Event value)
	{
		event = value;
	}

	/**
	 * A value above 0 makes onCreate load the event through activityContainer instead of using the
	 * application's event.
	 */
	private int eventId;

	public void setEventId(int value)
	{
		eventId = value;
	}

	/**
	 * Deep-link targets read from intent extras. checkDeepLink opens each target above 0 and then
	 * resets it to 0, so a later setupEvent does not open it again.
	 */
	private int messageId;
	private int gameId;
	private int teamId;
	private int divisionId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Extras are read before super.onCreate, and getExtras must not be null. A missing int
		// extra reads as 0, which skips that target.
		setEventApplication((Application) getIntent().getExtras().getParcelable(Application.class.getName()));
		setEventId(getIntent().getExtras().getInt("eventId"));
		gameId = getIntent().getExtras().getInt(getString(R.string.gameid));
		messageId = getIntent().getExtras().getInt(getString(R.string.messageid));
		teamId = getIntent().getExtras().getInt(getString(R.string.teamid));
		divisionId = getIntent().getExtras().getInt(getString(R.string.divisionid));

		// The layout is set after super.onCreate, so the toolbar and drawer lookups below depend
		// on R.layout.drawer.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.drawer);

		Toolbar toolbar = findViewById(R.id.action_bar);
		setSupportActionBar(toolbar);

		// With an id, setupEvent runs later from getData with the loaded response; otherwise it
		// runs here with the event already in the application.
		if (eventId > 0)
		{
			activityContainer.url = Urls.getEventUrl(eventId, this.getBaseContext());
			activityContainer.dataCallback = this;
			activityContainer.loadData();
		}
		else
		{
			setupEvent(getEventApplication().getEvent());
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setDisplayUseLogoEnabled(true);

		getSupportActionBar().setTitle("");

		drawerManager.init(this, toolbar);
	}

	@Override
	public ComponentName getComponentName()
	{
		return new ComponentName(getApplicationContext(), EventActivity.class);
	}

	@Override
	public void getData(String message, String url)
	{
		// Without an application the response is ignored and the drawer is not filled.
		if (getEventApplication() != null)
		{
			JSONObject jsonObject;
			try
			{
				// The response must be an object with both Event and EventUpgrade members. If
				// either is missing, a JSONException is thrown and the generic error dialog is
				// shown.
				jsonObject = (JSONObject) activityContainer.parseResponse();
				Event event = Event.getEvent(jsonObject.getJSONObject("Event"));
				Event.getEvent(jsonObject.getJSONObject("EventUpgrade"));

				setupEvent(event);

				// These saved ids are cleared again in onDestroy.
				Utility.saveUserPreference("PREVIOUS_EVENT_ID", String.valueOf(event.getId()), this.getBaseContext());
				Utility.saveUserPreference("PREVIOUS_SPORT_ID", String.valueOf(event.getSportId()), this.getBaseContext());
			}
			catch (JSONException e)
			{
				Utility.showDialog(getString(R.string.unhandlederror), getString(R.string.ok), this);
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning true without inflating anything leaves the toolbar menu empty.
		return true;
	}

	public void launchGame(int gameId)
	{
		ApplicationGameFragment fragment = new ApplicationGameFragment();
		fragment.setGameId(gameId);
		updateView(fragment);
	}

	public void launchTeam(int divisionId, int teamId)
	{
		ApplicationTeamFragment fragment = new ApplicationTeamFragment();
		fragment.setTeamId(teamId);
		fragment.setDivisionId(divisionId);
		// The team screen receives the event already set on this activity.
		fragment.setEvent(getEvent());
		updateView(fragment);
	}

	/**
	 * Drawer entries are appended in display order: fixed sections first, then entries gated by
	 * event flags or non-null page addresses, then the website, the event's links and the about
	 * entry. Entries holding a fragment open inside the content frame through menuClick. Entries
	 * holding an address open in another app.
	 */
	private void setupEvent(Event event)
	{
		setEvent(event);

		EventFragment eventFragment = new EventFragment();

		drawerManager.Titles.add(new DrawerItem(getString(R.string.home), R.string.icon_home, 0.0F, eventFragment));
		drawerManager.Titles.add(new DrawerItem(getString(R.string.divisions), R.string.icon_divisions, 0.0F, new DivisionsFragment()));
		EventTeamsFragment fragment = new EventTeamsFragment();
		fragment.setEvent(event);
		// The label is the participant type plus s, so a type of Team gives Teams.
		drawerManager.Titles.add(new DrawerItem(event.getParticipantType() + "s", R.string.icon_teams, 0.0F, fragment));
		drawerManager.Titles.add(new DrawerItem(getString(R.string.venues), R.string.icon_venues, 0.0F, new VenuesFragment()));
		if (event.isShowSubscriptions())
		{
			SubscriptionFragment subscriptionFragment = new SubscriptionFragment();
			subscriptionFragment.setEvent(getEvent());
			drawerManager.Titles.add(new DrawerItem(getString(R.string.notifications), R.string.icon_notifications, 0.0F, subscriptionFragment));
			SubscriptionsFragment subFrag = new SubscriptionsFragment();
			subFrag.setPhoneNumber(Utility.getUserPreference("SUBSCRIPTION_PHONE_NUMBER", this
					.getBaseContext()));
			subFrag.setEmail(Utility.getUserPreference("SUBSCRIPTION_EMAIL", this
					.getBaseContext()));
			subFrag.setEvent(event);
			drawerManager.Titles.add(new DrawerItem(getString(R.string.following), R.string.icon_following, 0.0F, subFrag));
		}
		if (event.isShowSponsors())
		{
			drawerManager.Titles.add(new DrawerItem(getString(R.string.sponsors), R.string.icon_sponsors, 0.0F, new SponsorsFragment()));
		}
		drawerManager.Titles.add(new DrawerItem(getString(R.string.messages), R.string.icon_messages, 0.0F, new MessagesFragment()));
		if (event.isShowPitchingLog())
		{
			WebFragment webFragment = new WebFragment();
			webFragment.setWebsite(event.redirectUrl());
			webFragment.setCustomTitle(getString(R.string.pitchinglog));
			drawerManager.Titles.add(new DrawerItem(getString(R.string.pitchinglog), R.string.icon_external, 0.0F, webFragment));
		}
		drawerManager.Titles.add(new DrawerItem(getString(R.string.documents), R.string.icon_documents, 0.0F, new DocumentsFragment()));

		if (event.getRegistrationWebsite() != null)
		{
			WebFragment webFragment = new WebFragment();
			webFragment.setWebsite(event.getRegistrationWebsite());
			webFragment.setCustomTitle(getString(R.string.register));
			drawerManager.Titles.add(new DrawerItem(getString(R.string.register), R.string.icon_external, 0.0F, webFragment));
		}
		drawerManager.Titles.add(new DrawerItem(getString(R.string.contact), R.string.icon_contact, 0.0F, new ContactFragment()));
		if (event.getTwitterPage() != null)
		{
			// Social entries hold the page address rather than a fragment, so menuClick opens them
			// with ACTION_VIEW.
			drawerManager.Titles.add(new DrawerItem(getString(R.string.twitter), R.string.icon_twitter, 0.0F, event.getTwitterPage()));
		}
		if (event.getFacebookPage() != null)
		{
			drawerManager.Titles.add(new DrawerItem(getString(R.string.facebook), R.string.icon_facebook, 0.0F, event.getFacebookPage()));
		}
		if (event.getInstagramPage() != null)
		{
			drawerManager.Titles.add(new DrawerItem(getString(R.string.instagram), R.string.icon_instagram, 0.0F, event.getInstagramPage()));
		}
		WebFragment webFragment = new WebFragment();
		webFragment.setWebsite(event.getWebsite());
		webFragment.setCustomTitle(getString(R.string.website));
		drawerManager.Titles.add(new DrawerItem(getString(R.string.website), R.string.icon_external, 0.0F, webFragment));
		// Each link becomes its own web entry titled with the link's name, in list order.
		for (Link link : event.getLinks())
		{
			WebFragment linkFragment = new WebFragment();
			linkFragment.setWebsite(link.getWebsite());
			linkFragment.setCustomTitle(link.getName());
			drawerManager.Titles.add(new DrawerItem(link.getName(), R.string.icon_external, 0.0F, linkFragment));
		}
		drawerManager.Titles.add(new DrawerItem(getString(R.string.aboutapp), R.string.icon_external, 0.0F, getEventApplication().getExposureWebsite()));

		// The drawer is refreshed before the home fragment is shown, so the full menu is available
		// as soon as the event appears.
		drawerManager.updateTitles(this);
		updateView(eventFragment);

		// Each sport whose type equals the event's sport id sets the background and the event
		// color. If several match, the last one wins; if none match, both stay unchanged.
		for (Sport sport : getEventApplication().getSports())
		{
			if (sport.getType() == event.getSportId())
			{
				Utility.setBackground(sport.getName().toLowerCase(), this);
				event.setColor(sport.getColor());
			}
		}
		// DrawerToggle must already exist here, since this call is not null-checked.
		drawerManager.DrawerToggle.syncState();

		// Deep links run after the home fragment is shown, so they open on top of it.
		checkDeepLink();
	}

	/**
	 * Targets open in the order message, game, team; when several are set, each goes through
	 * updateView in turn and the team screen ends up on top.
	 */
	private void checkDeepLink()
	{
		if (messageId > 0)
		{
			launchMessage(messageId, 0);
			messageId = 0;
		}
		if (gameId > 0)
		{
			launchGame(gameId);
			gameId = 0;
		}
		if (teamId > 0)
		{
			launchTeam(divisionId, teamId);
			teamId = 0;
			divisionId = 0;
		}
	}

	@Override
	public void menuClick(DrawerItem item)
	{
		if (item.getFragment() != null)
		{
			updateView(item.getFragment());
		}
		else
		{
			// Opening an address with ACTION_VIEW throws ActivityNotFoundException if no installed
			// app can handle it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
		}
	}

	@Override
	public String getLicenseKey()
	{
		// Null without an application, which makes isPurchaseSignatureValid reject every purchase.
		return getEventApplication() != null ? getEventApplication().getLicenseKey() : null;
	}

	public void showUpgradeDialog()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		// Yes starts the purchase through PurchaseActivity; No or a tap outside the dialog only
		// cancels it.
		alertDialog.setMessage("Would you like to upgrade to the app?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				EventActivity.this.startPurchase();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});

		AlertDialog alert = alertDialog.create();
		alert.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled here. Because && short-circuits, data is read only for
		// RESULT_OK, and the purchase counts only when its signature verifies against the license
		// key.
		if (1 == requestCode)
		{
			if (Activity.RESULT_OK == resultCode && isPurchaseSignatureValid(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE")))
				dealWithSuccessfulPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"));
			else showUpgradeErrorDialog();
		}
	}

	/**
	 * Decodes the Base64 license key as an X.509 RSA public key and checks the Base64 signature
	 * over the data with SHA1withRSA. The data bytes use the platform default charset, which is
	 * UTF-8 on Android. A null input, invalid Base64 or a key or signature error returns false
	 * instead of throwing.
	 */
	private boolean isPurchaseSignatureValid(String signedData, String signature)
	{
		String key = getLicenseKey();
		if (signedData == null || signature == null || key == null)
			return false;
		try
		{
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(publicKey);
			verifier.update(signedData.getBytes());
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (GeneralSecurityException | IllegalArgumentException e)
		{
			return false;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removes the ids that getData saved for this event.
		Utility.saveUserPreference("PREVIOUS_EVENT_ID", null, this.getApplicationContext());
		Utility.saveUserPreference("PREVIOUS_SPORT_ID", null, this.getApplicationContext());
	}

	/**
	 * Saves the productId from the purchase JSON as PRODUCT_IDENTIFIER; malformed JSON or a
	 * missing productId shows the error dialog instead.
	 */
	private void dealWithSuccessfulPurchase(String purchaseData)
	{
		try
		{
			JSONObject data = new JSONObject(purchaseData);
			Utility.saveUserPreference("PRODUCT_IDENTIFIER", data.getString("productId"), this);
			com.zalnoren.utilities.Utility.showDialog("Upgrade was successful!", "OK", this);
		}
		catch (JSONException e)
		{
			showUpgradeErrorDialog();
			e.printStackTrace();
		}
	}

	private void showUpgradeErrorDialog()
	{
		Utility.showDialog("The upgrade failed for this event!", "OK", this);
	}

	@Override
	protected void dealWithIabSetupFailure()
	{
		// A billing setup failure shows the error and closes this screen.
		showUpgradeErrorDialog();
		finish();
	}

	@Override
	protected void dealWithIabSetupSuccess()
	{
		// Requires an application with an upgrade; Config turns that upgrade's id into the product
		// identifier to buy.
		String purhaseItemIdentifier = Config.getApplicationUpgradeId(getEventApplication().getUpgrade().getId(), this);

		purchaseItem(purhaseItemIdentifier);
	}

	@Override
	protected void dealWithPurchaseSuccess(IabResult result, Purchase purchase)
	{
		super.dealWithPurchaseSuccess(result, purchase);
		// The result code tells the calling activity whether the upgrade was bought before this
		// screen closes.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void dealWithPurchaseFailed(IabResult result)
	{
		super.dealWithPurchaseFailed(result);
		setResult(Activity.RESULT_CANCELED);
		finish();
		showUpgradeErrorDialog();
	}

	@Override
	protected boolean onIabPurchaseFinished(String purchaseItemIdentifier)
	{
		// A finished purchase is accepted only when its identifier matches this event's upgrade
		// id, compared ignoring case.
		return Config.getApplicationUpgradeId(getEventApplication().getUpgrade().getId(), this).equalsIgnoreCase(purchaseItemIdentifier);
	}

}
