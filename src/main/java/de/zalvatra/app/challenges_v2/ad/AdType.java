/*
 * Two ad type constants with no data beyond their names.
 */
package de.zalvatra.app.challenges_v2.ad;

public enum AdType {
	SMARTSTREAM,
	AERSERV
}
