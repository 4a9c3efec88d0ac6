/*
 * Closes the desktop's selected internal frame when there is one and it is closable; a vetoed or
 * failed close is ignored without notice.
 */
package com.cs.ui.mdi;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;

class CloseAction2 extends AbstractAction {
  MyDesktop desktop;
  public CloseAction2(MyDesktop desktop) {
    this.desktop = desktop;
  }

  public void actionPerformed(ActionEvent e) {
    JInternalFrame f = desktop.getSelectedFrame();
    if (f != null && f.isClosable()) {
      try {
        f.setClosed(true);
      } catch (Exception ex) {
      }
    }
  }
}
