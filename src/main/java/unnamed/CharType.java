package unnamed;

/**
 * How OutputFormat writes the letter ü; the readings are kept as the dictionary holds them.
 */
public class CharType {

    public static final CharType DEFAULT = new CharType("DEFAULT");

    public String name;

    public CharType(String name) {
        this.name = name;
    }
}
