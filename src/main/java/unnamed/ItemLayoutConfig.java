/*
 * Holds an orientation flag and an ordered list of LayoutItem children; addItem appends, and
 * getItems returns the live list itself, so changes to it show up in hasItems.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 布局配置类：保存布局方向与布局子项
 */
public class ItemLayoutConfig {

    /**
     * 布局方向常量定义
     */
    public static final int ORIENTATION_VERTICAL = 0;   // 垂直方向
    public static final int ORIENTATION_HORIZONTAL = 1; // 水平方向

    /**
     * 布局方向注解
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Orientation{}

    /** 布局子项列表 */
    public final List<LayoutItem> items = new ArrayList<>(2);

    /** 布局方向，默认为垂直方向 */
    public int orientation = ORIENTATION_VERTICAL;

    public List<LayoutItem> getItems() {
        return items;
    }

    /**
     * Any int is accepted here; nothing limits it to the two ORIENTATION constants.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void addItem(LayoutItem item) {
        items.add(item);
    }

    /**
     * 获取布局方向
     * @return 布局方向常量（ORIENTATION_VERTICAL 或 ORIENTATION_HORIZONTAL）
     */
    public int getOrientation() {
        return orientation;
    }

    /**
     * 检查布局是否包含子项
     * @return true 表示包含子项，false 表示不包含
     */
    public boolean hasItems() {
        return !items.isEmpty();
    }

}
