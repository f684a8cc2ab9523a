/*
 * Saves and loads PlayerStats as text through Storage, one "ls-<name>.properties" file per player
 * with a "label: value" line per StatKey. It also keeps the saved names in ls-list.txt, which is
 * loaded once at construction and rewritten when saveStats adds a new name. getStats returns
 * loaded stats only when they are valid, and fresh empty stats otherwise. exportAll copies every
 * listed file into a single zip. The public methods synchronize on the store, and I/O failures go
 * to the ErrorHandler.
 */
package com.braririx.yabs;

import com.badlogic.gdx.utils.IntArray;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StatsStore {
  private final static ErrorHandler THROWING_HANDLER = new ThrowingErrorHandler();
  private final Storage storage;
  private final ErrorHandler errorHandler;
  private final List names;
  private final boolean readOnly;

  public StatsStore(Storage storage, ErrorHandler errorHandler) {
    this.storage = storage;
    this.errorHandler = errorHandler;
    this.names = loadNames();
    this.readOnly = false;
  }

  /**
   * Any text that is not an integer, including a decimal or an empty buffer, becomes an
   * IOException.
   */
  private static int parseNumber(TextBuffer str) throws IOException {
    try {
      return Integer.parseInt(str.toString());
    } catch (NumberFormatException e) {
      throw new IOException("Invalid file format");
    }
  }

  /**
   * Writes each char as its low byte and returns the char count.
   */
  private static int writeChars(CharSequence text, OutputStream out) throws IOException {
    int len = text.length();
    for (int i = 0; i < len; i++) {
      out.write((byte) text.charAt(i));
    }
    return len;
  }

  /**
   * Skips leading whitespace, then collects digits and at most one '.'. It stops at 20 chars, at
   * the first other char, or after appending endChar or delim as the last char, so the caller can
   * tell which one ended the token. The stopping char is consumed in every case. Given "12,3" with
   * ',' as delim, the result is "12,".
   */
  private static TextBuffer readToken(InputStream in, int endChar, int delim)
      throws IOException {
    int c = readNonSpace(in);

    TextBuffer accumulator = TextBufferPool.forCapacity(30).obtain();
    boolean hasDecimal = false;
    while (true) {
      if (accumulator.count == 20) {
        break;
      } else if (c == endChar || c == delim) {
        if (c == endChar || c == delim) {
          accumulator.append((char) c);
        }
        break;
      } else if (c < '0' || c > '9') {
        if (c != '.') {
          break;
        } else if (hasDecimal) {
          break;
        }
        hasDecimal = true;
        accumulator.append((char) c);
      } else {
        accumulator.append((char) c);
      }
      c = in.read();
    }

    return accumulator;
  }

  /**
   * Skips leading whitespace, then collects chars until it reaches endChar, the end of input or a
   * full buffer. endChar is consumed but not kept. The result is null only when input ended before
   * any char was read.
   */
  private static CharSequence readLine(InputStream in, int endChar)
      throws IOException {
    int c = readNonSpace(in);

    TextBuffer accumulator = TextBufferPool.forCapacity(30).obtain();
    while (true) {
      if (accumulator.count == accumulator.chars.length) {
        break;
      } else if (c == -1 || c == endChar) {
        break;
      } else {
        accumulator.append((char) c);
      }
      c = in.read();
    }

    return c == -1 && accumulator.count == 0 ? null : accumulator;
  }

  /**
   * Writes one line made of the label, ": ", the key's value and a newline, for example "bestTime:
   * 42".
   */
  private static void writeEntry(OutputStream out, StatKey key, PlayerStats stats)
      throws IOException {
    TextBuffer buf = TextBufferPool.forCapacity(30).obtain();
    buf.clear().append(key.label).append(": ");
    writeChars(buf, out);
    key.write(stats, out);
    out.write((byte) '\n');
  }

  private void saveNames(List names) {
    if (readOnly) {
      assert false;
      return;
    }

    OutputStream out = storage.openOutput("ls-list.txt");

    try {
      Iterator iter = names.iterator();
      while (iter.hasNext()) {
        writeChars((String) iter.next(), out);
        out.write((byte) '\n');
      }
    } catch (IOException ex) {
      errorHandler.onError("Level list file writing", ex);
    } finally {
      try {
        out.close();
      } catch (IOException e) {}
    }
  }

  /**
   * Returns the first char above a space, counting all control chars as whitespace, or -1 at the
   * end of input.
   */
  private static int readNonSpace(InputStream in) throws IOException {
    int c;
    do {
      c = in.read();
      if (c == -1) {
        break;
      }
    } while (c <= ' ');
    return c;
  }

  /**
   * Reads one name per line, so blank lines and leading whitespace are skipped. A missing file
   * gives an empty list, and a read failure keeps the names read so far.
   */
  private List loadNames() {
    List names = new ArrayList();
    InputStream in = storage.openInput("ls-list.txt");
    if (in == null) {
      return names;
    }
    try {
      while (true) {
        CharSequence line = readLine(in, '\n');
        if (line == null) {
          break;
        }
        names.add(line.toString());
      }
    } catch (IOException ex) {
      errorHandler.onError("Level list file reading", ex);
    } finally {
      try {
        in.close();
      } catch (IOException e) {}
    }
    return names;
  }

  /**
   * Replaces the samples and total of statValue with a comma-separated list. "/" means an empty
   * list. "3,4,5\n" reads as the tokens "3,", "4," and then "5", which stops at the newline,
   * giving samples 3, 4, 5 and a total of 12.
   */
  private static void readStatValue(InputStream in, StatValue statValue)
      throws IOException {
    final IntArray values = statValue.samples;
    values.clear();
    statValue.total = 0;
    TextBuffer data = readToken(in, '/', ',');
    if (data.count == 0) {
      return;
    }
    char term = data.chars[data.count - 1];
    if (term == '/') {
      return;
    }
    for (;;) {
      if (term == ',') {
        // Drops the trailing comma before parsing.
        data.count--;
      }
      int num = parseNumber(data);
      values.add(num);
      statValue.total += num;
      if (term != ',') {
        return;
      }
      data = readToken(in, ',', 0);
      term = data.chars[data.count - 1];
    }
  }

  private static void writeNumber(OutputStream out, int num) throws IOException {
    TextBuffer numBuffer = TextBufferPool.forCapacity(30).obtain();
    numBuffer.clear().append(num);
    writeChars(numBuffer, out);
  }

  /**
   * Writes the samples as comma-separated decimals with no trailing comma, the form readStatValue
   * parses.
   */
  private static void writeStatValue(OutputStream out, StatValue value)
      throws IOException {
    for (int i = 0; i < value.samples.size; i++) {
      if (i > 0) {
        out.write((byte) ',');
      }
      writeNumber(out, value.samples.get(i));
    }
  }

  /**
   * Reads decimal digits up to the first non-digit, which is consumed. A leading '-' stops the
   * read, so "-5" reads as 0.
   */
  private static int readNumber(InputStream in) throws IOException {
    int c = readNonSpace(in);
    int result = 0;
    while (true) {
      if (c < '0') {
        break;
      } else if (c > '9') {
        break;
      } else {
        result = 10 * result + (c - '0');
      }
      c = in.read();
    }
    return result;
  }

  /**
   * A name of "p1" maps to "ls-p1.properties".
   */
  private static String fileName(String name) {
    return "ls-" + name + ".properties";
  }

  public long lastModified(String name) {
    return storage.lastModified(fileName(name));
  }

  /**
   * Returns the stored stats only when they load, carry the requested version and have sample
   * lists of equal length. Otherwise returns fresh empty stats with this name and version.
   */
  public synchronized PlayerStats getStats(String name, int version) {
    PlayerStats statistic = loadStats(name);
    if (statistic != null && statistic.version == version && statistic.isComplete()) {
      return statistic;
    } else {
      return new PlayerStats(name, version);
    }
  }

  /**
   * Writes yabs-statistics.zip in the yabs.export directory, with one entry for each listed name
   * whose file exists. Does nothing when there are no names or when files are unavailable.
   */
  public synchronized void exportAll() {
    if (readOnly) {
      assert false;
      return;
    }
    if (names.size() <= 0 || !Gdx.files.isAvailable()) {
      return;
    }
    try {
      final ResourceFile dir = Gdx.files.getDirectory("yabs.export");
      dir.mkdirs();
      final ZipOutputStream out = new ZipOutputStream(dir.child("yabs-statistics.zip").openOutput(false));
      try {
        final byte[] buf = new byte[1024];
        Iterator iter = names.iterator();
        while (iter.hasNext()) {
          final String name = (String) iter.next();
          final String fileName = fileName(name);
          final InputStream in = storage.openInput(fileName);
          if (in == null) {
            continue;
          }
          try {
            out.putNextEntry(new ZipEntry(fileName(name)));
            int nread;
            while ((nread = in.read(buf)) > 0) {
              out.write(buf, 0, nread);
            }
          } finally {
            try {
              in.close();
            } catch (IOException e) {}
          }
        }
      } finally {
        // Closing finishes the zip archive, so a failure here is reported rather than ignored.
        try {
          out.close();
        } catch (IOException e) {
          errorHandler.onError("Export statistics", e);
        }
      }

    } catch (IOException ex) {
      errorHandler.onError("Export statistics", ex);
    }
  }

  /**
   * Writes every StatKey line in declaration order. If the name is new, it adds the name to the
   * list and rewrites ls-list.txt. A write failure is reported, but the name is still listed.
   */
  public synchronized void saveStats(PlayerStats stats) {
    if (readOnly) {
      assert false;
      return;
    }
    final String name = stats.name;
    final OutputStream out = storage.openOutput(fileName(name));
    try {
      final StatKey[] values = StatKey.values();
      for (int i = 0; i < values.length; i++) {
        writeEntry(out, values[i], stats);
      }
    } catch (IOException ex) {
      errorHandler.onError("Statistic file writing", ex);
    } finally {
      try {
        out.close();
      } catch (IOException e) {}
    }
    if (!names.contains(name)) {
      names.add(name);
      saveNames(names);
    }
  }

  /**
   * Reads each "label:" with readLine and lets the matching key read its value. Returns null when
   * there is no file, when the format number is not 3, or when reading fails. The CHECKSUM value
   * becomes the stats version, and data that arrives before any checksum gets version 0.
   */
  public synchronized PlayerStats loadStats(String name) {
    PlayerStats stats = null;
    InputStream in = storage.openInput(fileName(name));
    if (in == null) {
      return stats;
    }
    try {
      while (true) {
        CharSequence line = readLine(in, ':');
        if (line == null) {
          break;
        }
        StatKey key = StatKey.forLabel(line);
        if (key != null) {
          if (key == StatKey.VERSION) {
            int version = readNumber(in);
            if (version != 3) {
              return null;
            }
          } else if (key == StatKey.CHECKSUM) {
            // A checksum after a data key would discard values already read, so the whole file is
            // rejected.
            if (stats != null) {
              return null;
            }
            final int checksum = readNumber(in);
            stats = new PlayerStats(name, checksum);
          } else {
            if (stats == null) {
              stats = new PlayerStats(name, 0);
            }
            key.read(stats, in);
          }
        }
      }
    } catch (IOException ex) {
      errorHandler.onError("Statistic file reading", ex);
      return null;
    } finally {
      try {
        in.close();
      } catch (IOException e) {}
    }
    return stats;
  }

  /**
   * One "label: value" line each, written in this order: VERSION (the format, 3), CHECKSUM (the
   * stats version), then the data keys. loadStats reads VERSION and CHECKSUM itself.
   */
  enum StatKey {
    VERSION("version"),
    CHECKSUM("checksum"),
    VALUES0("values0"),
    VALUES1("values1"),
    VALUES2("values2"),
    VALUES3("values3"),
    VALUES4("values4"),
    BEST_SCORE("bestScore"),
    BEST_TIME("bestTime"),
    BEST_COUNT("bestCount");

    final String label;

    StatKey(String label) {
      this.label = label;
    }

    /**
     * Null for an unknown label.
     */
    static StatKey forLabel(CharSequence label) {
      for (StatKey key : values()) {
        if (NumberUtil.contentEquals(key.label, label)) {
          return key;
        }
      }
      return null;
    }

    /**
     * Maps the five VALUES keys to their StatValue and returns null for other keys. write and read
     * handle those other keys before reaching this.
     */
    private StatValue statValue(PlayerStats stats) {
      switch (this) {
        case VALUES0: return stats.values0;
        case VALUES1: return stats.values1;
        case VALUES2: return stats.values2;
        case VALUES3: return stats.values3;
        case VALUES4: return stats.values4;
        default: return null;
      }
    }

    void write(PlayerStats stats, OutputStream out) throws IOException {
      switch (this) {
        case VERSION: writeNumber(out, 3); break;
        case CHECKSUM: writeNumber(out, stats.version); break;
        case BEST_SCORE: writeNumber(out, stats.bestScore); break;
        case BEST_TIME: writeNumber(out, stats.bestTime); break;
        case BEST_COUNT: writeNumber(out, stats.bestCount); break;
        default:
          StatValue value = statValue(stats);
          // An empty list is written as "/", which readStatValue reads back as empty.
          if (value.samples.size == 0) {
            out.write((byte) '/');
          } else {
            writeStatValue(out, value);
          }
      }
    }

    void read(PlayerStats stats, InputStream in) throws IOException {
      switch (this) {
        case VERSION: case CHECKSUM: readNumber(in); break;
        case BEST_SCORE: stats.bestScore = readNumber(in); break;
        case BEST_TIME: stats.bestTime = readNumber(in); break;
        case BEST_COUNT: stats.bestCount = readNumber(in); break;
        default: readStatValue(in, statValue(stats));
      }
    }
  }
}
