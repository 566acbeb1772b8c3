// Stand-in for the SVG library's parsed image (the obfuscated original isn't served; see d).
package com.a.a;

import android.graphics.Picture;

/** A parsed SVG image: a() is its drawing as a Picture of the document's size. */
public class b_2 {
    private final Picture picture;

    b_2(Picture picture) {
        this.picture = picture;
    }

    public Picture a() {
        return picture;
    }
}
