package com.cs.ui.mdi;

/**
 * A document type: the file extension without the dot, e.g. "txt".
 */
public class DocType {
  public String extension;

  public DocType(String extension) {
    this.extension = extension;
  }
}
