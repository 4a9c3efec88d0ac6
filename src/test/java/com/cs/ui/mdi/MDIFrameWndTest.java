/*
 * Tests MDIFrameWnd directly, without running the application. One MDIApp is constructed before
 * the tests, and each window is built in the test itself. The desktop is painted into an image to
 * check the background image, and update-UI events are posted by hand to check how they are
 * handled.
 */
package com.cs.ui.mdi;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window's desktop image and its update-UI events.
 */
public class MDIFrameWndTest {
  @BeforeClass public static void app() {
    new MDIApp();
  }

  /**
   * A 4x4 red image must colour the pixel at (10,10) of a 20x20 desktop, so the test passes only
   * if the image reaches beyond its own size.
   */
  @Test public void setImagePaintsDesktop() throws Exception {
    final MDIFrameWnd w = new MDIFrameWnd();
    final BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
    final BufferedImage shot = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
    Graphics g = red.getGraphics();
    g.setColor(Color.RED);
    g.fillRect(0, 0, 4, 4);
    // Sizing and painting run on the event thread, and invokeAndWait returns only after the paint
    // into shot has finished.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        w.setImage(red);
        w.desktop.setSize(20, 20);
        w.desktop.paint(shot.getGraphics());
      }
    });
    assertEquals(Color.RED.getRGB(), shot.getRGB(10, 10));
  }

  /**
   * Two queued events run one update, which disables Save and Close while no frame is open.
   */
  @Test public void updateUIEventsMerge() throws Exception {
    // A one-element array lets the anonymous subclass count the calls from inside its method.
    final int count[] = {0};
    final MDIFrameWnd w = new MDIFrameWnd() {
      public void doUpdateUI() {
        count[0]++;
        super.doUpdateUI();
      }
    };
    JMenu m = new JMenu("Fayl");
    JMenuItem save = m.add("Save"), close = m.add("Close");
    w.setJMenuBar(new JMenuBar());
    w.getJMenuBar().add(m);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // Both events are posted within one event-thread task, so both are queued before either is
        // dispatched; a count of 1 requires them to result in a single update.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new UpdateUIEvent(w));
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new UpdateUIEvent(w));
      }
    });
    // This empty task is queued behind the posted events, so once it returns their handling has
    // finished.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    assertEquals(1, count[0]);
    // No child frame is open, so the update must leave Save and Close disabled.
    assertFalse(save.isEnabled());
    assertFalse(close.isEnabled());
  }
}
