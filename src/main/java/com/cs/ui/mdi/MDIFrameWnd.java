/*
 * Main application window holding a MyDesktop of MDIChildWnd frames. It tracks the active child
 * and swaps in the active document's template menu bar. On each update-UI event from MDIApp.run it
 * enables the Save, edit and Close items to suit that child. The window's close button only shows
 * a message. onClosing, reached through MDIApp.onAppExit, saves and closes all documents, clears
 * the app's main window to stop its loop and disposes the window. Every desktop frame is cast to
 * MDIChildWnd, so only such frames may be added.
 */
package com.cs.ui.mdi;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.WindowConstants;

public class MDIFrameWnd extends JFrame {
  JMenuBar real_menu = null;
  private boolean bMenuChecked=false;
  BorderLayout borderLayout1 = new BorderLayout();
  MyDesktop desktop = new MyDesktop();

  /**
   * Set when a child is deactivated; preferred when a new frame must be selected.
   */
  MDIChildWnd lastActiveFrame=null;

  public MDIFrameWnd() {
    super("");
    setSize(200, 200);
    setLocation(200, 200);
    try  {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setImage( Image i ) {

      desktop.setImage( i );

  }

  void selectActiveFrame() {
    if (getActiveFrame() != null) return; // active frame is already exist
    // Prefers the last active frame if it is still on the desktop, else the first frame in
    // getAllFrames order; with no frames the field is cleared. A failed selection, such as a veto,
    // is ignored.
    boolean bLastActiveFrameStillExists = false;
    JInternalFrame frames[]=desktop.getAllFrames();
    JInternalFrame f=null;
    for(int i=0;i<frames.length;i++) {
      if(frames[i]==lastActiveFrame) {
        bLastActiveFrameStillExists=true;
        break;
      }
    }
    if(bLastActiveFrameStillExists) f=lastActiveFrame;
    else if (frames.length >0) f=frames[0];
    if(f!=null) {
      try {
        f.setSelected(true);
      } catch(Exception e) {}
      lastActiveFrame=(MDIChildWnd)f;
    } else
      lastActiveFrame=null;
  }

  public MDIChildWnd getActiveFrame() {
    // Returns the first selected frame, or null when none is selected.
    JInternalFrame frames[]=desktop.getAllFrames();
    MDIChildWnd f=null;
    for(int i=0;i<frames.length;i++) {
      if(frames[i].isSelected()) {
        f=(MDIChildWnd)frames[i];
        break;
      }
    }
    return f;
  }

  public Document getActiveDocument() {
    MDIChildWnd f=null;
    if((f=getActiveFrame())==null) return null;
    return f.doc;
  }

  public void doUpdateUI() {
    updateUI();
  }

  void updateUI(){
    JMenuBar mb=getJMenuBar();
    if(mb==null) return;
    // Holding the app lock keeps this scan from overlapping a child's dispose.
    synchronized(MDIApp.getApp()) {
      MDIChildWnd child = getActiveFrame();
      // Walks every item of every menu. The active child decides Save, Save As and the edit
      // commands, Close is enabled only when there is a child, all of these are disabled when
      // there is none, and other items are left untouched.
      for (int i = 0; i < mb.getMenuCount(); i++) {
        JMenu m = mb.getMenu(i);
        JPopupMenu pm = m.getPopupMenu();
        if (pm != null) {
          Component cs[] = pm.getComponents();
          for (int k = 0; k < cs.length; k++) {
            if (cs[k] instanceof JMenuItem) {
              JMenuItem mi = (JMenuItem) cs[k];
              String cmd = mi.getActionCommand();
              if (cmd.equals("Save") || cmd.equals("Save As")) {
                if (child == null) {
                  mi.setEnabled(false);
                } else {
                  child.enableMenuItem(mi);
                }
              } else if (cmd.equals("Copy") ||
                         cmd.equals("Paste") ||
                         cmd.equals("Cut") ||
                         cmd.equals("Delete") ||
                         cmd.equals("Select All")
                  ) {
                if (child == null) {
                  mi.setEnabled(false);
                } else {
                  child.enableMenuItem(mi);
                }
              } else if (cmd.equals("Close")) {
                mi.setEnabled(child != null);
              }
            }
          }
        }
      }
      if (child != null) {
        child.doUpdateUI();
      }
    }
  }

//Component initialization
  private void jbInit() throws Exception  {
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    getContentPane().setLayout(borderLayout1);

    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        this_windowClosing(e);
      }
      });
    this.getContentPane().add(desktop, BorderLayout.CENTER);
 }

  void this_windowClosing(WindowEvent e) {
    JFrame f= new JFrame();
    JOptionPane.showMessageDialog(f,"Proqramı bağlamaq üçün 'Fayl' menyusundakı 'Çıxış' düyməsini sıxın!","İnformasiya",JOptionPane.INFORMATION_MESSAGE);
    f.dispose();
  }

  void updateMenu() {
    // The first call remembers the frame's own menu bar, which is restored whenever no document is
    // active.
    if(!bMenuChecked) {
    real_menu = getJMenuBar();
      bMenuChecked=true;
    }
    Document doc= getActiveDocument();
    JMenuBar newMenu=null;
    // An active document whose template has no menu bar leaves the current bar in place.
    if(doc==null) newMenu=real_menu;
    else  if (doc.template.res.getMenuBar()!=null)
      newMenu=doc.template.res.getMenuBar();

    if(newMenu!=null && newMenu!=getJMenuBar()) {
      setJMenuBar(newMenu);
      this.validateTree();
    }
 }

 public void validateTree() {
   // Validation runs under the AWT tree lock.
   synchronized(getTreeLock()) {
     super.validateTree();
   }
 }

  public void onClosing() {
    // A cancelled save prompt stops the exit and keeps the window. Clearing mainWnd under the app
    // lock ends MDIApp.run's loop. A window other than the main one is only disposed.
    if (MDIApp.getMainWnd() == this) {
      MDIApp app = MDIApp.getApp();
      if(!app.saveAllModified()) return;
      app.closeAllDocuments();
      synchronized(app) {
        app.mainWnd = null;
      }
    }
    dispose();
  }

  protected AWTEvent coalesceEvents(AWTEvent existingEvent, AWTEvent newEvent)
  {
    // Keeps the first of two queued update-UI events, so at most one is pending.
    if(existingEvent.getID() == MDIApp.UPDATE_UI_EVENT && newEvent.getID()==MDIApp.UPDATE_UI_EVENT)
      return existingEvent;
    return super.coalesceEvents(existingEvent,newEvent);
  }

  protected void processEvent(final AWTEvent e) {
    // Menus are refreshed before normal event processing.
    if (e instanceof UpdateUIEvent) {
      doUpdateUI();
    }
    super.processEvent(e);
  }
}
