/*
 * Describes one ad unit in a waterfall: its id, a position index, two type codes and a priority.
 * Equality and hashing use only adId, so two items with the same id match in sets and maps
 * whatever their priority. compareTo orders items by priority alone.
 */
package dordalix;

import java.util.Objects;

public final class AdIdItem implements Comparable {
    public final int adIdsType;
    public final int adType;
    public final int index;
    public final int priority;  // 优先级，值越大优先级越高
    public final String adId;

    /**
     * Arguments come in the order index, adType, adIdsType, which differs from the field order.
     */
    public AdIdItem(int index, int adType, int adIdsType, int priority, String adId) {
        this.index = index;
        this.adIdsType = adIdsType;
        this.adType = adType;
        this.priority = priority;
        this.adId = adId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && AdIdItem.class == o.getClass()) {
            AdIdItem that = (AdIdItem) o;
            return Objects.equals(adId, that.adId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(adId);
    }

    @Override
    public String toString() {
        return "AdIdObject{" +
                "adId='" + adId + '\'' +
                ", priority=" + priority +
                ", index=" + index +
                '}';
    }

    @Override
    public int compareTo(Object o) {
        // 按优先级降序排序（优先级值越大越靠前）
        return Integer.compare(((AdIdItem) o).priority, this.priority);
    }
}
