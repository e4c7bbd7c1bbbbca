/*
 * Turns a GUID string into a slash-separated path, as used for directory-style layouts. A null
 * GUID is kept as the empty string, which gives an empty path.
 */
package com.epages.commons.guid;

/**
 * utility to easily manipulate guids
 */
public class GUID {
    private static final int SUBPATH_LENGTH = 4;
    private static final int EXPECTED_GUID_PATH_LENGTH = 40;
    public static final String PATH_SEPARATOR = "/";
    private final String guid;

    public GUID(String guid) {
        this.guid = (guid == null) ? "" : guid;
    }

    public String getAsPath(String pathSeparator) {
        StringBuilder sb = new StringBuilder(EXPECTED_GUID_PATH_LENGTH);
        for (int i = 0, numOfPathSeparators = 0; i < guid.length(); i++) {
            // Dashes are skipped, and a separator goes before each fourth kept character, counted
            // without the separators already added. For example, "abcd-efgh" becomes "abcd/efgh",
            // because when 'e' arrives the builder holds 4 kept characters.
            for (; guid.charAt(i) == '-'; i++);
            if (isSubPathBeginning(sb.length() - numOfPathSeparators * pathSeparator.length())) {
                sb.append(pathSeparator);
                numOfPathSeparators++;
            }
            sb.append(guid.charAt(i));
        }
        return sb.toString();
    }

    private boolean isSubPathBeginning(int i) {
        return (i % SUBPATH_LENGTH) == 0 && i > 0;
    }

    public String getAsPath() {
        return getAsPath(PATH_SEPARATOR);
    }

}
