/*
 * Pairs SimpleDateFormat patterns with optional preference codes. Entries holding a code can be
 * found by it through the two static lookups, which scan all values in order and return null when
 * nothing matches.
 */
package com.brinetia.typhoontracker.core.utilities;

public enum DateFormatEnum {
    CONCISE_DATE_TIME_FORMAT("yyyy-MM-dd hh:mm a", null),
    STANDARD_TIME_FORMAT("hh:mm a", null),
    MM_SL_DD_SL_YY("MM/dd/yy", "1"),
    DD_SL_MM_SL_YY("dd/MM/yy", "2"),
    YY_SL_MM_SL_DD("yy/MM/dd", "3"),
    MMM_DD_YY("MMM dd, yyyy", "0"),
    DATE_ONLY_FORMAT("yyyyMMdd", null),
    LAST_UPDATE_DATE_FORMAT("yyyy-MM-dd'T'HH:mm:ssZ", null),
    TYPHOON_DETAILS_DATE_FORMAT("yyyy-MM-dd HH:mm:ss z", null),
    GEOJSON_DATE_FORMAT("yyyy-MM-dd HH:mm z", null);

    private final String format;
    private final String preferenceCode;

    DateFormatEnum(String format, String preferenceCode) {
        this.format = format;
        this.preferenceCode = preferenceCode;
    }

    public String format() {
        return format;
    }

    public String preferenceCode() {
        return preferenceCode;
    }

    /**
     * Returns the pattern of the first entry whose code equals the argument, so "2" gives
     * "dd/MM/yy". Entries with a null code are skipped, so a null or unknown code gives null.
     */
    public static String getFormatByCode(final String preferenceCode) {
        for(final DateFormatEnum df : DateFormatEnum.values()) {
            if(df.preferenceCode() != null && df.preferenceCode().equals(preferenceCode)) {
                return df.format();
            }
        }
        return null;
    }

    /**
     * Same scan as getFormatByCode, but returns the constant itself, which lets callers read both
     * pattern and code.
     */
    public static DateFormatEnum getDateFormatEnumByCode(final String preferenceCode) {
        for(final DateFormatEnum df : DateFormatEnum.values()) {
            if(df.preferenceCode() != null && df.preferenceCode().equals(preferenceCode)) {
                return df;
            }
        }
        return null;
    }
}
