package com.cs.ui.mdi.example;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.cs.ui.mdi.MDIApp;
import com.cs.ui.mdi.MDIChildWnd;

/**
 * Test helper: drives a running application on the event thread and answers its dialogs as a user
 * would.
 */
class Gui {
  static void edt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /**
   * Lets the event thread finish what it was given and an update-UI event run.
   */
  static void settle() throws Exception {
    Thread.sleep(400);
    edt(new Runnable() {
      public void run() {
      }
    });
  }

  /**
   * Runs the application on a thread of its own, as its main does, until the main window shows.
   */
  static Thread start(final MDIApp app) throws Exception {
    Thread t = new Thread() {
      public void run() {
        app.run();
      }
    };
    t.start();
    for(int i=0; i<100 && (MDIApp.getMainWnd()==null || !MDIApp.getMainWnd().isShowing()); i++)
      Thread.sleep(100);
    settle();
    return t;
  }

  static Component find(Container c, Class k, String text) {
    Component cs[] = c.getComponents();
    for(int i=0; i<cs.length; i++) {
      if(k.isInstance(cs[i]) && (text==null || text.equals(((AbstractButton)cs[i]).getText())))
        return cs[i];
      if(cs[i] instanceof Container) {
        Component f = find((Container)cs[i], k, text);
        if(f!=null) return f;
      }
    }
    return null;
  }

  static JDialog dialog() throws Exception {
    for(int i=0; i<100; i++) {
      Window ws[] = Window.getWindows();
      for(int k=0; k<ws.length; k++)
        if(ws[k] instanceof JDialog && ws[k].isShowing()) return (JDialog)ws[k];
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog");
  }

  /**
   * Presses a button of the showing message box and returns its message.
   */
  static String answer(String button) throws Exception {
    JDialog d = dialog();
    JOptionPane p = (JOptionPane)find(d, JOptionPane.class, null);
    final AbstractButton b = (AbstractButton)find(d, AbstractButton.class, button);
    edt(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
    settle();
    return String.valueOf(p.getMessage());
  }

  /**
   * Gives the showing file chooser a file, or cancels it for null; returns the file it offered.
   */
  static File choose(final File f) throws Exception {
    final JFileChooser fc = (JFileChooser)find(dialog(), JFileChooser.class, null);
    File offered = fc.getSelectedFile();
    edt(new Runnable() {
      public void run() {
        if(f==null) fc.cancelSelection();
        else {
          fc.setSelectedFile(f);
          fc.approveSelection();
        }
      }
    });
    settle();
    return offered;
  }

  static JMenuItem item(String cmd) {
    JMenuBar mb = MDIApp.getMainWnd().getJMenuBar();
    for(int i=0; i<mb.getMenuCount(); i++) {
      Component cs[] = mb.getMenu(i).getPopupMenu().getComponents();
      for(int k=0; k<cs.length; k++)
        if(cs[k] instanceof JMenuItem && cmd.equals(((JMenuItem)cs[k]).getActionCommand()))
          return (JMenuItem)cs[k];
    }
    return null;
  }

  /**
   * Clicks a menu item later on the event thread, which may then wait in the dialog it opens.
   */
  static void click(final String cmd) throws Exception {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        item(cmd).doClick();
      }
    });
    settle();
  }

  static void open(File f) throws Exception {
    click("Open");
    choose(f);
  }

  static void type(final String s) throws Exception {
    edt(new Runnable() {
      public void run() {
        ((TextApp.TextFrame)active()).textArea.replaceSelection(s);
      }
    });
    settle();
  }

  static MDIChildWnd active() {
    return MDIApp.getMainWnd().getActiveFrame();
  }

  static JDesktopPane desktop() {
    return (JDesktopPane)find(MDIApp.getMainWnd().getContentPane(), JDesktopPane.class, null);
  }
}
