// Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves: the device
// supplies it. The backlight is the device's own and no machine here has one, so this does nothing.
package com.nokia.mid.ui;

public class DeviceControl {
    /**
     * Ignores both arguments, where Nokia's DeviceControl sets the backlight.
     */
    public static void setLights(int num, int level) {
    }
}
