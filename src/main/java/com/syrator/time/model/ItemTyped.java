/*
 * Declares one method that reports an integer item type for the implementing object.
 */
package com.syrator.time.model;

public interface ItemTyped {

    int getItemType();
}
