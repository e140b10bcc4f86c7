/*
 * Shape of a track list reply: status, message and the tracks. Unlike the product and report
 * replies, it carries no record count.
 */
package com.braratec.mobileapp.utility;

import java.util.Date;
import java.util.List;

public class TrackData {

    public String status;
    public String message;
    public List<Track> tracks;

    /**
     * Has no setters, so once filled its values can only be read.
     */
    public static class Track {

        private String title;
        private String primaryArtist;
        private String isrc;
        private double duration;
        private Date insertDateTime;
        private String waveForm;

        public String getTitle() {
            return title;
        }

        public String getPrimaryArtist() {
            return primaryArtist;
        }

        public String getIsrc() {
            return isrc;
        }

        public double getDuration() {
            return duration;
        }

        public Date getInsertDateTime() {
            return insertDateTime;
        }

        public String getWaveForm() {
            return waveForm;
        }
    }
}
