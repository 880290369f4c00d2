/*
 * Runnable that finishes a translation step. It stores either the list from the result or the
 * fallback list, then passes the stored list on. The success flag decides which list is used, and
 * the next callback always receives true.
 */
package app.callbacks;

import java.util.List;

import app.shopify.callbacks.ResultCallback2;

public final class ListUpdateTask implements Runnable {
  public final boolean success;
  public final Object[] params;
  public final ResultCallback2 next;
  /**
   * Used when success is false; when success is true, params[0] must hold a List.
   */
  public final List fallback;
  public final int variant;

  @Override
  public final void run() {
    // the variant picks the RealmUserHelper method that stores the list
    switch (this.variant) {
      // Example: variant 1 with success false calls storeList(fallback) and then
      // next.onResult(true, fallback).
      case 0:
        if (this.success) {
          RealmUserHelper.cacheList((List) this.params[0]);
          this.next.onResult(true, this.params[0]);
        } else {
          RealmUserHelper.cacheList(this.fallback);
          this.next.onResult(true, this.fallback);
        }
        return;
      case 1:
        if (this.success) {
          RealmUserHelper.storeList((List) this.params[0]);
          this.next.onResult(true, this.params[0]);
        } else {
          RealmUserHelper.storeList(this.fallback);
          this.next.onResult(true, this.fallback);
        }
        return;
      default:
        if (this.success) {
          RealmUserHelper.persistList((List) this.params[0]);
          this.next.onResult(true, this.params[0]);
        } else {
          RealmUserHelper.persistList(this.fallback);
          this.next.onResult(true, this.fallback);
        }
    }
  }

    /**
     * The variant comes last and is not checked, so any value other than 0 or 1 takes the
     * persistList branch.
     */
    public ListUpdateTask(boolean success, Object[] params, ResultCallback2 next, List fallback, int variant) {
    this.variant = variant;
    this.success = success;
    this.params = params;
    this.next = next;
    this.fallback = fallback;
}
}
