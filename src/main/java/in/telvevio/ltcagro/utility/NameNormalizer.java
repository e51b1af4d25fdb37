/*
 * Builds one comparison key per name; for example "  José\tLUIS " becomes "jose luis".
 */
package in.telvevio.ltcagro.utility;

import java.text.Normalizer;
import java.util.Locale;

public class NameNormalizer {

    // Accents dropped, case and spacing folded, so names compare as they read
    public static String normalize(String name) {
        // String.valueOf turns a null name into the text "null" instead of throwing.
        String plain = Normalizer.normalize(String.valueOf(name), Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
        return plain.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }
}
