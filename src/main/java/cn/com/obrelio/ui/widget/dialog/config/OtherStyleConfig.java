/*
 * Holds a title and a message, plus color resource ids for each, which start from the values in
 * DefaultConfig.
 */
package cn.com.obrelio.ui.widget.dialog.config;

import android.support.annotation.ColorRes;

public class OtherStyleConfig {

    @ColorRes
    public int titleTxtColor = DefaultConfig.titleTxtColor;
    @ColorRes
    public int msgTxtColor =  DefaultConfig.msgTxtColor;//提示文本颜色
    public CharSequence title;//主标题
    public CharSequence msg;//提示
}
