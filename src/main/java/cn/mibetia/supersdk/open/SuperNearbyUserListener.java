/*
 * A single callback for when the nearby-user view closes; SdkCore wraps it in NearbyUserRelay.
 */
package cn.mibetia.supersdk.open;

/**
 * Told when the nearby-user view closes.
 */
public interface SuperNearbyUserListener {

    void onCloseView();
}
