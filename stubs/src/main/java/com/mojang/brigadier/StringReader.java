// Stand-in for Brigadier's StringReader, which Maven Central does not serve: only the members this project calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            skip();
        }
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    /** Reads up to the next space, for numbers and ids. */
    private String readToken() {
        int start = cursor;
        while (canRead() && peek() != ' ') {
            skip();
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // This reads up to the next space, where Brigadier reads only number characters, so a
        // token like 5abc fails as a whole here. An empty token gives "Invalid integer", not
        // Brigadier's "Expected integer".
        String token = readToken();
        try {
            return Integer.parseInt(token);
        } catch (NumberFormatException e) {
            cursor = start;
            throw CommandSyntaxException.at(this, "Invalid integer '" + token + "'");
        }
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        String token = readToken();
        try {
            return Double.parseDouble(token);
        } catch (NumberFormatException e) {
            cursor = start;
            throw CommandSyntaxException.at(this, "Invalid double '" + token + "'");
        }
    }

    public String readString() {
        // Only double quotes are handled, with no escapes, and an unclosed quote returns the rest
        // of the input. Brigadier also accepts single quotes and backslash escapes, and it throws
        // on an unclosed quote.
        if (canRead() && peek() == '"') {
            skip();
            int start = cursor;
            while (canRead() && peek() != '"') {
                skip();
            }
            String quoted = string.substring(start, cursor);
            if (canRead()) {
                skip();
            }
            return quoted;
        }
        return readUnquotedString();
    }
}
