/*
 * Holds one choosable entry in public fields: its index, its text, its chosen flag and any
 * attached object.
 */
package cn.com.obrelio.ui.widget.dialog.config;

public class ChooseBean {

    public int idx;
    public CharSequence txt;
    public boolean choosen;
    public Object tag;
}
