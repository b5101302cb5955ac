/*
 * Converts Han text to pinyin by greedy longest-match lookup in the shared PinyinDictionary trie.
 * All three methods scan the same way: from each start index they walk child and next links one
 * character at a time, note the furthest index whose node holds a record, emit readings for that
 * span and resume after it. They differ only in output: initials, formatted readings joined by a
 * separator, or the same without the final separator.
 */
package unnamed;

public class PinyinUtils {

    /**
     * 汉字转首字母，最多取 4 个
     */
    public static String getInitials(String hanzi) {
        // hanzi must be non-null. Unmatched characters pass through only when Character.isLetter
        // is true, which includes Han ideographs as well as Latin letters; digits and punctuation
        // are dropped.
        PinyinDictionary pinyinDictionary = PinyinDictionary.getInstance();
        StringBuilder sb = new StringBuilder();
        TrieNode node;
        char hanzis[] = hanzi.toCharArray();
        int lastHanziPos,i;
        String pinyin;
        for (i = 0; i < hanzis.length; i++) {
            node = pinyinDictionary.getPinyinTrie();
            pinyin = null;
            int j = i;
            lastHanziPos = i;
            // Each character's upper-case hex code selects a child, and that child's next node
            // holds the children for the following character; the walk ends at the end of input or
            // at a missing child or next link.
            do {
                node = node.getChild(Integer.toHexString(hanzis[j]).toUpperCase());
                if (node != null) {
                    if (node.getPinyin() != null) {
                        pinyin = node.getPinyin();
                        // Overwritten on each deeper hit, so the longest span with a record wins;
                        // a matched two-character word leaves lastHanziPos at i+1.
                        lastHanziPos = j;
                    }
                    node = node.getNext();
                }
                j++;
                if (j >= hanzis.length) {
                    break;
                }
            } while (node != null);

            if (pinyin == null) {
                if (Character.isLetter(hanzis[i])) {
                    sb.append(hanzis[i]);
                }
            } else {
                String[] pinyinArr = pinyinDictionary.parseRecord(pinyin);
                if (pinyinArr != null) {
                    for (String str : pinyinArr) {
                        sb.append(str.charAt(0));
                        // A one-character span contributes only its first reading's initial; a
                        // longer span contributes the initial of every reading.
                        if (i == lastHanziPos) {
                            break;
                        }
                    }
                }
            }
            // Checked once per span, so the scan stops after the span that brings the result to
            // four or more letters.
            if(sb.length() >=4){
                break;
            }
            // Moves to the span's last index; the loop's i++ then resumes right after it, or one
            // character on when nothing matched.
            i = lastHanziPos;
        }

        return sb.toString();
    }

    public static String toPinyinWithSeparator(String hanzi, final OutputFormat outputFormat, final String separator){
        // Unmatched characters produce no output, letters included. Each reading goes through
        // CaseToneFormatter.format. With two single-character matches, the first gets a separator
        // because index 0 is below the last index 1, and the second gets none.
        PinyinDictionary pinyinDictionary = PinyinDictionary.getInstance();
        StringBuilder sb = new StringBuilder();
        TrieNode node;
        char hanzis[] = hanzi.toCharArray();
        int lastHanziPos,i;
        String pinyin;
        for (i = 0; i < hanzis.length; i++) {
            node = pinyinDictionary.getPinyinTrie();
            pinyin = null;
            int j = i;
            lastHanziPos = i;
            do {
                node = node.getChild(Integer.toHexString(hanzis[j]).toUpperCase());
                if (node != null) {
                    if (node.getPinyin() != null) {
                        pinyin = node.getPinyin();
                        lastHanziPos = j;
                    }
                    node = node.getNext();
                }
                j++;
                if (j >= hanzis.length) {
                    break;
                }
            } while (node != null);

            if (pinyin != null) {
                String[] pinyinArr = pinyinDictionary.parseRecord(pinyin);
                if (pinyinArr != null) {
                    for (int ux = 0;ux < pinyinArr.length;ux++) {
                        sb.append(CaseToneFormatter.format(pinyinArr[ux], outputFormat));
                        // A separator follows when input remains after the matched span,
                        // or it goes between readings of a multi-character word.
                        if (lastHanziPos < hanzis.length-1 || (ux < pinyinArr.length-1 && i!=lastHanziPos)){
                            sb.append(separator);
                        }
                        if (i == lastHanziPos) {
                            break;
                        }
                    }
                }
            }
            i = lastHanziPos;
        }

        return sb.toString();
    }

    public static String toPinyinWithSeparatorTrimmed(String hanzi, final OutputFormat outputFormat, String separator){
        // A one-character input always uses "," whatever separator was passed.
        if (hanzi.length() == 1){
            separator = ",";
        }

        PinyinDictionary pinyinDictionary = PinyinDictionary.getInstance();
        StringBuilder sb = new StringBuilder();
        TrieNode node;
        char hanzis[] = hanzi.toCharArray();
        int lastHanziPos,i;
        String pinyin;
        for (i = 0; i < hanzis.length; i++) {
            node = pinyinDictionary.getPinyinTrie();
            pinyin = null;
            int j = i;
            lastHanziPos = i;
            do {
                node = node.getChild(Integer.toHexString(hanzis[j]).toUpperCase());
                if (node != null) {
                    if (node.getPinyin() != null) {
                        pinyin = node.getPinyin();
                        lastHanziPos = j;
                    }
                    node = node.getNext();
                }
                j++;
                if (j >= hanzis.length) {
                    break;
                }
            } while (node != null);

            if (pinyin != null) {
                String[] pinyinArr = pinyinDictionary.parseRecord(pinyin);
                if (pinyinArr != null) {
                    for (String str : pinyinArr) {
                        sb.append(CaseToneFormatter.format(str, outputFormat));
                        // Unlike toPinyinWithSeparator, every reading is followed by the
                        // separator, and the trim after the loop removes only the final one.
                        sb.append(separator);
                        // a single character keeps all of its readings
                        if (i == lastHanziPos && hanzi.length() != 1) {
                            break;
                        }
                    }
                }
            }
            i = lastHanziPos;
        }
        // Drops the trailing separator.
        if (sb.length() >= separator.length()){
            sb.setLength(sb.length()-separator.length());
        }
        return sb.toString();
    }
}
