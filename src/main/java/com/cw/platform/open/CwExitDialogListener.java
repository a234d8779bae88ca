/*
 * Two callbacks, one per exit dialog, so the game can tell the paths apart.
 */
package com.cw.platform.open;

/** Which exit path the exit dialog took. */
public interface CwExitDialogListener {
	void exitByEwanDialog();

	void exitByCpDialog();
}
