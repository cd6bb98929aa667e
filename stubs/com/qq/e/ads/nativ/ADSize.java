/*
 * Part of the stand-in for the GDT ad SDK, which no registry serves: the size asked of a native
 * express ad. The stand-in's views take the size of their layout params.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
