/*
 * Stand-in for the Branch SDK's link properties (Branch 5.x is not served): the app sets none, so
 * a link carries only its object's data.
 */
package io.branch.referral.util;

public class LinkProperties {
}
