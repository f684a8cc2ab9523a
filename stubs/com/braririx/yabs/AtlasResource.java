// Stands in for the engine's texture atlas: parses the atlas text (a page name line, then regions
// with xy/size/offset among their fields; a blank line before each further page), then loads each
// page image once, in order, from the atlas file's folder.
package com.braririx.yabs;

import java.util.ArrayList;
import java.util.HashMap;

public class AtlasResource implements Disposable {
    private final ArrayList<Texture> pages = new ArrayList<>();
    private final HashMap<String, AtlasRegion> regions = new HashMap<>();

    public AtlasResource(ResourceFile packFile) {
        final ArrayList<String> pageNames = new ArrayList<>();
        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<int[]> specs = new ArrayList<>();
        String page = null;
        int[] spec = null;
        for (String line : packFile.readText("UTF-8").split("\r?\n")) {
            final String text = line.trim();
            final int colon = text.indexOf(':');
            if (text.length() == 0) {
                page = null;
                spec = null;
            } else if (page == null) {
                page = text;
                pageNames.add(page);
            } else if (colon < 0) {
                // page index, x, y, width, height, offset x, offset y
                spec = new int[]{pageNames.size() - 1, 0, 0, 0, 0, 0, 0};
                names.add(text);
                specs.add(spec);
            } else if (spec != null) {
                final String key = text.substring(0, colon).trim();
                final String[] v = text.substring(colon + 1).split(",");
                if (key.equals("xy")) {
                    spec[1] = Integer.parseInt(v[0].trim());
                    spec[2] = Integer.parseInt(v[1].trim());
                } else if (key.equals("size")) {
                    spec[3] = Integer.parseInt(v[0].trim());
                    spec[4] = Integer.parseInt(v[1].trim());
                } else if (key.equals("offset")) {
                    spec[5] = Integer.parseInt(v[0].trim());
                    spec[6] = Integer.parseInt(v[1].trim());
                }
            }
        }
        final ResourceFile folder = packFile.parent();
        for (String name : pageNames) {
            pages.add(new Texture(folder.child(name)));
        }
        for (int i = 0; i < names.size(); i++) {
            final int[] s = specs.get(i);
            if (!regions.containsKey(names.get(i))) {
                regions.put(names.get(i), new AtlasRegion(pages.get(s[0]), s[1], s[2], s[3], s[4], s[5], s[6]));
            }
        }
    }

    /** The region of that name, or null. */
    public AtlasRegion findRegion(String name) {
        return regions.get(name);
    }

    @Override
    public void a() {
        for (Texture page : pages) {
            page.a();
        }
    }
}
