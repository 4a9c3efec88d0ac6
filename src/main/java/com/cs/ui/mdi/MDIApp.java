/*
 * Owns the single application instance, its DocManager and its main window, and runs the loop that
 * keeps the menus current. run calls initInstance, which must set mainWnd, and shows the window.
 * It then checks the event queue every 100 ms and posts an update-UI event to the window whenever
 * the queue is empty. MDIFrameWnd.onClosing ends the loop by clearing mainWnd under the app's
 * lock. Document commands pass straight to the DocManager, and the static helpers show dialogs
 * owned by the main window.
 */
package com.cs.ui.mdi;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Only one MDIApp can exist at a time; the constructor throws
 * if another instance has already been created.
 */
public class MDIApp {
  final static int UPDATE_UI_EVENT = 2499;

  protected DocManager mgr        = new DocManager();
  protected MDIFrameWnd mainWnd     = null;
  protected String      title    = null;

  /**
   * Starts at the JVM's working directory and is read and replaced through getCurrentDir and
   * setCurrentDir.
   */
  protected File currPath=new File(System.getProperty("user.dir"));

  private static MDIApp app=null;


  public MDIApp() {
    this(null);
  }

  public MDIApp(String s) {
    title = s;
    // The title is stored before the check, but a second instance always throws, so getApp keeps
    // returning the first.
    if(app!=null) throw new RuntimeException( "Only one MDIApp can be exist a time");
    app=this;
  }

  protected boolean initInstance() {
    return true;
  }

  protected void exitInstance() {
  }

  public static File getCurrentDir() {
    return getApp().currPath;
  }

  public static void setCurrentDir(File f) {
    getApp().currPath=f;
  }

  public static MDIApp getApp() {
    return app;
  }

  public static MDIFrameWnd getMainWnd() {
    if(getApp()==null) return null;
    return getApp().mainWnd;
  }

  static String getAppTitle() {
    // Falls back to "Application" when there is no instance or no title.
    if(getApp()==null) return "Application";
    if(getApp().title==null) return "Application";
    return getApp().title;
  }

  public static void doMessageBox(String prompt) {
    try {
      // The dialog is owned by the main window, or by no window when there is none; the window is
      // revalidated afterwards even if the dialog throws.
      JOptionPane.showMessageDialog(getMainWnd(),prompt,getAppTitle(),JOptionPane.ERROR_MESSAGE);
    }finally{
      if(getMainWnd()!=null)
        getMainWnd().validateTree();
    }
  }

  public static int doMessageBox(String prompt,int typeM, int typeO) {
    try{
      // typeM is the message type and typeO the option type; returns the index of the chosen
      // option.
      return JOptionPane.showOptionDialog(getMainWnd(),prompt,getAppTitle(),typeO,typeM,null,null,null);
    }finally{
      if(getMainWnd()!=null)
        getMainWnd().validateTree();
    }
  }

  public boolean doPromptFileName(FileNamePromptInfo i) {
    if(getMainWnd()!=null)
      getMainWnd().validateTree();
    return mgr.doPromptFileName(i);
  }

  public boolean saveAllModified() {
    return mgr.saveAllModified();
  }

  public void closeAllDocuments() {
    mgr.closeAllDocuments();
  }

  protected void addDocTemplate(DocTemplate dt) {
    mgr.addDocTemplate(dt);
  }

  public void onFileNew() {
    mgr.onFileNew();
  }

  public void onShowVersion() {
    doMessageBox("jdoe",JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_CANCEL_OPTION);
  }

  public void onFileOpen() {
    mgr.onFileOpen();
  }

  public void onAppExit() {
    if(mainWnd!=null) mainWnd.onClosing();
  }

  public void openDocumentFile(String newName) {
    mgr.openDocumentFile(newName);
  }

  public void run() {
    if(!initInstance()) return;

    if(mainWnd==null)
      throw new RuntimeException("mainWnd is null");

    mainWnd.setTitle(getAppTitle());
    mainWnd.show();

    final UpdateUIEvent updateUIEvent = new UpdateUIEvent(mainWnd);
    final Runnable runnable = new Runnable() {
      public void run() {
	// Re-checks mainWnd under the app's lock because this runs later on the event thread, possibly
	// after the window has closed.
	synchronized(getApp()) {
          if(mainWnd==null) return;
	  Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(updateUIEvent);
	}
      }
    };

    // Post an update-UI event whenever the event queue is idle, until the main window is closed
    while(mainWnd!=null) {
      try {
        Thread.sleep(100);
        // this is the same object as getApp(), so this lock orders the check with onClosing
        // clearing mainWnd.
        synchronized(this) {
          if(mainWnd != null) {
            AWTEvent ev =
            Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent();
            // Posting only when no event is pending keeps these updates from competing with user
            // input.
            if(ev == null) {
	      EventQueue.invokeLater(runnable);
            }
          } else
            break;
        }

      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    exitInstance();
  }
}
