/*
 * Caches text for the current moment in a lazily created singleton: 12- and 24-hour times, an
 * AM/PM label, a date and three more formatted strings. Each setter reads the clock when called
 * and formats through TimeFormatter, so the stored text is a snapshot that changes only when that
 * setter runs again. Getters return null until their setter has run. The date and text setters use
 * the device locale only for four countries, and English otherwise.
 */
package app.theme.detail;

import android.content.Context;

import app.theme.R;

import java.util.Calendar;
import java.util.Locale;

public class TimeLabels {
    private static TimeLabels instance;
    private String time12h;
    private String time24h;
    private String amPmLabel;
    private String localeDate;
    private String localeText1;
    private String localeText2;
    private String localeText3;

    public static TimeLabels getInstance() {
        if(instance == null) {
            synchronized(TimeLabels.class) {
                if(instance == null) {
                    instance = new TimeLabels();
                }
            }
        }

        return instance;
    }

    private TimeLabels() {
    }

    /**
     * Both strings come from one Calendar reading, so the 12- and 24-hour texts always show the
     * same instant.
     */
    public void setTimeTexts(String format12h, String format24h) {
        Calendar c = Calendar.getInstance();
        time12h = TimeFormatter.format(c.getTimeInMillis(), format12h);
        time24h = TimeFormatter.format(c.getTimeInMillis(), format24h);
    }

    public void setAmPm(Context context) {
        Calendar c = Calendar.getInstance();
        // AM_PM is Calendar.AM (0) or Calendar.PM (1); at 14:30, for example, the PM string is
        // chosen.
        int index = c.get(Calendar.AM_PM);
        if(index == Calendar.AM) {
            amPmLabel = context.getString(R.string.am);
        } else {
            amPmLabel = context.getString(R.string.pm);
        }
    }

    public String getAmPm() {
        return amPmLabel;
    }

    public String getTime12h() {
        return time12h;
    }

    public String getTime24h() {
        return time24h;
    }

    // Only these countries get localized texts; all others use English.
    public void setLocaleDate(String format) {
        Calendar c = Calendar.getInstance();
        String country = Locale.getDefault().getCountry();
        // The check uses the country, not the language: fr_CA has country CA and so formats in
        // English, while es_ES formats in Spanish.
        if(country.equals("FR") || country.equals("IT") || country.equals("PT") || country.equals("ES")) {
            localeDate = TimeFormatter.format(c.getTimeInMillis(), format, Locale.getDefault());
        } else {
            localeDate = TimeFormatter.format(c.getTimeInMillis(), format, Locale.ENGLISH);
        }
    }

    public void setLocaleTexts(String format1, String format2, String format3) {
        String country = Locale.getDefault().getCountry();
        if(country.equals("FR") || country.equals("IT") || country.equals("PT") || country.equals("ES")) {
            setLocaleTextsWithLocale(format1, format2, format3, Locale.getDefault());
        } else {
            setLocaleTextsWithLocale(format1, format2, format3, Locale.ENGLISH);
        }
    }
    /**
     * Public, so a caller can pass any Locale and skip the country check; one Calendar reading
     * keeps the three texts on the same instant.
     */
    public void setLocaleTextsWithLocale(String format1, String format2, String format3, Locale locale) {
        Calendar c = Calendar.getInstance();
        localeText1  = TimeFormatter.format(c.getTimeInMillis(), format1, locale);
        localeText2  = TimeFormatter.format(c.getTimeInMillis(), format2, locale);
        localeText3  = TimeFormatter.format(c.getTimeInMillis(), format3, locale);
    }

    public String getLocaleText1() {
        return localeText1;
    }

    public String getLocaleText2() {
        return localeText2;
    }

    public String getLocaleText3() {
        return localeText3;
    }

    public String getLocaleDate() {
        return localeDate;
    }
}
