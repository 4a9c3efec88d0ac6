package com.cs.ui.mdi;

import java.util.Vector;

/**
 * Creates the documents of one type with their frames, and keeps the open ones.
 */
public class DocTemplate {
  DocResource res;
  Class docClass;
  Class frameClass;
  Vector docs = new Vector();

  public DocTemplate(DocResource res, Class docClass, Class frameClass) {
    this.res = res;
    this.docClass = docClass;
    this.frameClass = frameClass;
  }

  /**
   * A null name makes a new "Untitled" document. A file that cannot be read is dropped, and
   * onOpenDocument has already shown the error.
   */
  public void openDocumentFile(String name) {
    try {
      Document doc = (Document) docClass.newInstance();
      doc.template = this;
      if(name==null) {
        doc.setTitle("Untitled");
        if(!doc.onNewDocument()) return;
      } else {
        if(!doc.onOpenDocument(name)) return;
        doc.setPathName(name);
      }
      MDIChildWnd frame = (MDIChildWnd) frameClass.newInstance();
      docs.addElement(doc);
      frame.initialUpdate(doc);
    } catch(Exception e) {
      MDIApp.doMessageBox(e.toString());
    }
  }

  void removeDocument(Document doc) {
    docs.removeElement(doc);
  }
}
