/*
 * Callers must null-check before unboxing count or hasNextPage, since a failed load passes null
 * for both.
 */
package app.callbacks;

import java.util.List;

/**
 * Gets one page of products: the items, the cursor of the last one, their count and whether more
 * pages follow. Every argument is null when the page could not be loaded.
 */
public interface ProductPageListener {
    void onPageLoaded(List items, String cursor, Integer count, Boolean hasNextPage);
}
