/*
 * Starts the game as a MIDP application: the constructor gets the display, records this instance,
 * reads an app property into appUrl, builds the game canvas, shows it and runs it on a new thread.
 * startApp reshows the canvas, destroyApp drops three sheet references before notifying the
 * platform, and openUrl hands a link to the device.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
	
    String appUrl = "0";
    public static Main instance;
    public static Display display;
    public static GameCanvas gameScreen;

    /**
     * instance and display are set before the canvas is built, so both are already in place while
     * it constructs.
     */
    public Main() throws Exception  {
        display = Display.getDisplay(this);
        instance=this;
        readAppUrl();
        gameScreen=new GameCanvas();
        display.setCurrent(gameScreen);
        Thread thread=new Thread(gameScreen);
        thread.start();
    }

    protected void startApp() {
        display.setCurrent(gameScreen);
    }

	public void destroyApp(boolean unconditional) {		
		try {
			gameScreen.menuSheet = null;
			gameScreen.pageSheet = null;
			gameScreen.cursorSheet = null;
			notifyDestroyed();
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}

    protected void pauseApp() {
    }
    
    /**
     * Any exception while reading the property leaves appUrl as "0", the same value used for an
     * empty one.
     */
    public final void readAppUrl() {
        try {
            appUrl = this.getAppProperty("URL_ECAP_GMG");
            if (appUrl.equals("")) {
                appUrl = "0";
            }

            if (appUrl == null) {
                appUrl = "0";
            }
        } catch (Exception ex) {
            appUrl = "0";
            ex.printStackTrace();
        }
        System.out.println("URL = " + appUrl);
    }
    
    public final void openUrl(String url) {
        try {
            // platformRequest returns whether the application must exit before the request is
            // handled; that result is only printed.
            System.out.println(platformRequest(url));
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
        }
    }	
}
