/*
 * Callbacks through which a drag helper moves or removes an item.
 */
package com.welrovan.ipad.apple.iphonexlauncher.models;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
