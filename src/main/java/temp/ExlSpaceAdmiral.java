/*
 * MIDlet entry point. The constructor creates preferences, the font in the saved language and the
 * canvas; startApp shows the canvas, loads image set 0 and starts its thread only once; quitApp
 * saves preferences through destroyApp before ending the app.
 */
package temp;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ExlSpaceAdmiral extends MIDlet {
    public static ExlSpaceAdmiral instance;
    public TemplatePrefClass pref;
    public ImageFont font;
    public TemplateCanvas MainCanvas;
    public boolean started;
    public int couleurCurseur;

    public ExlSpaceAdmiral()
    {
        pref = new TemplatePrefClass();
        started = false;
        couleurCurseur = 0xddd47c;
        // Set before the font is built, since loading the language reads instance.started.
        instance = this;
        font = new ImageFont(pref.language);
        MainCanvas = new TemplateCanvas(this);
    }

    public void startApp()
    {
        if(!started)
        {
            started = true;
            Display.getDisplay(this).setCurrent(MainCanvas);
            MainCanvas.loadImageSet(0);
            MainCanvas.thread.start();
        }
    }

    public void pauseApp()
    {
        try
        {
            MainCanvas.pause();
        }
        catch(Exception e) { }
    }

    public static void quitApp()
    {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void destroyApp(boolean unconditional)
    {
        pref.save();
    }
}
