/*
 * Internal frame that shows one Document and keeps the main window's menus and focus in step with
 * activation. initialUpdate links the document, adds the frame to the desktop, selects it and
 * fills the screen from the data. Activation restores the remembered focus owner; deactivation
 * records that owner and the main window's last active frame. The close button does not close the
 * frame, so frames close through Document.onCloseDocument. The closed event then closes an
 * auto-delete document and disposes the frame. The adapter classes at the end forward listener
 * events to the handlers.
 */
package com.cs.ui.mdi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameEvent;

public class MDIChildWnd extends JInternalFrame {
  protected Document doc=null;
  /**
   * Component to refocus when the frame is next activated.
   */
  private Component focusOwner=null;

  /**
   * JInternalFrame implements RootPaneContainer
   *
   * Use getContentPane().add instead of add
   */
  public MDIChildWnd() {
    // Resizable, closable, maximizable and iconifiable, with an empty title.
    this("",true,true,true,true);
    setSize(300,300);  
  }

  public MDIChildWnd(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable) {
    super(title, resizable, closable,
          maximizable,iconifiable);

    try  {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
     }

  }

  public void doUpdateUI() {
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
  }

  // updateData should return false on error
  public boolean updateData(boolean bFromScreen) {
    // Document calls this with true before every save, and false aborts the save; initialUpdate
    // calls it with false after showing the frame. The default accepts and does nothing.
    return true;
  }

  /**
   * Back-links the document so its title changes reach this frame.
   */
  protected void setDocument(Document d) {
    doc=d;
    if(d!=null) {
      doc.frame=this;
      setTitle(doc.getTitle());
    }
  }

  public void initialUpdate(Document d) {
    setDocument(d);
    // Without a main window the document is only linked, not shown.
    if(MDIApp.getMainWnd()!=null) {
      try {
        MDIApp.getMainWnd().desktop.add(this);
        setVisible(true);
        setSelected(true);
        updateData(false);
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
  }

// Component initialization
  private void jbInit() throws Exception  {
    this.addInternalFrameListener(new MDIChildWnd_this_internalFrameAdapter(this));
    // Keeps the close button from closing the frame; the closing handler runs instead.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    this.addPropertyChangeListener(new MDIChildWnd_this_propertyChangeAdapter(this));
  }

  /**
   * Depth-first search in component order; returns the first focus-traversable component, or null
   * if there is none.
   */
  Component findFocusableComponent(Container c) {
    Component cs[] = c.getComponents();
    for(int i=0; i< cs.length; i++) {
      Component cc = cs[i];
      if(cc.isFocusTraversable()) return cc;
      if(cc instanceof Container) {
        Component cc2 = findFocusableComponent((Container)cc);
        if(cc2!=null) return cc2;
      }
    }
    return null;
  }

  void this_internalFrameActivated(InternalFrameEvent e) {
    if (focusOwner == null)
      focusOwner = findFocusableComponent(this);
    if (focusOwner != null)
      focusOwner.requestFocus();

    updateMDIFrameMenu();
  }

  void this_internalFrameDeactivated(InternalFrameEvent e) {
    focusOwner = SwingUtilities.findFocusOwner(this);
    setLastActiveFrame();
    updateMDIFrameMenu();
  }

  void setLastActiveFrame() {
    if (isClosed)
      return; // MDI don't use last active frame for closing frame.
    MDIFrameWnd f = MDIApp.getMainWnd();
    if (f == null) return;
    f.lastActiveFrame=this;
  }

  void selectActiveFrame() {
    MDIFrameWnd f = MDIApp.getMainWnd();
    if (f == null) return;
    f.selectActiveFrame();
  }

  void updateMDIFrameMenu()
  {
    MDIFrameWnd f = MDIApp.getMainWnd();
    if (f == null) return;
    f.updateMenu();
  }

  protected boolean onClosing() {
    // Closing is allowed when there is no document; otherwise the document may prompt to save and
    // veto.
    if(doc!=null) {
      if(!doc.canCloseFrame(this))
        return false;
    }
    return true;
  }

// MenuItem enabling for the commands routed to the active child frame

  protected void enableMenuItem(JMenuItem mi) {
    // Save is enabled only for a modified document and Save As always; every other command routed
    // here, such as Copy or Paste, is disabled unless a subclass overrides this method.
    String cmd=mi.getActionCommand();
    if(cmd.equals("Save")) {
      mi.setEnabled(doc!=null && doc.isModified());
    } else if(cmd.equals("Save As")) {
      mi.setEnabled(true);
    } else {
      mi.setEnabled(false);
    }
  }

  boolean bDisposed=false;
  boolean bDisposing=false;

  /**
   * bDisposing stops re-entry while super.dispose runs, because the closed handler calls dispose
   * again; bDisposed turns later calls into no-ops. The app lock keeps disposal from overlapping
   * the menu update.
   */
  public void dispose() {
    if(bDisposed) return;
    if(bDisposing) return;
    bDisposing=true;
    synchronized(MDIApp.getApp()) {
      super.dispose();
    }
    bDisposing=false;
    bDisposed=true;
  }

  void this_internalFrameClosing(InternalFrameEvent e) {
    // Even when the document allows closing, only an information dialog on a temporary parent is
    // shown, and the frame stays open.
    if(onClosing()) {
      JFrame f= new JFrame();
      JOptionPane.showMessageDialog(f,"Bəyannaməni bağlamaq üçün 'Fayl' menyusundakı 'Bağla' düyməsini sıxın!","İnformasiya",JOptionPane.INFORMATION_MESSAGE);
      f.dispose();
    }
  }

  void this_internalFrameOpened(InternalFrameEvent e) {
    updateMDIFrameMenu();
  }

  void this_internalFrameClosed(InternalFrameEvent e) {
    if (doc != null && doc.bAutoDelete) {
      // Closing an auto-delete document disposes this frame first, and the dispose guard ignores
      // the second call below.
      doc.onCloseDocument();
      doc = null;
    }
    dispose();
  }

  void this_propertyChange(PropertyChangeEvent e) {
    // When this frame becomes closed, the main window selects another frame.
    if (e.getPropertyName().equals("closed"))  {
      Boolean b = (Boolean) e.getNewValue();
      if (b) {
        selectActiveFrame();
      }
    }
  }



}

class MDIChildWnd_this_internalFrameAdapter extends javax.swing.event.InternalFrameAdapter {
  MDIChildWnd adaptee;

  MDIChildWnd_this_internalFrameAdapter(MDIChildWnd adaptee) {
    this.adaptee = adaptee;
  }

  public void internalFrameActivated(InternalFrameEvent e) {
    adaptee.this_internalFrameActivated(e);
  }

  public void internalFrameDeactivated(InternalFrameEvent e) {
    adaptee.this_internalFrameDeactivated(e);
  }

  public void internalFrameClosing(InternalFrameEvent e) {
    adaptee.this_internalFrameClosing(e);
  }

  public void internalFrameOpened(InternalFrameEvent e) {
    adaptee.this_internalFrameOpened(e);
  }

  public void internalFrameClosed(InternalFrameEvent e) {
    adaptee.this_internalFrameClosed(e);
  }
}

class MDIChildWnd_this_propertyChangeAdapter implements java.beans.PropertyChangeListener {
  MDIChildWnd adaptee;

  MDIChildWnd_this_propertyChangeAdapter(MDIChildWnd adaptee) {
    this.adaptee = adaptee;
  }

  public void propertyChange(PropertyChangeEvent e) {
    adaptee.this_propertyChange(e);
  }
}
