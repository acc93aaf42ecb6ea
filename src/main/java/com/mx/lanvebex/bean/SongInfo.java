package com.mx.lanvebex.bean;

import java.util.Objects;

/**
 * A ringtone (name, URL and download/hot count) or a preset search keyword (name and number).
 * Equal name and path make equal songs, so a HashSet drops repeats.
 */
public class SongInfo {
    private String ringName;
    private String ringPath;
    private int downTimes;

    public SongInfo(String name, String path, int downTimes) {
        this.ringName = name;
        this.ringPath = path;
        this.downTimes = downTimes;
    }

    public SongInfo(String name, int number) {
        this(name, null, number);
    }

    public String getRingName() {
        return ringName;
    }

    public String getRingPath() {
        return ringPath;
    }

    public int getDownTimes() {
        return downTimes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SongInfo)) {
            return false;
        }
        SongInfo other = (SongInfo) o;
        return Objects.equals(ringName, other.ringName)
                && Objects.equals(ringPath, other.ringPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ringName, ringPath);
    }
}
