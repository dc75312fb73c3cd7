// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves: the device
// supplies it. A Canvas that takes the whole screen, through MIDP 2.0 full-screen mode.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, addCommand here does not throw IllegalStateException.
 */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
