/*
 * Callback contract for print requests. It reports a ready PDF URL or a print failure, carrying
 * the purchase, and reports success or failure when the result goes by email instead.
 */
package com.calrevel.rest.api;

import com.android.vending.billing.util.Purchase;
import com.calrevel.model.Score;

public interface PrintListener {
	
	public void onPrintReady(Score score, Purchase purchase, String pageUrl);

	public void onPrintFailed(Purchase purchase, String error);
	
	public void onEmailSent();
	
	public void onEmailFailed(String email);
}
