package unnamed;

/**
 * How OutputFormat writes the tone; the readings are kept as the dictionary holds them.
 */
public class ToneType {

    public static final ToneType DEFAULT = new ToneType("DEFAULT");

    public String name;

    public ToneType(String name) {
        this.name = name;
    }
}
