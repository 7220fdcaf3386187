/* Stand-in for the Fyber FairBid SDK, which no registry serves: only the members the project calls. */
package com.fyber.fairbid.ads;

public class ImpressionData {
}
