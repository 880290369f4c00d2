/*
 * Runnable for five different UI-thread jobs, chosen by the constructor used. It shows an info
 * alert; saves a product, a page or a list through RealmUserHelper and reports it to a callback
 * with true; or applies a category result to a category fragment. Each constructor fixes variant
 * and stores its two arguments in first and second, which run() casts back according to variant.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import com.matkit.base.fragment.BaseListFragment;
import com.matkit.base.util.MatkitAlertDialogBuilder;
import com.matkit.theme7.fragment.Theme7CategoryFragment;

import java.util.ArrayList;

import app.R;
import app.listeners.CategoryResultHandler;
import app.model.CategoryResult;
import app.model.InfoMessage;
import app.model.ListItem;
import app.model.Page;
import app.shopify.callbacks.ResultCallback2;

public final class UiTask implements Runnable {
  /**
   * Set only by the constructors, to a value from 0 to 4; each value fixes the types held in first
   * and second.
   */
  public final int variant;
  public final Object first;
  public final Object second;

  @Override
  public final void run() {
    switch (this.variant) {
      case 0:
        Context context = (Context) this.first;
        MatkitAlertDialogBuilder dlg = new MatkitAlertDialogBuilder(
                context,
                context.getString(R.string.alert_title_info).toUpperCase(),
                ((InfoMessage) this.second).getMessage(),
                null,
                null,
                R.drawable.alert_info,
                -1);
        // The confirm button is relabelled, coloured, given its dismiss listener and made visible
        // after show().
        dlg.show();
        dlg.getConfirmButton().setText(context.getString(R.string.button_title_ok).toUpperCase());
        dlg.getConfirmButton().setBackgroundColor(context.getResources().getColor(R.color.alert_info));
        dlg.getConfirmButton().setOnClickListener(new DialogDismissListener(dlg));
        dlg.getConfirmButton().setVisibility(View.VISIBLE);
        return;
      case 1:
        ListItem product = (ListItem) this.first;
        ResultCallback2 resultCallback2 = (ResultCallback2) this.second;
        // Each save case stores the object before the callback runs, then passes that same object
        // on.
        RealmUserHelper.saveProduct(product);
        resultCallback2.onResult(true, product);
        return;
      case 2:

        Page page = (Page) this.first;
        resultCallback2 = (ResultCallback2) this.second;
        RealmUserHelper.savePage(page);
        resultCallback2.onResult(true, page);
        return;
      case 3:
        ArrayList list =
              (ArrayList) this.first;
        resultCallback2 = (ResultCallback2) this.second;
        RealmUserHelper.saveAll(list);
        resultCallback2.onResult(true, list);
        return;
      // Reached only through the CategoryResultHandler constructor, which sets variant 4.
      default:
        CategoryResultHandler handler = (CategoryResultHandler) this.first;
        CategoryResult result = (CategoryResult) this.second;
        BaseListFragment fragment = handler.fragment;
        fragment.categoryResult = result;
        // With a selection, the selection is applied again with true; otherwise the content is
        // shown. In both cases the views are refreshed afterwards.
        if (fragment.hasSelection()) {
          Theme7CategoryFragment categoryFragment = handler.fragment;
          categoryFragment.applySelection(categoryFragment.selection, true);
        } else
          handler.fragment.showContent();
        handler.fragment.refreshViews();
    }
  }

    /**
     * The constructors map to variants: info alert 0, product 1, page 2, list 3 and category
     * result 4.
     */
    public UiTask(Context context, InfoMessage message) {
    this.variant = 0;
    this.first = context;
    this.second = message;
}
    public UiTask(CategoryResultHandler handler, CategoryResult result) {
    this.variant = 4;
    this.first = handler;
    this.second = result;
}
    public UiTask(ArrayList list, ResultCallback2 resultCallback2) {
    this.variant = 3;
    this.first = list;
    this.second = resultCallback2;
}

    public UiTask(Page page, ResultCallback2 resultCallback2) {
    this.variant = 2;
    this.first = page;
    this.second = resultCallback2;
}
    public UiTask(ListItem product, ResultCallback2 resultCallback2) {
    this.variant = 1;
    this.first = product;
    this.second = resultCallback2;
}
}
