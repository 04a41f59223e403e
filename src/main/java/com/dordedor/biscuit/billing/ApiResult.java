/*
 * Pairs a response code with a message that already includes the code's description, built once in
 * the constructor. Any code other than 0, including every negative helper code, counts as a
 * failure.
 */
package com.dordedor.biscuit.billing;

/**
 * The outcome of a billing operation: a Play billing response code (0 = OK, 1..8) or one of
 * PurchaseManager's own codes (-1001 and below), with a message naming both.
 */
public class ApiResult {
	private static final String[] PLAY_CODES = { "0:OK", "1:User Canceled", "2:Unknown", "3:Billing Unavailable",
			"4:Item unavailable", "5:Developer Error", "6:Error", "7:Item Already Owned", "8:Item not owned" };
	private static final String[] HELPER_CODES = { "0:OK", "-1001:Remote exception during initialization",
			"-1002:Bad response received", "-1003:Purchase signature verification failed",
			"-1004:Send intent failed", "-1005:User cancelled", "-1006:Unknown purchase response",
			"-1007:Missing token", "-1008:Unknown error", "-1009:Subscriptions not available",
			"-1010:Invalid consumption attempt" };

	private final int response;
	private final String message;

	public ApiResult(int response, String message) {
		this.response = response;
		this.message = message + " (response: " + describe(response) + ")";
	}

	/**
	 * Helper codes index the table by -1000 - code: -1003 gives index 3, "-1003:Purchase signature
	 * verification failed". A helper code past the table becomes "code:Unknown IAB Helper Error".
	 * Other codes use PLAY_CODES only for 0 to 8; 9 or -5 give "9:Unknown" or "-5:Unknown".
	 */
	static String describe(int code) {
		if (code <= -1000) {
			int index = -1000 - code;
			return index < HELPER_CODES.length ? HELPER_CODES[index] : code + ":Unknown IAB Helper Error";
		}
		return code >= 0 && code < PLAY_CODES.length ? PLAY_CODES[code] : code + ":Unknown";
	}

	public int getResponse() {
		return response;
	}

	public boolean isFailure() {
		return response != PurchaseManager.BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public String toString() {
		return "IabResult: " + message;
	}
}
