/*
 * Node of a pinyin lookup trie keyed by each character's upper-case hex code. A node's children
 * cover one character position, and a child's next link is an intermediate node whose children
 * cover the following character, so a word is stored as a chain of child, next, child steps.
 * loadPinyinTable puts one-character entries directly under this node, and loadMultiPinyinTable
 * builds chains for longer words, reusing nodes already present.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class TrieNode {
    /**
     * Raw record for the span ending at this node, later split by parseRecord; null on nodes that
     * only lead to longer words.
     */
    public String pinyin;

    public TrieNode getNext() {
        return next;
    }

    public TrieNode getChild(String key) {
        return children.get(key);
    }

    public TrieNode next;
    public final Hashtable<String, TrieNode> children = new Hashtable<>();

    public void setNext(TrieNode next) {
        this.next = next;
    }

    public synchronized void loadPinyinTable(final InputStream assetsFile) throws IOException {
        InputStreamReader isr = null;
        BufferedReader br = null;

        try {
            isr = new InputStreamReader(assetsFile);
            br = new BufferedReader(isr);

            String line;
            while ((line = br.readLine()) != null) {
                // Lines that a single space does not split into exactly two fields are skipped, so
                // a doubled space drops the line.
                String[] record = line.split(" ");
                if (record.length != 2) {
                    continue;
                }
                TrieNode singleNode = new TrieNode();
                singleNode.setPinyin(record[1]);
                // The first field is used as the key unchanged, so it must already match the
                // upper-case hex form lookups build; a repeated key replaces the earlier node.
                addChild(record[0], singleNode);
            }
        } finally {
            if (isr != null) {
                isr.close();
            }
            if (br != null) {
                br.close();
            }

        }
    }

    public void addChild(String s, TrieNode singleNode) {
        children.put(s, singleNode);
    }

    public String getPinyin() {
        return pinyin;
    }

    public synchronized void loadMultiPinyinTable(final InputStream assetsFile) throws IOException {
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            isr = new InputStreamReader(assetsFile);
            br = new BufferedReader(isr);

            String line;
            while ((line = br.readLine()) != null) {
                String[] record = line.split(" ");
                if (record.length != 2) {
                    continue;
                }
                String word = record[0];
                String pinyin = record[1];
                TrieNode currentNode = this;
                char chars[] = word.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    String key = Integer.toHexString(chars[i]).toUpperCase();
                    TrieNode child = currentNode.getChild(key);
                    if (child == null) {
                        currentNode.addChild(key, new TrieNode());
                        child = currentNode.getChild(key);
                    }
                    TrieNode next = child.getNext();
                    // The last character's node takes the word's record and replaces any it held,
                    // so a one-character word here overwrites the single-table entry.
                    if (chars.length - 1 == i) {/*Stop at the last node */
                        child.setPinyin(pinyin);
                        break;
                    }
                    if (next == null) {
                        if (chars.length - 1 != i) {
                            child.setNext(new TrieNode());
                            next = child.getNext();
                            // Pre-creates the next character's child, which the following pass
                            // then finds instead of creating it.
                            next.addChild(Integer.toHexString(chars[i + 1]).toUpperCase(), new TrieNode());
                            currentNode = next;
                        }
                    } else {
                        // An existing next node may lack the following character's child; the next
                        // pass creates it when missing.
                        currentNode = next;
                    }
                }

            }
        } finally {
            if (isr != null) {
                isr.close();
            }
            if (br != null) {
                br.close();
            }
        }

    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
