package com.cs.ui.mdi;

import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Keeps the document templates of the application and runs the file commands over them.
 */
public class DocManager {
  Vector templates = new Vector();

  public void addDocTemplate(DocTemplate dt) {
    templates.addElement(dt);
  }

  static String getExtension(DocTemplate dt) {
    if(dt==null || dt.res.getDocType()==null) return null;
    return dt.res.getDocType().extension;
  }

  /**
   * With several templates the user chooses the document type first.
   */
  public void onFileNew() {
    if(templates.isEmpty()) return;
    int n = 0;
    if(templates.size()>1) {
      String types[] = new String[templates.size()];
      for(int i=0;i<types.length;i++)
        types[i] = getExtension((DocTemplate)templates.elementAt(i));
      Object type = JOptionPane.showInputDialog(MDIApp.getMainWnd(),"Sənədin növünü seçin",
        MDIApp.getAppTitle(),JOptionPane.QUESTION_MESSAGE,null,types,types[0]);
      if(type==null) return;
      while(!type.equals(types[n])) n++;
    }
    ((DocTemplate)templates.elementAt(n)).openDocumentFile(null);
  }

  public void onFileOpen() {
    FileNamePromptInfo i = new FileNamePromptInfo();
    i.bOpen=true;
    if(!MDIApp.getApp().doPromptFileName(i)) return;
    openDocumentFile(i.name);
  }

  /**
   * Opens the file through the template of its extension, or else the first template.
   */
  public void openDocumentFile(String name) {
    if(templates.isEmpty()) return;
    DocTemplate dt = (DocTemplate)templates.elementAt(0);
    for(int i=0;i<templates.size();i++) {
      String ext = getExtension((DocTemplate)templates.elementAt(i));
      if(ext!=null && name.endsWith("."+ext)) {
        dt = (DocTemplate)templates.elementAt(i);
        break;
      }
    }
    dt.openDocumentFile(name);
  }

  /**
   * On approval i.name becomes the chosen full path and its folder the current one.
   */
  public boolean doPromptFileName(FileNamePromptInfo i) {
    JFileChooser fc = new JFileChooser(MDIApp.getCurrentDir());
    String ext = getExtension(i.dt);
    if(ext!=null) fc.setFileFilter(new FileNameExtensionFilter("*."+ext, ext));
    if(i.name!=null) fc.setSelectedFile(new File(MDIApp.getCurrentDir(), i.name));
    int r = i.bOpen ? fc.showOpenDialog(MDIApp.getMainWnd()) : fc.showSaveDialog(MDIApp.getMainWnd());
    if(r!=JFileChooser.APPROVE_OPTION) return false;
    File f = fc.getSelectedFile();
    i.name = f.getAbsolutePath();
    MDIApp.setCurrentDir(f.getAbsoluteFile().getParentFile());
    return true;
  }

  /**
   * False as soon as one document vetoes.
   */
  public boolean saveAllModified() {
    for(int t=0;t<templates.size();t++) {
      Vector docs = ((DocTemplate)templates.elementAt(t)).docs;
      for(int i=0;i<docs.size();i++)
        if(!((Document)docs.elementAt(i)).saveModified()) return false;
    }
    return true;
  }

  public void closeAllDocuments() {
    for(int t=0;t<templates.size();t++) {
      Vector docs = ((DocTemplate)templates.elementAt(t)).docs;
      // Each closed document leaves the list, so it is walked from the end.
      for(int i=docs.size()-1;i>=0;i--)
        ((Document)docs.elementAt(i)).onCloseDocument();
    }
  }
}
