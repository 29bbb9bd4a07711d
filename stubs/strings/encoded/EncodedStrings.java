// Stand-in for the app's hidden-string table, which is not here: it decodes nothing and answers
// with the entry's number as text.
package strings.encoded;

public class EncodedStrings {
    public static String get(int index) {
        return String.valueOf(index);
    }
}
