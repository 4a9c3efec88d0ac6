/*
 * Desktop pane whose close action closes the selected closable frame and whose background is an
 * image stretched over the whole pane.
 */
package com.cs.ui.mdi;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;

public class MyDesktop extends JDesktopPane {
  private Image image;
  public MyDesktop() {
    getActionMap().put("close", new CloseAction2(this));
    setDragMode(  JDesktopPane.OUTLINE_DRAG_MODE);
    setDoubleBuffered(true);
    paintImmediately(  0,0,(int)getSize().getWidth(),(int)getSize().getHeight());
  }

  protected void paintComponent(Graphics g) {
    if ( image == null ) {
        // Loaded lazily from bdp_bg.jpg next to this class, unless setImage supplied an image.
        image = new ImageIcon( getClass().getResource("bdp_bg.jpg")).getImage();
    }
    g.drawImage(image, 0, 0,(int)getSize().getWidth(),(int)getSize().getHeight(), null);
  }

  public void setImage( Image i ) {
    image = i;
    repaint();
  }
}
