/*
 * Lazily created singleton that owns the pinyin trie PinyinUtils searches; its constructor loads
 * the single-character table first and then the multi-character table from assets.
 */
package unnamed;

import java.io.IOException;

public class PinyinDictionary {

    public TrieNode pinyinTrie = null;

    public final void setPinyinTrie(TrieNode pinyinTrie) {
        this.pinyinTrie = pinyinTrie;
    }

    public PinyinDictionary(){
        loadDictionaries();
    }

    /**
     * INSTANCE, and with it the asset load, is built on the first getInstance() call.
     */
    public static class InstanceHolder{
        public static final PinyinDictionary INSTANCE = new PinyinDictionary();
    }
    public static PinyinDictionary getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Takes the text between the first "[" and the last "]" and splits it on ",", so "[x,y]" gives
     * {"x","y"}; a record without "]" makes substring throw.
     */
    public String[] parseRecord(String record) {
        if (record != null)
            return record.substring(record.indexOf(RecordDelimiters.LEFT_BRACKET) + 1, record.lastIndexOf(RecordDelimiters.RIGHT_BRACKET))
                    .split(RecordDelimiters.SEPARATOR);
        else return null;
    }

    public TrieNode getPinyinTrie() {
        return pinyinTrie;
    }

    public final void loadDictionaries() {
        // The root is set before any asset is opened, so the trie is non-null even if an
        // IOException cuts loading short; lines read before the failure stay.
        try {
            setPinyinTrie(new TrieNode());
            //单个
            getPinyinTrie().loadPinyinTable(AssetReader.openAsset("pinyindb/unicode_to_hanyu_pinyin.txt"));
            //多音字
            getPinyinTrie().loadMultiPinyinTable(AssetReader.openAsset("pinyindb/multi_pinyin.txt"));
        } catch (IOException ignored) {
        }

    }

    public class RecordDelimiters {
        public static final String LEFT_BRACKET = "[";
        public static final String RIGHT_BRACKET = "]";
        public static final String SEPARATOR = ",";

    }
}
