/*
 * Exercises the running TextApp the way a user would. A single application is started for the
 * whole class, with its current folder set to a temporary folder. Each test clicks menu items,
 * types into the active frame and answers dialogs through Gui. Afterwards all documents are
 * closed, so every test starts with an empty desktop.
 */
package com.cs.ui.mdi.example;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cs.ui.mdi.MDIApp;
import com.cs.ui.mdi.MDIChildWnd;
import com.cs.ui.mdi.MDIFrameWnd;

/**
 * The document jobs of the running example application, through its menus and dialogs.
 */
public class DocumentTest {
  /**
   * Shared by all tests; it holds the files they write and read.
   */
  @ClassRule public static TemporaryFolder dir = new TemporaryFolder();

  @BeforeClass public static void startApp() throws Exception {
    Gui.start(new TextApp());
    // The file chooser starts in this folder, and a name offered without a folder, such as
    // Untitled.txt, resolves in it.
    MDIApp.setCurrentDir(dir.getRoot());
  }

  @After public void closeDocuments() throws Exception {
    Gui.edt(new Runnable() {
      public void run() {
        MDIApp.getApp().closeAllDocuments();
      }
    });
    // Waits until the close and the following menu update have run.
    Gui.settle();
  }

  static File file(String name, String text) throws Exception {
    File f = new File(dir.getRoot(), name);
    Files.write(f.toPath(), text.getBytes("UTF-8"));
    return f;
  }

  static String read(File f) throws Exception {
    return new String(Files.readAllBytes(f.toPath()), "UTF-8");
  }

  /**
   * The Save item exists only while the document bar is shown, so it disappears once the last
   * frame is closed.
   */
  @Test public void newDocument() throws Exception {
    Gui.click("New");
    assertEquals(1, Gui.desktop().getAllFrames().length);
    assertEquals("Untitled", Gui.active().getTitle());
    assertNotNull(Gui.item("Save"));
    Gui.click("Close");
    assertEquals(0, Gui.desktop().getAllFrames().length);
    assertNull(Gui.item("Save"));
  }

  @Test public void open() throws Exception {
    // The non-ASCII text checks that reading decodes UTF-8.
    Gui.open(file("b.txt", "bəli"));
    assertEquals("b.txt", Gui.active().getTitle());
    assertEquals("bəli", ((TextApp.TextFrame)Gui.active()).textArea.getText());
    // A missing file produces a message naming it and adds no frame, so the count stays at 1.
    Gui.open(new File(dir.getRoot(), "missing.txt"));
    assertTrue(Gui.answer("OK").contains("missing.txt"));
    assertEquals(1, Gui.desktop().getAllFrames().length);
  }

  @Test public void typingMarksModified() throws Exception {
    Gui.click("New");
    assertFalse(Gui.item("Save").isEnabled());
    // Typing marks the document as modified: its title gains " *" and Save becomes enabled.
    Gui.type("a");
    assertEquals("Untitled *", Gui.active().getTitle());
    assertTrue(Gui.item("Save").isEnabled());
  }

  @Test public void saveAs() throws Exception {
    Gui.click("New");
    Gui.type("salam");
    Gui.click("Save As");
    // Save As offers the title plus the template extension as the file name; cancelling writes
    // nothing.
    assertEquals("Untitled.txt", Gui.choose(null).getName());
    assertFalse(new File(dir.getRoot(), "Untitled.txt").exists());
    File a = new File(dir.getRoot(), "a.txt");
    Gui.click("Save As");
    // Approving a.txt writes the text to it and renames the frame to the file's name.
    Gui.choose(a);
    assertEquals("salam", read(a));
    assertEquals("a.txt", Gui.active().getTitle());
  }

  @Test public void saveWritesToPath() throws Exception {
    File f = file("c.txt", "x");
    Gui.open(f);
    Gui.type("y");
    Gui.click("Save");
    // Save writes straight to the opened path without a dialog, with the typed y after the loaded
    // x.
    assertEquals("xy", read(f));
    assertEquals("c.txt", Gui.active().getTitle());
  }

  @Test public void closeUnsaved() throws Exception {
    File f = file("d.txt", "d");
    Gui.click("New");
    Gui.open(f);
    Gui.type("x");
    Gui.click("Close");
    // Cancel leaves the document open and still modified; No then closes it without writing; Yes
    // writes first and then closes. The earlier Untitled document becomes active again each time.
    assertEquals("Save d.txt ?", Gui.answer("Cancel"));
    assertEquals("d.txt *", Gui.active().getTitle());
    Gui.click("Close");
    Gui.answer("No");
    assertEquals("d", read(f));
    assertEquals("Untitled", Gui.active().getTitle());
    Gui.open(f);
    Gui.type("y");
    Gui.click("Close");
    Gui.answer("Yes");
    assertEquals("dy", read(f));
    assertEquals("Untitled", Gui.active().getTitle());
    assertEquals(1, Gui.desktop().getAllFrames().length);
  }

  @Test public void ctrlF4ClosesSelectedFrame() throws Exception {
    Gui.click("New");
    Gui.click("New");
    final JDesktopPane d = Gui.desktop();
    // The shortcut is run with invokeLater because the message it shows is modal and would block
    // invokeAndWait; Gui.answer dismisses it.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        Object key = d.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
          .get(KeyStroke.getKeyStroke("ctrl F4"));
        d.getActionMap().get(key).actionPerformed(new ActionEvent(d, ActionEvent.ACTION_PERFORMED, null));
      }
    });
    // On this JDK closing first fires internalFrameClosing, which shows its message.
    Gui.answer("OK");
    // Exactly one of the two frames is closed.
    assertEquals(1, d.getAllFrames().length);
  }

  @Test public void closeButtonsOnlyInform() throws Exception {
    Gui.click("New");
    final MDIChildWnd f = Gui.active();
    final MDIFrameWnd w = MDIApp.getMainWnd();
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The frame's close button and the main window's closing event each show only a message
        // pointing to a menu command; nothing is closed.
        f.doDefaultCloseAction();
      }
    });
    assertTrue(Gui.answer("OK").contains("'Bağla'"));
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
      }
    });
    assertTrue(Gui.answer("OK").contains("'Çıxış'"));
    assertEquals(1, Gui.desktop().getAllFrames().length);
    assertTrue(w.isShowing());
  }

  @Test public void version() throws Exception {
    Gui.click("Version");
    // The version box is answered with Yes, and its message is compared with a fixed string.
    assertEquals("jdoe", Gui.answer("Yes"));
  }
}
