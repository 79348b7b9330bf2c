package app.irc.util;

/**
 * Splits a text at spaces. Runs of spaces count as one separator.
 */
public class Tokenizer {
    private String text;

    private int position = 0;

    public Tokenizer(String text) {
        this.text = text;
    }

    /**
     * Returns the next space-separated token, or null when none is left.
     */
    public String nextToken() {
        // Runs of spaces are skipped: "  a  b" gives "a", then "b", then null. The text must not
        // be null.
        while (position < text.length() && text.charAt(position) == ' ')
            position++;
        if (position >= text.length())
            return null;
        int end = text.indexOf(' ', position);
        if (end == -1)
            end = text.length();
        String token = text.substring(position, end);
        // Left on the separator; the next call skips it.
        position = end;
        return token;
    }
}
