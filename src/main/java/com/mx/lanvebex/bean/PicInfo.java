package com.mx.lanvebex.bean;

/**
 * One wallpaper of the grid: its name and the link of its picture.
 */
public class PicInfo {
    private String picName;
    private String picLink;

    public PicInfo(String name, String link) {
        this.picName = name;
        this.picLink = link;
    }

    public String getPicLink() {
        return picLink;
    }
}
