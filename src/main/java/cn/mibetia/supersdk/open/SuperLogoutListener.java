/*
 * The two ways a logout ends; with no channel, SdkCore always takes the exit-dialog path.
 */
package cn.mibetia.supersdk.open;

/**
 * Result of SuperPlatform.logout: the game shows its own exit dialog, or exits.
 */
public interface SuperLogoutListener {

    void onGamePopExitDialog();

    void onGameExit();
}
