package com.caldario.app.datamodel;

/**
 * A watermark offered for a photo; an empty path is the "none" entry.
 */
public class WatermarkPhoto extends Watermark {

    public WatermarkPhoto(String path, String priority) {
        super(path, priority);
    }
}
