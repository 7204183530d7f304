/*
 * A single-method callback carrying an item's position, id, view and bitmap.
 */
package com.sydetra.seededitor3d.Pojo;

import android.graphics.Bitmap;
import android.view.View;

public interface ClickListner {
    void clickItem(int position, long id, View view, Bitmap bitmap);
}
