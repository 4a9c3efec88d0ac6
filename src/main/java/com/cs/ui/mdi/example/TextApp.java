/*
 * Example application for plain-text files. initInstance builds the main window with a menu bar
 * that lacks the document commands, and registers one template whose resource carries a second bar
 * that has them. Every menu item reports to actionPerformed, which dispatches on the action
 * command either to application-level handlers or to the active document. TextDocument holds the
 * text and reads and writes it as UTF-8. TextFrame shows that text in a JTextArea, and updateData
 * copies it in either direction.
 */
package com.cs.ui.mdi.example;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.cs.ui.mdi.DocResource;
import com.cs.ui.mdi.DocTemplate;
import com.cs.ui.mdi.DocType;
import com.cs.ui.mdi.Document;
import com.cs.ui.mdi.MDIApp;
import com.cs.ui.mdi.MDIChildWnd;
import com.cs.ui.mdi.MDIFrameWnd;

/**
 * Example application: plain-text documents (UTF-8) in MDI frames.
 */
public class TextApp extends MDIApp implements ActionListener {

  public TextApp() {
    // RunTest expects the main window title to be this string.
    super("Text");
  }

  protected boolean initInstance() {
    mainWnd = new MDIFrameWnd();
    mainWnd.setSize(800, 600);
    // This bar has no Save, Save As or Close; those items exist only on the document bar below, so
    // they appear only while a text document is active.
    mainWnd.setJMenuBar(createMenuBar(false));
    // The "txt" extension makes DocManager.openDocumentFile pick this template for names ending
    // ".txt". As the only template, it is also the fallback for other names, and onFileNew opens
    // it without asking for a type.
    addDocTemplate(new DocTemplate(new DocResource(new DocType("txt"), createMenuBar(true)),
      TextDocument.class, TextFrame.class));
    return true;
  }

  /**
   * The main window's bar, or with bDocument the bar of an active text document.
   */
  JMenuBar createMenuBar(boolean bDocument) {
    JMenuBar mb = new JMenuBar();
    JMenu file = new JMenu("Fayl");
    // The label is what the user sees; the action command is what actionPerformed and the tests
    // match on.
    addItem(file, "Yeni", "New");
    addItem(file, "Aç", "Open");
    if(bDocument) {
      addItem(file, "Yadda saxla", "Save");
      addItem(file, "Fərqli yadda saxla", "Save As");
      addItem(file, "Bağla", "Close");
    }
    file.addSeparator();
    addItem(file, "Çıxış", "Exit");
    mb.add(file);
    JMenu help = new JMenu("Kömək");
    addItem(help, "Versiya", "Version");
    mb.add(help);
    return mb;
  }

  /**
   * Every item gets this application as its listener, so all commands reach actionPerformed.
   */
  void addItem(JMenu m, String label, String cmd) {
    JMenuItem mi = new JMenuItem(label);
    mi.setActionCommand(cmd);
    mi.addActionListener(this);
    m.add(mi);
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if(cmd.equals("New")) onFileNew();
    else if(cmd.equals("Open")) onFileOpen();
    else if(cmd.equals("Exit")) onAppExit();
    else if(cmd.equals("Version")) onShowVersion();
    else {
      // Save, Save As and Close act on the active document; with no frame open the command is
      // ignored.
      Document doc = getMainWnd().getActiveDocument();
      if(doc == null) return;
      if(cmd.equals("Save")) doc.onFileSave();
      else if(cmd.equals("Save As")) doc.onFileSaveAs();
      else if(cmd.equals("Close")) doc.onFileClose();
    }
  }

  public static void main(String[] args) {
    // run returns once the application has exited, and System.exit then ends the process.
    new TextApp().run();
    System.exit(0);
  }

  public static class TextDocument extends Document {
    String text = "";

    public void read(InputStream is) throws Exception {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      byte buf[] = new byte[4096];
      int n;
      // Chunks are collected as raw bytes and decoded only at the end, so a multi-byte UTF-8
      // character split across two 4096-byte reads still decodes correctly.
      while((n = is.read(buf)) != -1)
        bos.write(buf, 0, n);
      text = bos.toString("UTF-8");
    }

    public void write(OutputStream os) throws Exception {
      os.write(text.getBytes("UTF-8"));
    }

    public void deleteContents() {
      text = "";
    }
  }

  public static class TextFrame extends MDIChildWnd {
    JTextArea textArea = new JTextArea();
    boolean bUpdating = false;

    public TextFrame() {
      getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
      // Typing and deleting fire insert and remove events; attribute changes do not alter the
      // text, so changedUpdate does nothing.
      textArea.getDocument().addDocumentListener(new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
          textArea_changed();
        }
        public void removeUpdate(DocumentEvent e) {
          textArea_changed();
        }
        public void changedUpdate(DocumentEvent e) {
        }
      });
    }

    void textArea_changed() {
      // Filling the screen from the document is no edit.
      if(!bUpdating && doc != null) doc.setModified(true);
    }

    /**
     * true copies the area into the document, false fills the area from it; both directions always
     * report success.
     */
    public boolean updateData(boolean bFromScreen) {
      TextDocument d = (TextDocument) doc;
      if(bFromScreen) {
        d.text = textArea.getText();
      } else {
        // setText fires remove and insert events on this same thread, so the flag must be up
        // around it. Without it, loading a file would mark the document as modified at once.
        bUpdating = true;
        textArea.setText(d.text);
        bUpdating = false;
      }
      return true;
    }
  }
}
