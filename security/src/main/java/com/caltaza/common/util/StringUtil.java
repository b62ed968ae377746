package com.caltaza.common.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    /**
     * Splits text at each occurrence of separator and returns the pieces between them that hold
     * more than white space. A null or empty separator returns the whole text as one piece.
     */
    public static String[] seperate(String text, String separator) {
        List pieces = new ArrayList();
        int start = 0;
        if (separator != null && separator.length() > 0) {
            for (int end; (end = text.indexOf(separator, start)) != -1; start = end + separator.length()) {
                addPiece(pieces, text.substring(start, end));
            }
        }
        addPiece(pieces, text.substring(start));
        return (String[]) pieces.toArray(new String[0]);
    }

    private static void addPiece(List pieces, String piece) {
        if (piece.trim().length() > 0) {
            pieces.add(piece);
        }
    }
}
