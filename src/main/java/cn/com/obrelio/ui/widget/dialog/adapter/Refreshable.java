/*
 * Declares the operations an implementer offers to replace, append to, remove from and clear its
 * list of items.
 */
package cn.com.obrelio.ui.widget.dialog.adapter;

import java.util.List;

public interface Refreshable {

    void refresh(List datas);

    void add(Object o);

    void addAll(List o);

    void delete(int position);

    void clear();

}
