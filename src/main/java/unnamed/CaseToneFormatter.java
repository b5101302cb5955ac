package unnamed;

/**
 * Writes one dictionary reading in the case of an OutputFormat (tone and ü as the dictionary holds them).
 */
public class CaseToneFormatter {

    public static String format(String pinyin, OutputFormat outputFormat) {
        return outputFormat.getCaseType() == CaseType.UPPERCASE ? pinyin.toUpperCase() : pinyin;
    }
}
