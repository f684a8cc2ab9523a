/*
 * Opens named files for reading or writing and reports when they were last modified. Callers treat
 * a null from openInput as a missing file.
 */
package com.braririx.yabs;

import java.io.InputStream;
import java.io.OutputStream;

public interface Storage {
  InputStream openInput(String path);
  OutputStream openOutput(String path);
  long lastModified(String path);
}
