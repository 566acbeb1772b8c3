package com.calrevel.rest.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a print request: where the PDF can be downloaded.
 */
public class PrintResponse {
	@SerializedName("pdf_url")
	String pdfUrl;

	public String getPdfUrl() {
		return pdfUrl;
	}
}
