/*
 * Subclasses must handle item clicks, while overriding the bottom-button callback is optional
 * because its default does nothing.
 */
package cn.com.obrelio.ui.widget.dialog.interfaces;

/**
 * MyItemDialog列表事件
 */
public abstract class MyItemDialogListener{

    //返回当前点击的item文本内容，索引
    public abstract void onItemClick(CharSequence text, int index);

    public void onBottomBtnClick(){}



}
