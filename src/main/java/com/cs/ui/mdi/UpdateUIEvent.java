package com.cs.ui.mdi;

import java.awt.AWTEvent;

/**
 * Idle-time UI update event posted by MDIApp.run; the main window refreshes its menu items when it
 * processes one.
 */
class UpdateUIEvent extends AWTEvent {
  public UpdateUIEvent(Object source) {
    super(source, MDIApp.UPDATE_UI_EVENT);
  }
}
