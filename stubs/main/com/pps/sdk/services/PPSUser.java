/* Stand-in for the PPS game platform's signed-in user (com.pps.sdk.services.PPSUser). */
package com.pps.sdk.services;

public class PPSUser {
    public String uid;
    public String timestamp;
    public String sign;
}
