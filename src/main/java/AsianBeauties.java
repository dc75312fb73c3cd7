import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AsianBeauties extends MIDlet {
    public AsianBeauties() {
    }

    /**
     * Starts up the game by initializing the Display
     * and setting the current screen to Canvas.
     * 
     * This method is called on every restart, so there 
     * must be no initialization code that should be only 
     * executed once.
     */
    public void startApp() {
        Display display = Display.getDisplay(this);
	// A fresh TorusCanvas is built on each start, so resuming after a pause begins with new canvas
	// state.
	display.setCurrent(new TorusCanvas(this));
    }

    public void pauseApp() {}

    /**
     * Nothing is held here that needs releasing on exit.
     */
    public void destroyApp(boolean unconditional) {}


}
