/*
 * Starts the example application on its own thread, using a subclass that records when
 * exitInstance is called. It checks the window title and that a second MDIApp cannot be created.
 * It then checks that Exit asks about an unsaved document first: Cancel keeps the application
 * running, and No lets run return.
 */
package com.cs.ui.mdi.example;

import static org.junit.Assert.*;

import javax.swing.JDesktopPane;

import org.junit.Test;

import com.cs.ui.mdi.MDIApp;
import com.cs.ui.mdi.MDIFrameWnd;

/**
 * Start and exit of the example application; exit asks about unsaved documents first.
 */
public class RunTest {
  @Test public void runShowsMainWindowUntilExit() throws Exception {
    final boolean exited[] = {false};
    Thread t = Gui.start(new TextApp() {
      protected void exitInstance() {
        exited[0] = true;
      }
    });
    MDIFrameWnd w = MDIApp.getMainWnd();
    assertTrue(w.isShowing());
    assertEquals("Text", w.getTitle());
    try {
      // While one application exists, constructing another throws a RuntimeException.
      new TextApp();
      fail("a second MDIApp");
    } catch(RuntimeException e) {
    }
    Gui.click("New");
    Gui.type("a");
    JDesktopPane d = Gui.desktop();
    Gui.click("Exit");
    assertEquals("Save Untitled ?", Gui.answer("Cancel"));
    // After Cancel the thread is still running and the frame remains open.
    assertTrue(t.isAlive());
    assertEquals(1, d.getAllFrames().length);
    Gui.click("Exit");
    Gui.answer("No");
    // Waits up to five seconds for run to return after No.
    t.join(5000);
    assertFalse(t.isAlive());
    assertTrue(exited[0]);
    assertEquals(0, d.getAllFrames().length);
  }
}
