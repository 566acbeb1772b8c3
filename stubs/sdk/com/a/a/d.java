// Stand-in for the SVG library's parser (the obfuscated original isn't served): hands on to com.caverock:androidsvg.
package com.a.a;

import android.content.res.Resources;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses SVG resources into pictures. */
public class d {
    private static final Pattern HEX_COLOR = Pattern.compile("#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})(?![0-9a-fA-F])");

    /**
     * Reads the raw SVG resource and draws it into a picture, with every colour written as
     * #rrggbb or #rgb that equals searchColor's RGB painted in replaceColor's RGB instead.
     */
    public static b_2 a(Resources resources, int resId, int searchColor, int replaceColor) {
        try {
            String svg = readUtf8(resources.openRawResource(resId));
            return new b_2(SVG.getFromString(swapColor(svg, searchColor, replaceColor)).renderToPicture());
        } catch (IOException | SVGParseException e) {
            throw new IllegalArgumentException("Can't read SVG resource " + resId, e);
        }
    }

    static String swapColor(String svg, int searchColor, int replaceColor) {
        int search = searchColor & 0xFFFFFF;
        String replacement = String.format(Locale.US, "#%06x", replaceColor & 0xFFFFFF);
        Matcher m = HEX_COLOR.matcher(svg);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String hex = m.group(1);
            if (hex.length() == 3) {
                hex = new String(new char[]{hex.charAt(0), hex.charAt(0), hex.charAt(1), hex.charAt(1), hex.charAt(2), hex.charAt(2)});
            }
            m.appendReplacement(out, Integer.parseInt(hex, 16) == search ? replacement : m.group());
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String readUtf8(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
