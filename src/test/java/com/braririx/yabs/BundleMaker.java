/*
 * Builds a resource bundle as a sequence of records, each a segmented type, a coded path and
 * zlib-compressed data, ended by type 0. main writes strings, a level pack, shaders and an image
 * in a fixed order. levelPack turns line-based text into a bit-packed header plus level bodies.
 * LevelWriter keeps the running checksum stored in that header.
 */
package com.braririx.yabs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;

/**
 * Writes the resource bundle res.0 from the plain sources in src/test/bundle, with the project's
 * own bit writers. Run from the project root after mvn test-compile:
 * java -cp target/classes:target/test-classes com.braririx.yabs.BundleMaker assets/data 1609459200000
 * (the shipped bundle, expired 2021-01-01) and the same with src/test/assets/data 4102444800000
 * (the tests' bundle, 2100-01-01). The arguments are the output folder and strings.expiry.
 * Records: type (segmented, 1), path (7-bit coded string), data (segmented(8) length + zlib bytes).
 */
public class BundleMaker {

    static final File SOURCES = new File("src/test/bundle");
    /**
     * Each name becomes shader/<name>.vert or .frag under SOURCES; a source that cannot be read
     * stops main with an IOException.
     */
    static final String[] VERTEX = {"default", "grayscale", "eye"};
    static final String[] FRAGMENT = {"default", "grayscale", "redline", "sun", "eye", "window", "rock", "marathon", "clock"};

    public static void main(String[] args) throws IOException {
        // The output folder is created first so that FileOutputStream can open the file inside it.
        final File out = new File(args[0], "res.0");
        out.getParentFile().mkdirs();
        final BitOutputStream bundle = new BitOutputStream(new FileOutputStream(out));
        try {
            // The expiry line is appended directly after the file's text, so strings.txt must end
            // with a newline or the line joins the last entry; a non-numeric second argument fails
            // here, before any record is written.
            final String strings = read("strings.txt") + "expiry=" + Long.parseLong(args[1]) + "\n";
            // ISO-8859-1 maps each char below 256 to one byte, the same way read decoded the file,
            // so the text goes back out byte for byte.
            record(bundle, 7, "strings", strings.getBytes(StandardCharsets.ISO_8859_1));
            record(bundle, 6, "levelpack", levelPack(new File(SOURCES, "levelpack.txt")));
            for (String name : VERTEX) {
                record(bundle, 2, "shader/" + name + ".vert", read("shader/" + name + ".vert").getBytes(StandardCharsets.US_ASCII));
            }
            for (String name : FRAGMENT) {
                record(bundle, 2, "shader/" + name + ".frag", read("shader/" + name + ".frag").getBytes(StandardCharsets.US_ASCII));
            }
            record(bundle, 1, "space.png", Files.readAllBytes(new File(SOURCES, "space.png").toPath()));
            // A type of 0 after the last record marks the end of the bundle.
            bundle.writeSegmented(0, 1);
        } finally {
            bundle.close();
        }
    }

    static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(SOURCES, name).toPath()), StandardCharsets.ISO_8859_1);
    }

    static void record(BitWriter out, int type, String path, byte[] data) {
        out.writeSegmented(type, 1);
        out.writeString(path, CharCodec.SEVEN_BIT);
        final Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(data);
        deflater.finish();
        final ByteArrayOutputStream packed = new ByteArrayOutputStream();
        final byte[] buffer = new byte[1024];
        // Each deflate call fills at most one buffer; the loop runs until all input and the zlib
        // trailer are out, and end then frees the deflater's native memory.
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        // The compressed length goes first so a reader knows how many bytes follow, and each byte
        // then takes 8 bits.
        out.writeSegmented(packed.size(), 8);
        for (byte b : packed.toByteArray()) {
            out.writeBits(8, b);
        }
    }

    /**
     * The level pack from its source text (levelpack.txt describes the lines): the header, then
     * each level at the bit offset the header gives, with the checksum ColorLevelPack checks.
     */
    static byte[] levelPack(File source) throws IOException {
        final List<String[]> lines = new ArrayList<>();
        for (String line : Files.readAllLines(source.toPath(), StandardCharsets.US_ASCII)) {
            // Blank lines and lines starting with # are skipped; the rest are trimmed and split on
            // runs of whitespace, so columns may be padded.
            if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                lines.add(line.trim().split("\\s+"));
            }
        }
        final List<String> stages = new ArrayList<>();
        final List<List<String[]>> levels = new ArrayList<>();
        for (String[] line : lines) {
            // A stages line may appear anywhere and adds to one shared list; any line other than
            // stages or level joins the most recent level.
            if (line[0].equals("stages")) {
                for (int i = 1; i < line.length; i++) stages.add(line[i]);
            } else if (line[0].equals("level")) {
                levels.add(new ArrayList<String[]>());
                levels.get(levels.size() - 1).add(line);
            } else {
                // A detail line that comes before any level line finds the list empty and throws
                // IndexOutOfBoundsException.
                levels.get(levels.size() - 1).add(line);
            }
        }
        // The header is sized before any level is written: 4 bits of stage count, 5 per stage, 10
        // of level count, and per level a 20-bit offset, a 31-bit checksum, a 6-bit name length
        // and 7 bits per name char. Two stages and one level named abc give 4 + 10 + 10 + 57 + 21
        // = 102 bits.
        int headerBits = 4 + 5 * stages.size() + 10;
        for (List<String[]> level : levels) {
            headerBits += 20 + 31 + 6 + 7 * level.get(0)[1].length();
        }
        // Everything is written into a 64 KiB array (2^19 bits), so the whole pack must fit there;
        // the first level starts right after the reserved header.
        final LevelWriter out = new LevelWriter(BitStream.wrap(new byte[1 << 16], 0));
        out.stream.setPosition(headerBits);
        final int[] offsets = new int[levels.size()];
        final int[] checksums = new int[levels.size()];
        for (int i = 0; i < levels.size(); i++) {
            // Offsets are absolute bit positions from the start of the pack.
            offsets[i] = out.stream.getPosition();
            checksums[i] = writeLevel(out, levels.get(i));
        }
        final int end = out.stream.getPosition();
        // Rewinding to 0 fills the reserved header, whose fields must add up exactly to headerBits
        // or they would run into the first level or leave a gap before it.
        out.stream.setPosition(0);
        out.put(4, stages.size());
        for (String stage : stages) out.put(5, Integer.parseInt(stage));
        out.put(10, levels.size());
        for (int i = 0; i < levels.size(); i++) {
            // put keeps only the low 20 bits, so offsets must stay below 2^20; the 2^19-bit buffer
            // keeps them there.
            out.put(20, offsets[i]);
            out.put(31, checksums[i]);
            // The length is stored plus one in 6 bits, so names of up to 62 chars fit.
            out.string(6, levels.get(i).get(0)[1]);
        }
        // Rounds the end bit up to whole bytes: 102 bits give (102 + 7) / 8 = 13 bytes.
        final byte[] result = new byte[(end + 7) / 8];
        System.arraycopy(out.bytes, 0, result, 0, result.length);
        return result;
    }

    private static int writeLevel(LevelWriter out, List<String[]> level) {
        // The checksum restarts for each level, so each value depends only on that level's own
        // fields.
        out.checksum = 0;
        final List<String[]> balls = new ArrayList<>();
        final List<String[]> links = new ArrayList<>();
        final List<String[]> goals = new ArrayList<>();
        final String[][] letters = new String[6][];
        // Used when a level has no such line: 0 shots, a derived life price, no turn limit and a
        // random pattern.
        String shots = "0", lifePrice = "derived", turnLimit = "none", pattern = "random";
        for (String[] line : level) {
            switch (line[0]) {
                case "shots": shots = line[1]; break;
                case "lifeprice": lifePrice = line[1]; break;
                case "turnlimit": turnLimit = line[1]; break;
                case "pattern": pattern = line[1]; break;
                // Letter lines go into slots by letter, A to F; G or later throws
                // ArrayIndexOutOfBoundsException, and a repeated letter keeps its last line.
                case "letter": letters[line[1].charAt(0) - 'A'] = line; break;
                case "ball": balls.add(line); break;
                case "link": links.add(line); break;
                case "goal": goals.add(line); break;
                case "level": break;
                default: throw new IllegalArgumentException("Unknown line: " + line[0]);
            }
        }
        out.put(7, Integer.parseInt(shots));
        out.put(1, 0);
        // no pending velocity
        out.put(1, 0);
        // Each optional value is a one-bit flag, 1 meaning the default, and the value follows only
        // when the flag is 0.
        if (lifePrice.equals("derived")) {
            out.put(1, 1);
        } else {
            out.put(1, 0);
            out.put(10, Integer.parseInt(lifePrice));
        }
        if (turnLimit.equals("none")) {
            out.put(1, 1);
        } else {
            out.put(1, 0);
            out.put(7, Integer.parseInt(turnLimit));
        }
        if (pattern.equals("random")) {
            // A random pattern is a zero length field; a written pattern stores its length plus
            // one, so its field is never 0.
            out.put(11, 0);
        } else {
            out.string(11, pattern);
        }
        for (String[] letter : letters) {
            out.put(1, letter == null ? 0 : 1);
            if (letter != null) {
                // Columns 2 to 4 are an 8-bit number, a 6-bit number or none, and a one-bit flag.
                out.put(8, Integer.parseInt(letter[2]));
                if (letter[3].equals("none")) {
                    out.put(1, 1);
                } else {
                    out.put(1, 0);
                    out.put(6, Integer.parseInt(letter[3]));
                }
                out.put(1, Integer.parseInt(letter[4]));
            }
        }
        out.put(8, balls.size());
        for (String[] ball : balls) {
            out.put(7, ball[1].charAt(0) - 'A');
            out.put(3, ball.length > 4 ? Integer.parseInt(ball[4]) : 0);
            // Coordinates are stored in thousandths, e.g. 0.25 as 250; put keeps 21 bits, so only
            // values from 0 to 2097.151 come back as written.
            out.put(21, Math.round(Float.parseFloat(ball[2]) * 1000));
            out.put(21, Math.round(Float.parseFloat(ball[3]) * 1000));
        }
        // The 5-bit count allows at most 31 links, each two 8-bit numbers.
        out.put(5, links.size());
        for (String[] link : links) {
            out.put(8, Integer.parseInt(link[1]));
            out.put(8, Integer.parseInt(link[2]));
        }
        // The checksum is taken before the goals, so goals do not change it; the sign bit is
        // cleared to fit the header's 31-bit field.
        final int checksum = out.checksum & 0x7fffffff;
        for (int i = 0; i < 3; i++) {
            // Exactly three goal slots are written; absent ones are padded with none, and goals
            // past the third are dropped.
            final String[] goal = i < goals.size() ? goals.get(i) : new String[] {"goal", "none"};
            switch (goal[1]) {
                case "none": out.put(3, 0); break;
                case "score": out.put(3, 1); out.put(14, Integer.parseInt(goal[2])); break;
                case "nobonus": out.put(3, 2); break;
                case "fewshots": out.put(3, 3); break;
                case "perfect": out.put(3, 4); break;
                case "won": out.put(3, 5); break;
                case "time": out.put(3, 6); out.put(10, Integer.parseInt(goal[2])); break;
                default: throw new IllegalArgumentException("Unknown goal: " + goal[1]);
            }
        }
        return checksum;
    }

    /**
     * Writes fields and folds each one into the checksum as ChecksumBitReader does on reading.
     */
    static final class LevelWriter {
        final byte[] bytes;
        final BitStream stream;
        int checksum;

        LevelWriter(BitStream stream) {
            this.stream = stream;
            // The cast requires the array-backed stream that BitStream.wrap returns; bytes is the
            // array the writes land in, which levelPack copies out at the end.
            this.bytes = ((ByteArrayBitStream) stream).bytes;
        }

        void put(int bits, int value) {
            // Width 32 is handled apart because Java takes shift counts mod 32, making 1 << 32
            // equal 1 and the mask 0.
            final int field = bits == 32 ? value : value & ((1 << bits) - 1);
            stream.writeBits(bits, field);
            // From 0, fields 3 then 5 give 3 * 31 + 5 = 98; larger sums wrap as int arithmetic
            // does.
            checksum = checksum * 31 + field;
        }

        /** Length plus one, then each char less ' ' in 7 bits (BitReader.readString(width, 7, ' ')). */
        void string(int widthBits, String text) {
            put(widthBits, text.length() + 1);
            for (int i = 0; i < text.length(); i++) {
                // Each char is stored as its offset from space, so only codes 32 to 159 fit in 7
                // bits.
                put(7, text.charAt(i) - ' ');
            }
        }
    }
}
