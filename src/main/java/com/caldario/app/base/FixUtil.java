/*
 * Static helpers that repair URLs and HTML from the API, map country names to ISO codes, and turn
 * yyyy-MM-dd strings into display text or day counts. The country map is filled once, in the
 * static block, from the JVM's ISO country list. The date helpers treat 0000-00-00 as no date and
 * print month names in the default locale.
 */
package com.caldario.app.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class FixUtil {

    /**
     * Maps each country's display name in the default locale to its two-letter code, for example
     * Germany to DE under an English locale; when two codes share a name, the later one is kept.
     */
    static private HashMap<String, String> countryMap = new HashMap<>();

    static {
        if (countryMap.isEmpty()) {
            String[] countries = Locale.getISOCountries();
            for (String country : countries) {
                Locale locale = new Locale("", country);
                String displayCountry = locale.getDisplayCountry();
                countryMap.put(displayCountry, country);
            }
        }
    }

    static public String getCountryCode(String from) {
        // Lookup is exact and case-sensitive; any unknown name, null included, returns the fixed
        // fallback string.
        return (countryMap.containsKey(from)) ? countryMap.get(from) : "USK";
    }

    static public String fixUrl(String url) {
        if (url == null)
            return "https://";
        if (url.contains("https://") || url.contains("http://"))
            return url;
        if (url.contains("//"))
            return "https:".concat(url);

        return "https://".concat(url);
    }

    static public String fixBadData(String data) {
        return data.replaceAll("src=\"", "src=\"https:");
    }

    static public String formatDateCell(String begin, String end) {

        // check that dates are valid
        if ("0000-00-00".equalsIgnoreCase(begin) || "0000-00-00".equalsIgnoreCase(end)) {
            return "-";
        }

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTimeFormatter fmtPrint = DateTimeFormat.forPattern("MMM dd");
        DateTimeFormatter fmtOnlyDay = DateTimeFormat.forPattern("dd");

        LocalDate startDate;
        LocalDate endDate;

        try {
            startDate = fmt.parseLocalDate(begin);
            endDate = fmt.parseLocalDate(end);
        } catch (Exception e) {
            // If either date cannot be parsed, begin is shown as it is.
            return begin;
        }

        // Only month numbers are compared. 2019-06-03 to 2019-06-05 gives Jun 03 - 05, equal days
        // give Jun 03, and 2019-06-30 to 2019-07-02 gives Jun 30 - Jul 02.
        if (startDate.getMonthOfYear() == endDate.getMonthOfYear()) {
            if (startDate.getDayOfMonth() == endDate.getDayOfMonth()) {
                return fmtPrint.print(startDate);
            } else {
                return fmtPrint.print(startDate) + " - " + fmtOnlyDay.print(endDate);
            }
        } else {
            return fmtPrint.print(startDate) + " - " + fmtPrint.print(endDate);
        }
    }

    static public String formatDateCarousel(String begin, String end) {

        // check that dates are valid
        if ("0000-00-00".equalsIgnoreCase(begin) || "0000-00-00".equalsIgnoreCase(end)) {
            return "-";
        }

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTimeFormatter fmtPrint = DateTimeFormat.forPattern("MMM dd");
        DateTimeFormatter fmtPrintYr = DateTimeFormat.forPattern("MMM dd, yyyy");
        DateTimeFormatter fmtPrintYrEnd = DateTimeFormat.forPattern("dd, yyyy");

        // Unlike formatDateCell, bad input throws here instead of falling back.
        LocalDate startDate = fmt.parseLocalDate(begin);
        LocalDate endDate = fmt.parseLocalDate(end);

        // Same choice as formatDateCell but with the year added: 2019-06-03 to 2019-06-05 gives
        // Jun 03 - 05, 2019.
        if (startDate.getMonthOfYear() == endDate.getMonthOfYear()) {
            if (startDate.getDayOfMonth() == endDate.getDayOfMonth()) {
                return fmtPrintYr.print(startDate);
            } else {
                return fmtPrint.print(startDate) + " - " + fmtPrintYrEnd.print(endDate);
            }
        } else {
            return fmtPrint.print(startDate) + " - " + fmtPrintYr.print(endDate);
        }

    }

    static public String[] formatDateRaceOverview(String begin, String end) {

        // check that dates are valid
        if ("0000-00-00".equalsIgnoreCase(begin) || "0000-00-00".equalsIgnoreCase(end)) {
            // Returns a start and end pair; both are empty when either date is the zero date.
            return new String[]{"", ""};
        }

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
        LocalDate startDate = fmt.parseLocalDate(begin);
        LocalDate endDate = fmt.parseLocalDate(end);
        DateTimeFormatter fmtPrintYr = DateTimeFormat.forPattern("MMMM dd, yyyy");
        String startDateString = fmtPrintYr.print(startDate);
        String endDateString = fmtPrintYr.print(endDate);
        // The end slot is empty only when month and day both match, for example June 03, 2019
        // paired with an empty string.
        if (startDate.getMonthOfYear() == endDate.getMonthOfYear()) {
            if (startDate.getDayOfMonth() == endDate.getDayOfMonth()) {
                return new String[]{startDateString, ""};
            } else {
                return new String[]{startDateString, endDateString};
            }
        } else {
            return new String[]{startDateString, endDateString};
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call and throws ParseException on text it cannot
     * read, which RaceItemModel.compareTo catches.
     */
    static public Date parse(String date) throws ParseException {
        return
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        .parse(date);
    }

    /**
     * Returns, as text, the days until the race starts; 0 while browsedDay lies within start and
     * end inclusive; and -1 once the race has ended. For start 2019-06-10 and browsed 2019-06-07
     * the result is 3.
     */
    public static String getCountOfDays(String startDateString, String endDateString, String browsedDay) {
        if ("0000-00-00".equalsIgnoreCase(startDateString) || "0000-00-00".equalsIgnoreCase(endDateString)) {
            return "0";
        }
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        LocalDate startDate = formatter.parseLocalDate(startDateString);
        LocalDate endDate = formatter.parseLocalDate(endDateString);
        // browsedDay is not checked for the zero date, so it must parse or this throws.
        LocalDate browsedDate = formatter.parseLocalDate(browsedDay);

        if (startDate.isBefore(browsedDate) && (endDate.equals(browsedDate) || endDate.isAfter(browsedDate))) {
            return "0";
        } else if (startDate.isAfter(browsedDate)) {
            Days days = Days.daysBetween(browsedDate, startDate);
            return String.valueOf(days.getDays());
        } else if (startDate.isEqual(browsedDate) || endDate.isEqual(browsedDate)) {
            return "0";
        } else if (endDate.isEqual(browsedDate)) {
            return "0";
        } else {
            return "-1";
        }
    }

    static public final class StringExtensions {
        public static final String EMPTY = "";
    }
}
