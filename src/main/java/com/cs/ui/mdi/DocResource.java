package com.cs.ui.mdi;

import javax.swing.JMenuBar;

/**
 * A document type and the menu bar shown while one of its documents is active (null keeps the
 * main window's bar).
 */
public class DocResource {
  private DocType docType;
  private JMenuBar menuBar;

  public DocResource(DocType docType, JMenuBar menuBar) {
    this.docType = docType;
    this.menuBar = menuBar;
  }

  public DocType getDocType() {
    return docType;
  }

  public JMenuBar getMenuBar() {
    return menuBar;
  }
}
