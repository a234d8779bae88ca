/* Stand-in for the MobileAppTracker SDK's server-response listener type. */
package com.mobileapptracker;

public interface MATResponse {
}
