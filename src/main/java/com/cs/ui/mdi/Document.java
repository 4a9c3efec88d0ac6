/*
 * Holds one open document's file path, display title and modified flag, and runs its new, open,
 * save, save-as and close flows. It is linked through frame to one MDIChildWnd, which shows the
 * title with a " *" suffix while modified and supplies screen data through updateData before each
 * save. Its DocTemplate supplies the file extension and removes the document on close. Subclasses
 * supply the file format by overriding read, write and deleteContents, which onOpenDocument and
 * onSaveDocument wrap with stream handling and error dialogs.
 */
package com.cs.ui.mdi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

public class Document {
  protected String path = null;
  protected String version = "";
  protected String      title=null;
  /**
   * Cleared by successful opens and saves, shown as the title marker, and checked by saveModified.
   */
  boolean bModified=false;
  /**
   * When true, closing the frame also closes this document and removes it from its template.
   */
  boolean bAutoDelete=true;
  protected MDIChildWnd frame=null;
  protected DocTemplate template=null;

  public Document() {
  }

  public boolean isModified() {
    return bModified;
  }

  /**
   * Stores the bare title and adds the " *" marker only to the frame's title, so title never
   * carries the marker; nothing reaches the screen until a frame is attached.
   */
  void setTitle(String newTitle) {
    title=newTitle;
    if(frame!=null){
      if(isModified()) newTitle+=" *";
      frame.setTitle(newTitle);
    }
  }

  public void setPathName(String newName) {
    path=newName;
    setTitle(getTitleFromPath(newName));
  }

  public String getTitle() {
    return title;
  }

  public String getPath() {
    return path;
  }

  boolean canCloseFrame(MDIChildWnd f) {
    return saveModified();
  }

  /**
   * Re-applies the stored title so the frame's marker follows the flag.
   */
  public void setModified(boolean b) {
    bModified=b;
    setTitle(title);
  }

// May be overrided in derived class to check user wants to save it or not

  public boolean saveModified() {
    // An unmodified document can always close. The prompt names the file from its path, else from
    // the title, else "Untitled".
    if(!bModified) return true;
    String name=null;
    if(path==null) {
      if(title==null) name="Untitled";
      else name=title;
    } else name=getTitleFromPath(path);
    String prompt="Save " + name + " ?";

    switch(MDIApp.doMessageBox(prompt,JOptionPane.QUESTION_MESSAGE,
      JOptionPane.YES_NO_CANCEL_OPTION)) {
      // Yes pulls data from the screen and then saves; a rejected updateData or a failed save
      // keeps the document open.
      case JOptionPane.YES_OPTION:
        if(!frame.updateData(true)) return false;
        if(!doFileSave()) return false;
        break;
      case JOptionPane.NO_OPTION:
        break;
      case JOptionPane.CANCEL_OPTION:
        return false;
    }

    return true;
  }

  protected void onCloseDocument() {
    // bAutoDelete is cleared while the frame is disposed so that the child's closed handler, which
    // tests this flag, does not call this method again; the saved value then decides whether the
    // template drops the document.
    boolean b = bAutoDelete;
    bAutoDelete=false;
    if(frame!=null){
      frame.dispose();
      frame=null;
    }
    bAutoDelete=b;
    deleteContents();
    if(bAutoDelete && template!=null)
      template.removeDocument(this);
  }

  public void deleteContents() {
    // Default does nothing
  }

  /**
   * Clears contents and path; setModified(false) also refreshes the frame title without the
   * marker.
   */
  protected boolean onNewDocument() {
    deleteContents();
    path=null;
    setModified(false);
    return true;
  }

  /**
   * Reads the whole file through read and clears the modified flag; any exception is shown in an
   * error dialog and gives false, and the stream is closed in every case. The path is not changed
   * here.
   */
  protected boolean onOpenDocument(String name) {
    FileInputStream f = null;
    try {
      f=new FileInputStream(name);
      read(f);
      setModified(false);
      return true;
    }catch(Exception e){
      MDIApp.doMessageBox(e.toString());
      return false;
    }finally{
      if (f != null) {
	try { f.close(); } catch (Exception ignore) { }
	f = null;
      }
    }
  }

  public void onFileSave() {
    if(!frame.updateData(true)) return;
    doFileSave();
  }

  public void setVersion(String vers) {
    version=vers;
  }

  public void onFileSaveAs() {
    if(!frame.updateData(true)) return;
    // Passing null forces the file-name prompt even when the document already has a path.
    doSave(null);
  }

  public void onFileClose()  {
    if(!saveModified()) return;
    onCloseDocument();
  }

  public boolean doFileSave() {
    return doSave(path);
  }

  boolean doSave(String name) {
    return doSave(name,true);
  }

  /**
   * A null name asks the user for one, suggesting the title plus the document type's extension
   * when the title has no dot; for example, title "report" with extension "txt" gives
   * "report.txt". With bReplace false the file is written but path and title stay unchanged.
   */
  boolean doSave(String name, boolean bReplace) {
    boolean bNull = false;
    if(name==null) {
      bNull = true;
      FileNamePromptInfo fnpi = new FileNamePromptInfo();
      fnpi.bOpen=false;
      fnpi.dt=template;
      fnpi.name=getTitle();
      if(fnpi.name.indexOf(".")==-1) {
        if(template.res.getDocType()!=null)
          fnpi.name+="."+template.res.getDocType().extension;
      }
      fnpi.bSaveAs=bReplace;
      if(!MDIApp.getApp().doPromptFileName(fnpi))
        return false;
      name=fnpi.name;
    }

    // If writing to a prompted name fails, the partly written file is deleted; a failure on an
    // existing path leaves that file in place.
    if(!onSaveDocument(name)) {
      if(bNull) {
        File f = null;
        try {
          f = new File(name);
          f.delete();
        } catch(Exception ex) {
          ex.printStackTrace();
        }
      }
      return false;
    }

    if(bReplace) setPathName(name);
    return true;
  }


  public void read(InputStream is) throws Exception {
  }

  public void write(OutputStream os) throws Exception {
  }


  protected boolean onSaveDocument(String name) {
    FileOutputStream f = null;
    try {
      File file = new File(name);
      f=new FileOutputStream(file);
      write(f);
      setModified(false);
      return true;
    } catch (Exception e) {
      MDIApp.doMessageBox(e.toString());
      return false;
    } finally {
      if (f != null) {
	try { f.close(); } catch (Exception ignore) { }
	f = null;
      }
    }
  }

  /**
   * Returns the last path element; for example, "docs/a.txt" gives "a.txt".
   */
  public static String getTitleFromPath(String path) {
    File f=new File(path);
    return f.getName();
  }
}
