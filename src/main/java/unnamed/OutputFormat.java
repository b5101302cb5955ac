/*
 * Mutable set of three pinyin output options, character, case and tone type, that PinyinUtils
 * passes to CaseToneFormatter. The constructor calls resetDefaults, so a new instance starts at
 * CharType.DEFAULT, CaseType.LOWERCASE and ToneType.DEFAULT; setters store any value, null
 * included.
 */
package unnamed;

public final class OutputFormat {

    public CharType charType;

    public CaseType caseType;

    public ToneType toneType;

    public OutputFormat() {
        this.resetDefaults();
    }

    public CaseType getCaseType() {
        return caseType;
    }

    public void setCaseType(CaseType caseType) {
        this.caseType = caseType;
    }

    public void setToneType(ToneType toneType) {
        this.toneType = toneType;
    }

    public void setCharType(CharType charType) {
        this.charType = charType;
    }

    public ToneType getToneType() {
        return this.toneType;
    }

    public CharType getCharType() {
        return this.charType;
    }

    public void resetDefaults() {
        this.charType = CharType.DEFAULT;
        this.caseType = CaseType.LOWERCASE;
        this.toneType = ToneType.DEFAULT;
    }
}
