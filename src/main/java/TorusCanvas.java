/*
 * Drives a full-screen image viewer on a MIDP canvas. The constructor reads the image count and
 * transition number from /imgcount.dat, loads every picture and menu graphic, and picks the start
 * screen. Painting and timing form a loop: each paint ends by handing the canvas to
 * display.callSerially. That runs run(), which asks for the next repaint and then waits out the
 * rest of the frame. keyPressed only changes shared fields such as TITLE, MenuPopup, MAIN_NUM,
 * MAIN_girl_num and effect_cnt. paint reads them on the next frame to draw the title, a thumbnail
 * grid, a single viewer with transitions, or a timed slideshow.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * paint chooses the screen in a fixed order: logo first, then TITLE, then MAIN_NUM. keyPressed
 * ignores every key while logo is true.
 */
class TorusCanvas extends FullCanvas implements Runnable, CommandListener { 
    // ** 로고 관련 수정 ** //
    private int logoType;
    /**
     * HANDY plays the multi-frame L1 to L5 animation, JAMBA shows one full-screen frame of
     * jamba.png, and NONE goes straight to the title.
     */
    private final int HANDY = 10; 
    private final int JAMBA = 20;
    private final int NONE  = 30;
    /////////////////////////////////////////////////////////
    
    // ** 이미지 파일의 갯수와 효과 번호는 /imgcount.dat 에서 읽어옵니다 ** //
    int IMAGE_COUNT = 0;
    /**
     * Picks the transition paint uses when the picture changes: 0 cuts at once, 1 grows a clip
     * square from the centre over the old picture, and 2 shrinks one over the new picture.
     */
    int EFFECT_NUM = 0;
    /**
     * imgcount.dat holds two signed bytes: the image count, then the effect number. Any failure,
     * such as a missing file, leaves IMAGE_COUNT at its previous value, which is 0 when called
     * from the constructor, and EFFECT_NUM at 0, which means no transition.
     */
    public void checkImageCount(){
        InputStream imgInputStream = null;
        EFFECT_NUM = 0;
        try{
            imgInputStream = getClass().getResourceAsStream("/imgcount.dat");
            // One-byte buffer reused for both reads; Java bytes are signed, so only stored values
            // 0 to 127 arrive unchanged.
            byte[] data = new byte[1];
            imgInputStream.read(data, 0, 1);
            IMAGE_COUNT = data[0];
            imgInputStream.read(data, 0, 1);
            EFFECT_NUM = data[0];
        }catch(Exception ex){
        }
        
        // Closing sits in its own try so it runs whether or not reading failed; when the resource
        // is absent, getResourceAsStream gives null and the resulting exception is swallowed here.
        try{
            imgInputStream.close();
        }catch(Exception ex){
        }
    }
    ////////////////////////////////////////////////////////////////////
    
    // 종료버튼 생성 
    static private Command exitCmd = new Command("종료", Command.EXIT, 1); 

    public      int width, height; 
    AsianBeauties midlet; 
    Display display; 
    private Thread thread; 
    
    int Menu_Popup_Color = 0;
    /**
     * Highlighted popup row, 0 to 3. Row 0 exits the app on the title or returns to the title
     * elsewhere, and rows 1 to 3 become MAIN_NUM.
     */
    int Menu_Popup_NUM = 0;
    /**
     * Index of the current picture in girl_ and girl_mini_; every navigation step keeps it in 0 to
     * IMAGE_COUNT-1.
     */
    int MAIN_girl_num = 0;
    /**
     * Picture shown before the last move; transitions 1 and 2 draw it under or over the new
     * picture.
     */
    int MAIN_girl_num_old = 0;
    /**
     * Current screen while TITLE is false: 1 is the thumbnail grid, 2 the single viewer and 3 the
     * slideshow. It is set to 0 together with TITLE when popup row 0 returns to the title.
     */
    int MAIN_NUM = 0;
    /**
     * Step of the bar slide animation. paint draws steps 0 to 4 and counts past them, so at 5 none
     * of the bar is drawn.
     */
    int MAIN_NUM_Action_NUM = 0;
    /**
     * True while the bottom bar is sliding away or hidden. False shows the bar at rest, and only
     * then can the popup be drawn.
     */
    boolean MAIN_NUM_Action = false;
    /**
     * In MAIN_NUM 1, true shows one full picture instead of the grid and hides the arrows.
     */
    boolean MAIN_NUM_1View = false;
    /**
     * Counts logo frames while logo is true; in MAIN_NUM 3, paint overwrites it with the
     * milliseconds since MAIN_NUM_3timmer.
     */
    int time = 0;
    /**
     * Transition progress: -1 means idle and 0 means a transition starts on the next paint.
     * Positive values are half the side of the clip square, in pixels.
     */
    int effect_cnt = 0;
    
    Image title = null;
    Image Menu = null;
    Image Menu_Popup = null;
    Image Ok = null;
    Image window = null;
    Image up = null;
    Image down = null;
    Image right = null;
    Image left = null;
    
    Image L1 = null;
    Image L2 = null;
    Image L3 = null;
    Image L4 = null;
    Image L5 = null;
    
    Image jamba = null;
    
    /**
     * Full pictures /girlN.png and thumbnails /girlminiN.png, with N from 0 to IMAGE_COUNT-1, all
     * loaded in the constructor.
     */
    Image girl_[] = null;
    Image girl_mini_[] = null;
    /**
     * logo and TITLE choose the top level of paint; the constructor sets both, and the end of a
     * logo flips both together.
     */
    boolean logo;
    boolean TITLE;
    boolean MenuPopup = false;
    /**
     * Target frame time in milliseconds for run(): 50 during the logo, 100 afterwards.
     */
    int MILLIS_PER_TICK = 100;
    /**
     * Four popup row labels. paint shows m_img[3 - Menu_Popup_NUM], so row 0 uses m_img[3] and row
     * 3 uses m_img[0].
     */
    Image m_img[] = null;

    public TorusCanvas(AsianBeauties midlet) {

        width = getWidth(); 
        // width comes from the canvas, but height is fixed at 208, and the grid screen paints a
        // fixed 176 by 208 area, so layouts assume that screen size.
        height = 208; 

        thread = null; 

        // Starting at zero lets the first key press pass the 100 ms debounce, since
        // currentTimeMillis is far larger than 100.
        double_event = 0;
        
        // ** 로고 관련 수정 ** //
        logoType = NONE;
        /////////////////////////////////////////////////////////
        
        // ** 이미지 파일의 갯수에 맞춰 배열을 만듭니다 ** //
        checkImageCount();
        // The arrays are sized from IMAGE_COUNT, so checkImageCount must run first; a count of 0
        // gives empty arrays and skips both loading loops.
        girl_ = new Image[IMAGE_COUNT];
        girl_mini_ = new Image[IMAGE_COUNT];
        // One label image per popup row.
        m_img = new Image[4];
        ////////////////////////////////////////////////////////////////////
    

        try{
            // Any failed load jumps to the catch below and is rethrown as a RuntimeException, so
            // construction does not finish with images missing.
            title = Image.createImage("/title.png");
            Menu = Image.createImage("/menu_box.png");
            Menu_Popup = Image.createImage("/main_menu.png");
            Ok = Image.createImage("/ok_box.png");
            window = Image.createImage("/window.png");
            up = Image.createImage("/up.png");
            down = Image.createImage("/down.png");
            right = Image.createImage("/right.png");
            left = Image.createImage("/left.png");
            
            
            // ** 해당 어플리케이션의 이미지 파일의 갯수에 맞춰 로딩함 ** //
            for(int i = 0;i < girl_.length;i++){
                girl_[i] = Image.createImage("/girl" + i + ".png");
            }

            for(int i = 0;i < girl_mini_.length;i++){
                girl_mini_[i] = Image.createImage("/girlmini" + i + ".png");
            }
            
            for(int i= 0;i < m_img.length;i++){
                m_img[i] = Image.createImage("/menu" + i + ".png");
            }
            ////////////////////////////////////////////////////////////////////
            
            // ** 로고 관련 수정 ** //
            if(logoType == HANDY){
                logo = true;
                TITLE = false;
                L1 = Image.createImage("/L1.png");
                L2 = Image.createImage("/L2.png");
                L3 = Image.createImage("/L3.png");
                L4 = Image.createImage("/L4.png");
                L5 = Image.createImage("/L5.png");
            }else if(logoType == JAMBA){
                logo = true;
                TITLE = false;
                jamba = Image.createImage("/jamba.png");
            }else{
                // NONE path: no logo images are loaded, and the first paint shows the title.
                // Because the constructor sets logoType to NONE, this is the path startup takes.
                logo = false;
                TITLE = true;
            }
            /////////////////////////////////////////////////////////            
        }catch(Exception ex){
            // Only the message text of the failure is carried into the new exception.
            throw new RuntimeException(ex.toString());
        }
        this.midlet = midlet; 

        // paint and the logo methods pass this canvas to display.callSerially, which runs run()
        // after the current paint completes.
        display = Display.getDisplay(midlet); 
    } 

    /**
     * Handles one frame of timing per call and does not loop itself. The loop comes from paint
     * scheduling this method again through callSerially.
     */
    public void run() { 
        // repaints the screen and then waits so that one frame takes
        // at least MILLIS_PER_TICK milliseconds.
        
        if(logo){
            // Although the logo uses 50 ms, delta below always comes out at 60 or more, so during
            // the logo this method never waits and only yields.
            MILLIS_PER_TICK = 50;
        }else{
            MILLIS_PER_TICK = 100;
        }

        try { 
            long delta = System.currentTimeMillis(); 
            // Moving the start 60 ms earlier takes 60 ms off every wait. For example, with a 100
            // ms tick and a repaint call taking 10 ms, delta becomes 70 and the thread waits 30
            // ms.
            delta -= 60; 
            
            // repaint only queues a full-area paint; the frame is drawn later, and that paint
            // schedules the next run().
            repaint(0,0,width,height);

            delta = System.currentTimeMillis() - delta; 
            if (delta < MILLIS_PER_TICK) { 
                synchronized(this) { 
                    // A timed wait on this object works here as a sleep, since no notify call
                    // appears in this class.
                    this.wait(MILLIS_PER_TICK-delta); 
                } 
            } else {

                // yield the thread. This will help a bit if we're hogging
                // cpu time. This way it's more fair between us and other
                // applications.
                Thread.yield(); 
            } 

        } catch (InterruptedException ie) {
        } 
    } 

    // a variable to disreguard double events from emulator
    long double_event;

    /**
     * Applies one key press to the shared screen state and draws nothing itself. Branches are
     * tried in order: soft key -6, then soft key -7 with the popup closed, then the four
     * directions, then FIRE or -7 with the popup open.
     */
    public void keyPressed(int keyCode) { 
        long t = System.currentTimeMillis(); 
        // A press within 100 ms of the last accepted one is dropped. Presses at 1000 and 1050 keep
        // only the first, while one at 1100 is accepted; dropped presses do not move the reference
        // time.
        if (t-double_event < 100) return;
        double_event = t;

        // game action
        int action = getGameAction(keyCode); 
        
        if(logo){
            // During a logo both codes become 0, which matches neither soft key nor any Canvas
            // game action constant, so every branch below is skipped.
            keyCode = 0;
            action = 0;
        }

        // -6 and -7 are the raw soft-key codes this handset uses, and the comment beside -7 notes
        // that it may differ per device. -6 toggles the popup and always reopens it at row 0.
        if(keyCode == -6){  // Menu_Popup
            if(MenuPopup){
                MenuPopup = false;
            }else{
                // Opening the popup stops the bar animation, because paint draws the popup only
                // while MAIN_NUM_Action is false.
                MAIN_NUM_Action = false;
                MenuPopup = true;
                Menu_Popup_NUM = 0;
            }
        }else if(keyCode == -7 && !MenuPopup){  // 사용하시는 핸드폰 기종에 따라 이 값을 바꿔주심이 필요합니다.
            // On the title, the right soft key skips the popup and opens the single viewer
            // (MAIN_NUM 2) at the current picture.
            if(TITLE){
                TITLE = false;
                MAIN_NUM = 2;
                MenuPopup = false;
            }else{
                // MAIN_NUM 3 has no case here, so this key does nothing during the slideshow.
                switch(MAIN_NUM){
                case 1:
                    // In the grid this toggles single view; entering it also starts the bar slide
                    // so the buttons move off the full picture.
                    if(MAIN_NUM_1View){
                        MAIN_NUM_1View = false;
                        MAIN_NUM_Action = false;
                    }else{
                        MAIN_NUM_1View = true;
                        MAIN_NUM_Action = true;
                        MAIN_NUM_Action_NUM = 0;
                        MenuPopup = false;
                    }
                    break;
                
                case 2:
                    // Steps forward one picture with wrap: with IMAGE_COUNT 5, index 4 goes to 5
                    // and resets to 0. effect_cnt 0 starts the transition away from
                    // MAIN_girl_num_old.
                    MAIN_girl_num_old = MAIN_girl_num;
                    MAIN_girl_num++;
                    if(MAIN_girl_num == IMAGE_COUNT)MAIN_girl_num = 0;
                    effect_cnt = 0;
                    break;
                    
                }
            }
        
        
        }else if (action == Canvas.UP) {
            // On the title, UP only moves the popup highlight; with the popup closed it does
            // nothing.
            if(TITLE){
                if(MenuPopup){
                    // UP raises the row number and wraps from 3 to 0. Higher rows are drawn higher
                    // on screen, so the highlight moves up.
                    if(Menu_Popup_NUM < 3)Menu_Popup_NUM++;
                    else Menu_Popup_NUM = 0;
                }
            }else{
                if(MenuPopup){
                    if(Menu_Popup_NUM < 3)Menu_Popup_NUM++;
                    else Menu_Popup_NUM = 0;
                }else{
                    switch(MAIN_NUM){
                    case 1:
                        if(!MAIN_NUM_1View){
                            MAIN_girl_num_old = MAIN_girl_num;
                            // Grid rows hold three thumbnails, so UP subtracts 3 and wraps by
                            // adding IMAGE_COUNT. With 9 images, index 1 becomes -2 and then 7,
                            // the same column in the bottom row.
                            MAIN_girl_num-=3;
                            if(MAIN_girl_num < 0){
                                MAIN_girl_num+=IMAGE_COUNT;
                            }
                            effect_cnt = 0;
                        }
                        break;
                    }
                }
            }
            
        }else if (action == Canvas.DOWN) {
            if(TITLE){
                if(MenuPopup){
                    // DOWN lowers the row number and wraps from 0 to 3.
                    if(Menu_Popup_NUM > 0)Menu_Popup_NUM--;
                    else Menu_Popup_NUM = 3;
                }
            }else{
                if(MenuPopup){
                    if(Menu_Popup_NUM > 0)Menu_Popup_NUM--;
                    else Menu_Popup_NUM = 3;
                }else{
                    switch(MAIN_NUM){
                    case 1:
                        if(!MAIN_NUM_1View){
                            MAIN_girl_num_old = MAIN_girl_num;
                            MAIN_girl_num+=3;
                            // Wraps with a remainder, using IMAGE_COUNT as the divisor. With 9
                            // images, index 7 becomes 10 and then 1, the same column in the top
                            // row.
                            MAIN_girl_num %= IMAGE_COUNT;
                            effect_cnt = 0;
                        }
                        break;
                        
                    case 2:
                        // In the viewer and the slideshow, DOWN toggles the bar. Starting the
                        // slide resets it to step 0, and stopping it shows the bar at rest again.
                        if(MAIN_NUM_Action){
                            MAIN_NUM_Action = false;
                        }else{
                            MAIN_NUM_Action = true;
                            MAIN_NUM_Action_NUM = 0;
                            MenuPopup = false;
                        }
                        break;

                    case 3:
                        if(MAIN_NUM_Action){
                            MAIN_NUM_Action = false;
                        }else{
                            MAIN_NUM_Action = true;
                            MAIN_NUM_Action_NUM = 0;
                            MenuPopup = false;
                        }
                        break;
                    }
                }
            }
        } else if (action == Canvas.RIGHT) {
            // RIGHT and LEFT do nothing on the title or while the popup is open.
            if(TITLE){
                
            }else{
                if(MenuPopup){
                    
                }else{
                    switch(MAIN_NUM){
                    case 1:
                        if(!MAIN_NUM_1View){
                            MAIN_girl_num_old = MAIN_girl_num;
                            // Steps right by one and wraps from the last picture to 0, so repeated
                            // presses walk the grid row by row.
                            if(MAIN_girl_num != IMAGE_COUNT-1)MAIN_girl_num++;
                            else MAIN_girl_num = 0;
                            effect_cnt = 0;
                        }
                        break;
                        
                    // In the viewer, RIGHT steps forward like the right soft key. MAIN_NUM 3 has
                    // no case, so direction keys cannot move the slideshow.
                    case 2: 
                        MAIN_girl_num_old = MAIN_girl_num;
                        MAIN_girl_num++;
                        if(MAIN_girl_num == IMAGE_COUNT)MAIN_girl_num = 0;
                        effect_cnt = 0;
                        break;
                    }
                }
            }
        } else if (action == Canvas.LEFT) {
            if(TITLE){
                
            }else{
                if(MenuPopup){
                    
                }else{
                    switch(MAIN_NUM){
                    case 1:
                        if(!MAIN_NUM_1View){
                            MAIN_girl_num_old = MAIN_girl_num;
                            // Steps left by one and wraps from 0 to IMAGE_COUNT-1.
                            if(MAIN_girl_num != 0)MAIN_girl_num--;
                            else MAIN_girl_num = IMAGE_COUNT-1;
                            effect_cnt = 0;
                        }
                        break;
                        
                    case 2:
                        MAIN_girl_num_old = MAIN_girl_num;
                        if(MAIN_girl_num != 0)MAIN_girl_num--;
                        else MAIN_girl_num = IMAGE_COUNT-1;
                        effect_cnt = 0;
                        break;
                    }
                }
            }
        } else if(action == Canvas.FIRE || (keyCode == -7 && MenuPopup)){
            if(TITLE){
                // On the title, FIRE acts only on the popup; confirming row 1, 2 or 3 leaves the
                // title for that screen.
                if(MenuPopup){
                    TITLE = false;
                    MenuPopup = false;
                    if(Menu_Popup_NUM != 0){
                        MAIN_NUM = Menu_Popup_NUM;
                        MenuPopup = false;
                        if(MAIN_NUM == 1){
                            // The grid opens in thumbnail mode, not single view.
                            MAIN_NUM_1View = false;
                        }
                        if(MAIN_NUM == 3){
                           // Starts the 2500 ms slide clock that paint compares against.
                           MAIN_NUM_3timmer = System.currentTimeMillis();
                        }
                    }else{
                        // Row 0 on the title exits the app: destroyApp first, then
                        // notifyDestroyed.
                        midlet.destroyApp(false);
                        midlet.notifyDestroyed();
                    }
                }
            }else{
                if(MenuPopup){
                    MenuPopup = false;
                    if(Menu_Popup_NUM != 0){
                        MAIN_NUM = Menu_Popup_NUM;
                        MenuPopup = false;
                        if(MAIN_NUM == 1){
                            MAIN_NUM_1View = false;
                            // Clears any earlier bar state so the grid shows its bar and arrows at
                            // rest.
                            MAIN_NUM_Action = false;
                        }
                        if(MAIN_NUM == 3){
                           MAIN_NUM_3timmer = System.currentTimeMillis();
                        }
                    }else{
                        // Row 0 outside the title returns to the title screen, sets MAIN_NUM to 0
                        // and resets the highlighted row.
                        MAIN_NUM = 0;
                        Menu_Popup_NUM = 0;
                        TITLE = true;
                    }
                }else{
                    switch(MAIN_NUM){
                    case 1:
                        // With the popup closed, FIRE repeats the right soft key actions: it
                        // toggles single view in the grid, steps forward in the viewer and does
                        // nothing in the slideshow.
                        if(MAIN_NUM_1View){
                            MAIN_NUM_1View = false;
                            MAIN_NUM_Action = false;
                        }else{
                            MAIN_NUM_1View = true;
                            MAIN_NUM_Action = true;
                            MAIN_NUM_Action_NUM = 0;
                            MenuPopup = false;
                        }
                        break;
                    
                    case 2:
                        MAIN_girl_num_old = MAIN_girl_num;
                        MAIN_girl_num++;
                        if(MAIN_girl_num == IMAGE_COUNT)MAIN_girl_num = 0;
                        effect_cnt = 0;
                        break;
                    }
                }
            }
        } 
    } 

    /**
     * Fills the five image offsets for one logo frame. The arguments alternate x and y per image,
     * so (x0,y0) belongs to L1 and (x3,y3) to L4; both arrays need at least five slots.
     */
    public void setArr(int x[],int y[],int x0,int y0,int x1,int y1,int x2,int y2,int x3,int y3,int x4,int y4){
        x[0] = x0;
        x[1] = x1;
        x[2] = x2;
        x[3] = x3;
        x[4] = x4;
        y[0] = y0;
        y[1] = y1;
        y[2] = y2;
        y[3] = y3;
        y[4] = y4;
    }
    
    /**
     * Draws one frame of the HANDY logo per call, moving time from 0 to 21, and schedules the next
     * frame through callSerially. Offsets are relative to a 120 by 52 box centred on screen; with
     * width 176 and height 208 the box starts at (28, 78).
     */
    public void drawHandyLogo(Graphics g){
        int x[] = new int[5];
        int y[] = new int[5];
        int x_p = (width-120)/2;
        int y_p = (height-52)/2;
        // Frames 0 to 20 clear the screen to white; the final frame 21 draws over what is already
        // there.
        if(time < 21){
            g.setColor(255, 255, 255);
            g.fillRect(0,0,width,height);
        }
        
        switch(time){
        // Frames 0 to 9 move only L4, 7 px right per frame from -12 to 51, while its y steps
        // through 38, 44 and 56 to give a bouncing path.
        case 0:
            setArr(x,y,0,0,0,0,0,0,-12,38,0,0);
            time++;
            break;
            
        case 1:
            setArr(x,y,0,0,0,0,0,0,-5,38,0,0);
            time++;
            break;
            
        case 2:
            setArr(x,y,0,0,0,0,0,0,2,44,0,0);
            time++;
            break;

        case 3:
            setArr(x,y,0,0,0,0,0,0,9,56,0,0);
            time++;
            break;
        
        case 4:
            setArr(x,y,0,0,0,0,0,0,16,44,0,0);
            time++;
            break;
        
        case 5:
            setArr(x,y,0,0,0,0,0,0,23,38,0,0);
            time++;
            break;
        
        case 6:
            setArr(x,y,0,0,0,0,0,0,30,38,0,0);
            time++;
            break;

        case 7:
            setArr(x,y,0,0,0,0,0,0,37,44,0,0);
            time++;
            break;
        
        case 8:
            setArr(x,y,0,0,0,0,0,0,44,56,0,0);
            time++;
            break;
        
        case 9:
            setArr(x,y,0,0,0,0,0,0,51,44,0,0);
            time++;
            break;
        
        case 10:
            // From frame 10, L1 slides in from x 120 and closes in on 0: 120, 90, 60, 30, 16, 8,
            // 4, 2, 1, 0. From frame 11, L2 drops from y 128 the same way.
            setArr(x,y,120,0,0,0,0,0,58,38,0,0);
            time++;
            break;
        
        case 11:
            setArr(x,y,90,0,90,128,0,0,65,38,0,0);
            time++;
            break;
        
        case 12:
            setArr(x,y,60,0,90,64,0,0,72,44,0,0);
            time++;
            break;
        
        case 13:
            // From frame 13, L3 and L5 appear; L3 rises from y 44 to 22 by frame 20, while L4
            // settles at (79, 39).
            setArr(x,y,30,0,90,32,79,44,79,49,80,56);
            time++;
            break;
        
        case 14:
            setArr(x,y,16,0,90,16,79,39,79,44,80,56);
            time++;
            break;
        
        case 15:
            setArr(x,y,8,0,90,8,79,34,79,39,80,56);
            time++;
            break;
        
        case 16:
            setArr(x,y,4,0,90,4,79,34,79,40,80,56);
            time++;
            break;
        
        case 17:
            setArr(x,y,2,0,90,2,79,34,79,39,80,56);
            time++;
            break;
        
        case 18:
            setArr(x,y,1,0,90,1,79,34,79,39,80,56);
            time++;
            break;
        
        case 19:
            setArr(x,y,0,0,90,0,79,28,79,39,80,56);
            time++;
            break;
        
        case 20:
            setArr(x,y,0,0,90,0,79,22,79,39,80,56);
            time++;
            break;    
        
        case 21:
            // Frame 21 ends the logo: time stays at 21, and the next paint sees logo false and
            // shows the title. The 1000 ms sleep runs inside paint, before this last frame is
            // drawn.
            logo = false;
            TITLE = true;
            setArr(x,y,0,0,90,0,79,22,79,39,80,56);
            try { 
                Thread.sleep(1000); 
            } catch (Exception ex) {
            }
            break;
        }
        // These checks read time after the switch has already incremented it. So time > 10 first
        // holds in the frame that ran case 10, and L1 and L2 appear with their starting offsets.
        if(time > 10){
            g.drawImage(L1,x_p+x[0],y_p+y[0],Graphics.LEFT|Graphics.TOP);
        }
        if(time > 11){
            g.drawImage(L2,x_p+x[1],y_p+y[1],Graphics.LEFT|Graphics.TOP);
        }
        if(time > 13){
            g.drawImage(L3,x_p+x[2],y_p+y[2],Graphics.HCENTER|Graphics.BOTTOM);
        }
        if(time > 13){
            g.drawImage(L5,x_p+x[4],y_p+y[4],Graphics.HCENTER|Graphics.BOTTOM);
        }
        // L4 is drawn in every frame.
        g.drawImage(L4,x_p+x[3],y_p+y[3],Graphics.HCENTER|Graphics.BOTTOM);
        try { 
            Thread.sleep(10); 
        } catch (Exception ex) {
        }
        // Keeps the animation going, because logo frames return from paint before its own
        // callSerially at the end.
        display.callSerially(this);
        if(!logo){
            // Once the logo is over, its images are dropped to free memory; this frame has already
            // drawn them.
            L1 = null;
            L2 = null;
            L3 = null;
            L4 = null;
            L5 = null;
        }
    }
    
    /**
     * Two-call logo. The first call fills the screen red and draws jamba.png centred 8 px below
     * the middle. The second call switches to the title after a 1000 ms pause and draws nothing.
     */
    public void drawJambaLogo(Graphics g){
        switch(time){
        case 0:
            // Widens the clip to the whole screen so the red fill covers everything.
            g.setClip(0, 0, width, height);
            g.setColor(255, 0, 0);
            g.fillRect(0, 0, width, height);
            g.drawImage(jamba, width / 2, height / 2 + 8, Graphics.HCENTER|Graphics.VCENTER);
            time++;
            break;
        case 1:
            logo = false;
            TITLE = true;
            try { 
                Thread.sleep(1000); 
            } catch (Exception ex) {
            }
            break;
        }
        try { 
            Thread.sleep(10); 
        } catch (Exception ex) {
        }
        display.callSerially(this);
        if(!logo){
            jamba = null;
        }
    }

    /**
     * Each frame: logo frames delegate and return. Otherwise the clip is reset and the title,
     * grid, viewer or slideshow is drawn. Then comes the bottom bar or its slide animation, then
     * the popup, and finally the next run() is scheduled.
     */
    public void paint(Graphics g) { 
    
        
        if(logo){
            if(logoType == HANDY){
                drawHandyLogo(g);
            }else if(logoType == JAMBA){
                drawJambaLogo(g);
            }else{
                // A logo flag with no matching logoType ends the logo at once.
                logo = false;
                TITLE = true;
            }
            return;
        }else{
            g.setClip(0,0,width,height);
            if(TITLE){
                // Title screen: background image, with Menu at the bottom left and Ok at the
                // bottom right, each 2 px from the edges.
                g.drawImage(title,0,0,Graphics.LEFT|Graphics.TOP);
                g.drawImage(Menu, 2, height-2, Graphics.LEFT|Graphics.BOTTOM);
                g.drawImage(Ok, width-2, height-2, Graphics.RIGHT|Graphics.BOTTOM);
                if(MenuPopup){
                    g.drawImage(Menu_Popup, 2, height-18, Graphics.LEFT|Graphics.BOTTOM);
                    // Each popup row label sits 17 px higher than the one below. With height 208,
                    // row 0 has its bottom at y 187 and row 3 at y 136.
                    g.drawImage(m_img[3-Menu_Popup_NUM], 5, height - 36 + 15 - 17*Menu_Popup_NUM, Graphics.LEFT|Graphics.BOTTOM);
                }
            }else{
                switch(MAIN_NUM){
                case 1:
                    if(MAIN_NUM_1View){
                        g.drawImage(girl_[MAIN_girl_num], width / 2, height / 2, Graphics.HCENTER|Graphics.VCENTER);
                        // Marks any transition as finished, since single view draws the chosen
                        // picture directly.
                        effect_cnt = -1;
                    }else{
                        // Grid background: a filled 176 by 208 area with two inset border
                        // rectangles, all at fixed coordinates.
                        g.setColor(224, 189, 154);
                        g.fillRect(0, 0, 176, 208);
                        g.setColor(114, 60, 20);
                        g.drawRect(0, 0, 175, 207);
                        g.setColor(170, 125, 85);
                        g.drawRect(1, 1, 173, 205);
                        // Thumbnails sit in a 3 by 3 grid, with columns at x 14, 66 and 118 and
                        // rows at y 11, 69 and 127. Only indices 0 to 8 are drawn, and the length
                        // checks skip cells beyond IMAGE_COUNT.
                        if(girl_mini_.length > 0)g.drawImage(girl_mini_[0], 14, 11, Graphics.LEFT|Graphics.TOP);
                        if(girl_mini_.length > 1)g.drawImage(girl_mini_[1], 66, 11, Graphics.LEFT|Graphics.TOP);
                        if(girl_mini_.length > 2)g.drawImage(girl_mini_[2], 118, 11, Graphics.LEFT|Graphics.TOP);
                        if(girl_mini_.length > 3)g.drawImage(girl_mini_[3], 14, 69, Graphics.LEFT|Graphics.TOP);
                        if(girl_mini_.length > 4)g.drawImage(girl_mini_[4], 66, 69, Graphics.LEFT|Graphics.TOP);
                        if(girl_mini_.length > 5)g.drawImage(girl_mini_[5], 118, 69, Graphics.LEFT|Graphics.TOP);
                        if(girl_mini_.length > 6)g.drawImage(girl_mini_[6], 14, 127, Graphics.LEFT|Graphics.TOP);
                        if(girl_mini_.length > 7)g.drawImage(girl_mini_[7], 66, 127, Graphics.LEFT|Graphics.TOP);
                        if(girl_mini_.length > 8)g.drawImage(girl_mini_[8], 118, 127, Graphics.LEFT|Graphics.TOP);
                        
                        // ** 해당 어플리케이션의 이미지 파일의 갯수에 맞춰 아래 창을 조정하여, 이미지 파일을 화면에 표시함 ** //
                        switch(MAIN_girl_num){
                        case 0:
                            // The selection frame is drawn 7 px left of and 6 px above its
                            // thumbnail; index 4, at (66, 69), gets its frame at (59, 63). An
                            // index above 8 matches no case and gets no frame.
                            g.drawImage(window, 7, 5, Graphics.LEFT|Graphics.TOP);
                            break;
                        case 1:
                            g.drawImage(window, 59, 5, Graphics.LEFT|Graphics.TOP);
                            break;
                        case 2:
                            g.drawImage(window, 111, 5, Graphics.LEFT|Graphics.TOP);
                            break;
                        case 3:
                            g.drawImage(window, 7, 63, Graphics.LEFT|Graphics.TOP);
                            break;
                        case 4:
                            g.drawImage(window, 59, 63, Graphics.LEFT|Graphics.TOP);
                            break;
                        case 5:
                            g.drawImage(window, 111, 63, Graphics.LEFT|Graphics.TOP);
                            break;
                        case 6:
                            g.drawImage(window, 7, 121, Graphics.LEFT|Graphics.TOP);
                            break;
                        case 7:
                            g.drawImage(window, 59, 121, Graphics.LEFT|Graphics.TOP);
                            break;
                        case 8:
                            g.drawImage(window, 111, 121, Graphics.LEFT|Graphics.TOP);
                            break;
                        }
                        ////////////////////////////////////////////////////////////////////
                    }
                    break;
                    
                // The viewer and the slideshow share this drawing code; only the slide timer below
                // differs.
                case 2:
                case 3:
                    // -1 means no transition is running, so the current image is drawn once with
                    // no clipping. Any other EFFECT_NUM value leaves the picture area unpainted,
                    // because effects 3 and 4 have an empty branch.
                    if(effect_cnt == -1){
                        g.drawImage(girl_[MAIN_girl_num], width / 2, height / 2, Graphics.HCENTER|Graphics.VCENTER);
                    }else if(EFFECT_NUM == 0){
                        g.drawImage(girl_[MAIN_girl_num], width / 2, height / 2, Graphics.HCENTER|Graphics.VCENTER);
                        effect_cnt = -1;
                    }else if(EFFECT_NUM == 1){        // 가운데서부터 열기
                        g.drawImage(girl_[MAIN_girl_num_old], width / 2, height / 2, Graphics.HCENTER|Graphics.VCENTER);
                        // Effect 1 widens the clip by 14 px per frame on each side of the centre.
                        // With height 208 it reaches 210 after 15 frames and ends.
                        effect_cnt += 14;
                        g.setClip(width/2-effect_cnt, height/2-effect_cnt, effect_cnt*2, effect_cnt*2);
                        g.drawImage(girl_[MAIN_girl_num], width / 2, height / 2, Graphics.HCENTER|Graphics.VCENTER);
                        // Restores the full clip so the bar and popup drawn below are not cut off.
                        g.setClip(0,0,width,height);
                        if(effect_cnt >= height){
                            effect_cnt = -1;
                        }
                    }else if(EFFECT_NUM == 2){            // 가운데로 닫기
                        g.drawImage(girl_[MAIN_girl_num], width / 2, height / 2, Graphics.HCENTER|Graphics.VCENTER);
                        if(effect_cnt == 0){
                            // Effect 2 starts from a half side of width-28 (148 for width 176) and
                            // shrinks by 14 px per frame: 134, 120, ..., 8, -6, ending after 11
                            // frames. Because 0 marks the start, the countdown must not land on
                            // exactly 0; with width 176 it skips 0.
                            effect_cnt = width-28;
                        }
                        effect_cnt -= 14;
                        g.setClip(width/2-effect_cnt, height/2-effect_cnt, effect_cnt*2, effect_cnt*2);
                        g.drawImage(girl_[MAIN_girl_num_old], width / 2, height / 2, Graphics.HCENTER|Graphics.VCENTER);
                        g.setClip(0,0,width,height);
                        if(effect_cnt < 0){
                            effect_cnt = -1;
                        }
                    }else if(EFFECT_NUM == 3 || EFFECT_NUM == 4){
                    }
                    
                    // ** 3번째 메뉴에서는 조명을 켜고 2.5초마다 다음 이미지로 넘김 ** //
                    if(MAIN_NUM == 3){
                        // Turns display light 0 to full brightness on every slideshow frame.
                        DeviceControl.setLights(0, 100);
                        // Reuses time as the milliseconds since the current slide began.
                        time = (int)(System.currentTimeMillis() - MAIN_NUM_3timmer);
                        // After 2500 ms the slide clock restarts and the next picture is chosen
                        // with wrap; effect_cnt 0 starts its transition on the next frame.
                        if(time > 2500){
                            MAIN_NUM_3timmer = System.currentTimeMillis();
                            MAIN_girl_num_old = MAIN_girl_num;
                            if(MAIN_girl_num != IMAGE_COUNT-1)MAIN_girl_num++;
                            else MAIN_girl_num = 0;
                            effect_cnt = 0;
                        }
                    }
                    ////////////////////////////////////////////////////////////////////////////////
                    
                    break;
                }
                // Bar slide: each step draws Menu, Ok and the arrows 1, 3, 6, 10 and then 15 px
                // below their resting place, so the bar drops off the bottom edge over five
                // frames.
                if(MAIN_NUM_Action){
                    switch(MAIN_NUM_Action_NUM){
                    case 0: // 하단 버튼이 아래로 내려가는 애니메이션
                        g.drawImage(Menu, 2, height-1, Graphics.LEFT|Graphics.BOTTOM);
                        // Ok is left out of the slideshow in every bar state, matching that FIRE
                        // and -7 do nothing there.
                        if(MAIN_NUM != 3)g.drawImage(Ok, width-2, height-1, Graphics.RIGHT|Graphics.BOTTOM);
                        switch(MAIN_NUM){
                        case 1:
                            if(!MAIN_NUM_1View){
                                // The arrows cluster around the horizontal centre: up above and
                                // down below a point near the bottom, with right and left 7 px to
                                // either side. The grid shows all four unless single view is on,
                                // the viewer shows three, and the slideshow shows only down.
                                g.drawImage(up, width/2, height-11+1, Graphics.HCENTER|Graphics.BOTTOM);
                                g.drawImage(down, width/2, height-10+1, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+1, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+1, Graphics.RIGHT|Graphics.BOTTOM);
                            }
                            break;
                        case 2:
                                g.drawImage(down, width/2, height-10+1, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+1, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+1, Graphics.RIGHT|Graphics.BOTTOM);
                            break;
                        case 3:
                                g.drawImage(down, width/2, height-10+1, Graphics.HCENTER|Graphics.TOP);
                            break;
                        }
                        
                        ////////////////////////////////////////////////////////////////////
                        MAIN_NUM_Action_NUM++;
                        break;
                        
                    case 1:
                        g.drawImage(Menu, 2, height+1, Graphics.LEFT|Graphics.BOTTOM);
                        if(MAIN_NUM != 3)g.drawImage(Ok, width-2, height+1, Graphics.RIGHT|Graphics.BOTTOM);
                        switch(MAIN_NUM){
                        case 1:
                            if(!MAIN_NUM_1View){
                                g.drawImage(up, width/2, height-11+3, Graphics.HCENTER|Graphics.BOTTOM);
                                g.drawImage(down, width/2, height-10+3, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+3, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+3, Graphics.RIGHT|Graphics.BOTTOM);
                            }
                            break;
                        case 2:
                                g.drawImage(down, width/2, height-10+3, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+3, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+3, Graphics.RIGHT|Graphics.BOTTOM);
                            break;
                        case 3:
                                g.drawImage(down, width/2, height-10+3, Graphics.HCENTER|Graphics.TOP);
                            break;
                        }
                        MAIN_NUM_Action_NUM++;
                        break;
                        
                    case 2:
                        g.drawImage(Menu, 2, height+4, Graphics.LEFT|Graphics.BOTTOM);
                        if(MAIN_NUM != 3)g.drawImage(Ok, width-2, height+4, Graphics.RIGHT|Graphics.BOTTOM);
                        switch(MAIN_NUM){
                        case 1:
                            if(!MAIN_NUM_1View){
                                g.drawImage(up, width/2, height-11+6, Graphics.HCENTER|Graphics.BOTTOM);
                                g.drawImage(down, width/2, height-10+6, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+6, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+6, Graphics.RIGHT|Graphics.BOTTOM);
                            }
                            break;
                        case 2:
                                g.drawImage(down, width/2, height-10+6, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+6, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+6, Graphics.RIGHT|Graphics.BOTTOM);
                            break;
                        case 3:
                                g.drawImage(down, width/2, height-10+6, Graphics.HCENTER|Graphics.TOP);
                            break;
                        }
                        MAIN_NUM_Action_NUM++;
                        break;
                    
                    case 3:
                        g.drawImage(Menu, 2, height+8, Graphics.LEFT|Graphics.BOTTOM);
                        if(MAIN_NUM != 3)g.drawImage(Ok, width-2, height+8, Graphics.RIGHT|Graphics.BOTTOM);
                        switch(MAIN_NUM){
                        case 1:
                            if(!MAIN_NUM_1View){
                                g.drawImage(up, width/2, height-11+10, Graphics.HCENTER|Graphics.BOTTOM);
                                g.drawImage(down, width/2, height-10+10, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+10, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+10, Graphics.RIGHT|Graphics.BOTTOM);
                            }
                            break;
                        case 2:
                                g.drawImage(down, width/2, height-10+10, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+10, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+10, Graphics.RIGHT|Graphics.BOTTOM);
                            break;
                        case 3:
                                g.drawImage(down, width/2, height-10+10, Graphics.HCENTER|Graphics.TOP);
                            break;
                        }
                        MAIN_NUM_Action_NUM++;
                        break;
                    
                    case 4:
                        g.drawImage(Menu, 2, height+13, Graphics.LEFT|Graphics.BOTTOM);
                        if(MAIN_NUM != 3)g.drawImage(Ok, width-2, height+13, Graphics.RIGHT|Graphics.BOTTOM);
                        switch(MAIN_NUM){
                        case 1:
                            if(!MAIN_NUM_1View){
                                g.drawImage(up, width/2, height-11+15, Graphics.HCENTER|Graphics.BOTTOM);
                                g.drawImage(down, width/2, height-10+15, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+15, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+15, Graphics.RIGHT|Graphics.BOTTOM);
                            }
                            break;
                        case 2:
                                g.drawImage(down, width/2, height-10+15, Graphics.HCENTER|Graphics.TOP);
                                g.drawImage(right, width/2+7, height-4+15, Graphics.LEFT|Graphics.BOTTOM);
                                g.drawImage(left, width/2-7, height-4+15, Graphics.RIGHT|Graphics.BOTTOM);
                            break;
                        case 3:
                                g.drawImage(down, width/2, height-10+15, Graphics.HCENTER|Graphics.TOP);
                            break;
                        }
                        // Step 4 advances to 5, which matches no case, so the bar stays hidden
                        // until MAIN_NUM_Action is cleared.
                        MAIN_NUM_Action_NUM++;
                        break;
                    }
                    
                }else{
                    // Bar at rest, 2 px above the bottom edge.
                    g.drawImage(Menu, 2, height-2, Graphics.LEFT|Graphics.BOTTOM);
                    if(MAIN_NUM != 3)g.drawImage(Ok, width-2, height-2, Graphics.RIGHT|Graphics.BOTTOM);
                    switch(MAIN_NUM){
                    case 1:
                        if(!MAIN_NUM_1View){
                            g.drawImage(up, width/2, height-11, Graphics.HCENTER|Graphics.BOTTOM);
                            g.drawImage(down, width/2, height-10, Graphics.HCENTER|Graphics.TOP);
                            g.drawImage(right, width/2+7, height-4, Graphics.LEFT|Graphics.BOTTOM);
                            g.drawImage(left, width/2-7, height-4, Graphics.RIGHT|Graphics.BOTTOM);
                        }
                        break;
                    case 2:
                            g.drawImage(down, width/2, height-10, Graphics.HCENTER|Graphics.TOP);
                            g.drawImage(right, width/2+7, height-4, Graphics.LEFT|Graphics.BOTTOM);
                            g.drawImage(left, width/2-7, height-4, Graphics.RIGHT|Graphics.BOTTOM);
                        break;
                    case 3:
                            g.drawImage(down, width/2, height-10, Graphics.HCENTER|Graphics.TOP);
                        break;
                    }
                    // The popup is drawn last so it covers the picture and the bar, and it only
                    // appears here, with the bar at rest.
                    if(MenuPopup){
                        g.drawImage(Menu_Popup, 2, height-18, Graphics.LEFT|Graphics.BOTTOM);
                        g.drawImage(m_img[3-Menu_Popup_NUM], 5, height - 36 + 15 - 17*Menu_Popup_NUM, Graphics.LEFT|Graphics.BOTTOM);
                    }
                }
            }
        }
        // Schedules run() for the next frame; together with run(), this keeps the screen
        // repainting continuously.
        display.callSerially(this); 
    }

    /**
     * Ends the MIDlet when exitCmd is chosen. Unlike popup row 0 on the title, it calls
     * notifyDestroyed without destroyApp.
     */
    public void commandAction(Command c, Displayable d) { 
        if (c == exitCmd) { 
            midlet.notifyDestroyed(); 
        } 
    }
    /**
     * Start time in milliseconds of the current slide, set on entering MAIN_NUM 3 and at each
     * automatic advance.
     */
    long MAIN_NUM_3timmer = 0;
} 

/* vi: set ts=4 expandtab: */
