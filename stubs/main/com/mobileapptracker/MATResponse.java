/* Stand-in for the MobileAppTracking SDK's response listener type (only the type is used). */
package com.mobileapptracker;

/**
 * This interface declares no methods, while the MobileAppTracking SDK's declares callbacks for
 * successful and failed requests.
 */
public interface MATResponse {
}
