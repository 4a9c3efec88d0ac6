package com.cs.ui.mdi;

/**
 * What the file name prompt asks for, and the full path chosen in name.
 */
public class FileNamePromptInfo {
  public boolean bOpen=false;
  public DocTemplate dt=null;
  public String name=null;
  public boolean bSaveAs=false;
}
