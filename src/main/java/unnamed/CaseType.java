/*
 * Named letter-case option with two shared constants, UPPERCASE and LOWERCASE; setName can change
 * the name, including on those constants.
 */
package unnamed;

public class CaseType {

    public static final CaseType UPPERCASE = new CaseType("UPPERCASE");
    public static final CaseType LOWERCASE = new CaseType("LOWERCASE");

    public String name;

    public CaseType(String name) {
        this.setName(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
