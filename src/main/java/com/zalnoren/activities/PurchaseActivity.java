package com.zalnoren.activities;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

/**
 * Drives the billing helper: startPurchase sets it up with the licence key, and purchaseItem buys
 * an item under request code 1. Each outcome goes to its step; a purchase succeeds only when
 * onIabPurchaseFinished accepts the item.
 */
public abstract class PurchaseActivity extends BaseActivity
{
	public static final int PURCHASE_REQUEST_CODE = 1;

	private IabHelper billingHelper;

	public abstract String getLicenseKey();

	public void startPurchase()
	{
		billingHelper = new IabHelper(this, getLicenseKey());
		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			@Override
			public void onIabSetupFinished(IabResult result)
			{
				if (result.isSuccess())
					dealWithIabSetupSuccess();
				else
					dealWithIabSetupFailure();
			}
		});
	}

	public void purchaseItem(String purchaseItemIdentifier)
	{
		billingHelper.launchPurchaseFlow(this, purchaseItemIdentifier, PURCHASE_REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener()
		{
			@Override
			public void onIabPurchaseFinished(IabResult result, Purchase purchase)
			{
				if (result.isSuccess() && purchase != null && PurchaseActivity.this.onIabPurchaseFinished(purchase.getSku()))
					dealWithPurchaseSuccess(result, purchase);
				else
					dealWithPurchaseFailed(result);
			}
		});
	}

	protected void dealWithIabSetupFailure()
	{
	}

	protected void dealWithIabSetupSuccess()
	{
	}

	protected void dealWithPurchaseSuccess(IabResult result, Purchase purchase)
	{
	}

	protected void dealWithPurchaseFailed(IabResult result)
	{
	}

	protected boolean onIabPurchaseFinished(String purchaseItemIdentifier)
	{
		return false;
	}
}
