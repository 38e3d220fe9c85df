/* Stand-in for ImageShowPickerView (com.yzs, not served here): what the picker tells the app.
 * remainNum is how many more pictures fit (max number minus pictures shown). */
package com.yzs.imageshowpickerview;

import java.util.List;

public interface ImageShowPickerListener {
    /** The "add" cell was tapped. */
    void addOnClickListener(int remainNum);

    /** A picture was tapped. */
    void picOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum);

    /** A picture's delete mark was tapped; the picker has already dropped it from its own list. */
    void delOnClickListener(int position, int remainNum);

    /** A picture was long-pressed (no item listener set); true keeps it from being marked. */
    boolean delLongOnClickListener(List<ImageShowPickerBean> list, int position, int remainNum);

    /** The mark over a long-pressed picture was tapped away (no item listener set). */
    void dissBackgroundOnClickListener(int position, int remainNum);

    /** Same moment as dissBackgroundOnClickListener, called just before it. */
    void subDelList(List<ImageShowPickerBean> list, int position, int remainNum);
}
