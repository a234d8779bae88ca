package cn.mibetia.supersdk.view;

/**
 * What ViewController does with the SuperSDK's own float.
 */
public enum FloatAction {
    /** Show the float at its default place, the left middle of the screen. */
    DEFAULT_ACTION,
    /** Take the float off the screen. */
    HIDE_ACTION
}
