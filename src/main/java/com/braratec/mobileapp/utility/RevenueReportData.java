/*
 * Shape of a revenue report list reply: status, message, a record count and the reports, each a
 * read-only file record.
 */
package com.braratec.mobileapp.utility;

import java.util.List;

public class RevenueReportData {

    public String status;
    public String message;
    public int recordFound;
    public List<Report> reports;

    /**
     * Has no setters; fileSize is a long, so values past the int range still fit.
     */
    public static class Report {

        private String title;
        private String description;
        private String alias;
        private long fileSize;
        private String fullFileName;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getAlias() {
            return alias;
        }

        public long getFileSize() {
            return fileSize;
        }

        public String getFullFileName() {
            return fullFileName;
        }
    }
}
