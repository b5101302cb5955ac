/*
 * Room queries for the side_symbol table, where each row is matched by its symbol key and a type
 * column; the fixed queries here read the 'pinyin' and 'number' types. The static bridges fill in
 * "pinyin" for a left-out type and then call the real query. DefaultImpls forwards to those
 * bridges, so both entry points share the same default.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface SideSymbolDao extends BaseDao<SideSymbol> {
    // Default-argument bridges: a set bit in mask means the type argument was omitted and "pinyin" is used.
    static void updateSymbol$default(SideSymbolDao dao, String key, String value, String type, int mask, Object handler) {
        // A non-null handler throws, so each bridge handles only direct calls.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateSymbol");
        }
        // The type is the third parameter, so bit 2 (value 4) marks it as left out. For example,
        // mask 4 calls updateSymbol(key, value, "pinyin").
        dao.updateSymbol(key, value, (mask & 4) != 0 ? "pinyin" : type);
    }

    static void deleteAll$default(SideSymbolDao dao, String type, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAll");
        }
        // The type is the only parameter, so bit 0 (value 1) marks it as left out.
        dao.deleteAll((mask & 1) != 0 ? "pinyin" : type);
    }

    static void deleteByKey$default(SideSymbolDao dao, String key, String type, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteByKey");
        }
        // The type is the second parameter, so bit 1 (value 2) marks it as left out. Mask 2
        // deletes the key under "pinyin".
        dao.deleteByKey(key, (mask & 2) != 0 ? "pinyin" : type);
    }

    static SideSymbol getByKey$default(SideSymbolDao dao, String key, String type, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getByKey");
        }
        // Uses the same bit as deleteByKey, because the type is again the second parameter.
        return dao.getByKey(key, (mask & 2) != 0 ? "pinyin" : type);
    }

    /**
     * Returns null when no row matches both the key and the type.
     */
    @Query("select * from side_symbol where symbolKey = :key AND type = :type")
    @Nullable
    SideSymbol getByKey(@NotNull String key, @NotNull String type);

    /**
     * Changes only the value; if no row has this key and type, nothing is updated and nothing is
     * inserted.
     */
    @Query("update side_symbol set symbolValue =:value where symbolKey =:key AND type = :type")
    void updateSymbol(@NotNull String key, @NotNull String value, @NotNull String type);

    @Query("delete from side_symbol where symbolKey = :key AND type = :type")
    void deleteByKey(@NotNull String key, @NotNull String type);

    /**
     * Clears one type only; rows of other types are kept.
     */
    @Query("delete from side_symbol where type = :type")
    void deleteAll(@NotNull String type);

    /**
     * No filter: returns rows of every type.
     */
    @Query("select * from side_symbol")
    @NotNull
    List<SideSymbol> queryAll();

    @Query("select * from side_symbol where type = 'number'")
    @NotNull
    List<SideSymbol> getNumberSymbols();

    @Query("select * from side_symbol where type = 'pinyin'")
    @NotNull
    List<SideSymbol> getPinyinSymbols();

    /**
     * Static forwarders with the same signatures as the interface bridges.
     */
    final class DefaultImpls {
        public static void deleteAll$default(SideSymbolDao dao, String type, int mask, Object handler) {
            SideSymbolDao.deleteAll$default(dao, type, mask, handler);
        }

        public static void deleteByKey$default(SideSymbolDao dao, String key, String type, int mask, Object handler) {
            SideSymbolDao.deleteByKey$default(dao, key, type, mask, handler);
        }

        public static void updateSymbol$default(SideSymbolDao dao, String key, String value, String type, int mask, Object handler) {
            SideSymbolDao.updateSymbol$default(dao, key, value, type, mask, handler);
        }

        public static SideSymbol getByKey$default(SideSymbolDao dao, String key, String type, int mask, Object handler) {
            return SideSymbolDao.getByKey$default(dao, key, type, mask, handler);
        }
    }
}
