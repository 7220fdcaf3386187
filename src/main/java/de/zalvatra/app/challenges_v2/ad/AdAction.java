/*
 * Ad lifecycle steps passed to tracking; value holds a readable label, and ERROR.value is also
 * used to build error event names.
 */
package de.zalvatra.app.challenges_v2.ad;

public enum AdAction {
	REQUEST("Ad request"),
	PASSBACK("Ad passback"),
	SHOWING("Ad started showing"),
	SHOWN("Ad shown successfully"),
	CLICKED("Ad clicked"),
	CANCELLED("Ad cancelled"),
	ERROR("Ad error");
	
	public final String value;
	
	AdAction(String value) {
		this.value = value;
	}

}
