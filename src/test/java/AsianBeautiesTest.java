/*
 * Launches the AsianBeauties MIDlet in a headless MicroEmulator, waits for its TorusCanvas, then
 * drives it with key presses and checks the canvas's public fields and painted pixels. start fills
 * midlet and canvas, and every helper reads them, so nothing else may run before it. press sends a
 * key through the emulator's display and then waits on the host's event thread. screen paints the
 * canvas into an offscreen image, so rgb can sample its pixels. Most tests pick a menu row with
 * pick and assert on the state that follows.
 */
import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Each test starts the MIDlet in MicroEmulator, as the phone does, and presses keys through the
 * host's display, as a user does.
 */
public class AsianBeautiesTest {
    /**
     * Raw key codes for the Menu and Ok commands. Unlike arrows and fire, they are sent as they
     * are and not looked up through getKeyCode.
     */
    static final int MENU = -6, OK = -7;
    /**
     * Null until start finds the launched MIDlet showing its canvas.
     */
    AsianBeauties midlet;
    TorusCanvas canvas;

    @Before
    public void start() throws Exception {
        // Remembered so that a MIDlet left over from an earlier test is not taken for the new one.
        MIDlet before = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--usesystemclassloader", "AsianBeauties"});
        // Polls up to 200 times, 50 ms apart, about 10 seconds in all, and stops as soon as the
        // canvas is found.
        for (int i = 0; i < 200 && canvas == null; i++) {
            Thread.sleep(50);
            MIDlet now = MIDletBridge.getCurrentMIDlet();
            if (now != before && now instanceof AsianBeauties
                    && Display.getDisplay(now).getCurrent() instanceof TorusCanvas) {
                midlet = (AsianBeauties) now;
                canvas = (TorusCanvas) Display.getDisplay(now).getCurrent();
            }
        }
        assertNotNull("the MIDlet shows its canvas", canvas);
    }

    @After
    public void stop() {
        // Only ends the MIDlet if it is still current, since exitEndsTheMidlet has already ended
        // it.
        if (MIDletBridge.getCurrentMIDlet() == midlet) midlet.notifyDestroyed();
    }

    /** Presses a key, waits until the host has handled it, then past the 100 ms in which a second press is dropped. */
    void press(int keyCode) throws Exception {
        send(keyCode);
        // A no-op task queued with callSerially runs on the host's event thread after the key sent
        // before it. get throws TimeoutException after 5 seconds, which fails the test.
        FutureTask<Object> handled = new FutureTask<>(() -> null);
        canvas.display.callSerially(handled);
        handled.get(5, TimeUnit.SECONDS);
        // 110 ms clears the 100 ms window with 10 ms to spare.
        Thread.sleep(110);
    }

    void send(int keyCode) {
        // Goes through the emulator's display access, as a device key does, rather than calling
        // keyPressed on the canvas.
        MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().keyPressed(keyCode);
    }

    void press(int... keyCodes) throws Exception {
        for (int keyCode : keyCodes) press(keyCode);
    }

    int key(int gameAction) {
        // Arrow and fire codes come from the canvas's own mapping instead of fixed numbers.
        return canvas.getKeyCode(gameAction);
    }

    /** Opens the popup on the title or in a menu and picks the given row. */
    void pick(int row) throws Exception {
        press(MENU);
        // Each UP adds one to Menu_Popup_NUM, which is 0 when the popup opens. So row n takes n
        // presses: pick(3) presses UP three times.
        for (int i = 0; i < row; i++) press(key(Canvas.UP));
        press(key(Canvas.FIRE));
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // The mask drops alpha, so only the colour is compared.
        return pixel[0] & 0xFFFFFF;
    }

    Image screen() {
        // Painted straight into an image the same size as the screen, so its pixels can be read.
        Image screen = Image.createImage(176, 208);
        canvas.paint(screen.getGraphics());
        return screen;
    }

    @Test
    public void startShowsTheTitleWithMenuAndOk() {
        assertEquals(9, canvas.IMAGE_COUNT);
        assertEquals(1, canvas.EFFECT_NUM);
        assertTrue(canvas.TITLE);
        Image screen = screen();
        assertEquals(rgb(canvas.title, 88, 100), rgb(screen, 88, 100));
        assertEquals(rgb(canvas.Menu, 0, 0), rgb(screen, 10, 200));
        assertEquals(rgb(canvas.Ok, 0, 0), rgb(screen, 165, 200));
    }

    @Test
    public void titleMenuOpensMovesWithWrapAndPicks() throws Exception {
        press(MENU);
        assertTrue(canvas.MenuPopup);
        assertEquals(0, canvas.Menu_Popup_NUM);
        press(key(Canvas.DOWN));
        // DOWN from row 0 wraps to 3, so the popup has rows 0 to 3.
        assertEquals(3, canvas.Menu_Popup_NUM);
        press(key(Canvas.UP));
        assertEquals(0, canvas.Menu_Popup_NUM);
        press(key(Canvas.UP), key(Canvas.UP));
        assertEquals(2, canvas.Menu_Popup_NUM);
        // A second MENU closes the popup without picking.
        press(MENU);
        assertFalse(canvas.MenuPopup);
        press(MENU, key(Canvas.UP), OK);
        assertFalse(canvas.TITLE);
        assertFalse(canvas.MenuPopup);
        assertEquals(1, canvas.MAIN_NUM);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        press(MENU);
        // Uses send, not press, because the MIDlet ends instead of running a queued task. The loop
        // then polls up to 40 × 50 ms for it to leave.
        send(key(Canvas.FIRE));
        for (int i = 0; i < 40 && MIDletBridge.getCurrentMIDlet() == midlet; i++) Thread.sleep(50);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void okOnTheTitleOpensTheViewer() throws Exception {
        press(OK);
        assertFalse(canvas.TITLE);
        assertEquals(2, canvas.MAIN_NUM);
    }

    @Test
    public void galleryMovesTheWindowAndOpensThePicture() throws Exception {
        pick(1);
        assertEquals(1, canvas.MAIN_NUM);
        assertEquals(rgb(canvas.girl_mini_[4], 0, 0), rgb(screen(), 66 + 19, 69 + 23));
        // Steps act on a grid three wide: RIGHT 0→1, DOWN adds 3 (1→4), LEFT 4→3, UP subtracts 3
        // (3→0).
        press(key(Canvas.RIGHT));
        assertEquals(1, canvas.MAIN_girl_num);
        press(key(Canvas.DOWN));
        assertEquals(4, canvas.MAIN_girl_num);
        press(key(Canvas.LEFT));
        assertEquals(3, canvas.MAIN_girl_num);
        press(key(Canvas.UP));
        assertEquals(0, canvas.MAIN_girl_num);
        press(key(Canvas.RIGHT), key(Canvas.FIRE));
        assertTrue(canvas.MAIN_NUM_1View);
        assertTrue(canvas.MAIN_NUM_Action);
        assertEquals(rgb(canvas.girl_[1], 0, 0), rgb(screen(), 88, 104));
        // OK closes the single picture, and a second OK opens it again.
        press(OK);
        assertFalse(canvas.MAIN_NUM_1View);
        press(OK);
        assertTrue(canvas.MAIN_NUM_1View);
    }

    /**
     * Not a test of its own. The viewer and the slideshow share it: the first DOWN still leaves
     * MAIN_NUM_Action true, and the second clears it.
     */
    void downSlidesTheButtonsAwayAndBack() throws Exception {
        press(key(Canvas.DOWN));
        assertTrue(canvas.MAIN_NUM_Action);
        press(key(Canvas.DOWN));
        assertFalse(canvas.MAIN_NUM_Action);
    }

    @Test
    public void viewerStepsThroughThePicturesAndHidesTheButtons() throws Exception {
        pick(2);
        assertEquals(2, canvas.MAIN_NUM);
        // RIGHT, FIRE and OK each step forward one picture, and LEFT steps back one.
        press(key(Canvas.RIGHT));
        assertEquals(1, canvas.MAIN_girl_num);
        press(key(Canvas.FIRE));
        assertEquals(2, canvas.MAIN_girl_num);
        press(OK);
        assertEquals(3, canvas.MAIN_girl_num);
        press(key(Canvas.LEFT));
        assertEquals(2, canvas.MAIN_girl_num);
        downSlidesTheButtonsAwayAndBack();
    }

    @Test
    public void slideshowShowsTheNextPictureEvery2500Ms() throws Exception {
        pick(3);
        assertEquals(3, canvas.MAIN_NUM);
        // Still 0 at about 1500 ms and 1 at about 3000 ms, which brackets the 2500 ms step.
        Thread.sleep(1500);
        assertEquals(0, canvas.MAIN_girl_num);
        Thread.sleep(1500);
        assertEquals(1, canvas.MAIN_girl_num);
        downSlidesTheButtonsAwayAndBack();
    }

    @Test
    public void popupInsideAMenuSwitchesMenusOrReturnsToTheTitle() throws Exception {
        pick(1);
        press(key(Canvas.FIRE));
        assertTrue(canvas.MAIN_NUM_1View);
        pick(2);
        assertEquals(2, canvas.MAIN_NUM);
        pick(1);
        assertEquals(1, canvas.MAIN_NUM);
        assertFalse(canvas.MAIN_NUM_1View);
        // Taken before the pick, so a timer value at or after it shows that entering the slideshow
        // reset it.
        long before = System.currentTimeMillis();
        pick(3);
        assertEquals(3, canvas.MAIN_NUM);
        assertTrue(canvas.MAIN_NUM_3timmer >= before);
        // Row 0 inside a menu returns to the title, while on the title it ends the MIDlet.
        press(MENU, OK);
        assertTrue(canvas.TITLE);
        assertEquals(0, canvas.MAIN_NUM);
    }

    @Test
    public void stepsWrapAroundAtTheEnds() throws Exception {
        pick(1);
        press(key(Canvas.LEFT));
        // LEFT from 0 wraps to 8, the last of nine pictures.
        assertEquals(8, canvas.MAIN_girl_num);
        press(key(Canvas.RIGHT));
        assertEquals(0, canvas.MAIN_girl_num);
        // From 1, UP gives 1−3 = −2, which wraps to 7. DOWN from 7 gives 10, which wraps to 1.
        press(key(Canvas.RIGHT), key(Canvas.UP));
        assertEquals(7, canvas.MAIN_girl_num);
        press(key(Canvas.DOWN));
        assertEquals(1, canvas.MAIN_girl_num);
        pick(2);
        press(key(Canvas.LEFT), key(Canvas.LEFT));
        assertEquals(8, canvas.MAIN_girl_num);
        press(key(Canvas.RIGHT));
        assertEquals(0, canvas.MAIN_girl_num);
        press(key(Canvas.LEFT));
        pick(3);
        // Backdating the timer by 2600 ms makes it older than 2500 ms, so the next step comes
        // within the 200 ms sleep. From 8 it wraps to 0 and MAIN_girl_num_old keeps 8.
        canvas.MAIN_NUM_3timmer -= 2600;
        Thread.sleep(200);
        assertEquals(0, canvas.MAIN_girl_num);
        assertEquals(8, canvas.MAIN_girl_num_old);
    }

    /**
     * Presses the key and paints until the transition ends, all on the host's event thread so no
     * frame of the host's comes between; true when a frame showed new and old pictures at their places.
     */
    boolean transitionMixes(int keyCode, int newAt, int oldAt) throws Exception {
        FutureTask<Boolean> frames = new FutureTask<>(() -> {
            // Called directly, because the whole check already runs as one serial task on the
            // event thread.
            canvas.keyPressed(keyCode);
            int oldColour = rgb(canvas.girl_[canvas.MAIN_girl_num_old], 0, 0);
            int newColour = rgb(canvas.girl_[canvas.MAIN_girl_num], 0, 0);
            boolean mixed = false;
            // Paints at most 40 frames and stops once effect_cnt is -1, which the check treats as
            // the end of the transition.
            for (int frame = 0; frame < 40 && canvas.effect_cnt != -1; frame++) {
                Image screen = screen();
                mixed |= rgb(screen, newAt, newAt) == newColour && rgb(screen, oldAt, oldAt) == oldColour;
            }
            Image screen = screen();
            // Once the transition ends, both the corner and the centre must show the new picture.
            return mixed && rgb(screen, 0, 0) == newColour && rgb(screen, 88, 88) == newColour;
        });
        canvas.display.callSerially(frames);
        return frames.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void effectsDrawOldAndNewPicturesAndEndOnTheNewOne() throws Exception {
        press(OK);
        // Effect 1 should show the new picture at the centre while the old one is still at the
        // corner.
        assertTrue("effect 1 opens the new picture from the centre", transitionMixes(key(Canvas.RIGHT), 88, 0));
        canvas.EFFECT_NUM = 2;
        // transitionMixes does not wait after its key, so this pause clears the 100 ms drop window
        // before the next press.
        Thread.sleep(150);
        assertTrue("effect 2 closes the old picture to the centre", transitionMixes(key(Canvas.RIGHT), 0, 88));
    }

    @Test
    public void aSecondPressWithin100MsIsDropped() throws Exception {
        press(OK);
        // send queues a RIGHT and press follows at once, within 100 ms. Only one step lands, 0→1.
        send(key(Canvas.RIGHT));
        press(key(Canvas.RIGHT));
        assertEquals(1, canvas.MAIN_girl_num);
    }
}
