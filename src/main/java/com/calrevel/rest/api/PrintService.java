/*
 * Builds a JSON print request for a score and posts it to the score's API URI. The request carries
 * transposition, mode, instrument, device id, optional purchase details, an optional email and an
 * optional page list. Whether email is null decides both what the server is asked for and which
 * listener method reports the outcome. Email requests end in onEmailSent or onEmailFailed; all
 * others end in onPrintReady or onPrintFailed. Failures are also logged through ErrorLogger and
 * JellyApp, together with whatever purchase information is present.
 */
package com.calrevel.rest.api;

import android.content.Context;
import android.provider.Settings;

import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.calrevel.JellyApp;
import com.calrevel.bass.R;
import com.calrevel.model.Score;
import com.calrevel.rest.RestClient;
import com.calrevel.rest.response.PrintResponse;
import com.calrevel.rest.service.PrintApi;
import com.calrevel.utils.ErrorLogger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PrintService extends RestClient {
	
	PrintApi api;
	PrintListener listener;

	public PrintService(Context context) {
		super(context);
		api = restAdapter.create(PrintApi.class);
	}
	
	public void setListener(PrintListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Convenience overload with no purchase and no details, so the sku, token, currency and charge
	 * fields are never sent.
	 */
	public void requestPrint(Score score, int type, int transposition, int instrument, String[] pages, String email){
		requestPrint(score, type, transposition, instrument, pages, null, null, email);
	}
	
	public void requestPrint(final Score score, int type, int transposition, int instrument, String[] pages, final Purchase purchase, final SkuDetails details, final String email){
		
		JsonObject jsonObj = new JsonObject();
		jsonObj.addProperty("transposition", transposition);
		jsonObj.addProperty("mode", type);
		// Instrument indices 0, 1 and 2 are sent as 1, 2 and 3; for example instrument 1 gives
		// "instr": 2. Any other index leaves "instr" out entirely.
		switch (instrument) {
		case 0:jsonObj.addProperty("instr", 1);break;
		case 1:jsonObj.addProperty("instr", 2);break;
		case 2:jsonObj.addProperty("instr", 3);break;
		}
		jsonObj.addProperty("platform", "android");
		jsonObj.addProperty("appname", "com.calrevel.bass");
		// The device's ANDROID_ID is sent as "cuid".
		jsonObj.addProperty("cuid", Settings.Secure.getString(contextRef.get().getContentResolver(), Settings.Secure.ANDROID_ID));
		
		// The purchase fields are added only when both purchase and details are present; with
		// either one missing, none of them are sent.
		if (purchase != null && details != null) {
			jsonObj.addProperty("sku", details.a());
			jsonObj.addProperty("token", purchase.d());
			jsonObj.addProperty("currency",details.c());
			// The charge value is sent as a JSON string, not a number, because of the string
			// concatenation.
			jsonObj.addProperty("charge", ""+(details.d()));
		}
		
		if (email != null) {
			jsonObj.addProperty("email", email);
		}
		
		// Each page string becomes one element of the "tracks" array, in the order given; a null
		// array omits the field, while an empty array sends [].
		if (pages != null) {
			JsonArray pagesArray = new JsonArray();
			for (int i =0; i< pages.length; i++) {
				pagesArray.add(new JsonPrimitive(pages[i]));
			}
			jsonObj.add("tracks", pagesArray);
		}
        // The full request body is logged as an event before the call is made.
        JellyApp.logEvent(contextRef.get(),"retrieveUrlPdf",    new String[][]{{"jsonObject",jsonObj.toString()}});

        api.printScore(score.getApiUri(), jsonObj, new Callback<PrintResponse>() {

			@Override
			public void success(PrintResponse response, Response arg1) {
				// A non-null email means the server delivers the result by email, so no PDF URL is
				// passed on.
				if(email!=null){
					if (listener != null) {
						listener.onEmailSent();
					}
				}else{
					if (listener != null) {
						listener.onPrintReady(score, purchase,response.getPdfUrl());
					}
				}
				
			}

			@Override
			public void failure(RetrofitError error) {
				ErrorLogger.log(error);

                JellyApp.logException(contextRef.get(), "print network exception", error);
                // The placeholders stay in the log when purchase or details is null, so the event
                // always carries both keys.
                String[] key = new String[] {"returnedPurchase", "null - unavailable"};
                String[] key1 = new String[] {"returnedDetails", "null - unavailable"};

				if (purchase != null) {
                    key = new String[]{"returnedPurchase", purchase.e()};
                }
                if(details != null){
                    key1 = new String[]{"returnedDetails", details.toString()};
                }

                JellyApp.logEvent(contextRef.get(), "print network error", new String[][]{key, key1});

				// The same email test as on success selects which failure callback the listener
				// gets.
				if(email!=null){
					if (listener != null) {
						listener.onEmailFailed(email);
					}
				}else {

					if (listener != null) {
						listener.onPrintFailed(purchase, getString(R.string.An_error_occured_during_print_request));
					}
				}
			}
		});
	}

}
